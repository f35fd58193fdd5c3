package app.di;

import ad.b_2;

import android.app.Application;

import com.cyberex.mytravel.SharedPreferencesManager;
import com.cyberex.mytravel.di.AppModule;

/**
 * get() resolves the Application from the delegate each time and builds the manager from it.
 */
public final class SharedPreferencesManagerProvider implements b_2<SharedPreferencesManager> {
  public final ad.e_2<Application> delegate;

  public SharedPreferencesManagerProvider(ad.e_2<Application> delegate) {
    this.delegate = delegate;
  }

  @Override
  public SharedPreferencesManager get() {
    return provideSharedPreferencesManager(delegate.get());
  }

  public static SharedPreferencesManagerProvider create(ad.e_2<Application> delegate) {
    return new SharedPreferencesManagerProvider(delegate);
  }

  /**
   * This is static, so a manager can be built from an Application without creating a provider
   * object. The component wraps the provider so every screen shares it.
   */
  public static SharedPreferencesManager provideSharedPreferencesManager(Application application) {
    return ad.d_2.d(AppModule.INSTANCE.m(application));
  }
}
