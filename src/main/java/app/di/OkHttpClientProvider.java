/*
 * Supplies the OkHttpClient from the app module through a single shared, stateless factory; each
 * get() asks the module again.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cyberex.mytravel.di.AppModule;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static OkHttpClientProvider create() {
    return SingletonHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClient());
  }

  /**
   * The holder class defers creating the shared instance until create() is first called, relying
   * on class initialization for lazy, thread-safe setup.
   */
  public abstract static class SingletonHolder {
    public static final OkHttpClientProvider INSTANCE = new OkHttpClientProvider();
  }
}
