package appsflyer

import android.util.Log
import com.appsflyer.AppsFlyerConversionListener

/**
 * Conversion listener for the AppsFlyer tracker built by the DI graph: it writes what AppsFlyer
 * reports to the log and changes nothing.
 */
class LoggingConversionListener : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
        Log.d(TAG, "conversion data: $conversionData")
    }

    override fun onConversionDataFail(errorMessage: String) {
        Log.d(TAG, "conversion data failed: $errorMessage")
    }

    override fun onAppOpenAttribution(attributionData: Map<String, Any>) {
        Log.d(TAG, "app open attribution: $attributionData")
    }

    override fun onAttributionFailure(errorMessage: String) {
        Log.d(TAG, "attribution failed: $errorMessage")
    }

    private companion object {
        const val TAG = "LoggingConversionListener"
    }
}
