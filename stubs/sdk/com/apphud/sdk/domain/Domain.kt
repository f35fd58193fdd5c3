// Stand-in for the Apphud SDK's domain classes (com.apphud:ApphudSDK-Android, not served; a
// billing service, never rebuilt): paywalls and their products, subscriptions, non-renewing
// purchases, and a purchase's result and error. Only the members the app reads.
package com.apphud.sdk.domain

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

data class ApphudProduct(
    val product_id: String,
    val productDetails: ProductDetails?
)

data class ApphudPaywall(
    val identifier: String,
    val products: List<ApphudProduct>?
)

data class ApphudSubscription(
    val productId: String,
    val isActive: Boolean
)

data class ApphudNonRenewingPurchase(
    val productId: String,
    val isActive: Boolean
)

data class ApphudError(
    override val message: String,
    val errorCode: Int? = null
) : Error(message)

class ApphudPurchaseResult(
    val subscription: ApphudSubscription?,
    val nonRenewingPurchase: ApphudNonRenewingPurchase?,
    val purchase: Purchase?,
    val error: ApphudError?
)
