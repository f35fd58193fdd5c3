package models

import com.google.android.gms.maps.model.LatLng

/**
 * One place found by the geocoding search: the name shown in the query list and the point that
 * picking it puts on the map.
 */
data class SearchResult(
    val name: String,
    val location: LatLng
)
