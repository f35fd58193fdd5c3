/*
 * Declares suspend Retrofit GET calls for geocoding an address, fetching place details and
 * autocompleting place input. Each call sends its arguments as query parameters and decodes the
 * reply into its own response model.
 */
package com.cyberex.mytravel.data.network.api

import com.cyberex.mytravel.data.network.models.AddressResponse
import com.cyberex.mytravel.data.network.models.PlaceAutocompleteResponse
import com.cyberex.mytravel.data.network.models.PlaceDetailsResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AddressApi {

    @GET("geocode/json")
    suspend fun getAddressGeocode(@Query("address") address: String) : AddressResponse

    /**
     * fields is sent as a single query value, so the caller must join any list of fields into one
     * string.
     */
    @GET("place/details/json")
    suspend fun getPlaceDetails(@Query("place_id") placeId: String, @Query("fields") fields: String) : PlaceDetailsResponse

    @GET("place/autocomplete/json")
    suspend fun getPlaceAutocomplete(@Query(("input")) input: String, @Query(("types")) types: String) : PlaceAutocompleteResponse
}
