package mappers

import com.cyberex.mytravel.data.network.models.IpApiResponse
import com.google.android.gms.maps.model.LatLng
import models.LocationResult

/**
 * Null unless the service found the address: a failed lookup (a private or reserved address, an
 * invalid query) has status "fail" and no coordinates. The title is the city, or the country
 * when there is no city.
 */
fun IpApiResponse.toLocationResult(): LocationResult? {
    if (status != "success" || lat == null || lon == null) return null
    return LocationResult(
        location = LatLng(lat, lon),
        locationTitle = city ?: country ?: "",
        countryCode = countryCode
    )
}
