/*
 * Sends purchases to FacebookAnalytics only when isTrial accepts the params. Each accepted
 * purchase is logged at the default amount and currency, plus two events that carry the same
 * params. Other purchases are dropped.
 */
package app.analytics

import android.util.Log
import app.analytics.purchase.AbstractPurchaseLogger
import app.facebook.FacebookAnalytics
import app.facebook.FacebookParams

class FacebookPurchaseAnalyst(private val analyst: FacebookAnalytics) :
    AbstractPurchaseLogger() {
    override fun setDebug(debug: Boolean) {
        super.setDebug(debug)
        // Tracking is enabled exactly when debug is on, so switching debug off also stops
        // tracking.
        analyst.isTrackingEnabled = debug
    }

    override fun sendPurchase(
        event: String,
        params: Map<String, Any?>,
    ) {
        when {
            isTrial(params) -> {
                analyst.logger.logPurchase(
                    PurchaseDefaults.amount(),
                    PurchaseDefaults.currency(),
                    FacebookParams.fromMap(params),
                )
                analyst.logEvent(
                    "fb_mobile_add_to_cart",
                    params,
                )
                analyst.logEvent(
                    "StartTrial",
                    params,
                )
            }
            isDebug() -> {
                // Dropped purchases are reported only in debug mode; otherwise they are discarded
                // with no trace.
                Log.w(
                    "FacebookPurchaseAnalyst",
                    "Trying to log non trial purchase $params, skipping it",
                )
            }
        }
    }
}
