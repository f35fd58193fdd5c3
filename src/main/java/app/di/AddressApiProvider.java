package app.di;

import ad.b_2;

import com.cyberex.mytravel.data.network.api.AddressApi;
import com.cyberex.mytravel.di.AppModule;

import retrofit2.Retrofit;

/**
 * get() reads the Retrofit from the delegate on every call. Whether that Retrofit is shared
 * depends on the provider passed in.
 */
public final class AddressApiProvider implements b_2<AddressApi> {
  public final ad.e_2<Retrofit> delegate;

  public AddressApiProvider(ad.e_2<Retrofit> delegate) {
    this.delegate = delegate;
  }

  @Override
  public AddressApi get() {
    return provideAddressApi(delegate.get());
  }

  public static AddressApiProvider create(ad.e_2<Retrofit> delegate) {
    return new AddressApiProvider(delegate);
  }

  /**
   * This is static, so generated code can build the API directly from a Retrofit without a
   * provider instance.
   */
  public static AddressApi provideAddressApi(Retrofit retrofit) {
    return ad.d_2.d(AppModule.INSTANCE.c(retrofit));
  }
}
