package domain

import com.cyberex.mytravel.data.network.models.Feature
import com.google.android.gms.maps.model.LatLng
import models.SearchResult

object FeatureMapper {

    /**
     * A geocoding feature as the query list shows it. The service gives the centre as
     * [longitude, latitude].
     */
    fun mapFeature(feature: Feature): SearchResult =
        SearchResult(feature.place_name, LatLng(feature.center[1], feature.center[0]))
}
