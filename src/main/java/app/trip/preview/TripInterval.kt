package app.trip.preview

import com.cyberex.mytravel.data.TravelMarkerID
import com.cyberex.mytravel.data.TravelMarkerType
import com.cyberex.mytravel.util.SplineMath
import com.google.android.gms.maps.model.LatLng

data class TripInterval(
    val type: TravelMarkerType,
    val id: TravelMarkerID,
    val imageUri: String?,
    val annotationText: String
) {
    var duration = 0f
    var distance = 0f
    val points = mutableListOf<LatLng>()
    val spans = mutableListOf<TripSpan>()

    // Find the span containing the given length and return its spline index and the fraction within it
    private fun findSegmentAt(dist: Float): Pair<Int, Float> {
        var currentDistance = dist
        var i = 0
        while (currentDistance > spans[i].length) {
            if (i + 1 < spans.size) {
                currentDistance -= spans[i].length
                i++
            } else {
                break // stay at last segment
            }
        }
        val t = (currentDistance / spans[i].length).coerceAtMost(1f)
        return spans[i].index to t
    }


    // Compute current position, plus a look-ahead position when there is room left in the span
    fun getPositionsAt(dist: Float): Triple<LatLng?, LatLng, LatLng?> {
        val (segIndex, t) = findSegmentAt(dist)
        val startPos = SplineMath().getSpinePosByLength(segIndex, t)
        var lookAtPos: LatLng? = null
        var endPos: LatLng? = null

        // With t at 0.99 or above, tAhead - t is at most 0.01, so there is no look-ahead and the
        // first and third values stay null.
        val tAhead = (t + 0.1f).coerceAtMost(1f)
        if (tAhead - t > 0.01) {
            endPos = startPos
            lookAtPos = SplineMath().getSpinePosByLength(segIndex, tAhead)
        }

        // Ordered as (end, start, look-at); when set, end equals start.
        return Triple(endPos, startPos, lookAtPos)
    }
}
