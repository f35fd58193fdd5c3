package com.google.android.gms.maps

import android.graphics.Point
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The map screen fits its route with newLatLngBounds and turns touches into LatLng. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProjectionTest {
    @Test
    fun fittedRouteProjectsInsideThePaddingAndBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SupportMapFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var map: GoogleMap? = null
        fragment.getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idle()
        val brussels = LatLng(50.85, 4.35)
        val paris = LatLng(48.86, 2.35)
        map!!.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.Builder().include(brussels).include(paris).build(), 100))

        val view = fragment.requireView()
        val projection = map!!.projection
        for (place in listOf(brussels, paris)) {
            val p: Point = projection.toScreenLocation(place)
            assertTrue("$p", p.x in 99..view.width - 99 && p.y in 99..view.height - 99)
            val back = projection.fromScreenLocation(p)
            assertEquals(place.latitude, back.latitude, 0.01)
            assertEquals(place.longitude, back.longitude, 0.01)
        }
    }
}
