package app.recording2

import androidx.lifecycle.ViewModel
import com.cyberex.mytravel.util.scrcast.recorder.RecordingState
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class RecordingEventViewModel : ViewModel() {

    /**
     * Buffered channel: with receiveAsFlow each state reaches only one collector, and a state sent
     * while none is receiving waits for the next.
     */
    private val stateChannel = Channel<RecordingState>(Channel.UNLIMITED)
    val stateFlow = stateChannel.receiveAsFlow()

    private val fileChannel = Channel<File?>(Channel.UNLIMITED)
    val fileFlow = fileChannel.receiveAsFlow()

    fun sendState(state: RecordingState) {
        // trySend never suspends; the unlimited buffer keeps the state until a collector takes it.
        stateChannel.trySend(state)
    }

    fun sendFile(file: File?) {
        // Like sendState, a file waits in the buffer until a collector takes it; null is delivered
        // as is.
        fileChannel.trySend(file)
    }
}
