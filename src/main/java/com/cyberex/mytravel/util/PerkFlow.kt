/*
 * Constraint-layout Flow that builds one square image button per drawable resource. It adds each
 * button to the given parent and then hands all their ids to the flow, which lays them out.
 */
package com.cyberex.mytravel.util

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cyberex.mytravel.R

class PerkFlow(
    context: Context,
    attrs: AttributeSet?,
) : Flow(context, attrs) {

    private fun createPerkButton(context: Context): ImageButton {
        return ImageButton(context).apply {

            // 113 is scaled by screen density into pixels, so a density of 2 gives 226px per side.
            layoutParams = ConstraintLayout.LayoutParams(
                (113 * context.resources.displayMetrics.density).toInt(),
                (113 * context.resources.displayMetrics.density).toInt()
            )
            background = ContextCompat.getDrawable(context, R.drawable.bg_model_pager_button)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    fun addPerkButtons(parentView: ViewGroup, perks: List<Number>) {

        val ids = IntArray(perks.size)
        perks.apply {
            for (i in this.indices) {
                val button = createPerkButton(context).apply {
                    setImageResource(perks[i].toInt())
                    // The drawable resource id is also used as the view id, so a perk listed twice
                    // yields two buttons with the same id.
                    id = perks[i].toInt()
                }

                parentView.addView(button)
                ids[i] = button.id
            }
        }
        // Set once, after every button has been added to the parent, with the ids in list order.
        referencedIds = ids
    }
}
