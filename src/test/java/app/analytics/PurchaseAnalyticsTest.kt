/*
 * Checks that a purchase logged through the guarded analyst reaches each analytics service under
 * that service's own naming and price rules, and that a hand-made purchase_completed event is
 * refused. The setup builds the analyst as a chain: Facebook, AppsFlyer and Metrica analysts are
 * added to a registry, merged by build() into one analyst, and wrapped in GuardedPurchaseAnalyst.
 * Each test then reads back what the SDKs recorded. AppsFlyer and Metrica events are filtered by
 * order_id, and Facebook events are counted from its debug log lines. Every test uses its own
 * order ids, so each test sees only its own events.
 */
package app.analytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics.purchase.GuardedPurchaseAnalyst
import app.analytics.purchase.PurchaseProduct
import app.analytics2.AnalystRegistry
import app.analytics3.MetricaAnalytics
import app.facebook.FacebookAnalytics
import app.tracking.AppsFlyerAnalytics
import appsflyer.LoggingConversionListener
import com.appsflyer.AppsFlyerLib
import com.cyberex.mytravel.analytics.purchase.IPurchaseAnalyst
import com.cyberex.mytravel.analytics.purchase.appsflyer.AppsFlyerPurchaseAnalyst
import com.facebook.FacebookSdk
import com.yandex.metrica.YandexMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseAnalyticsTest {
    /**
     * Each access fetches the application context again from ApplicationProvider.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private lateinit var facebook: FacebookAnalytics
    private lateinit var analyst: IPurchaseAnalyst

    @Before
    fun buildAnalystAsTheAppDoes() {
        FacebookSdk.setApplicationId("1234567890")
        FacebookSdk.setClientToken("test-client-token")
        facebook = FacebookAnalytics(app, "1234567890")
        facebook.setDebug(true) // the SDK then logs each app event it creates
        // The registry merges the three analysts into one, and every call goes through
        // GuardedPurchaseAnalyst first; the third test shows that this guard throws on a manual
        // purchase_completed event.
        analyst = AnalystRegistry()
            .addAnalyst(FacebookPurchaseAnalyst(facebook))
            .addAnalyst(AppsFlyerPurchaseAnalyst(AppsFlyerAnalytics(app, "dev-key", LoggingConversionListener())))
            .addAnalyst(MetricaAnalytics(app, "metrica-key"))
            .build()
            .let { GuardedPurchaseAnalyst(app, it) }
            .also { it.setDebug(false) }
    }

    private fun appsFlyerEvents(orderId: String) =
        AppsFlyerLib.getInstance().loggedEvents.filter { it.values["order_id"] == orderId }

    private fun metricaEvents(orderId: String) =
        YandexMetrica.getReportedEvents().filter { it.attributes["order_id"] == orderId }

    /**
     * Only counts lines that hold both the SDK's event text and an order id; every order id in
     * these tests starts with "order-". This works only because of the debug switch set in the
     * setup.
     */
    private fun facebookEventsLogged() =
        ShadowLog.getLogs().count { it.msg.contains("Created app event") && it.msg.contains("order-") }

    @Test
    fun trialPurchaseReachesEveryAnalystWithItsRule() {
        // Arguments are the product id, then the lifetime and trial flags (here trial), then the
        // order id and the price string.
        analyst.logPurchase(PurchaseProduct("cyberex_mytravel_year_subscription", false, true, "order-trial", "29.99"), "onboarding")

        // single() also fails when AppsFlyer got more or fewer than one event for this order.
        val af = appsFlyerEvents("order-trial").single()
        assertEquals("g_sub_trial", af.name)
        // The price string "29.99" arrives parsed as the float 29.99f.
        assertEquals(29.99f, af.values["af_price"])
        assertEquals("cyberex_mytravel_year_subscription", af.values["af_content_id"])

        // Metrica gets the generic purchase_completed name, with the trial flag as "1" and the
        // source taken from logPurchase's second argument.
        val metrica = metricaEvents("order-trial").single()
        assertEquals("purchase_completed", metrica.name)
        assertEquals("1", metrica.attributes["trial"])
        assertEquals("onboarding", metrica.attributes["source"])

        // purchase, fb_mobile_add_to_cart and StartTrial
        assertEquals(3, facebookEventsLogged())
    }

    @Test
    fun lifetimeAndPlainPurchasesAreNamedApartAndSkipFacebook() {
        // The price carries a currency sign; only the event name is checked for this order.
        analyst.logPurchase(PurchaseProduct("lifetime_sku", true, false, "order-life", "\$99.99"), "settings")
        analyst.logPurchase(PurchaseProduct("cyberex_mytravel_quarter_intro", false, false, "order-plain", "bad price"), "map_play")

        assertEquals("g_lifetime", appsFlyerEvents("order-life").single().name)
        val plain = appsFlyerEvents("order-plain").single()
        assertEquals("g_sub_wo_trial", plain.name)
        // An unparseable price string becomes 0.0f instead of failing the purchase.
        assertEquals(0.0f, plain.values["af_price"])
        assertEquals(1, metricaEvents("order-life").size)
        assertEquals(1, metricaEvents("order-plain").size)
        // Neither purchase logs a Facebook event, while the trial purchase in the first test logs
        // three.
        assertEquals(0, facebookEventsLogged())
    }

    @Test
    fun manualPurchaseCompletedIsRefusedAndOtherEventsPass() {
        // runCatching keeps the exception so the test can check its type and that nothing reached
        // Metrica.
        val refused = runCatching { analyst.logEvent("purchase_completed", mapOf("order_id" to "order-manual")) }
        assertTrue(refused.exceptionOrNull() is IllegalStateException)
        assertEquals(0, metricaEvents("order-manual").size)

        // Any other event name goes through to Metrica unchanged.
        analyst.logEvent("paywall_shown", mapOf("order_id" to "order-other"))
        assertEquals("paywall_shown", metricaEvents("order-other").single().name)
        // the purchase loggers pass on purchase_completed only
        assertEquals(0, appsFlyerEvents("order-other").size)
    }
}
