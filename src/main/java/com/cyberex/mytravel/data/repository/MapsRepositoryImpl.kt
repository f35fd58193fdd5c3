/*
 * Searches places through mapBoxApi and converts each returned feature into a SearchResult with
 * FeatureMapper. The method returns null instead of throwing when the search fails.
 */
package com.cyberex.mytravel.data.repository

import android.util.Log
import com.cyberex.mytravel.data.network.api.AddressApi
import com.cyberex.mytravel.data.network.api.MapBoxApi
import com.cyberex.mytravel.data.network.models.Feature
import domain.FeatureMapper
import repository.MapsRepository
import java.net.UnknownHostException
import models.SearchResult

class MapsRepositoryImpl(
    private val addressApi: AddressApi,
    private val mapBoxApi: MapBoxApi
): MapsRepository {

    override suspend fun getMapBoxPlaces(query: String): List<SearchResult>? {
        var places: List<SearchResult>? = null
        // Any exception from the request or the mapping is only logged, so places stays null and
        // null is returned.
        try {
            Log.i(TAG, "getMapBoxPlaces(query: $query)")

            val response = mapBoxApi.getPlaces(query)

            // Feature order is kept. An empty features list gives an empty list, not null.
            places = response.features.map { FeatureMapper.mapFeature(it) }
        } catch (uhe: UnknownHostException) {
            Log.e(TAG, "getMapBoxPlaces(query: $query) exception: $uhe")
        } catch (e: Exception) {
            Log.e(TAG, "getMapBoxPlaces(query: $query) exception: $e")
        }

        return places
    }

    companion object {
        private const val TAG = "MapsRepositoryImpl_TAG"
    }
}
