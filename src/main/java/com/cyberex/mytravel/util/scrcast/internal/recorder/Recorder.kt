/*
 * Turns a screen-capture consent into an mp4 recording and moves through Idle, Recording, Paused
 * and Finished. RecorderService calls start once it is in the foreground. ScrCast,
 * RecordingNotificationReceiver, the projection callback and the max-duration listener drive stop,
 * pause and resume. Every change passes through setState, which updates the notification and the
 * listener. tearDown releases the recorder, the display and the projection, and stops the service.
 */
package com.cyberex.mytravel.util.scrcast.internal.recorder

import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.config.OptionsBuilder
import app.recording.NotificationBase
import app.recording.RecordingNotification
import com.cyberex.mytravel.util.scrcast.config.NotificationConfig
import com.cyberex.mytravel.util.scrcast.config.Options
import com.cyberex.mytravel.util.scrcast.recorder.RecordingState
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Records the screen into an mp4 file: the MediaProjection mirrors the screen into a
 * VirtualDisplay that draws on the MediaRecorder's surface. Runs on the main thread.
 */
class Recorder internal constructor(private val context: Context) {
    internal var options: Options = OptionsBuilder().build()
    internal var notification: NotificationBase? = null
    internal var onStateChanged: (RecordingState) -> Unit = {}
    internal var onComplete: (File?) -> Unit = {}

    var state: RecordingState = RecordingState.Idle()
        private set

    /**
     * Idle and Finished are classes with fresh instances, so only the two singleton objects are
     * compared here.
     */
    val isRecording: Boolean
        get() = state == RecordingState.Recording || state == RecordingState.Paused

    private var projection: MediaProjection? = null
    private var mediaRecorder: MediaRecorder? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var outputFile: File? = null

    private val projectionCallback = object : MediaProjection.Callback() {
        // The system ended the capture (e.g. from its own cast controls): keep what was recorded.
        override fun onStop() = stop()
    }

    fun getConfig(): NotificationConfig = options.notificationConfig

    /**
     * The notification is created on first use and then kept, so the service and later updates
     * share one instance.
     */
    internal fun requireNotification(): NotificationBase =
        notification ?: RecordingNotification(context, getConfig()).also { notification = it }

    /**
     * Starts recording with the screen-capture consent (resultCode and data of its activity
     * result). Called by RecorderService once it is in the foreground.
     */
    internal fun start(resultCode: Int, data: Intent) {
        // A second start while recording or paused is ignored and keeps the running projection and
        // file.
        if (isRecording) return
        try {
            val manager = context.getSystemService(MediaProjectionManager::class.java)
            // A null projection becomes an IllegalStateException, and the catch below handles it
            // like any other start failure.
            val projection = checkNotNull(manager.getMediaProjection(resultCode, data)) { "No consent" }
            this.projection = projection
            projection.registerCallback(projectionCallback, Handler(Looper.getMainLooper()))
            val metrics = context.resources.displayMetrics
            val video = options.videoConfig
            // Example: with width 0 in VideoConfig and a 1080-pixel-wide display, the video is
            // 1080 pixels wide.
            val width = if (video.width > 0) video.width else metrics.widthPixels
            val height = if (video.height > 0) video.height else metrics.heightPixels
            val file = newOutputFile()
            // Stored before setup so that the catch block can delete a partly written file.
            outputFile = file
            // The setters follow MediaRecorder's required order: sources before setOutputFormat,
            // then file, encoders and size, and prepare last. The audio source and encoder are set
            // only together, when audioEnabled.
            val recorder = newMediaRecorder().apply {
                if (options.audioEnabled) setAudioSource(MediaRecorder.AudioSource.MIC)
                setVideoSource(MediaRecorder.VideoSource.SURFACE)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setOutputFile(file.absolutePath)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                if (options.audioEnabled) setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setVideoSize(width, height)
                setVideoFrameRate(video.frameRate)
                // Converts Mbit/s to bit/s: the default 8 becomes 8,000,000.
                setVideoEncodingBitRate(video.bitrate * 1_000_000)
                // Converts seconds to milliseconds, so 90 becomes 90000; 0 sets no limit.
                if (options.maxDuration > 0) setMaxDuration((options.maxDuration * 1000).toInt())
                // Reaching the limit ends the recording through stop(), which keeps and reports
                // the file.
                setOnInfoListener { _, what, _ ->
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) stop()
                }
                prepare()
            }
            mediaRecorder = recorder
            // Created after prepare, because the recorder's surface exists only from then; the
            // display draws the mirrored screen at the display's density into it.
            virtualDisplay = projection.createVirtualDisplay(
                "ScrCast", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.surface, null, null,
            )
            // Started only once the display feeds the surface, and the state changes last, so
            // listeners see Recording only after it has begun.
            recorder.start()
            setState(RecordingState.Recording)
        } catch (e: Exception) {
            Log.e(TAG, "Can't start recording", e)
            tearDown()
            outputFile?.delete()
            setState(RecordingState.Idle())
            onComplete(null)
        }
    }

    fun stop() {
        if (!isRecording) return
        // Captured before tearDown and set to null when stopping fails, so listeners get null
        // instead of an empty file.
        var file = outputFile
        try {
            mediaRecorder?.stop()
        } catch (e: RuntimeException) {
            // MediaRecorder.stop throws when no frame was recorded: the file holds no video.
            file?.delete()
            file = null
        }
        tearDown()
        // A new Finished instance each time, because Finished is a class, not an object.
        setState(RecordingState.Finished())
        onComplete(file)
    }

    fun pause() {
        // Pause works only from Recording and resume only from Paused; other states ignore the
        // call.
        if (state != RecordingState.Recording) return
        mediaRecorder?.pause()
        setState(RecordingState.Paused)
    }

    fun resume() {
        if (state != RecordingState.Paused) return
        mediaRecorder?.resume()
        setState(RecordingState.Recording)
    }

    /**
     * Every state change goes through here: it is logged in debug mode, then the listener is
     * called.
     */
    private fun setState(newState: RecordingState) {
        state = newState
        if (options.debugMode) Log.d(TAG, "state: $newState")
        // Finished and Idle need no update: stopping the service removes the notification.
        if (isRecording) requireNotification().updateNotification(newState)
        onStateChanged(newState)
    }

    /**
     * Each field is set to null after release, so a second call finds nothing left to release.
     */
    private fun tearDown() {
        mediaRecorder?.release()
        mediaRecorder = null
        virtualDisplay?.release()
        virtualDisplay = null
        // Unregistered first, so that stopping the projection doesn't call stop() again.
        projection?.unregisterCallback(projectionCallback)
        projection?.stop()
        projection = null
        // Stopping RecorderService takes the service out of the foreground and removes its
        // notification.
        context.stopService(Intent(context, RecorderService::class.java))
    }

    private fun newOutputFile(): File {
        // Falls back to internal storage when external storage isn't available.
        val movies = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: context.filesDir
        val dir = File(movies, options.storageConfig.storageDirectory)
        dir.mkdirs()
        // The name is the start time to the second, so files sort in recording order.
        val name = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        return File(dir, "$name.mp4")
    }

    /**
     * The Context constructor exists only from API 31; older versions use the no-argument
     * constructor, which is deprecated from then on.
     */
    @Suppress("DEPRECATION")
    private fun newMediaRecorder() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()

    companion object {
        private const val TAG = "ScrCast"

        /**
         * The recorder that got the last consent: RecorderService and
         * RecordingNotificationReceiver, which the system creates, reach it here.
         */
        internal var active: Recorder? = null
    }
}
