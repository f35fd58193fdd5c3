package com.cyberex.mytravel.util.scrcast

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import app.config.OptionsBuilder
import app.recording.NotificationBase
import app.screencapture.ScreenCaptureContract
import com.cyberex.mytravel.util.scrcast.internal.recorder.Recorder
import com.cyberex.mytravel.util.scrcast.internal.recorder.RecorderService
import com.cyberex.mytravel.util.scrcast.recorder.RecordingState
import java.io.File

/**
 * The app's screen recorder. startRecording asks the user for the screen-capture consent; once
 * given, RecorderService goes to the foreground with the notification and the recording starts.
 * States and the finished file reach the listeners set here.
 */
class ScrCast private constructor(private val activity: ComponentActivity) {
    private val recorder = Recorder(activity.applicationContext)

    // Registered at creation: an activity can register only before it is started.
    private val consent =
        activity.registerForActivityResult(ScreenCaptureContract(), ::onConsent)

    val isRecording: Boolean
        get() = recorder.isRecording

    fun getRecorder(): Recorder = recorder

    fun setOnStateChanged(listener: (RecordingState) -> Unit) {
        recorder.onStateChanged = listener
    }

    fun setOnRecordingComplete(listener: (File?) -> Unit) {
        recorder.onComplete = listener
    }

    /**
     * Runs configure at once, so getRecorder().getConfig() already returns its notification
     * settings.
     */
    fun setOnConfigure(configure: (OptionsBuilder) -> Unit) {
        recorder.options = OptionsBuilder().apply(configure).build()
    }

    fun setNotification(notification: NotificationBase) {
        recorder.notification = notification
    }

    fun startRecording() {
        if (!isRecording) consent.launch(Unit)
    }

    fun stopRecording() = recorder.stop()

    fun pauseRecording() = recorder.pause()

    fun resumeRecording() = recorder.resume()

    fun release() {
        recorder.stop()
        consent.unregister()
        if (Recorder.active == recorder) Recorder.active = null
    }

    private fun onConsent(result: ActivityResult) {
        val data = result.data
        // Refused: nothing starts and the state stays as it was.
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        Recorder.active = recorder
        ContextCompat.startForegroundService(
            activity,
            RecorderService.intent(activity, result.resultCode, data),
        )
    }

    companion object {
        fun create(activity: ComponentActivity): ScrCast = ScrCast(activity)
    }
}
