/*
 * Sends tracked events to the Facebook App Events logger, converting each params map to a Bundle.
 */
package app.facebook

import android.app.Application
import app.analytics2.BundleEventTracker
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger

class FacebookAnalytics(context: Application,
                        appId: String) : BundleEventTracker() {

    val logger: AppEventsLogger

    init {
        // SDK setup and app activation run only when no earlier code initialized the SDK, and the
        // logger is created either way.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context)
            AppEventsLogger.activateApp(context)
        }
        logger = AppEventsLogger.newLogger(context)
    }

    override fun logEvent(event: String, params: Map<String, Any?>) {
        logger.logEvent(event, toBundle(params))
    }

    override fun setDebug(enabled: Boolean) {
        if (enabled) {
            FacebookSdk.setIsDebugEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        } else {
            // Disabling leaves in place the APP_EVENTS logging behavior added by an earlier
            // enable.
            FacebookSdk.setIsDebugEnabled(false)
        }
    }
}
