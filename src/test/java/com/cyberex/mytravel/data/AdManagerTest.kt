/*
 * Checks that without an ad network, loading an ad fails and showAd runs its completion callback
 * at once, so the caller's flow continues.
 */
package com.cyberex.mytravel.data

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdManagerTest {

    @Test
    fun withNoAdNetworkTheLoadFailsAndShowGoesOnAtOnce() {
        AdManager.loadAd(ApplicationProvider.getApplicationContext())
        shadowOf(Looper.getMainLooper()).idle()

        var finished = false
        AdManager.showAd(Robolectric.buildActivity(Activity::class.java).setup().get()) { finished = true }
        // No looper run comes between showAd and this check, so the callback ran during the call
        // itself.
        assertTrue(finished)
    }
}
