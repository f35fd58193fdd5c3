/*
 * Builds the ongoing screen-recording notification from a NotificationConfig: small icon, optional
 * media style and colour, title and text, a chronometer, and pause/resume and stop buttons that
 * broadcast to RecordingNotificationReceiver. The channel is created at construction, and each
 * buildNotification call makes a fresh notification for the given RecordingState.
 * updateNotification and updateChronometer share segmentStart and elapsed, so the chronometer
 * keeps a running total across pauses. A pause folds the open segment into elapsed, and a resume
 * moves the start time back by elapsed.
 */
package app.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import androidx.core.content.ContextCompat
import app.features.FeatureFlags
import app.recording.NotificationBase
import com.cyberex.mytravel.util.scrcast.config.NotificationConfig
import com.cyberex.mytravel.util.scrcast.internal.recorder.Action
import com.cyberex.mytravel.util.scrcast.internal.recorder.receiver.RecordingNotificationReceiver
import com.cyberex.mytravel.util.scrcast.recorder.RecordingState

internal class RecordingNotification(
        private val appContext: Context,
        private val config: NotificationConfig
): NotificationBase(appContext){

    /**
     * segmentStart marks when the current segment began, 0 once it is folded in. elapsed
     * accumulates time from earlier segments, so the chronometer can show the running total.
     */
    private var segmentStart: Long = 0
    private var elapsed: Long = 0

    init {
        // The channel is created before any notification is built, because the builder refers to
        // the same channel id, config.channelConfig.channelId.
        createChannel()
    }

    override fun buildNotification(state: RecordingState): Notification {

        val notificationBuilder = Notification.Builder(this.appContext, config.channelConfig.channelId).apply {

            // Ongoing, so the user can't swipe it away while it is shown.
            setOngoing(true)

            // Small icon
            when {
                config.notificationIcon != null -> {
                    // With no configured bitmap, the platform alert drawable is used, since a
                    // notification needs a small icon.
                    setSmallIcon(Icon.createWithBitmap(config.notificationIcon))
                }
                else -> {
                    setSmallIcon(android.R.drawable.ic_dialog_alert) // fallback icon
                }
            }

            // Media style.
            if (config.showMediaStyle) {
                // Index 0 is the first action added: pause/resume if it is shown, otherwise stop.
                val mediaStyle = Notification.MediaStyle().setShowActionsInCompactView(0)
                setStyle(mediaStyle)
            }

            // notificationColor is a colour resource id, resolved here to an ARGB value; colorized
            // also asks for that colour to fill the background.
            setColor(ContextCompat.getColor(appContext, config.notificationColor))
            if (config.colorized) {
                setColorized(true)
            }

            // Content title.
            setContentTitle(config.notificationTitle)

            if (config.notificationText.isNotEmpty()) {
                setContentText(config.notificationText)
            }
            // Time.
            updateChronometer(this, state)

            // Pause/Resume action.
            if (config.notificationShowPause) {
                addPauseResumeAction(this, state)
            }

            // Stop action.
            if (config.notificationShowStop) {
                addStopAction(this)
            }
        }

        return notificationBuilder.build()
    }

    override fun getNotificationId() = config.notificationId

    override fun updateNotification(state: RecordingState) {
        // When state.isPaused(), time since segmentStart is folded into elapsed once before the
        // rebuild. This must happen before super.updateNotification, which rebuilds the
        // notification using elapsed.
        if (state.isPaused() && segmentStart != 0L) {
            elapsed += System.currentTimeMillis() - segmentStart
            segmentStart = 0
        }
        super.updateNotification(state)
    }

    private fun addPauseResumeAction(
        notificationBuilder: Notification.Builder,
        state: RecordingState
    ) {
        // The feature flag gates this action even when config.notificationShowPause asks for it.
        if (FeatureFlags.recordingControlsEnabled) {

            // Action title.
            val action = when {
                // Paused offers Resume; every other state, Idle and Finished included, offers
                // Pause.
                state.isPaused() -> Action.Resume
                else -> Action.Pause
            }

            // Action intent.
            val intent = Intent(this.appContext, RecordingNotificationReceiver::class.java).apply {
                this.action = action.action
            }

            // The broadcast carries only the Action's action string; FLAG_IMMUTABLE stops holders
            // of the PendingIntent from filling in or changing the intent.
            val pendingIntent = PendingIntent.getBroadcast(this.appContext, action.requestCode, intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            val builder =
                Notification.Action.Builder(Icon.createWithResource(this.appContext, action.iconRes), this.appContext.getString(action.labelRes), pendingIntent)
            val actionBuild = builder.build()
            notificationBuilder.addAction(actionBuild)
        }
    }

    /**
     * Unlike pause/resume, Stop isn't gated by the feature flag; it depends only on
     * notificationShowStop.
     */
    private fun addStopAction(
        notificationBuilder: Notification.Builder,
    ) {

        val action = Action.Stop

        val intent = Intent(appContext, RecordingNotificationReceiver::class.java).apply {
            this.action = action.action
        }
        val pendingIntent = PendingIntent.getBroadcast(appContext, action.requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val builder =
            Notification.Action.Builder(Icon.createWithResource(appContext, action.iconRes), appContext.getString(action.labelRes), pendingIntent)
        val actionBuild = builder.build()
        notificationBuilder.addAction(actionBuild)
    }

    private fun updateChronometer(builder: Notification.Builder, state: RecordingState) {
        if (config.notificationShowTime) {
            // Idle and Finished are matched by type, Paused and Recording as objects. With
            // notificationShowTime off, this method changes neither the chronometer nor
            // segmentStart and elapsed.
            when (state) {
                is RecordingState.Idle,
                is RecordingState.Finished -> {
                    // Idle and Finished restart the segment clock and clear elapsed.
                    elapsed = 0
                    segmentStart = System.currentTimeMillis()
                    builder.setWhen(segmentStart)
                    builder.setUsesChronometer(true)
                }
                // When reached through updateNotification, the segment has already been folded
                // into elapsed and segmentStart zeroed; here the chronometer is only switched off.
                RecordingState.Paused -> builder.setUsesChronometer(false)
                RecordingState.Recording -> {
                    // Example: 30 s recorded before a pause gives elapsed = 30000; on resume, when
                    // = now − 30000, so the chronometer continues from 0:30.
                    builder.setWhen(System.currentTimeMillis() - elapsed)
                    builder.setUsesChronometer(true)
                    // Starts the new segment, so the next pause adds its length to elapsed.
                    segmentStart = System.currentTimeMillis()
                }
            }
        }
    }

    private fun createChannel() {

        // IMPORTANCE_LOW posts without sound. If a channel with this id already exists, the system
        // keeps its stored settings, so changes to lightColor or lockscreenVisibility in the
        // config won't reach it.
        val notificationChannel = NotificationChannel(
            config.channelConfig.channelId,
            config.channelConfig.channelName,
            NotificationManager.IMPORTANCE_LOW
        )

        // Configure the notification channel.
        notificationChannel.lightColor = config.channelConfig.lightColor
        notificationChannel.lockscreenVisibility = config.channelConfig.lockscreenVisibility

        notificationManager.createNotificationChannel(notificationChannel)
    }
}
