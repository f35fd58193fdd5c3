/*
 * Wraps another tracker so that purchase completions can only be sent through logPurchase, which
 * builds their params from a PurchaseEvent. Every other event and the debug setting pass straight
 * through to the wrapped tracker.
 */
package app.analytics.purchase

import android.content.Context
import app.analytics2.EventTracker
import com.cyberex.mytravel.analytics.purchase.IPurchaseAnalyst
import com.cyberex.mytravel.analytics.purchase.PurchaseEvent

class GuardedPurchaseAnalyst(context: Context,
                             private val wrapped: EventTracker) : IPurchaseAnalyst {

    override fun logEvent(event: String, params: Map<String, Any?>) {
        checkNotPurchaseCompleted(event)
        wrapped.logEvent(event, params)
    }

    override fun setDebug(debug: Boolean){
        wrapped.setDebug(debug)
    }

    fun checkNotPurchaseCompleted(event: String?) {
        val purchaseCompleted = "purchase_completed"
        // check throws IllegalStateException, so a rejected event is never forwarded.
        check(purchaseCompleted != event) { "You are logging $purchaseCompleted events manually. Use IPurchaseAnalyst.logPurchase() instead" }
    }


    override fun logPurchase(product: PurchaseProduct,
                             source: String,
                             details: Map<String, Any?>?) {
        val event = PurchaseEvent(product, source, details)
        val params = event.params
        // Calls wrapped directly, skipping the guard in logEvent that would reject this event
        // name.
        wrapped.logEvent("purchase_completed", params)
    }
}
