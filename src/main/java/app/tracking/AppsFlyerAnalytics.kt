/*
 * Sends events to the AppsFlyer SDK, which is initialised and started at construction with no
 * minimum time between sessions. Each event goes through the three-argument logEvent, which turns
 * af_price from a string into a Float before sending. It logs the original params when debug is
 * set.
 */
package app.tracking

import android.app.Application
import android.util.Log
import app.analytics2.EventTracker
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import java.lang.ref.WeakReference

class AppsFlyerAnalytics(application: Application,
                         id: String,
                         conversionListener: AppsFlyerConversionListener) : EventTracker {

    companion object {
        const val TAG = "AppsFlyerAnalyst"
    }

    private var debug: Boolean = false
    private val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()
    private val appRef = WeakReference(application)

    init {
        appsFlyer.setMinTimeBetweenSessions(0)
        appsFlyer.init(id, conversionListener, application)
        appsFlyer.start(application, id)
    }

    override fun logEvent(event: String, params: Map<String, Any?>) {
        logEvent(event, params, false)
    }

    override fun setDebug(enabled: Boolean) {
        debug = enabled
    }

    fun logEvent(event: String, params: Map<String, Any?>, revenueEvent: Boolean) {
        // The event is dropped once the Application has been collected, though the debug log below
        // still runs.
        appRef.get()?.also {
            val valuesMap = params.toMutableMap()
            // af_price must be a String or absent, or this cast throws. A missing or unparsable
            // price becomes 0.0f, and the key is then always sent.
            val revenue = valuesMap.remove("af_price") as String?
            val revenueValue: Float = revenue?.toFloatOrNull() ?: 0.0f
            val eventValues = valuesMap + mapOf("af_price" to revenueValue)
            appsFlyer.logEvent(it, event, eventValues)
        }

        if (debug)
            Log.d(TAG, "log event: with name $event, and params $params")
    }
}
