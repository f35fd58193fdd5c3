package helpers

import androidx.navigation.NavController
import androidx.navigation.NavDirections

object NavigationHelper {
    /**
     * Navigates only when the current destination (or its graph) has the action, so a second tap
     * that arrives after the first one already left the screen is ignored instead of throwing.
     */
    fun navigate(navController: NavController, directions: NavDirections) {
        if (navController.currentDestination?.getAction(directions.actionId) != null) {
            navController.navigate(directions)
        }
    }
}
