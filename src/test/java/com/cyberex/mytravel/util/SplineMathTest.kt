package com.cyberex.mytravel.util

import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A JNI library loads into one class loader per JVM: every test that reaches SplineMath runs in
// Robolectric's sandbox.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SplineMathTest {
    private val brussels = LatLng(50.85, 4.35)
    private val lille = LatLng(50.63, 3.06)
    private val paris = LatLng(48.86, 2.35)
    private val lyon = LatLng(45.76, 4.84)
    private val markers = listOf(brussels, lille, paris, lyon)

    @Test
    fun splinePassesThroughEveryMarkerAndKeepsItsSegments() {
        val spline = SplineMath()
        val points = spline.getPolyLocationBySpline(markers)
        markers.forEach { assertTrue("$it on the spline", it in points) }
        assertEquals(paris, spline.getSpinePosByLength(1, 1f))
        // Segment lengths are in metres, a little longer than the straight line (Lille-Paris 204 km).
        assertEquals(204_000f, spline.getSplineLength(1), 10_000f)
    }

    @Test
    fun insertionIndexFollowsTheRoute() {
        val spline = SplineMath()
        assertEquals(1, spline.getPointIndexBySpline(brussels, markers))
        assertEquals(3, spline.getPointIndexBySpline(lyon, markers))
        val betweenLilleAndParis = LatLng((lille.latitude + paris.latitude) / 2, (lille.longitude + paris.longitude) / 2)
        assertEquals(2, spline.getPointIndexBySpline(betweenLilleAndParis, markers))
    }
}
