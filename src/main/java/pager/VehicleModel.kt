package pager

/**
 * A vehicle entry of raw/vehicle_models with resId, the drawable named by its modelFile.
 */
data class VehicleModel(
    val categories: List<String>,
    val iconName: String,
    val isPremium: Boolean,
    val modelFile: String,
    val type: String,
    val resId: Int
)
