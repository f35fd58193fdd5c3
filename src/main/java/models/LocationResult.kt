package models

import com.google.android.gms.maps.model.LatLng

/**
 * Where the IP location service places the user: the point, the name shown for it and the
 * two-letter country code.
 */
data class LocationResult(
    val location: LatLng?,
    val locationTitle: String,
    val countryCode: String?
)
