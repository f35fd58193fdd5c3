package com.cyberex.mytravel

import android.os.Looper.getMainLooper
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.IpLocationStubServer
import stubserver.StubServer
import java.time.Duration

/**
 * Job 1: the app starts as the README's start does: the manifest's App, then the launcher
 * MainActivity, with the IP location service on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = IpLocationStubServer().start()
        System.setProperty("mytravel.ipapi.url", server.baseUrl())
    }

    @After
    fun stopServer() {
        server.close()
        System.clearProperty("mytravel.ipapi.url")
    }

    private fun idle(time: Duration) = shadowOf(getMainLooper()).idleFor(time)

    private fun destination(activity: MainActivity) =
        Navigation.findNavController(activity, R.id.my_nav_host_fragment).currentDestination?.id

    @Test
    fun firstLaunchOpensOnboardingAndTheNextLaunchTheMap() {
        val prefs = SharedPreferencesManager(ApplicationProvider.getApplicationContext())
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(Duration.ofSeconds(4))
        assertEquals(R.id.onboardingFragment, destination(first.get()))
        // The IP location lands in the preferences; the billing state (unpaid) is copied there.
        repeat(100) { if (prefs.lastLocation == null) { Thread.sleep(20); idle(Duration.ofMillis(20)) } }
        assertEquals("Brussels", prefs.lastLocationTitle.substringBefore(','))
        assertFalse(prefs.isPremiumUs)

        // The user leaves onboarding through the paywall's close button, which lands on the map.
        val screen = first.get().findViewById<android.view.View>(R.id.buttonNext)
        screen.performClick()
        screen.performClick()
        idle(Duration.ofSeconds(11))
        first.get().findViewById<android.view.View>(R.id.buttonClose).performClick()
        idle(Duration.ofSeconds(1))
        assertEquals(R.id.mapFragment, destination(first.get()))
        // On the map the rate dialog comes first; once it is answered the first launch is over.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnNotReally).performClick()
        first.pause().stop().destroy()

        val next = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(Duration.ofSeconds(4))
        assertEquals(R.id.mapFragment, destination(next.get()))
        assertTrue(!prefs.isFirstLaunch)
        next.pause().stop().destroy()
    }
}
