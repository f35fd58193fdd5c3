// Stand-in for the Apphud SDK's entry point (com.apphud:ApphudSDK-Android, not served; a billing
// service, never rebuilt). There is no store here: no paywall or product ever loads, the user has
// no subscription or purchase, so there is no premium access, and every purchase attempt ends in
// a billing-unavailable error. The key and the listener it is given are kept for reading back.
package com.apphud.sdk

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.apphud.sdk.domain.ApphudError
import com.apphud.sdk.domain.ApphudNonRenewingPurchase
import com.apphud.sdk.domain.ApphudPaywall
import com.apphud.sdk.domain.ApphudProduct
import com.apphud.sdk.domain.ApphudPurchaseResult
import com.apphud.sdk.domain.ApphudSubscription

object Apphud {
    /** Google Play Billing's BILLING_UNAVAILABLE response code. */
    const val BILLING_UNAVAILABLE = 3

    var apiKey: String? = null
        private set
    var listener: ApphudListener? = null
        private set
    var deviceIdentifiersCollected = false
        private set

    private val subscriptions = listOf<ApphudSubscription>()
    private val nonRenewingPurchases = listOf<ApphudNonRenewingPurchase>()

    fun start(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    fun collectDeviceIdentifiers() {
        deviceIdentifiersCollected = true
    }

    fun setListener(listener: ApphudListener) {
        this.listener = listener
    }

    fun hasPremiumAccess(): Boolean =
        subscriptions.any { it.isActive } || nonRenewingPurchases.any { it.isActive }

    fun paywalls(): List<ApphudPaywall> = emptyList()

    fun products(): List<ProductDetails>? = null

    fun purchase(
        activity: Activity,
        apphudProduct: ApphudProduct,
        offerIdToken: String?,
        block: ((ApphudPurchaseResult) -> Unit)?
    ) {
        val error = ApphudError("Billing is not available on this device", BILLING_UNAVAILABLE)
        block?.invoke(ApphudPurchaseResult(null, null, null, error))
    }
}
