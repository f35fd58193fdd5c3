package models

import com.google.android.gms.maps.model.LatLng

/**
 * One place found by the geocoding search: the name shown in the query list and the point that
 * picking it puts on the map. The same class is named MapBoxPlaceUiModel and MapItem elsewhere.
 */
data class SearchResult(
    val name: String,
    val location: LatLng
)
