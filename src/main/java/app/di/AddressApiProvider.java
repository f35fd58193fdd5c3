/*
 * Adapts the app module's AddressApi factory method to Dagger's Factory interface. Each get()
 * builds an API from whatever Retrofit its provider yields at that moment.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import com.cyberex.mytravel.data.network.api.AddressApi;
import com.cyberex.mytravel.di.AppModule;

import retrofit2.Retrofit;

public final class AddressApiProvider implements Factory<AddressApi> {
  public final Provider<Retrofit> delegate;

  public AddressApiProvider(Provider<Retrofit> delegate) {
    this.delegate = delegate;
  }

  @Override
  public AddressApi get() {
    // Nothing is cached here, so repeat calls ask the module again; reuse comes only from a
    // caching wrapper placed around this factory.
    return provideAddressApi(delegate.get());
  }

  public static AddressApiProvider create(Provider<Retrofit> delegate) {
    return new AddressApiProvider(delegate);
  }

  public static AddressApi provideAddressApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null AddressApi.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAddressApi(retrofit));
  }
}
