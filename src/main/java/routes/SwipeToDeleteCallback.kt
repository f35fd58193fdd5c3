/*
 * Draws a colored background and a centered delete label behind a list row while it is swiped left
 * or right. When a swipe completes, it passes the row's route to onDelete. The row itself is not
 * removed here, so onDelete has to update the list. Colors, the label, the text size and the
 * margin are resolved once from the context at construction.
 */
package routes

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.text.TextPaint

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.cyberex.mytravel.R
import com.cyberex.mytravel.domain.models.Route

import kotlin.math.roundToInt

/**
 * Adds swipe to delete support using ItemTouchHelper on a recycler view.
 *
 * @param adapter The recycler view adapter.
 * @param context The context to retrieve colors and the delete label.
 * @param backgroundColorRes The resource id of the background color to use
 * while swiping (default: [R.color.red]).
 * @param textColorRes The resource id of the text color to use while swiping
 * (default: [R.color.white]).
 * @param onDelete A callback that is invoked when a list item is deleted.
 */
class SwipeToDeleteCallback(
    private val adapter: RouteListAdapter,
    context: Context,
    backgroundColorRes: Int = R.color.red,
    textColorRes: Int = R.color.white,
    private val onDelete: (Route) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * Reused for every frame. Its bounds are reset on each draw.
     */
    private val swipeBackground = ColorDrawable(ContextCompat.getColor(context, backgroundColorRes))
    private val clearPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val textPaint = TextPaint()
    private val deleteText = context.resources.getString(R.string.delete)
    private val density = context.resources.displayMetrics.density
    /**
     * Turns 20 dp into whole pixels, e.g. density 2.625 gives 52.5, which rounds to 53.
     */
    private val textMargin = (density * 20).roundToInt().toFloat()

    init {
        with(textPaint) {
            isAntiAlias = true
            color = ContextCompat.getColor(context, textColorRes)
            // 15 dp rounded to whole pixels, e.g. 39 at density 2.625.
            textSize = (density * 15).roundToInt().toFloat()
        }
    }

    /**
     * The adapter position is read at swipe time, so the lookup matches the adapter's current
     * list.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        val route = adapter.getItemByPosition(position)

        onDelete(route)
    }

    /**
     * Drag flags are 0, so rows are never reordered.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    private fun clearCanvas(c: Canvas?, left: Float, top: Float, right: Float, bottom: Float) {
        c?.drawRect(left, top, right, bottom, clearPaint)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top
        val context = itemView.context
        val textWidth: Float = textPaint.measureText(deleteText)

        // At rest with no active gesture, the default drawing runs with nothing drawn behind the
        // row.
        if (dX == 0f && !isCurrentlyActive) {
            clearCanvas(c, itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())

            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }

        val x = when {
            dX > 0 -> {
                // A right swipe fills from the left edge to 20 px past the swipe distance, e.g.
                // left 0 and dX 100 give bounds 0 to 120. The label then starts textMargin in from
                // the left.
                swipeBackground.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt() + 20, itemView.bottom)
                itemView.left + textMargin
            }
            dX < 0 -> {
                swipeBackground.setBounds(itemView.right + dX.toInt() - 20, itemView.top, itemView.right, itemView.bottom)
                // On a left swipe the label is placed so that it ends textMargin before the right
                // edge.
                itemView.right - textMargin - textWidth
            }
            else -> {
                swipeBackground.setBounds(0, 0, 0, 0)
                null
            }
        }
        swipeBackground.draw(c)

        // Ascent is negative, so subtracting half of descent plus ascent centers the glyphs
        // vertically. For example, top 0, height 100, ascent -30 and descent 8 give 50 + 11 = 61.
        val y = itemView.top + itemHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2
        
        x?.let { c.drawText(deleteText, x, y, textPaint) }

        // Called last so the row, moved by dX, is drawn over the background and label.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

}
