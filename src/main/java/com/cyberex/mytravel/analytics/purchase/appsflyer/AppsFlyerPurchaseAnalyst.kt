/*
 * Turns each purchase into a single AppsFlyer event, choosing the event name from the purchase
 * flags and sending product id, order id and price under AppsFlyer keys.
 */
package com.cyberex.mytravel.analytics.purchase.appsflyer

import app.analytics.purchase.AbstractPurchaseLogger
import app.tracking.AppsFlyerAnalytics

class AppsFlyerPurchaseAnalyst(
    private val analyst: AppsFlyerAnalytics,
) : AbstractPurchaseLogger() {
    override fun setDebug(debug: Boolean) {
        super.setDebug(debug)
        analyst.setDebug(debug)
    }

    override fun sendPurchase(event: String, params: Map<String, Any?>) {
        // Trial is checked before lifetime, so a purchase flagged as both is reported as a trial.
        val afEventName = when {
            isTrial(params) -> "g_sub_trial"
            isLifetime(params) -> "g_lifetime"
            else -> "g_sub_wo_trial"
        }

        analyst.logEvent(
            afEventName,
            mapOf(
                "af_content_id" to getCurrentProductId(params),
                "order_id" to getOrderId(params),
                "af_price" to getPrice(params)
            )
        )
    }

    companion object
}
