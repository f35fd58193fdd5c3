/*
 * Extends EventTracker with one call that records a purchased product, its source and optional
 * extra parameters.
 */
package com.cyberex.mytravel.analytics.purchase

import app.analytics2.EventTracker
import app.analytics.purchase.PurchaseProduct

interface IPurchaseAnalyst : EventTracker {

    fun logPurchase(product: PurchaseProduct, source: String, extraParams: Map<String, Any?> ? = null)

}
