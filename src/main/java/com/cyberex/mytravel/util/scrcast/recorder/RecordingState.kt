package com.cyberex.mytravel.util.scrcast.recorder

sealed class RecordingState {
    /** Nothing recorded yet, or the last start failed. */
    class Idle : RecordingState()

    data object Recording : RecordingState()

    data object Paused : RecordingState()

    /** The last recording was stopped. */
    class Finished : RecordingState()

    fun isPaused(): Boolean = this == Paused
}
