/*
 * Builds trip routes from marker points and checks the intervals. The marker id of each transport
 * point becomes an interval that runs to the next point, and a default waypoint joins the interval
 * before it. Distances and durations are checked within tolerances.
 */
package app.trip.preview

import com.cyberex.mytravel.data.TravelMarkerID
import com.cyberex.mytravel.data.TravelMarkerType
import com.cyberex.mytravel.data.TravelPointWrapper
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TripPathBuilderTest {
    private val brussels = LatLng(50.85, 4.35)
    private val paris = LatLng(48.86, 2.35)
    private val lyon = LatLng(45.76, 4.84)

    /**
     * The two nulls and the empty string are the same for every point, so only position, type and
     * id vary.
     */
    private fun point(at: LatLng, id: TravelMarkerID, type: TravelMarkerType) =
        TravelPointWrapper(at, type, id, null, null, "")

    @Test
    fun threeCitiesGiveOneIntervalPerTransport() {
        val route = TripPathBuilder(listOf(
            point(brussels, TravelMarkerID.car3d1a, TravelMarkerType.car),
            point(paris, TravelMarkerID.train1, TravelMarkerType.train),
            point(lyon, TravelMarkerID.default, TravelMarkerType.end)
        )).build()

        // There is one interval per transport point, named by the id of its starting point; the
        // end point starts none.
        assertEquals(listOf(TravelMarkerID.car3d1a, TravelMarkerID.train1), route.intervals.map { it.id })
        val (byCar, byTrain) = route.intervals
        assertEquals(listOf(brussels, paris), listOf(byCar.points.first(), byCar.points.last()))
        assertEquals(listOf(paris, lyon), listOf(byTrain.points.first(), byTrain.points.last()))
        // Great-circle distances are 264 km and 392 km; the curve is a little longer.
        assertEquals(270_000f, byCar.distance, 8_000f)
        // The tolerance is wider here because this leg is longer.
        assertEquals(400_000f, byTrain.distance, 10_000f)
        // The train leg's duration equals its distance within 2 km.
        assertEquals(byTrain.distance, byTrain.duration, 2_000f)
        // The route's total length is the sum of its interval durations.
        assertEquals(byCar.duration + byTrain.duration, route.totalLength, 1f)
        // At position 0 the interval reports its own start, Paris, as the second value.
        assertEquals(paris, byTrain.getPositionsAt(0f).second)
    }

    @Test
    fun defaultWaypointStaysInThePreviousInterval() {
        val route = TripPathBuilder(listOf(
            point(brussels, TravelMarkerID.car3d1a, TravelMarkerType.car),
            point(paris, TravelMarkerID.default, TravelMarkerType.default),
            point(lyon, TravelMarkerID.default, TravelMarkerType.end)
        )).build()

        // Paris carries no transport, so Brussels–Paris–Lyon is one car interval with two spans,
        // indices 0 and 1.
        val interval = route.intervals.single()
        assertEquals(listOf(0, 1), interval.spans.map { it.index })
        assertEquals(lyon, interval.points.last())
    }
}
