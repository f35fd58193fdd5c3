/*
 * Builds and posts the ongoing recording notification, styled from NotificationConfig, with
 * optional stop and pause/resume buttons that broadcast to RecordingNotificationReceiver. On a
 * pause, updateNotification adds the finished segment to a recorded-time offset. It then rebuilds
 * the whole notification, so the chronometer shows recorded time without pauses.
 */
package app.recording

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import androidx.core.content.ContextCompat
import app.features.FeatureFlags
import com.cyberex.mytravel.util.scrcast.config.NotificationConfig
import com.cyberex.mytravel.util.scrcast.internal.recorder.Action
import com.cyberex.mytravel.util.scrcast.internal.recorder.receiver.RecordingNotificationReceiver
import com.cyberex.mytravel.util.scrcast.recorder.RecordingState

class RecordingNotification(
    private val context: Context,
    private val config: NotificationConfig,
) : NotificationBase(context) {
    /**
     * Time of the last start or resume, used to measure the segment that ends at a pause; 0 once
     * that segment is counted.
     */
    private var lastResume: Long = 0
    /**
     * Recorded time of earlier segments in milliseconds; the chronometer base is moved back by
     * this much so paused time is not counted.
     */
    private var offsetMillis: Long = 0

    /**
     * A channel must exist before anything is posted to it, so it is created as soon as the object
     * is built.
     */
    init {
        createChannel()
    }

    /**
     * Low importance keeps the notification silent; light colour and lock-screen visibility come
     * from the channel config.
     */
    private fun createChannel() {
        val channelConfig = config.channelConfig
        val channel =
            NotificationChannel(
                channelConfig.channelId,
                channelConfig.channelName,
                NotificationManager.IMPORTANCE_LOW,
            ).apply {
                lightColor = channelConfig.lightColor
                lockscreenVisibility = channelConfig.lockscreenVisibility
            }
        notificationManager.createNotificationChannel(channel)
    }

    private fun Notification.Builder.addStopAction() {
        val action = Action.Stop
        val intent =
            Intent(context, RecordingNotificationReceiver::class.java).setAction(action.action)
        // FLAG_IMMUTABLE means the fired intent can't be altered; it reaches
        // RecordingNotificationReceiver with the Stop action string.
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                action.requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE,
            )
        val actionBuilder =
            Notification.Action.Builder(
                Icon.createWithResource(context, action.iconRes),
                context.getString(action.labelRes),
                pendingIntent,
            )
        addAction(actionBuilder.build())
    }

    private fun Notification.Builder.addPauseResumeAction(state: RecordingState) {
        // Checked before the config, so with the feature flag off no pause/resume button appears
        // even if notificationShowPause is set.
        if (!FeatureFlags.recordingControlsEnabled) return

        val action =
            when {
                // The button offers the opposite of the current state: Resume while paused, Pause
                // in every other state.
                state.isPaused() -> Action.Resume
                else -> Action.Pause
            }

        val intent =
            Intent(context, RecordingNotificationReceiver::class.java)
                .setAction(action.action)

        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                action.requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE,
            )

        val actionBuilder =
            Notification.Action.Builder(
                Icon.createWithResource(context, action.iconRes),
                context.getString(action.labelRes),
                pendingIntent,
            )
        addAction(actionBuilder.build())
    }

    private fun Notification.Builder.updateChronometer(state: RecordingState) {
        // With time display off this returns at once, so lastResume stays 0 and updateNotification
        // never adds to the offset.
        if (!config.notificationShowTime) return
        when (state) {
            is RecordingState.Idle, is RecordingState.Finished -> {
                // Idle and Finished restart the chronometer from now, with no recorded time.
                offsetMillis = 0
                lastResume = System.currentTimeMillis()
                setWhen(lastResume)
                setUsesChronometer(true)
            }
            RecordingState.Recording -> {
                // Example: started at 1000 ms, paused at 5000 (offset becomes 4000), resumed at
                // 9000: when is 5000, so the chronometer shows 4 s and keeps counting.
                setWhen(System.currentTimeMillis() - offsetMillis)
                setUsesChronometer(true)
                lastResume = System.currentTimeMillis()
            }
            RecordingState.Paused -> {
                // While paused no clock runs; the total waits in offsetMillis until the next
                // Recording state.
                setUsesChronometer(false)
            }
        }
    }

    override fun buildNotification(state: RecordingState): Notification =
        Notification.Builder(context, config.channelConfig.channelId).apply {
            setOngoing(true)
            if (config.notificationIcon != null) {
                setSmallIcon(Icon.createWithBitmap(config.notificationIcon))
            } else {
                setSmallIcon(android.R.drawable.ic_dialog_alert)
            }
            // Compact view shows action 0. That is pause/resume when it was added, otherwise stop,
            // because pause/resume is added first.
            if (config.showMediaStyle) {
                setStyle(
                    Notification.MediaStyle().setShowActionsInCompactView(0),
                )
            }
            // notificationColor is treated as a colour resource id and resolved against the
            // context.
            setColor(ContextCompat.getColor(context, config.notificationColor))
            if (config.colorized) {
                setColorized(true)
            }
            setContentTitle(config.notificationTitle)
            if (config.notificationText.isNotEmpty()) {
                setContentText(config.notificationText)
            }

            // Runs on every rebuild, so each Recording update recomputes the chronometer base from
            // the current offset.
            updateChronometer(state)

            if (config.notificationShowPause) {
                addPauseResumeAction(state)
            }

            if (config.notificationShowStop) {
                addStopAction()
            }
        }.build()

    override fun getNotificationId(): Int = config.notificationId

    override fun updateNotification(state: RecordingState) {
        if (state.isPaused() && lastResume != 0L) {
            // This must run before the rebuild. A pause adds the just-finished segment to the
            // offset once, and the next Recording state uses that offset.
            offsetMillis += System.currentTimeMillis() - lastResume
            lastResume = 0
        }
        super.updateNotification(state)
    }
}
