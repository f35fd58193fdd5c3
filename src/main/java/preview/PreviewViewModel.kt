package preview

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.ViewModel
import com.cyberex.mytravel.SharedPreferencesManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import java.io.File

/**
 * The distance, country and map type setters write the flow and its preference together, so the
 * values seeded below stay in step with what is stored.
 */
class PreviewViewModel(
    val sharedPref: SharedPreferencesManager
): ViewModel() {
    // UI state
    private val _loading = MutableStateFlow(false)
    val loadingFlow = _loading.asStateFlow()

    private val _fileName = MutableStateFlow("")
    val fileNameFlow = _fileName.asStateFlow()

    private val _merging = MutableStateFlow(false)
    val mergingFlow = _merging.asStateFlow()

    private val _showDistance = MutableStateFlow(sharedPref.isShowDist)
    val showDistanceFlow = _showDistance.asStateFlow()

    private val _showCountry = MutableStateFlow(sharedPref.isShowCounty)
    val showCountryFlow = _showCountry.asStateFlow()

    private val _mapType = MutableStateFlow(sharedPref.mapType)
    val mapTypeFlow = _mapType.asStateFlow()

    // one-shot events
    private val _mergeChannel = Channel<String?>()
    /**
     * Channel() has no buffer: trySend drops a merge event when no collector is waiting, and each
     * event reaches only one collector.
     */
    val mergeEvents = _mergeChannel.receiveAsFlow()

    private val _deleteChannel = Channel<File>()
    val deleteEvents = _deleteChannel.receiveAsFlow()

    // The card of the stop the animation has reached (its photo and annotation); no replay, so a
    // card reaches only the collectors present when it is shown.
    private val _lorePreview = MutableSharedFlow<Any?>(extraBufferCapacity = 1)
    val lorePreview: Flow<Any?> = _lorePreview

    // A still of the transport's model, taken when Save is pressed; each one is a start request
    // for the recording.
    private val _screenshotBitmap = MutableSharedFlow<Bitmap?>(extraBufferCapacity = 1)
    val screenshotBitmap: Flow<Bitmap?> = _screenshotBitmap

    var selectedIndex = 0
    var pendingIndex = 0
    var currentIndex = 0
    var previousIndex = 0
    var outputName: String? = null
    var progress = 0
    var maxProgress = 0
    var lastStep = 0
    var stepCount = 0
    var totalSteps = 0

    var autoPlay = true

    fun setMapType(value: Int) {
        _mapType.value = value
        sharedPref.mapType = value
    }

    fun setMerging(value: Boolean) { _merging.value = value }


    fun setShowCountry(value: Boolean) {
        _showCountry.value = value
        sharedPref.isShowCounty = value
    }

    fun setShowDistance(value: Boolean) {
        _showDistance.value = value
        sharedPref.isShowDist = value
    }

    fun showLore(card: Any?) { _lorePreview.tryEmit(card) }

    fun setScreenshot(bitmap: Bitmap?) { _screenshotBitmap.tryEmit(bitmap) }

    fun setFileName(value: String) {
        _fileName.value = value
    }

    fun deleteCacheFile2(file: File) {
        Log.i("PreviewViewModel-TAG", "deleteCacheFile()")
        // Not delivered if nothing is collecting deleteEvents at this moment.
        _deleteChannel.trySend(file)
    }

    fun notifyMergeFinished(path: String?) {
        Log.i("PreviewViewModel-TAG", "onMergeFinished()")
        _mergeChannel.trySend(path)
    }

    /**
     * Steps the stored value through 0, 1, 2 and back; from 2 it becomes (2 + 1) % 3 = 0.
     */
    fun cycleSetting() { sharedPref.mapAspectRatioType = (sharedPref.mapAspectRatioType + 1) % 3 }
}
