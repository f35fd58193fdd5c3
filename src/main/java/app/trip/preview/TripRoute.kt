/*
 * Holds a built route (its spline points, intervals and total span length) and derives from it the
 * map bounds, one label per interval, and animation timings taken from AnimationParams.
 */
package app.trip.preview

import com.cyberex.mytravel.data.TravelMarker
import com.cyberex.mytravel.data.TravelMarkerType
import com.cyberex.mytravel.ui.preview.AnimationParams
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class TripRoute {
    var splinePoints: List<LatLng> = mutableListOf()
    val intervals = mutableListOf<TripInterval>()
    var totalLength = 0f

    /**
     * Bounds come from the interval points, not splinePoints; building the returned builder with
     * no points included throws.
     */
    fun buildBounds(): LatLngBounds.Builder {
        val boundsBuilder = LatLngBounds.Builder()
        for (interval in intervals) {
            for (latLng in interval.points) {
                boundsBuilder.include(latLng)
            }
        }
        return boundsBuilder
    }

    fun getIntervalLabels(): List<String> {
        val stepNames = mutableListOf<String>()
        intervals.forEachIndexed { index, interval ->
            if (index != 0 && interval.type == TravelMarkerType.default) {
                // A default-type interval after the first repeats the previous label, so the list
                // always has one entry per interval.
                stepNames.add(stepNames.last())
            } else {
                stepNames.add(TravelMarker.labelFor(interval.id)!!)
            }
        }
        return stepNames
    }

    fun getAnimationDuration(): Long {
        val duration =
            (AnimationParams.firstRunDuration +
                    (intervals.size * AnimationParams.transportTripDuration).toLong() +
                    AnimationParams.tripDuration +
                    AnimationParams.readyDuration +
                    AnimationParams.zoomDuration)

        // Rounds down to a multiple of 1000 with a floor of 5000: 12750 becomes 12000 and 3400
        // becomes 5000.
        return maxOf(5000L, duration / 1000L * 1000L)
    }

    fun computeStepSize(interval: TripInterval, motionDuration: Int): Int {
        // Splits the time left after the fixed phases evenly across intervals with integer
        // division; with no intervals the division throws ArithmeticException.
        return (motionDuration - AnimationParams.firstRunDuration - AnimationParams.tripDuration -
                AnimationParams.readyDuration - AnimationParams.zoomDuration) / intervals.size
    }
}
