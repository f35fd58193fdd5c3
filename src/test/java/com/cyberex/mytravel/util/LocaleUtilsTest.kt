/*
 * Checks LocaleUtils.usesMetricSystem under two device locales set by Robolectric qualifiers. Both
 * tests pass "US", so the expected answer follows the configured locale: en-rUS gives miles
 * (false) and fr-rFR gives kilometres (true).
 */
package com.cyberex.mytravel.util

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocaleUtilsTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    @Config(qualifiers = "en-rUS")
    fun usLocaleUsesMiles() {
        assertFalse(LocaleUtils.usesMetricSystem(context, "US"))
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    fun otherLocalesUseKilometres() {
        assertTrue(LocaleUtils.usesMetricSystem(context, "US"))
    }
}
