package app.di;

import ad.b_2;

import com.cyberex.mytravel.di.AppModule;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Both inputs come from providers. In DaggerAppComponent the JSON side is the shared JsonProvider
 * instance.
 */
public final class RetrofitProvider implements b_2<Retrofit> {
  public final ad.e_2<OkHttpClient> clientProvider;

  public final ad.e_2<Json> jsonProvider;

  public RetrofitProvider(ad.e_2<OkHttpClient> clientProvider, ad.e_2<Json> jsonProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so the client is resolved before the Json on every
    // call.
    return provideRetrofit(clientProvider.get(), jsonProvider.get());
  }

  public static RetrofitProvider create(
      ad.e_2<OkHttpClient> clientProvider,
      ad.e_2<Json> jsonProvider) {
    return new RetrofitProvider(clientProvider, jsonProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient client, Json json) {
    return ad.d_2.d(AppModule.INSTANCE.l(client, json));
  }
}
