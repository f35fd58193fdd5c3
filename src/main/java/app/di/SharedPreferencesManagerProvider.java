/*
 * Builds the shared preferences manager by passing the Application to the app module on every
 * get(). Any single-instance behaviour comes from the caching wrapper around this factory, not
 * from the factory itself.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import android.app.Application;

import com.cyberex.mytravel.SharedPreferencesManager;
import com.cyberex.mytravel.di.AppModule;

public final class SharedPreferencesManagerProvider implements Factory<SharedPreferencesManager> {
  public final Provider<Application> delegate;

  public SharedPreferencesManagerProvider(Provider<Application> delegate) {
    this.delegate = delegate;
  }

  @Override
  public SharedPreferencesManager get() {
    // Each call asks the module again, so without a caching wrapper two calls would yield two
    // managers.
    return provideSharedPreferencesManager(delegate.get());
  }

  public static SharedPreferencesManagerProvider create(Provider<Application> delegate) {
    return new SharedPreferencesManagerProvider(delegate);
  }

  public static SharedPreferencesManager provideSharedPreferencesManager(Application application) {
    // checkNotNullFromProvides throws NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSharedPreferencesManager(application));
  }
}
