/*
 * Holds one vehicle entry's fields read from JSON.
 */
package com.cyberex.mytravel.ui.locationFeatures

data class VehicleJsonModel(
    val categories: List<String>,
    val iconName: String,
    val isPremium: Boolean,
    val modelFile: String,
    val type: String
)
