/*
 * Starts MainActivity with the IP lookup pointed at a local stub and drives the onboarding pages,
 * the paywall inside onboarding and the payment screen opened from the map. Tests seed prefs
 * before launch because the screens read prices, launch counts and flags when they build. The main
 * looper is advanced by hand, and the close button's delay is measured from a clock reading taken
 * just before the click that shows the paywall. No store products are loaded, so each Start tap
 * ends in the "Billing not available" toast.
 */
package com.cyberex.mytravel.ui

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.recording2.RateAppDialog
import com.cyberex.mytravel.MainActivity
import com.cyberex.mytravel.R
import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.ui.map.MapFragment
import com.cyberex.mytravel.ui.onboarding.OnboardingFragment
import com.cyberex.mytravel.ui.payment.PaymentFragment
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.IpLocationStubServer

/** Onboarding and the payment screen, from the app's start (MainActivity, the launcher). */
@RunWith(RobolectricTestRunner::class)
class OnboardingPaymentTest {
    /**
     * Read on each use, so it always gives the context of the running test.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Lazy, so it is only created once a test runs and the application exists.
     */
    private val prefs by lazy { SharedPreferencesManager(app) }
    /**
     * Kept so tearDown can close whichever server launch started; it stays null if launch was
     * never called.
     */
    private var server: IpLocationStubServer? = null

    @After
    fun tearDown() {
        server?.close()
        System.clearProperty("mytravel.ipapi.url")
    }

    /**
     * Moves the paused main looper's clock forward by millis and runs every task due in that time;
     * 0 runs only what is due now.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)

    /** Runs the main looper until [millis] after [since] (the frames of running animations move the clock too). */
    private fun idleUntil(since: Long, millis: Long) = idle(maxOf(0, since + millis - SystemClock.uptimeMillis()))

    /** The close button is hidden until [delay] after [since], then shown. */
    private fun Fragment.assertCloseAfter(since: Long, delay: Long) {
        // The checks at 100 ms before and 100 ms after the delay bracket the moment the button
        // appears.
        idleUntil(since, delay - 100)
        assertFalse(visible(R.id.buttonClose))
        idleUntil(since, delay + 100)
        assertTrue(visible(R.id.buttonClose))
    }

    private fun launch(ipLocations: Path? = null): MainActivity {
        // A stub with its own default ranges, or one that reads the given ranges file.
        val ipServer = ipLocations?.let { IpLocationStubServer(it) } ?: IpLocationStubServer()
        server = ipServer.also { it.start() }
        // Set before the activity is built, so its IP lookup during startup goes to the stub.
        System.setProperty("mytravel.ipapi.url", ipServer.baseUrl())
        // setup() runs create, start and resume; idle then runs what those steps posted.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /**
     * The fragment currently shown by the nav host; !! fails if the host or its primary fragment
     * is missing.
     */
    private fun screen(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun Fragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** The yearly trial text as the screens build it from the stored price. */
    private fun yearlyTrialText(price: String) =
        app.getString(R.string.premium_days_trial) + app.getString(R.string.premium_billed_yearly, price)

    private fun Fragment.visible(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

    /** First launch: the onboarding pages, then the paywall. */
    private fun paywallOnFirstLaunch(): Triple<MainActivity, Fragment, Long> {
        // Leaves prefs as they are, so this is a first launch and onboarding opens.
        val activity = launch()
        val onboarding = screen(activity) as OnboardingFragment
        onboarding.click(R.id.buttonNext)
        // Taken between the two clicks: the second Next shows the paywall, and the close delay
        // counts from it.
        val shownAt = SystemClock.uptimeMillis()
        onboarding.click(R.id.buttonNext)
        return Triple(activity, onboarding, shownAt)
    }

    @Test
    fun firstLaunchOnboardingLeadsThroughThePagesToThePaywallAndTheMap() {
        // Stored before launch so the paywall text is built from this price.
        prefs.yearSubscriptionWithTrialPrice = "19,99 €"
        val activity = launch()
        val onboarding = screen(activity) as OnboardingFragment
        val pager = onboarding.requireView().findViewById<ViewPager2>(R.id.viewPager2)
        assertEquals(0, pager.currentItem)

        onboarding.click(R.id.buttonNext)
        assertEquals(1, pager.currentItem)
        val indicator = onboarding.requireView().findViewById<ImageView>(R.id.ivPageIndicator)
        // The page indicator is checked by the drawable resource it was created from.
        assertEquals(R.drawable.ic_slider_2_3, shadowOf(indicator.drawable).createdFromResId)

        val shownAt = SystemClock.uptimeMillis()
        onboarding.click(R.id.buttonNext)
        assertTrue(onboarding.visible(R.id.paymentItem))
        assertFalse(onboarding.visible(R.id.viewPager2))
        // The trial line joins the two strings exactly as yearlyTrialText does, with the stored
        // price in the second.
        assertEquals(yearlyTrialText("19,99 €"), onboarding.text(R.id.tvDaysFreeTrial))
        onboarding.assertCloseAfter(shownAt, 3000)

        onboarding.click(R.id.buttonStart)
        // No products were loaded, so Start is refused before any store call.
        assertEquals("Billing not available", ShadowToast.getTextOfLatestToast())
        onboarding.click(R.id.tvTermsOfUse)
        // The terms link starts an activity whose data URI is compared.
        assertEquals(Uri.parse("https://studio.example/termsofuse.html"), shadowOf(activity).nextStartedActivity.data)

        onboarding.click(R.id.buttonClose)
        assertTrue(screen(activity) is MapFragment)
    }

    @Test
    fun aPremiumUserGetsTheRateDialogInsteadOfThePaywall() {
        // With this flag set, the second Next shows the rate dialog and the paywall stays hidden.
        prefs.isPremiumByBlackDoor = true
        val (_, onboarding, _) = paywallOnFirstLaunch()

        assertTrue(ShadowDialog.getLatestDialog() is RateAppDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(onboarding.visible(R.id.paymentItem))
    }

    @Test
    fun thePaymentScreenFromTheMapsPlayLimitPlaysTheVideoAndReturnsToTheMap() {
        // Not a first launch, and the preview count already at 2, so Play leads to payment rather
        // than the preview.
        prefs.isFirstLaunch = false
        prefs.isCurrentRouteFirst = false
        prefs.appPreviewRunCount = 2
        prefs.yearSubscriptionWithTrialPrice = "19,99 €"
        val activity = launch()
        // The clock reading before Play is the start of the close delay on the payment screen.
        val shownAt = SystemClock.uptimeMillis()
        (screen(activity) as MapFragment).click(R.id.buttonPlay)

        val payment = screen(activity) as PaymentFragment
        // The source is passed to the payment screen as a fragment argument.
        assertEquals("map_play", payment.requireArguments().getString("fromAction"))
        val player = payment.requireView().findViewById<PlayerView>(R.id.playerView).player!!
        // The video is a raw resource addressed through an android.resource URI, and the player
        // repeats it.
        assertEquals(Uri.parse("android.resource://com.cyberex.mytravel/${R.raw.onboarding_gta}"),
            player.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
        assertEquals(yearlyTrialText("19,99 €"), payment.text(R.id.tvDaysFreeTrial))
        payment.assertCloseAfter(shownAt, 3000)

        payment.click(R.id.buttonStart)
        assertEquals("Billing not available", ShadowToast.getTextOfLatestToast())
        payment.click(R.id.buttonClose)
        assertTrue(screen(activity) is MapFragment)
    }

    @Test
    fun usersFlaggedByTheConversionDataWaitTenSecondsForClose() {
        // The only difference from a normal first launch; it raises the close delay from 3000 to
        // 10000 ms.
        prefs.isOnelinkCloseDelayUser = true
        val (_, onboarding, shownAt) = paywallOnFirstLaunch()

        onboarding.assertCloseAfter(shownAt, 10000)
    }

    @Test
    fun aLinkNothingCanOpenShowsNotAvailable() {
        val (activity, onboarding, _) = paywallOnFirstLaunch()
        // From here on, Robolectric fails an activity start when no activity matches the intent,
        // so the policy link has nothing to open.
        shadowOf(app).checkActivities(true)

        onboarding.click(R.id.tvPrivacyPolicy)
        assertEquals(app.getString(R.string.future_not_avalilable), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun usersPlacedInIndiaAreOfferedTheQuarterlyIntroPrice() {
        prefs.isFirstLaunch = false
        prefs.appPreviewRunCount = 2
        val ranges = Files.createTempFile("ip-locations", ".tsv")
        Files.writeString(ranges, "127.0.0.0/8\tIndia\tIN\tDelhi\tNew Delhi\t28.6139\t77.2090\tAsia/Kolkata\n")
        val activity = launch(ranges)
        // Polls for up to 500 rounds of 10 ms sleep plus idle, until the background lookup has
        // stored a country code.
        for (i in 0 until 500) {
            if (prefs.lastCountryCode != null) break
            Thread.sleep(10)
            idle()
        }
        (screen(activity) as MapFragment).click(R.id.buttonPlay)

        // The expected text is built from whatever prices prefs hold, so the test only checks
        // which strings are chosen and how they are joined.
        val quarterly = app.getString(R.string.premium_startWithThen, prefs.monthSubscriptionWithIntroOfferInnerPrice) + " " +
            app.getString(R.string.premium_billed_introOfferQuarter, prefs.quarterSubscriptionWithIntroOfferPrice)
        assertEquals(quarterly, (screen(activity) as PaymentFragment).text(R.id.tvDaysFreeTrial))
    }
}
