/*
 * Holds one region's bounding corners, area, code and optional outline points, each a float pair.
 */
package com.cyberex.mytravel.ui.preview.flagsHelper

import kotlinx.serialization.Serializable

@Serializable
data class CountyShot (
    val min: FloatArray,
    val max: FloatArray,
    val area: Float,
    val code: String,
    val points: List<FloatArray>?
)
