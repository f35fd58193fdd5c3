package com.cyberex.mytravel.data.network.models

import kotlinx.serialization.Serializable

/**
 * One geocoding result: the address parts, the full address and the place id.
 */
@Serializable
data class Result(
    val address_components: List<AddressComponent>,
    val formatted_address: String,
    val place_id: String,
    val types: List<String> = emptyList()
)
