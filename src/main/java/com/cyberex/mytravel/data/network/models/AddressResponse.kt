/*
 * Top-level geocoding reply with its results and status; both keys must be present to decode.
 */
package com.cyberex.mytravel.data.network.models

import kotlinx.serialization.Serializable

@Serializable
data class AddressResponse(
    val results: List<Result>,
    val status: String
)
