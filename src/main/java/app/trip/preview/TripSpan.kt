package app.trip.preview

/**
 * One spline segment of an interval: the segment's index in the spline and its length in metres.
 */
data class TripSpan(val index: Int, val length: Float)
