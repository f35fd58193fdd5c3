/*
 * Turns the marker points into a TripRoute by first smoothing them through SplineMath, then
 * walking the spline points in order and grouping them into TripIntervals. Each time the walk
 * reaches a marker, a TripSpan with that marker's spline segment length is added to the current
 * interval. Consecutive markers with the same id, or the default id, share one interval as long as
 * their image and annotation also match. A last pass sets each interval's duration from its span
 * lengths and its distance from its points.
 */
package app.trip.preview

import com.cyberex.mytravel.data.TravelMarkerID
import com.cyberex.mytravel.data.TravelPointWrapper
import com.cyberex.mytravel.util.SplineMath
import com.google.android.gms.maps.model.LatLng
import helpers.distanceBetween as distance

class TripPathBuilder(
    private val markerPoints: List<TravelPointWrapper>
) {

    fun build(): TripRoute {
        val result = TripRoute()
        val mathSpline = SplineMath()

        // pre-process spline
        val mapPoints = mutableListOf<LatLng>()
        for (t in markerPoints) mapPoints.add(t.point)

        val splinePoints = mathSpline.getPolyLocationBySpline(mapPoints).toList()
        result.splinePoints = splinePoints

        // cumulative distances of the marker points; the last one is never reached
        val mappingDist = mutableListOf<Float>()
        var dist = 0.0f
        for (f in markerPoints.indices) {
            if (f != 0) dist += distance(markerPoints[f].point, markerPoints[f - 1].point)
            // Example: markers at cumulative distances 0 and 100, then a last one, give [0, 100,
            // MAX_VALUE], so the threshold check can never move the index past the last marker.
            if (f == markerPoints.size - 1) dist = Float.MAX_VALUE
            mappingDist.add(dist)
        }

        // build intervals
        var distSinceLastCheckPoint = 0.00001f
        // Index of the next marker to reach; after a match it points one past that marker, so the
        // current interval belongs to marker mappingPointIndex - 1.
        var mappingPointIndex = 0

        for (f in splinePoints.indices) {
            val ptl = splinePoints[f]
            if (f != 0) distSinceLastCheckPoint += distance(splinePoints[f], splinePoints[f - 1])

            var span: TripSpan? = null

            // Once the walked spline length reaches the next marker's cumulative distance, the
            // marker counts as reached only if the current point is the closest of the next six to
            // it; otherwise the check repeats at the following point. At f == 0 the threshold is
            // 0, so it triggers at once.
            if (distSinceLastCheckPoint >= mappingDist[mappingPointIndex]) {
                var minDist = Float.MAX_VALUE
                var minDistIndex = 0
                val searchRadius = 6

                for (i in 0 until searchRadius) {
                    if (f + i > splinePoints.size - 1) break
                    val dist = distance(splinePoints[f + i], markerPoints[mappingPointIndex].point)
                    if (dist < minDist) {
                        minDist = dist
                        minDistIndex = i
                    }
                }

                if (minDistIndex == 0) {
                    val spinePointLength = SplineMath().getSplineLength(mappingPointIndex)
                    span = TripSpan(mappingPointIndex, spinePointLength)
                    mappingPointIndex++
                }
            }

            // Append point to current interval if exists
            if (result.intervals.isNotEmpty()) {
                // Appending before the new-interval check means a boundary point ends the previous
                // interval and also starts the next one.
                result.intervals.last().points.add(ptl)
            }

            // Create new interval if needed
            val checkSameOld = if (f == 0) false else {
                // Compares the marker just behind the index with the last interval.
                val prevStep = mappingPointIndex - 1
                (markerPoints[prevStep].id == result.intervals.last().id || markerPoints[prevStep].id == TravelMarkerID.default)
                        && markerPoints[prevStep].imageUri == result.intervals.last().imageUri
                        && markerPoints[prevStep].annotationText == result.intervals.last().annotationText
            }

            if (!checkSameOld) {
                val point = markerPoints[mappingPointIndex - 1]
                result.intervals.add(TripInterval(point.type, point.id, point.imageUri, point.annotationText))
                result.intervals.last().points.add(ptl)
            }

            // The span lands in the last interval, which is the one just created when this marker
            // starts a new interval.
            if (span != null) {
                result.intervals.last().spans.add(span)
            }
        }

        // Compute durations and distances
        var totalLength = 0f
        // Duration sums the span lengths and distance sums the point-to-point gaps; for example,
        // spans of 120 and 80 give a duration of 200, and totalLength adds up durations, not
        // distances.
        for (interval in result.intervals) {
            var dur = 0f
            for (span in interval.spans) dur += span.length
            interval.duration = dur
            totalLength += dur

            var dist = 0f
            for (i in interval.points.indices) {
                if (i > 0) dist += distance(interval.points[i], interval.points[i - 1])
            }
            interval.distance = dist
        }
        result.totalLength = totalLength

        return result
    }
}
