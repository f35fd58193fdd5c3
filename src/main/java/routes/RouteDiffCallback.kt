package routes

import androidx.recyclerview.widget.DiffUtil

import com.cyberex.mytravel.domain.models.Route

/**
 * A route is identified by its creation date; its contents are the whole data class.
 */
class RouteDiffCallback : DiffUtil.ItemCallback<Route>() {

    override fun areItemsTheSame(oldItem: Route, newItem: Route) = oldItem.date == newItem.date

    override fun areContentsTheSame(oldItem: Route, newItem: Route) = oldItem == newItem
}
