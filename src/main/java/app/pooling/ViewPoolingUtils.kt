package app.pooling

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.descendants
import androidx.customview.poolingcontainer.R

internal object ViewPoolingUtils {
    val listenerHolderTagKey = R.id.pooling_container_listener_holder_tag
    val isPoolingTagKey = R.id.is_pooling_container_tag

    /**
     * Includes the view itself; views without a holder get an empty one created just so it can be
     * disposed.
     */
    fun disposePoolingTree(view: View) {
        view.allViews.forEach { child ->
            child.getPoolingHolder().dispose()
        }
    }

    /**
     * Descendants only, so the group's own holder is left untouched.
     */
    fun disposePoolingChildren(view: ViewGroup) {
        view.descendants.forEach { child ->
            child.getPoolingHolder().dispose()
        }
    }

    /**
     * Created lazily and stored in the view's tag, so later calls return the same holder.
     */
    fun View.getPoolingHolder(): PoolingHolder {
        var existing = getTag(listenerHolderTagKey) as PoolingHolder?
        if (existing == null) {
            existing = PoolingHolder()
            setTag(listenerHolderTagKey, existing)
        }
        return existing
    }

    fun View.setPoolingContainer(isContainer: Boolean) {
        setTag(isPoolingTagKey, isContainer)
    }
}
