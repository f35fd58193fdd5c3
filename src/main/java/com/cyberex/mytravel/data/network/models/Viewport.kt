/*
 * Serializable data holder for a northeast and a southwest Location.
 */
package com.cyberex.mytravel.data.network.models

import kotlinx.serialization.Serializable

@Serializable
data class Viewport(
    val northeast: Location,
    val southwest: Location
)
