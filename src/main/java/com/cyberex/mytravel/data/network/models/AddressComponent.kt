/*
 * Address part whose snake_case property names match the JSON keys directly, with no renaming.
 */
package com.cyberex.mytravel.data.network.models

import kotlinx.serialization.Serializable

@Serializable
data class AddressComponent(
    val long_name: String,
    val short_name : String,
    val types: List<String>
)
