/*
 * Adapts the app module's IpApi factory method to Dagger's Factory interface, building a new API
 * from the current Retrofit on every get().
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import com.cyberex.mytravel.data.network.api.IpApi;
import com.cyberex.mytravel.di.AppModule;

import retrofit2.Retrofit;

public final class IpApiProvider implements Factory<IpApi> {
  public final Provider<Retrofit> delegate;

  public IpApiProvider(Provider<Retrofit> delegate) {
    this.delegate = delegate;
  }

  @Override
  public IpApi get() {
    return provideIpApi(delegate.get());
  }

  public static IpApiProvider create(Provider<Retrofit> delegate) {
    return new IpApiProvider(delegate);
  }

  public static IpApi provideIpApi(Retrofit retrofit) {
    // If the module returns null, NullPointerException is thrown here, so a null IpApi never
    // reaches callers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideIpApi(retrofit));
  }
}
