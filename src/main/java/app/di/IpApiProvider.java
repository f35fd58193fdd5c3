package app.di;

import ad.b_2;

import com.cyberex.mytravel.data.network.api.IpApi;
import com.cyberex.mytravel.di.AppModule;

import retrofit2.Retrofit;

/**
 * get() reads the Retrofit from the delegate on every call. Sharing depends on the delegate the
 * component supplies.
 */
public final class IpApiProvider implements b_2<IpApi> {
  public final ad.e_2<Retrofit> delegate;

  public IpApiProvider(ad.e_2<Retrofit> delegate) {
    this.delegate = delegate;
  }

  @Override
  public IpApi get() {
    return provideIpApi(delegate.get());
  }

  public static IpApiProvider create(ad.e_2<Retrofit> delegate) {
    return new IpApiProvider(delegate);
  }

  public static IpApi provideIpApi(Retrofit retrofit) {
    return ad.d_2.d(AppModule.INSTANCE.d(retrofit));
  }
}
