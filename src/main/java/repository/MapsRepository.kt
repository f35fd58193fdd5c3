package repository

import models.SearchResult

interface MapsRepository {

    /**
     * The places the geocoding service finds for the query, or null when the search failed.
     */
    suspend fun getMapBoxPlaces(query: String): List<SearchResult>?
}
