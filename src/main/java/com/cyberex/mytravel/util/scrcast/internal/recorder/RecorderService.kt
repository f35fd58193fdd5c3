/*
 * Receives the consent result that ScrCast packs into the intent extras. It goes to the foreground
 * with the active recorder's notification and only then passes the consent to Recorder.start.
 * Recorder.tearDown stops the service when the recording ends or fails to start.
 */
package com.cyberex.mytravel.util.scrcast.internal.recorder

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.ServiceCompat
import androidx.core.content.IntentCompat

/**
 * The foreground service (type mediaProjection) that Android requires before a MediaProjection
 * can be had: it shows the recorder's notification, then starts the recording.
 */
class RecorderService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val recorder = Recorder.active
        val data = intent?.let { IntentCompat.getParcelableExtra(it, EXTRA_DATA, Intent::class.java) }
        // Without a recorder or consent data there is nothing to record, so the service stops
        // right away.
        if (recorder == null || data == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        val notification = recorder.requireNotification()
        ServiceCompat.startForeground(
            this,
            notification.getNotificationId(),
            notification.buildNotification(recorder.state),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION,
        )
        recorder.start(intent.getIntExtra(EXTRA_RESULT_CODE, 0), data)
        // Not sticky: a restarted service would carry no consent intent.
        return START_NOT_STICKY
    }

    companion object {
        private const val EXTRA_RESULT_CODE = "scrcast.resultCode"
        private const val EXTRA_DATA = "scrcast.data"

        internal fun intent(context: Context, resultCode: Int, data: Intent): Intent =
            Intent(context, RecorderService::class.java)
                .putExtra(EXTRA_RESULT_CODE, resultCode)
                .putExtra(EXTRA_DATA, data)
    }
}
