/*
 * Builds the MapsRepository from an address API and a Mapbox API. Unlike the other factories, it
 * calls the repository module rather than the app module. Both APIs are read from their providers
 * on every get(), and the module's result is checked for null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import com.cyberex.mytravel.data.network.api.AddressApi;
import com.cyberex.mytravel.data.network.api.MapBoxApi;
import com.cyberex.mytravel.di.RepoModule;

import repository.MapsRepository;

public final class MapRepositoryProvider implements Factory<MapsRepository> {
  public final Provider<AddressApi> addressApiProvider;

  public final Provider<MapBoxApi> mapBoxApiProvider;

  public MapRepositoryProvider(
      Provider<AddressApi> addressApiProvider,
      Provider<MapBoxApi> mapBoxApiProvider) {
    this.addressApiProvider = addressApiProvider;
    this.mapBoxApiProvider = mapBoxApiProvider;
  }

  @Override
  public MapsRepository get() {
    // In the component, both providers are SingleCheck wrappers, so repeat calls pass the same two
    // API objects.
    return provideMapRepository(addressApiProvider.get(), mapBoxApiProvider.get());
  }

  public static MapRepositoryProvider create(
      Provider<AddressApi> addressApiProvider,
      Provider<MapBoxApi> mapBoxApiProvider) {
    return new MapRepositoryProvider(addressApiProvider, mapBoxApiProvider);
  }

  public static MapsRepository provideMapRepository(AddressApi addressApi, MapBoxApi mapBoxApi) {
    // A null from the repository module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideMapsRepository(addressApi, mapBoxApi));
  }
}
