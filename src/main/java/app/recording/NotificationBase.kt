/*
 * Base for notifications that mirror a RecordingState. Subclasses build the notification and pick
 * its id, and updateNotification posts it under that id, replacing the one shown before.
 */
package app.recording

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.cyberex.mytravel.util.scrcast.recorder.RecordingState

abstract class NotificationBase(private val context: Context) {
    /**
     * Fetched on first use, so a subclass init block can already call it.
     */
    val notificationManager: NotificationManager by lazy {
        context.getSystemService(NotificationManager::class.java)
    }

    abstract fun buildNotification(state: RecordingState): Notification

    abstract fun getNotificationId(): Int

    open fun updateNotification(state: RecordingState) {
        notificationManager.notify(getNotificationId(), buildNotification(state))
    }
}
