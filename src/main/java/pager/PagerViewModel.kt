package pager

import androidx.lifecycle.ViewModel

/**
 * Keeps the model picked on the location features screen. modelId is the drawable id of the
 * picked model; 0 means nothing is picked yet.
 */
class PagerViewModel : ViewModel() {

    var modelId: Int = 0

    fun selectModel(id: Int) {
        modelId = id
    }
}
