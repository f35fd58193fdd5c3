package app.recording2

import androidx.lifecycle.ViewModel
import com.cyberex.mytravel.util.scrcast.recorder.RecordingState
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class RecordingEventViewModel : ViewModel() {

    /**
     * Rendezvous channel: with receiveAsFlow each state reaches only one collector.
     */
    private val stateChannel = Channel<RecordingState>()
    val stateFlow = stateChannel.receiveAsFlow()

    private val fileChannel = Channel<File?>()
    val fileFlow = fileChannel.receiveAsFlow()

    fun sendState(state: RecordingState) {
        // trySend never suspends, so the state is dropped unless a collector is waiting.
        stateChannel.trySend(state)
    }

    fun sendFile(file: File?) {
        // Like sendState, a file is dropped when no collector is receiving; null is delivered as
        // is.
        fileChannel.trySend(file)
    }
}
