/*
 * Shows search results in a RecyclerView through ListAdapter. Each submitted list is diffed by
 * QueryDiffCallback, rows are inflated as QueryListItemBinding held by QueryViewHolder, and each
 * bound row shows the result's name and passes its result to onClick when tapped.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cyberex.mytravel.databinding.QueryListItemBinding

import models.SearchResult

/**
 * Lists the places found for the search query; a tap on a row hands its place to onClick.
 */
class QueryListAdapter(
    private val onClick: (SearchResult) -> Unit,
) : ListAdapter<SearchResult, QueryListAdapter.QueryViewHolder>(QueryDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueryViewHolder {
        val binding = QueryListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QueryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: QueryViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.tvAddress.text = item.name
        // The listener is set again on every bind, so a recycled row reports the item it shows
        // now.
        holder.binding.root.setOnClickListener { onClick(item) }
    }

    class QueryViewHolder(val binding: QueryListItemBinding) : RecyclerView.ViewHolder(binding.root)

    class QueryDiffCallback : DiffUtil.ItemCallback<SearchResult>() {
        /**
         * Rows count as the same result when name and location both match. Their contents count as
         * unchanged when equals holds.
         */
        override fun areItemsTheSame(oldItem: SearchResult, newItem: SearchResult) =
            oldItem.name == newItem.name && oldItem.location == newItem.location

        override fun areContentsTheSame(oldItem: SearchResult, newItem: SearchResult) =
            oldItem == newItem
    }
}
