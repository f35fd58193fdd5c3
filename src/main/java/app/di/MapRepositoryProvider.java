package app.di;

import ad.b_2;

import com.cyberex.mytravel.data.network.api.AddressApi;
import com.cyberex.mytravel.data.network.api.MapBoxApi;
import com.cyberex.mytravel.di.RepoModule;

import repository.MapsRepository;

public final class MapRepositoryProvider implements b_2<MapsRepository> {
  public final ad.e_2<AddressApi> addressApiProvider;

  public final ad.e_2<MapBoxApi> mapBoxApiProvider;

  public MapRepositoryProvider(
      ad.e_2<AddressApi> addressApiProvider,
      ad.e_2<MapBoxApi> mapBoxApiProvider) {
    this.addressApiProvider = addressApiProvider;
    this.mapBoxApiProvider = mapBoxApiProvider;
  }

  @Override
  public MapsRepository get() {
    return provideMapRepository(addressApiProvider.get(), mapBoxApiProvider.get());
  }

  public static MapRepositoryProvider create(
      ad.e_2<AddressApi> addressApiProvider,
      ad.e_2<MapBoxApi> mapBoxApiProvider) {
    return new MapRepositoryProvider(addressApiProvider, mapBoxApiProvider);
  }

  public static MapsRepository provideMapRepository(AddressApi addressApi, MapBoxApi mapBoxApi) {
    return ad.d_2.d(RepoModule.INSTANCE.a(addressApi, mapBoxApi));
  }
}
