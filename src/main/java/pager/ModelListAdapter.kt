package pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyberex.mytravel.databinding.TransportRecyclerItemBinding

/**
 * Lists the model categories; each row shows the category name and one button per model. The
 * click reports the model's drawable id, which is also the id of its button.
 */
class ModelListAdapter(
    private val onClick: (Int) -> Unit
) : ListAdapter<CategoryTab, ModelListAdapter.CategoryViewHolder>(CategoryDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = TransportRecyclerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class CategoryViewHolder(
        val binding: TransportRecyclerItemBinding,
        private val onClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(tab: CategoryTab) {
            binding.tvTitle.text = tab.name
            // A recycled row still holds the buttons of its previous category.
            binding.vendorDetailsPerks.referencedIds.forEach { id ->
                binding.root.findViewById<View>(id)?.let(binding.root::removeView)
            }
            val ids = tab.models.map { it.resId }
            binding.vendorDetailsPerks.addPerkButtons(binding.root, ids)
            ids.forEach { id ->
                binding.root.findViewById<View>(id).setOnClickListener { onClick(id) }
            }
        }
    }

    class CategoryDiffCallback : DiffUtil.ItemCallback<CategoryTab>() {
        override fun areItemsTheSame(oldItem: CategoryTab, newItem: CategoryTab): Boolean = oldItem.name == newItem.name

        override fun areContentsTheSame(oldItem: CategoryTab, newItem: CategoryTab): Boolean = oldItem == newItem
    }
}
