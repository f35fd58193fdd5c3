/*
 * Serializable response pairing one PlaceDetailsResult with a status string; both keys must be
 * present to decode.
 */
package com.cyberex.mytravel.data.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PlaceDetailsResponse(
    val result: PlaceDetailsResult,
    val status: String
)
