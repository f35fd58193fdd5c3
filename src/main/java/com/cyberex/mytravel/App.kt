/*
 * Sets up the app when its process starts. It gives WebView a separate data directory in secondary
 * processes, starts ads, and builds the static Dagger component. It then registers an AppsFlyer
 * conversion listener that stores onboarding flags in preferences. Only in the process where
 * isCurrentProcess() is true does it build the purchase analyst and start Adapty and Apphud. The
 * listener must be assigned before createPurchaseAnalyst runs, because that method passes it to
 * AppsFlyerAnalytics.
 */
package com.cyberex.mytravel

import android.app.Application
import android.os.Build
import android.util.Log
import android.webkit.WebView
import app.analytics.FacebookPurchaseAnalyst
import app.analytics.purchase.GuardedPurchaseAnalyst
import app.analytics2.AnalystRegistry
import app.analytics3.MetricaAnalytics
import app.analytics3.isCurrentProcess
import app.di.AppComponent
import app.di.DaggerAppComponent
import app.facebook.FacebookAnalytics
import app.tracking.AppsFlyerAnalytics
import com.adapty.Adapty
import com.apphud.sdk.Apphud
import com.cyberex.mytravel.analytics.FirebaseAnalyst
import com.cyberex.mytravel.analytics.purchase.IPurchaseAnalyst
import com.cyberex.mytravel.analytics.purchase.appsflyer.AppsFlyerPurchaseAnalyst
import com.appsflyer.AppsFlyerConversionListener
import com.google.android.gms.ads.MobileAds
import java.util.Objects

@Suppress("unused")
class App : Application() {
    /**
     * Lateinit: reading status before conversion data arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var status: String
    val trackerName = "AppsFlyer"
    lateinit var conversionListener: AppsFlyerConversionListener

    lateinit var analyst: IPurchaseAnalyst

    /**
     * Registers Facebook, AppsFlyer and the given Metrica analyst in one registry, wraps the built
     * result in GuardedPurchaseAnalyst and turns its debug mode off. It reads conversionListener,
     * so calling it before onCreate assigns that field throws.
     */
    fun createPurchaseAnalyst(metricaAnalytics: MetricaAnalytics): IPurchaseAnalyst =
        AnalystRegistry()
            .addAnalyst(
                FacebookPurchaseAnalyst(
                    FacebookAnalytics(
                        this,
                        getString(R.string.facebook_app_id),
                    ),

                    )
            )
            .addAnalyst(
                AppsFlyerPurchaseAnalyst(
                    AppsFlyerAnalytics(
                        this,
                        getString(R.string.appsflyer_dev_key),
                        conversionListener,
                    )
                )
            )
            .addAnalyst(metricaAnalytics)
            .build()
            .let { GuardedPurchaseAnalyst(this, it) }
            .also { it.setDebug(false) }

    override fun onCreate() {
        super.onCreate()
        // From API 28 on, any process whose name differs from the package name gets a WebView data
        // directory suffix, because Android does not let several processes share one WebView data
        // directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            val packageName = applicationContext.packageName
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
        MobileAds.initialize(this)
        // component is a static lateinit, so code that reads App.component before this line
        // throws.
        component = DaggerAppComponent.factory().create(this)

        val sharedPreferencesManager = SharedPreferencesManager(this)

        // region AppsFlyer
        conversionListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
                for (attribute in conversionData.keys) {
                    Log.d(
                        trackerName,
                        "Conversion attribute: $attribute = ${conversionData[attribute]}"
                    )
                }
                // requireNonNull throws a NullPointerException when af_status is missing, which
                // ends the callback before any flag is written.
                status = Objects.requireNonNull(conversionData["af_status"]).toString()
                // Flags are written only when the string form of is_first_launch is exactly
                // "true". Each of the two checks below can set the paid flag on its own; for
                // example, af_adset "OB_Paid" is enough.
                if (Objects.requireNonNull(conversionData["is_first_launch"])
                        .toString() == "true"
                ) {
                    if (conversionData.containsKey("onboarding_type") && conversionData["onboarding_type"] == "isPaidUser") {
                        sharedPreferencesManager.isAppsFlyerPaidUser = true
                    }

                    if (conversionData.containsKey("af_adset") && conversionData["af_adset"] == "OB_Paid") {
                        sharedPreferencesManager.isAppsFlyerPaidUser = true
                    }
                    // && binds tighter than ||, so either media_source "hardonboarding" or
                    // campaign "HardOnboarding" sets the close-delay flag and logs the Firebase
                    // event.
                    if (conversionData.containsKey("media_source") && conversionData["media_source"] == "hardonboarding" || conversionData.containsKey(
                            "campaign"
                        ) && conversionData["campaign"] == "HardOnboarding"
                    ) {
                        sharedPreferencesManager.isOnelinkCloseDelayUser = true
                        FirebaseAnalyst.logEvent("ApssflyerHardonboarding")

                    }
                }
            }

            override fun onConversionDataFail(errorMessage: String) {
                Log.d("LOG_TAG", "error getting conversion data: $errorMessage")
            }

            override fun onAppOpenAttribution(attributionData: Map<String, Any>) {
                for (attrName in attributionData.keys) {
                    Log.d(
                        "LOG_TAG",
                        "attribute: $attrName = ${attributionData[attrName]}"
                    )
                }
            }

            override fun onAttributionFailure(errorMessage: String) {
                Log.d("LOG_TAG", "error onAttributionFailure : $errorMessage")
            }

        }
        // endregion

        val metricaAnalytics = MetricaAnalytics(
            this,
            getString(R.string.app_metrica_id)
        )
        // In processes where this check is false, analyst stays unassigned and Adapty and Apphud
        // are never started.
        if (isCurrentProcess()) {
            analyst = createPurchaseAnalyst(metricaAnalytics)

            Adapty.activate(
                applicationContext = applicationContext,
                apiKey = getString(R.string.adapty_id)
            )

            Apphud.start(applicationContext, apiKey = getString(R.string.apphud_id))
            Apphud.collectDeviceIdentifiers()
        }
    }

    companion object {
        lateinit var component: AppComponent
    }
}
