package com.cyberex.mytravel.analytics.purchase.appsflyer

import app.analytics.purchase.AbstractPurchaseLogger
import app.tracking.AppsFlyerAnalytics

class AppsFlyerPurchaseAnalyst(
    private val analyst: AppsFlyerAnalytics,
) : AbstractPurchaseLogger() {
    override fun setDebug(debug: Boolean) {
        super.setDebug(debug)
        analyst.setDebugMode(debug)
    }

    override fun sendPurchase(event: String, params: Map<String, Any?>) {
        val afEventName = when {
            // Trial is checked before lifetime, so a product flagged as both is reported as a
            // trial.
            params.isTrial -> "g_sub_trial"
            params.isLifetime -> "g_lifetime"
            else -> "g_sub_wo_trial"
        }

        // Only product id, order id and price are sent; source and extraParams are not.
        analyst.trackEvent(
            afEventName,
            mapOf(
                "af_content_id" to params.getCurrentProductId(),
                "order_id" to params.getOrderId(),
                "af_price" to params.getPrice()
            )
        )
    }

    companion object
}
