/*
 * One place match: its full name and its center coordinates as a list of doubles.
 */
package com.cyberex.mytravel.data.network.models

import kotlinx.serialization.Serializable

@Serializable
data class Feature(
    val center: List<Double>,
    val place_name: String
)
