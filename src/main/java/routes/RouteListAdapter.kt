/*
 * Lists saved routes, showing each row's date, start-to-end title and optional image.
 * RouteDiffCallback compares old and new lists on each submit. Each row holder gets the click
 * listener when it is created and its route on every bind, so a tap reports the route the row
 * shows now.
 */
package routes

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.cyberex.mytravel.databinding.RouteListItemBinding
import com.cyberex.mytravel.domain.models.Route
import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RouteListAdapter constructor(
    private val itemClickedListener: (Route) -> Unit,
) : ListAdapter<Route, RouteViewHolder>(RouteDiffCallback()) {

    /**
     * Public so the swipe callback can turn a swiped row's position back into its route.
     */
    fun getItemByPosition(position: Int) = getItem(position)

    private fun formatRouteTitle(route: Route): String {
        val start = route.routeList.firstOrNull()
        val end = route.routeList.lastOrNull()
        // Joins the first and last stop titles, e.g. stops A, B, C give "A - C", and a single stop
        // A gives "A - A".
        return "${start?.title} - ${end?.title}"
    }

    private fun bindItem(holder: RouteViewHolder, position: Int) {
        val route = getItemByPosition(position)
        holder.setRoute(route)

        val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        holder.getDateView().text = dateFormatter.format(Date(route.date))
        holder.getPointsView().text = formatRouteTitle(route)

        // Clearing the image when no image is set stops a recycled row from keeping the previous
        // route's picture.
        route.imageUriString?.let { uriString ->
            Glide.with(holder.getImageView())
                .load(uriString).into(holder.getImageView())
        } ?: Glide.with(holder.getImageView()).clear(holder.getImageView())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        val binding = RouteListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RouteViewHolder(binding, itemClickedListener)
    }

    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        bindItem(holder, position)
    }

}
