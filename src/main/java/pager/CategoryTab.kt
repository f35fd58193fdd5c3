package pager

/**
 * One category row of the models page: its name and the models listed under it.
 */
data class CategoryTab(
    val name: String,
    val models: List<VehicleModel>
)
