/*
 * Checks how MyTravelBilling behaves before and after store products arrive, under Robolectric
 * with no real store. The analyst passed in records each product given to logPurchase in purchases
 * and ignores its other calls, so an empty list means no purchase was reported. Each test also
 * checks the latest toast, the Firebase event names and the premium flag in prefs. The second test
 * drives the Apphud listener by hand, first with the paywall and then with the product details,
 * before it tries a purchase.
 */
package com.cyberex.mytravel.data.billing

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.analytics.purchase.PurchaseProduct
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.PricingPhases
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.apphud.sdk.Apphud
import com.apphud.sdk.domain.ApphudPaywall
import com.apphud.sdk.domain.ApphudProduct
import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.analytics.FirebaseAnalyst
import com.cyberex.mytravel.analytics.purchase.IPurchaseAnalyst
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyTravelBillingTest {
    /**
     * A getter, so each use reads the application context of the test that is running.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Filled only by the analyst's logPurchase. Both tests expect it to stay empty because no
     * purchase completes.
     */
    private val purchases = mutableListOf<PurchaseProduct>()
    /**
     * Only logPurchase keeps anything; logEvent and setDebug do nothing, so analytics events are
     * checked through Firebase instead.
     */
    private val analyst = object : IPurchaseAnalyst {
        override fun logPurchase(product: PurchaseProduct, source: String, extraParams: Map<String, Any?>?) {
            purchases += product
        }
        override fun logEvent(event: String, params: Map<String, Any?>) {}
        override fun setDebug(debug: Boolean) {}
    }
    private lateinit var prefs: SharedPreferencesManager
    private lateinit var billing: MyTravelBilling
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // FirebaseAnalyst gets the instance before billing is built, and firebaseEvents reads
        // events from the same getInstance(app) instance.
        FirebaseAnalyst.setAnalytics(FirebaseAnalytics.getInstance(app))
        prefs = SharedPreferencesManager(app)
        // A fresh billing object for each test, wired to the recording analyst and the same prefs
        // the assertions read.
        billing = MyTravelBilling(app, analyst, prefs)
        // A created, started and resumed activity for buySubscription to launch the purchase from.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun firebaseEvents() = FirebaseAnalytics.getInstance(app).loggedEvents.map { it.name }

    @Test
    fun withoutLoadedProductsTheUserStaysUnpaidAndAPurchaseIsRefused() {
        // Nothing is loaded yet, so prefs hold no premium state either.
        assertFalse(billing.hasPremiumAccess())
        // No product details have been delivered, so this request is turned down before it reaches
        // the store.
        billing.buySubscription(activity, "onboarding", SubscriptionType.year_with_free_trial)

        assertEquals("Billing not available", ShadowToast.getTextOfLatestToast())
        assertTrue("billing_critical_purchase_product" in firebaseEvents())
        assertFalse(prefs.isPremium)
        assertTrue(purchases.isEmpty())
    }

    @Test
    fun loadedPricesReachThePrefsAndThePurchaseEndsInTheStoreError() {
        // A free phase followed by a priced phase. The second argument of each phase is the price
        // in micros, so "€24.99" goes with 24 990 000.
        val year = ProductDetails("cyberex_mytravel_year_subscription", listOf(
            SubscriptionOfferDetails("offer-year", PricingPhases(listOf(
                PricingPhase("Free", 0, "EUR"), PricingPhase("€24.99", 24_990_000, "EUR"))))))
        // An intro phase at €1.99 followed by €9.99; this product is not in the paywall delivered
        // below.
        val quarter = ProductDetails("cyberex_mytravel_quarter_intro", listOf(
            SubscriptionOfferDetails("offer-quarter", PricingPhases(listOf(
                PricingPhase("€1.99", 1_990_000, "EUR"), PricingPhase("€9.99", 9_990_000, "EUR"))))))
        // The listener registered with Apphud is called directly; the !! fails the test if none
        // was registered.
        val listener = Apphud.listener!!
        // The paywall only names the year product, and its details come first.
        listener.paywallsDidFullyLoad(listOf(ApphudPaywall("main", listOf(
            ApphudProduct("cyberex_mytravel_year_subscription", year)))))
        // Both details arrive, including the quarter product that no paywall lists. Its prices
        // still reach prefs.
        listener.apphudFetchProductDetails(listOf(year, quarter))

        // the dearer phase is the price, the other one the inner price
        assertEquals("€24.99", prefs.yearSubscriptionWithTrialPrice)
        assertEquals("€9.99", prefs.quarterSubscriptionWithIntroOfferPrice)
        // The quarter product's cheaper phase (€1.99 against €9.99) ends up in the month inner
        // price field.
        assertEquals("€1.99", prefs.monthSubscriptionWithIntroOfferInnerPrice)

        // Products are loaded now, so the request goes on to the store, which is unavailable on
        // the test device.
        billing.buySubscription(activity, "map_play", SubscriptionType.year_with_free_trial)

        // This is the store's own message, not the refusal text from the first test.
        assertEquals("Billing is not available on this device", ShadowToast.getTextOfLatestToast())
        assertTrue("billing_purchase_failed" in firebaseEvents())
        assertFalse(prefs.isPremium)
        assertTrue(purchases.isEmpty())
    }
}
