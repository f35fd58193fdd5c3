package app.di;

import ad.b_2;

import com.cyberex.mytravel.data.LocationProvider;
import com.cyberex.mytravel.data.network.api.IpApi;
import com.cyberex.mytravel.di.AppModule;

/**
 * get() resolves an IpApi from the delegate each time, then builds the LocationProvider from it.
 */
public final class LocationProviderFactory implements b_2<LocationProvider> {
  public final ad.e_2<IpApi> delegate;

  public LocationProviderFactory(ad.e_2<IpApi> delegate) {
    this.delegate = delegate;
  }

  @Override
  public LocationProvider get() {
    return provideLocationProvider(delegate.get());
  }

  public static LocationProviderFactory create(ad.e_2<IpApi> delegate) {
    return new LocationProviderFactory(delegate);
  }

  /**
   * This is static, so the component can build a LocationProvider from an existing IpApi without a
   * provider object.
   */
  public static LocationProvider provideLocationProvider(IpApi ipApi) {
    return ad.d_2.d(AppModule.INSTANCE.g(ipApi));
  }
}
