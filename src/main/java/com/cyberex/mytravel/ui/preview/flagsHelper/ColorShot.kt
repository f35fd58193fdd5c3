/*
 * Serializable mutable pair holding an Int Color and a County string.
 */
package com.cyberex.mytravel.ui.preview.flagsHelper

import kotlinx.serialization.Serializable

@Serializable
data class ColorShot(var Color: Int, var County: String)
