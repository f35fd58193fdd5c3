/*
 * Filters tracked events so that only purchase completions reach a subclass's sendPurchase, and
 * offers static readers for the string-encoded fields of a purchase params map. Every logEvent
 * call funnels into dispatchPurchase, and subclasses supply only the delivery step.
 */
package app.analytics.purchase

import app.analytics2.EventTracker

abstract class AbstractPurchaseLogger : EventTracker {

    private var debug: Boolean = false

    final override fun logEvent(event: String, params: Map<String, Any?>) {
        dispatchPurchase(event, params, false)
    }

    override fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun isDebug(): Boolean = debug

    // Only purchase_completed events are forwarded; the log flag is not consulted.
    fun dispatchPurchase(event: String, params: Map<String, Any?>, log: Boolean) {
        // Any other event name matches no branch and is dropped without output, and the debug
        // print runs only after delivery.
        when(event) {
            "purchase_completed" -> {
                sendPurchase(event, params)
                if (debug) println("log purchase event: with name $event, and params $params")
            }
        }
    }

    abstract fun sendPurchase(event: String, params: Map<String, Any?>)

    companion object {

        fun isLifetime(params: Map<String, Any?>): Boolean {
            // A missing key reads as false through fromFlag, while a non-String value makes the
            // cast throw.
            val value = params["lifetime"] as String?
            return value.fromFlag()
        }

        fun isTrial(params: Map<String, Any?>): Boolean {
            val value = params["trial"] as String?
            return value.fromFlag()
        }

        // A missing or null entry yields an empty string, and the same holds for the price and
        // product id readers below.
        fun getOrderId(params: Map<String, Any?>): String {
            return params["order_id"] as String? ?: ""
        }

        fun getPrice(params: Map<String, Any?>): String {
            return params["price"] as String? ?: ""
        }

        fun getCurrentProductId(params: Map<String, Any?>): String {
            return params["current_product_id"] as String? ?: ""
        }
    }
}
