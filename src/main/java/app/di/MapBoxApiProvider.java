/*
 * Adapts the app module's Mapbox API factory method to Dagger's Factory interface, creating the
 * API from the Retrofit its provider yields on each get().
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import com.cyberex.mytravel.data.network.api.MapBoxApi;
import com.cyberex.mytravel.di.AppModule;

import retrofit2.Retrofit;

public final class MapBoxApiProvider implements Factory<MapBoxApi> {
  public final Provider<Retrofit> delegate;

  public MapBoxApiProvider(Provider<Retrofit> delegate) {
    this.delegate = delegate;
  }

  @Override
  public MapBoxApi get() {
    return provideMapBoxApi(delegate.get());
  }

  public static MapBoxApiProvider create(Provider<Retrofit> delegate) {
    return new MapBoxApiProvider(delegate);
  }

  public static MapBoxApi provideMapBoxApi(Retrofit retrofit) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so callers
    // never see a null MapBoxApi.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMapBoxApi(retrofit));
  }
}
