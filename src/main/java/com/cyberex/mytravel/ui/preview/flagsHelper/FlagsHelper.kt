package com.cyberex.mytravel.ui.preview.flagsHelper

import android.content.Context
import com.google.android.gms.maps.model.LatLng

/**
 * Finds the country under a point among the outlines of county_data and gives its flag.
 */
class FlagsHelper(context: Context) {

    // Smaller countries are checked first, so a country inside another one wins.
    private val polygons = FlagParser(context).shots.sortedBy { it.area }

    /**
     * min and max are the corners of the outline's bounding box; area orders overlapping
     * outlines.
     */
    data class CountyPolygon(
        val min: LatLng,
        val max: LatLng,
        val area: Float,
        val code: String,
        val points: List<LatLng>
    ) {
        // Ray casting towards growing longitude, after the bounding-box check.
        fun contains(point: LatLng): Boolean {
            val lat = point.latitude
            val lng = point.longitude
            if (lat < min.latitude || lat > max.latitude || lng < min.longitude || lng > max.longitude) return false
            var inside = false
            var j = points.size - 1
            for (i in points.indices) {
                val a = points[i]
                val b = points[j]
                if ((a.latitude > lat) != (b.latitude > lat) &&
                    lng < (b.longitude - a.longitude) * (lat - a.latitude) / (b.latitude - a.latitude) + a.longitude
                ) {
                    inside = !inside
                }
                j = i
            }
            return inside
        }
    }

    /**
     * The country code (ISO 3166 alpha-2) at the point, or null outside every outline.
     */
    fun getCountryCode(point: LatLng): String? = polygons.firstOrNull { it.contains(point) }?.code

    /**
     * The flag emoji of the country at the point, or null outside every outline.
     */
    fun getFlag(point: LatLng): String? = getCountryCode(point)?.let { flagOf(it) }

    companion object {
        // Each letter maps to its regional indicator symbol; two of them render as the flag.
        fun flagOf(code: String): String = code.uppercase().map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
    }
}
