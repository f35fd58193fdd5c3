/*
 * Serializable response with a Prediction list and a status string; both keys must be present to
 * decode.
 */
package com.cyberex.mytravel.data.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PlaceAutocompleteResponse(
    val predictions: List<Prediction>,
    val status: String
)
