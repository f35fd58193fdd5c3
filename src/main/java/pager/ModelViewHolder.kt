/*
 * Page holder for the model tab. It marks finished items with a done foreground and passes clicks
 * to the listener as view ids.
 */
package pager

import android.view.View
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyberex.mytravel.R
import com.cyberex.mytravel.databinding.ModelPagerItemBinding

class ModelViewHolder(
    val binding: ModelPagerItemBinding,
    val itemClickedListener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    /**
     * Each id is looked up under the root, and ids that are not found are skipped. Views whose ids
     * are not in the list keep whatever foreground they already had.
     */
    fun applyDoneForegrounds(viewIdsList: List<Int>) {
        viewIdsList.forEach { vId ->
            binding.root.findViewById<ImageButton>(vId)?.foreground = ContextCompat.getDrawable(binding.root.context, R.drawable.fg_image_done)
        }
    }

    override fun onClick(v: View) {
        itemClickedListener.invoke(v.id)
    }

}
