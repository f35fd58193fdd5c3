/*
 * Wraps a call to PreviewFragment.resizeMapStep as a no-argument function object, so it can be
 * stored and run later.
 */
package app.trip.preview

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyberex.mytravel.ui.preview.PreviewFragment
import kotlin.jvm.internal.Ref

class PreviewLayoutInvoker(
    private val layoutParams: ViewGroup.LayoutParams,
    private val fragment: PreviewFragment,
    private val screenWidthRef: Ref.IntRef,
    private val screenHeightRef: Ref.IntRef,
    private val mapContainer: ConstraintLayout
) : () -> Unit {
    /**
     * Width and height arrive as Ref.IntRef holders, so the step reads whatever values they hold
     * when it runs.
     */
    override fun invoke() {
        PreviewFragment.resizeMapStep(
            layoutParams,
            fragment,
            screenWidthRef,
            screenHeightRef,
            mapContainer
        )
    }
}
