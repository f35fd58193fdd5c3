/*
 * Builds Retrofit from an OkHttpClient and a Json serializer, both read from their providers on
 * each get() and passed to the app module.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import com.cyberex.mytravel.di.AppModule;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitProvider implements Factory<Retrofit> {
  public final Provider<OkHttpClient> clientProvider;

  public final Provider<Json> jsonProvider;

  public RetrofitProvider(Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched before the serializer; in the component only the client provider is
    // cached, while Json comes from an uncached factory.
    return provideRetrofit(clientProvider.get(), jsonProvider.get());
  }

  public static RetrofitProvider create(
      Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider) {
    return new RetrofitProvider(clientProvider, jsonProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient client, Json json) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRetrofit(client, json));
  }
}
