package app.di;

import ad.b_2;

import com.cyberex.mytravel.data.network.api.MapBoxApi;
import com.cyberex.mytravel.di.AppModule;

import retrofit2.Retrofit;

/**
 * get() reads the Retrofit from the delegate on every call. Sharing depends on the delegate the
 * component supplies.
 */
public final class MapBoxApiProvider implements b_2<MapBoxApi> {
  public final ad.e_2<Retrofit> delegate;

  public MapBoxApiProvider(ad.e_2<Retrofit> delegate) {
    this.delegate = delegate;
  }

  @Override
  public MapBoxApi get() {
    return provideMapBoxApi(delegate.get());
  }

  public static MapBoxApiProvider create(ad.e_2<Retrofit> delegate) {
    return new MapBoxApiProvider(delegate);
  }

  /**
   * This is static, so generated code can build the API directly from a Retrofit.
   */
  public static MapBoxApi provideMapBoxApi(Retrofit retrofit) {
    return ad.d_2.d(AppModule.INSTANCE.h(retrofit));
  }
}
