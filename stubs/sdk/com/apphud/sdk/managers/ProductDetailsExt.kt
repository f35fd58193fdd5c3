// Stand-in for the Apphud SDK's ProductDetails.priceCurrencyCode() extension: the currency of the
// first pricing phase of the first offer, or null when there is none.
package com.apphud.sdk.managers

import com.android.billingclient.api.ProductDetails

fun ProductDetails.priceCurrencyCode(): String? =
    subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode
