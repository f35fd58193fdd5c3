/*
 * Page holder for the effects tab. It listens for clicks on two effect views and three
 * premium-effect buttons, and passes the clicked view's id to the callback.
 */
package pager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyberex.mytravel.databinding.EffectPagerItemBinding

class EffectViewHolder(
    binding: EffectPagerItemBinding,
    val itemClickedListener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    init {
        binding.effect1.setOnClickListener(this)
        binding.effect2.setOnClickListener(this)
        binding.buttonPremiumEffect1.setOnClickListener(this)
        binding.buttonPremiumEffect2.setOnClickListener(this)
        binding.buttonPremiumEffect3.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        itemClickedListener.invoke(v.id)
    }

}
