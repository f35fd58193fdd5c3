/*
 * Rectangle given by its northeast and southwest corner locations, both required when decoding.
 */
package com.cyberex.mytravel.data.network.models

import kotlinx.serialization.Serializable

@Serializable
data class Bounds(
    val northeast: Location,
    val southwest: Location
)
