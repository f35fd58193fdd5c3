/*
 * Builds the LocationProvider by passing the IpApi from its provider to the app module. It adds no
 * caching, and the module's result is checked for null before it is returned.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import com.cyberex.mytravel.data.LocationProvider;
import com.cyberex.mytravel.data.network.api.IpApi;
import com.cyberex.mytravel.di.AppModule;

public final class LocationProviderFactory implements Factory<LocationProvider> {
  public final Provider<IpApi> delegate;

  public LocationProviderFactory(Provider<IpApi> delegate) {
    this.delegate = delegate;
  }

  @Override
  public LocationProvider get() {
    // The IpApi is fetched anew on every call; whether it is the same instance depends on the
    // wrapper around the delegate.
    return provideLocationProvider(delegate.get());
  }

  public static LocationProviderFactory create(Provider<IpApi> delegate) {
    return new LocationProviderFactory(delegate);
  }

  public static LocationProvider provideLocationProvider(IpApi ipApi) {
    // NullPointerException is thrown if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocationProvider(ipApi));
  }
}
