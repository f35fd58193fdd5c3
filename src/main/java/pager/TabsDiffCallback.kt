package pager

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Pages are plain page ids, so a page is the same page when its id is equal.
 */
class TabsDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
