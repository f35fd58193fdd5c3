// Stand-in for the Apphud SDK's ApphudListener (com.apphud:ApphudSDK-Android, not served): the
// callbacks through which Apphud hands over the user, paywalls, products and purchases.
package com.apphud.sdk

import com.android.billingclient.api.ProductDetails
import com.apphud.sdk.domain.ApphudNonRenewingPurchase
import com.apphud.sdk.domain.ApphudPaywall
import com.apphud.sdk.domain.ApphudSubscription

interface ApphudListener {
    fun apphudDidChangeUserID(userId: String)

    fun userDidLoad()

    fun paywallsDidFullyLoad(paywalls: List<ApphudPaywall>)

    fun apphudFetchProductDetails(skuDetails: List<ProductDetails>)

    fun apphudNonRenewingPurchasesUpdated(purchases: List<ApphudNonRenewingPurchase>)

    fun apphudSubscriptionsUpdated(subscriptions: List<ApphudSubscription>)
}
