/*
 * Builds the app-wide singletons for Hilt: preferences, billing, location lookup, networking and
 * purchase analytics. The network path runs from OkHttpClient to Retrofit, which uses the kotlinx
 * Json converter, and then to the three API interfaces. All three APIs are created from that one
 * Retrofit, so they share its client, converter and base URL. Billing is given the singleton
 * purchase analyst and preferences manager, so it shares those instances with every other
 * consumer. The analyst is assembled in a private helper that registers three analytics back ends
 * and wraps the result in GuardedPurchaseAnalyst.
 */
package com.cyberex.mytravel.di

import android.app.Application
import app.tracking.AppsFlyerAnalytics
import appsflyer.LoggingConversionListener
import com.cyberex.mytravel.R
import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.analytics.purchase.IPurchaseAnalyst
import com.cyberex.mytravel.analytics.purchase.appsflyer.AppsFlyerPurchaseAnalyst
import com.cyberex.mytravel.data.LocationProvider
import com.cyberex.mytravel.data.LocationProviderImpl
import com.cyberex.mytravel.data.billing.MyTravelBilling
import com.cyberex.mytravel.data.network.api.AddressApi
import com.cyberex.mytravel.data.network.api.IpApi
import com.cyberex.mytravel.data.network.api.MapBoxApi
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.facebook.FacebookAnalytics
import app.analytics.FacebookPurchaseAnalyst
import app.analytics.purchase.GuardedPurchaseAnalyst
import javax.inject.Singleton
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import app.analytics3.MetricaAnalytics
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.analytics2.AnalystRegistry
import retrofit2.Retrofit

@OptIn(ExperimentalSerializationApi::class)
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideSharedPreferencesManager(app: Application): SharedPreferencesManager =
        SharedPreferencesManager(app)

    @Provides
    @Singleton
    fun provideBilling(
        app: Application,
        analyst: IPurchaseAnalyst,
        sharedPreferencesManager: SharedPreferencesManager,
    ): MyTravelBilling = MyTravelBilling(app, analyst, sharedPreferencesManager)

    /**
     * The return type is inferred from createPurchaseAnalyst, so changing the helper's declared
     * type would change the type Hilt binds, and billing's IPurchaseAnalyst dependency would stop
     * resolving.
     */
    @Provides
    @Singleton
    fun providePurchaseAnalyst(app: Application) = createPurchaseAnalyst(app)

    @Provides
    @Singleton
    fun provideLocationProvider(
        ipApi: IpApi
    ): LocationProvider =
        LocationProviderImpl(ipApi)

    /**
     * OkHttp runs application interceptors in the order they are added, so ApiUrlOverride sees
     * each request before the logging interceptor does.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient =
        OkHttpClient().newBuilder().addInterceptor(ApiUrlOverride).addInterceptor(
            HttpLoggingInterceptor()
                .apply {
                    // NONE turns logging off entirely; raising the level makes the interceptor log
                    // request and response traffic.
                    level = HttpLoggingInterceptor.Level.NONE
                }
        ).build()

    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        // Without this setting, any response field the serializable models do not declare would
        // make decoding throw.
        ignoreUnknownKeys = true
    }

    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        json: Json
    ): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("https://api.mapbox.com/geocoding/v5/mapbox.places/")
            .addConverterFactory(
                json.asConverterFactory("application/json".toMediaType())
            )
            .build()

    /**
     * Each API proxy comes from the shared Retrofit, so it inherits the interceptors, JSON
     * converter and base URL configured above.
     */
    @Provides
    @Singleton
    fun provideAddressApi(
        retrofit: Retrofit
    ): AddressApi =
        retrofit.create(AddressApi::class.java)

    @Provides
    @Singleton
    fun provideIpApi(
        retrofit: Retrofit
    ): IpApi =
        retrofit.create(IpApi::class.java)

    @Provides
    @Singleton
    fun provideMapBoxApi(
        retrofit: Retrofit
    ): MapBoxApi =
        retrofit.create(MapBoxApi::class.java)

    private fun createPurchaseAnalyst(app: Application): IPurchaseAnalyst {
        // Metrica is registered directly in the registry below, while the Facebook and AppsFlyer
        // trackers are first wrapped in purchase-analyst adapters.
        val metricaAnalytics = MetricaAnalytics(app, app.getString(R.string.app_metrica_id))

        // Each addAnalyst call returns the registry, so the three back ends are added in sequence,
        // and build() combines them into the single analyst that the guard wraps.
        val eventAnalyst = AnalystRegistry()
            .addAnalyst(
                analyst = FacebookPurchaseAnalyst(
                    analyst = FacebookAnalytics(app, app.getString(R.string.facebook_app_id))
                )
            )
            .addAnalyst(
                analyst = AppsFlyerPurchaseAnalyst(
                    analyst = AppsFlyerAnalytics(
                        application = app,
                        id = app.getString(R.string.appsflyer_dev_key),
                        conversionListener = LoggingConversionListener()
                    )
                )
            )
            .addAnalyst(
                analyst = metricaAnalytics
            )
            .build()

        // Callers receive the guarded wrapper, with debug mode switched off before it is returned.
        return GuardedPurchaseAnalyst(app, eventAnalyst).apply {
            setDebug(false)
        }
    }
}
