/*
 * Keeps the saved route list in a StateFlow and mirrors every change into shared preferences. Each
 * change writes the new list to storage first and then emits it, so observers and storage hold the
 * same list.
 */
package routes

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.domain.models.Route

class RoutesViewModel(private val sharedPref: SharedPreferencesManager) : ViewModel() {

    private val routesFlow = MutableStateFlow<List<Route>>(emptyList())
    val routes: StateFlow<List<Route>> = routesFlow.asStateFlow()
    private var hasChanges = false

    /**
     * Adds a new route to the shared preferences.
     */
    fun addCurrentRoute() {
        // Without stored markers no route is saved and nothing is emitted.
        val markers = sharedPref.markers ?: return

        // This timestamp is the route's date. It is also saved as loadedRouteDate, which marks the
        // new route as the loaded one.
        val date = System.currentTimeMillis()
        val routeList = sharedPref.currentRouteSnapshot
        val newRoutes = routes.value.toList() + Route(date, routeList, markers)

        sharedPref.savedRoutes = newRoutes
        sharedPref.loadedRouteDate = date
        routesFlow.value = newRoutes
    }

    /**
     * Removes a route from the shared preferences.
     * @param route The route to remove.
     */
    fun removeRoute(route: Route) {
        // If the removed route was the loaded one, loadedRouteDate is reset to 0.
        if (route.date == sharedPref.loadedRouteDate) {
            sharedPref.loadedRouteDate = 0L
        }

        // List.minus removes only the first element equal to route.
        val newRoutes = routes.value.toList().minus(route)
        sharedPref.savedRoutes = newRoutes
        routesFlow.value = newRoutes
    }

    fun loadRoutes() {
        // Replaces the in-memory list with the stored one.
        routesFlow.value = sharedPref.savedRoutes
    }

    fun setHasChanges(changed: Boolean) {
        hasChanges = changed
    }

}
