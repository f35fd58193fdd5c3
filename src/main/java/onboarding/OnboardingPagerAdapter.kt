package onboarding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cyberex.mytravel.databinding.OnboardingItemBinding

/**
 * Pages of the onboarding pager. Each item is a page number; every page shows the same item
 * layout over the fragment's video.
 */
class OnboardingPagerAdapter : ListAdapter<Int, OnboardingPagerAdapter.PageViewHolder>(PageDiffCallback()) {

    class PageViewHolder(binding: OnboardingItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class PageDiffCallback : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem

        override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = OnboardingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
    }
}
