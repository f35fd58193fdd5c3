package app.analytics2

import android.os.Bundle
import android.util.Log
import app.facebook.FacebookParams

/**
 * Base for trackers whose SDK takes event parameters as a Bundle.
 */
abstract class BundleEventTracker : EventTracker {

    /**
     * When on, the parameters of each event are written to the log as they are converted.
     */
    var isTrackingEnabled: Boolean = false

    protected fun toBundle(params: Map<String, Any?>): Bundle {
        if (isTrackingEnabled) Log.d(javaClass.simpleName, "event params: $params")
        return FacebookParams.fromMap(params)
    }
}
