/*
 * Stores a SavedStateRegistryOwner as a tag on a view under the savedstate library's id; passing
 * null clears the tag.
 */
package app.savedstate

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

internal object ViewTreeSavedStateUtils {
    @JvmStatic
    fun setViewTreeSavedStateRegistryOwner(
            view: View,
            owner: SavedStateRegistryOwner?
    ) {
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner)
    }
}
