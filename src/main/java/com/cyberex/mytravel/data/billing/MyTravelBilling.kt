/*
 * Wraps the Apphud SDK to keep a cached list of products, save subscription prices into shared
 * preferences and run purchases. The constructor registers an Apphud listener and then at once
 * loads whatever paywalls and product details the SDK already holds. As a result, products and
 * prices are filled both at creation and on later callbacks. buySubscription maps a
 * SubscriptionType to a product id and hands off to startPurchase. startPurchase looks that id up
 * in the cached products, buys its first offer, and on success marks premium, logs analytics and
 * signals purchaseFlow. productsFlow signals after each price refresh.
 */
package com.cyberex.mytravel.data.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import billing.ProductInfo

import com.android.billingclient.api.ProductDetails
import com.apphud.sdk.Apphud
import com.apphud.sdk.ApphudListener
import com.apphud.sdk.domain.ApphudNonRenewingPurchase
import com.apphud.sdk.domain.ApphudPaywall
import com.apphud.sdk.domain.ApphudProduct
import com.apphud.sdk.domain.ApphudSubscription
import com.apphud.sdk.managers.priceCurrencyCode
import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.analytics.FirebaseAnalyst
import com.cyberex.mytravel.analytics.purchase.IPurchaseAnalyst

import reporting.ErrorReporter

import app.analytics.purchase.PurchaseProduct

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow

class MyTravelBilling(
    private val context: Context,
    private val purchaseAnalyst: IPurchaseAnalyst,
    private val sharedPrefs: SharedPreferencesManager
) {
    /**
     * A default Channel has no buffer, so trySend only delivers when a collector is already
     * suspended waiting; otherwise the signal is dropped.
     */
    private val purchaseChannel = Channel<Unit>()

    /**
     * receiveAsFlow hands each signal to just one collector, even if several collect this flow.
     */
    val purchaseFlow = purchaseChannel.receiveAsFlow()

    private val productsChannel = Channel<Unit>()

    val productsFlow = productsChannel.receiveAsFlow()

    private val tag = "MyTravelBilling-TAG"

    // Must be initialized before the init block, which fills it from the loaded paywalls
    private var products = listOf<ApphudProduct>()


    /**
     * Returns the price string that updateProductDetails last saved for either of the two known
     * ids. A null or any other id gives "". It is passed as the last PurchaseProduct argument.
     */
    fun getSubId(productId:String?): String {
        return when (productId) {
            "cyberex_mytravel_quarter_intro" -> sharedPrefs.quarterSubscriptionWithIntroOfferPrice
            "cyberex_mytravel_year_subscription" -> sharedPrefs.yearSubscriptionWithTrialPrice
            else -> ""
        }
    }

    private fun getProductIdFor(subType: SubscriptionType): String {
        return when (subType) {
            SubscriptionType.quarer_with_introductory_offer -> {"cyberex_mytravel_quarter_intro"}
            // undefined falls back to the yearly product, so buySubscription always has an id to
            // look up.
            SubscriptionType.year_with_free_trial, SubscriptionType.undefined -> {"cyberex_mytravel_year_subscription"}
        }

    }
    fun hasPremiumAccess():Boolean{
        return Apphud.hasPremiumAccess()
    }

    /**
     * Needs products to be filled by addPaywallProducts first. Otherwise the lookup below fails,
     * and the user only sees a toast while the id is logged and reported.
     */
    private fun startPurchase(activity: Activity, productId: String, fromAction: String){
        val apphudProduct = products.firstOrNull { it.product_id == productId }
        if (apphudProduct == null){
            FirebaseAnalyst.logEventWithParam("billing_critical_purchase_product","id",productId)
            Toast.makeText(activity,"Billing not available",Toast.LENGTH_SHORT).show()
            ErrorReporter.getInstance().report(Exception("billing_critical_purchase_product$productId"))
            return
        }
        // A product with no offers is stopped the same way as a missing one, because an offer
        // token is required to buy.
        if (apphudProduct.productDetails!!.subscriptionOfferDetails!!.isEmpty()){
            FirebaseAnalyst.logEventWithParam("billing_critical_purchase_offer","id",productId)
            Toast.makeText(activity,"Billing not available",Toast.LENGTH_SHORT).show()
            ErrorReporter.getInstance().report(Exception("billing_critical_purchase_offer$productId"))
            return
        }
        // Only the first offer in the list is bought, whatever other offers the product has.
        val offerToken = apphudProduct.productDetails!!
            .subscriptionOfferDetails!!
            .get(0)
            .offerToken
        // The callback runs once per attempt. An error shows its message and logs its code with
        // the fromAction place; otherwise the purchase is recorded below.
        Apphud.purchase(activity, apphudProduct, offerToken) { result ->
            val error = result.error
            if (error != null) {
                Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show()
                Log.e(
                    tag,
                    "onBillingError. Code=${error.errorCode}"
                )
                with(FirebaseAnalyst){
                    logEvent("billing_purchase_failed")
                    logEventWithParam("billing_purchase_failed_code","code",error.errorCode.toString())
                    logEventWithParam("billing_purchase_failed_place","place",fromAction)
                }
            } else {
                // Marks premium locally right away; the listener callbacks later overwrite it from
                // Apphud.hasPremiumAccess().
                sharedPrefs.isPremiumUs = true
                val token = result.purchase?.purchaseToken
                val orderId = result.purchase?.orderId
                with(FirebaseAnalyst){
                    logEvent("billing_purchase_completed")
                    logEvent("billing_purchase_completed_$fromAction")
                    logEventWithParam("billing_purchase_completed_subIdp","SubId",productId)
                    logEventWithParam("billing_purchase_completed_place","place",fromAction)

                }
                // Every product except the quarter intro one counts as a trial, e.g. the year
                // subscription gives true.
                val isTrialPeriod = productId != "cyberex_mytravel_quarter_intro"
                // A missing orderId becomes "", and the saved price from getSubId goes with the
                // record.
                purchaseAnalyst.logPurchase(result.purchase?.let { purchase ->
                    PurchaseProduct(productId,false,isTrialPeriod,orderId = purchase.orderId ?: "", getSubId(productId))
                }!!,fromAction)
                sharedPrefs.setRateShowNeed(true)
                // Signals purchaseFlow only after the prefs and analytics steps above are done.
                purchaseChannel.trySend(Unit)
            }
        }
    }

    fun buySubscription(activity: FragmentActivity,
                                fromAction: String, subType: SubscriptionType
    ) {
        val productId = getProductIdFor(subType)

        startPurchase(activity, productId, fromAction)
    }

    /**
     * The listener is set before the current paywalls and products are read, so data arriving
     * later still reaches the same update methods.
     */
    init {
        Apphud.setListener(object : ApphudListener {

            override fun apphudDidChangeUserID(userId: String) {}

            override fun userDidLoad() {
            }

            override fun paywallsDidFullyLoad(paywalls: List<ApphudPaywall>) {
                addPaywallProducts(paywalls)
            }

            override fun apphudFetchProductDetails(skuDetails: List<ProductDetails>) {
                updateProductDetails(skuDetails)
            }


            // Both purchase callbacks ignore the list they get and re-ask Apphud for the overall
            // premium state.
            override fun apphudNonRenewingPurchasesUpdated(purchases: List<ApphudNonRenewingPurchase>) {
                sharedPrefs.isPremiumUs = hasPremiumAccess()
            }

            override fun apphudSubscriptionsUpdated(subscriptions: List<ApphudSubscription>) {
                sharedPrefs.isPremiumUs = hasPremiumAccess()
            }


        })
        addPaywallProducts(Apphud.paywalls())
        updateProductDetails(Apphud.products())
    }
    /**
     * Merges new paywall products into the existing list instead of replacing it. An empty paywall
     * list leaves products unchanged.
     */
    private fun addPaywallProducts(paywalls: List<ApphudPaywall>) {
        if (paywalls.isEmpty()) return
        val list = arrayListOf<ApphudProduct>()
        list.addAll(products)
        for (paywall in paywalls) {
            list.addAll(paywall.products!!)
        }
        // toSet drops equal duplicates, keeping the first occurrence in its original order.
        products = list.toSet().toList()
    }


    /**
     * A null list returns without signalling productsFlow. Otherwise productsFlow is signalled
     * once after the loop, even if every entry was skipped.
     */
    private fun updateProductDetails(list: List<ProductDetails>?) {
        if (list == null) return
        for (skuDetail in list) {
            if (skuDetail.subscriptionOfferDetails!!.isEmpty()) {
                FirebaseAnalyst.logEvent("billing_critical_no_offers")
                FirebaseAnalyst.logEventWithParam("billing_critical_no_offers","id",skuDetail.productId)
                ErrorReporter.getInstance().report(Exception("billing_critical_no_offers${skuDetail.productId}"))
                continue}
            if (skuDetail.subscriptionOfferDetails!!.first().pricingPhases.pricingPhaseList.isEmpty()) {
                FirebaseAnalyst.logEvent("billing_critical_no_phase")
                FirebaseAnalyst.logEventWithParam("billing_critical_no_phase","id",skuDetail.productId)
                ErrorReporter.getInstance().report(Exception("billing_critical_no_phase${skuDetail.productId}"))
                continue}
            // The first pricing phase of the first offer is taken as the starting price; a second
            // phase, if present, fills priceForUnite and amountForUnit.
            val priceForMonth = skuDetail.subscriptionOfferDetails!!.first().pricingPhases.pricingPhaseList.first().formattedPrice
            val amountForMonth = skuDetail.subscriptionOfferDetails!!.first().pricingPhases.pricingPhaseList.first().priceAmountMicros
            var priceForUnite = ""
            var amountForUnit:Long = 0

            val list = skuDetail.subscriptionOfferDetails!!.first().pricingPhases.pricingPhaseList
            if (list.size >1){
                priceForUnite = list[1].formattedPrice
                amountForUnit = list[1].priceAmountMicros
            }

            var price = priceForMonth
            var formattedPrice =priceForUnite
            // price ends as the pricier of the first two phases and formattedPrice as the other.
            // Example: phases at 1,990,000 and 9,990,000 micros give price from phase two and
            // formattedPrice from phase one. A single phase leaves amountForUnit 0, so price is
            // phase one and formattedPrice "".
            if (amountForUnit > amountForMonth){
                price = priceForUnite
                formattedPrice = priceForMonth
            }
            // The currency code, not a symbol, is what goes into productPriceCurrencySymbol below.
            val currencyCode = skuDetail.priceCurrencyCode()!!

            // Only the quarter product also saves the other phase price. Unknown ids are reported
            // and nothing is saved for them.
            when (skuDetail.productId) {
                "cyberex_mytravel_quarter_intro" -> {
                    val command = ProductInfo(
                        skuDetail.productId,
                        productPriceCurrencySymbol = currencyCode,
                        productPrice = price
                    )
                    sharedPrefs.setQuarterSubscriptionWithIntroOfferDetails(command)
                    sharedPrefs.quarterSubscriptionWithIntroOfferPrice = price
                    sharedPrefs.monthSubscriptionWithIntroOfferInnerPrice = formattedPrice

                }
                "cyberex_mytravel_year_subscription" -> {
                    val command = ProductInfo(
                        skuDetail.productId,
                        productPriceCurrencySymbol = currencyCode,
                        productPrice = price
                    )
                    sharedPrefs.setYearSubscriptionWithTrialDetails(command)
                    sharedPrefs.yearSubscriptionWithTrialPrice = price
                }
                else -> {
                    ErrorReporter.getInstance().report(Exception("Unknown subscription.Type=${skuDetail.productId}"))
                }
            }
        }
        productsChannel.trySend(Unit)
    }

    companion object
}
