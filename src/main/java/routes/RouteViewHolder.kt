/*
 * Holds the views of one route row and the route most recently bound to it. The click listener is
 * attached once when the holder is created. It reads the route field when the tap happens, so it
 * follows later setRoute calls.
 */
package routes

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyberex.mytravel.databinding.RouteListItemBinding
import com.cyberex.mytravel.domain.models.Route

class RouteViewHolder(
    binding: RouteListItemBinding,
    itemClickedListener: (Route) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    private val imageView: ImageView = binding.ivImage
    private val dateView: TextView = binding.tvDate
    private val pointsView: TextView = binding.tvPoints
    /**
     * Null until the first bind. While it is null, taps are ignored.
     */
    private var route: Route? = null

    init {
        binding.root.setOnClickListener { onItemClick(this, itemClickedListener, it) }
    }

    private fun onItemClick(holder: RouteViewHolder, listener: (Route) -> Unit, view: View) {
        holder.route?.let { listener(it) }
    }

    fun getImageView() = imageView

    fun getDateView() = dateView

    fun getPointsView() = pointsView

    fun setRoute(route: Route?) {
        this.route = route
    }
}
