/*
 * Checks FlagsHelper on real coordinates: a country code for a point in Belgium, none for open
 * sea, and the order of flags along a spline from Brussels to Paris.
 */
package com.cyberex.mytravel.ui.preview.flagsHelper

import androidx.test.core.app.ApplicationProvider
import com.cyberex.mytravel.util.SplineMath
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlagsHelperTest {
    private val flags = FlagsHelper(ApplicationProvider.getApplicationContext())

    @Test
    fun pointInsideAndOutsideAnOutline() {
        assertEquals("BE", flags.getCountryCode(LatLng(50.85, 4.35)))
        // The North Sea, inside the bounding boxes of the UK and the Netherlands.
        assertNull(flags.getCountryCode(LatLng(52.5, 2.5)))
    }

    @Test
    fun flagChangesOnceAcrossTheBorderFromBrusselsToParis() {
        val route = SplineMath().getPolyLocationBySpline(listOf(LatLng(50.85, 4.35), LatLng(48.86, 2.35)))
        // distinct keeps route order, so exactly two flags mean one change and no return to the
        // first.
        val flagsOnTheWay = route.map { flags.getFlag(it) }.distinct()
        assertEquals(listOf("\uD83C\uDDE7\uD83C\uDDEA", "\uD83C\uDDEB\uD83C\uDDF7"), flagsOnTheWay)
    }
}
