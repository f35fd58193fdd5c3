/*
 * Checks the settings screen inside the launched map activity. Each test opens it from the burger
 * button, clicks its rows, and then checks the stored preference, the navigation destination or
 * the intent that was started. Preferences and fake apps are set before openSettings so that the
 * screen sees them. nextStarted takes the next recorded started intent, or null when there is
 * none.
 */
package com.cyberex.mytravel.ui.settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.widget.SwitchCompat
import com.cyberex.mytravel.R
import com.cyberex.mytravel.ui.MapLaunch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest : MapLaunch() {

    /**
     * Asserting the destination here makes a broken burger button fail at this step, not at the
     * first row click.
     */
    private fun openSettings() {
        launch()
        click(R.id.ibBurger)
        assertEquals(R.id.settingsFragment, destination())
    }

    private fun installApp(name: String, action: String, scheme: String) {
        val component = ComponentName("org.example.$name", "org.example.$name.Main")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(component)
            addIntentFilterForActivity(component, IntentFilter(action).apply {
                // Implicit intents sent through startActivity only match filters that also declare
                // CATEGORY_DEFAULT, so without it the fake app would not resolve.
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme(scheme)
            })
        }
    }

    private fun nextStarted(): Intent? = shadowOf(activity).nextStartedActivity

    // Job 17
    @Test
    fun switchesStoreTheirPreferencesAndTheRowsOpenPaymentMailStoreAndInstagram() {
        // This is set before the screen opens, so the switch below is expected to show it as
        // checked.
        prefs.isShowSputnik = true
        installApp("mail", Intent.ACTION_SENDTO, "mailto")
        openSettings()

        assertTrue(view<SwitchCompat>(R.id.switchIsShowSputnik).isChecked)
        val switches = mapOf(
            R.id.switchDistance to { prefs.isPreferKm },
            R.id.switchCountry to { prefs.isShowCountyOnCenterScreen },
            R.id.switchIsShowSputnik to { prefs.isShowSputnik },
            R.id.switchIsRepeatAnimation to { prefs.isRepeatAnimation },
            R.id.switchIsShowFullTripAllTime to { prefs.isShowFullTripAllTime }
        )
        // The stored value is read before each click, so the check holds whatever the default is:
        // a stored false must become true and leave the switch checked.
        switches.forEach { (id, stored) ->
            val before = stored()
            click(id)
            assertEquals(!before, stored())
            assertEquals(!before, view<SwitchCompat>(id).isChecked)
        }

        listOf(R.id.containerGetAll, R.id.containerDisableAds).forEach { row ->
            click(row)
            assertEquals(R.id.paymentFragment, destination())
            assertEquals("drawer", navController().currentBackStackEntry!!.arguments!!.getString("fromAction"))
            // Popping back and idling returns to settings, so the second row is clicked from the
            // same place as the first.
            navController().popBackStack()
            idle()
        }

        click(R.id.containerSupport)
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("mailto", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.data!!.scheme)

        click(R.id.containerRate)
        assertEquals("market://details?id=com.cyberex.mytravel", nextStarted()!!.dataString)

        click(R.id.containerInstagram)
        assertEquals("com.instagram.android", nextStarted()!!.`package`)
    }

    @Test
    fun withOnlyABrowserRateAndInstagramOpenTheWebAndSupportDoesNothing() {
        // With activity checks on, Robolectric's startActivity throws when no installed activity
        // resolves the intent. Only the https browser resolves here, and the test expects the rate
        // and Instagram rows to open web links instead.
        shadowOf(app).checkActivities(true)
        installApp("browser", Intent.ACTION_VIEW, "https")
        openSettings()

        click(R.id.containerSupport)
        // No app handles mailto in this test, so the support row starts nothing.
        assertNull(nextStarted())

        click(R.id.containerRate)
        assertEquals("https://play.google.com/store/apps/details?id=com.cyberex.mytravel", nextStarted()!!.dataString)

        click(R.id.containerInstagram)
        assertEquals("https://www.instagram.com/sample.studio/", nextStarted()!!.dataString)
    }

    @Test
    fun withNoAppForInstagramOrTheBrowserTheFeatureIsNotAvailable() {
        shadowOf(app).checkActivities(true)
        openSettings()

        click(R.id.containerInstagram)

        assertNull(nextStarted())
        assertEquals(activity.getString(R.string.future_not_avalilable), ShadowToast.getTextOfLatestToast())
    }
}
