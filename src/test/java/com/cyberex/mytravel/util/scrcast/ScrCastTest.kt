/*
 * Runs the screen recorder end to end in Robolectric, with a ComponentActivity hosting a ScrCast
 * wired as the app wires it. Each test starts with startWithConsent, which resumes the activity,
 * asks to record and answers the consent request. When a service start was asked for, it also
 * builds RecorderService by hand. The tests then check the collected states, the single posted
 * notification and the completed file. tap drives pause and resume through the notification's own
 * buttons.
 */
package com.cyberex.mytravel.util.scrcast

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Bundle
import android.os.Environment
import androidx.activity.ComponentActivity
import app.recording.RecordingNotification
import com.cyberex.mytravel.util.scrcast.internal.recorder.Action
import com.cyberex.mytravel.util.scrcast.internal.recorder.RecorderService
import com.cyberex.mytravel.util.scrcast.internal.recorder.receiver.RecordingNotificationReceiver
import com.cyberex.mytravel.util.scrcast.recorder.RecordingState
import java.io.File
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScrCastTest {
    /**
     * The activity is only created here; startWithConsent moves it to started and resumed before
     * the recording is asked for.
     */
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
    private val activity = controller.get()
    private val states = mutableListOf<RecordingState>()
    private var completed: File? = null

    // Wired as MainActivity.setupScreenRecorder wires it.
    private val scrCast = ScrCast.create(activity).also { recorder ->
        recorder.setOnStateChanged { states += it }
        recorder.setOnRecordingComplete { completed = it }
        recorder.setOnConfigure { options ->
            options.video { width = 720; height = 1280; bitrate = 60; frameRate = 30 }
            options.storage { storageDirectory = "MyTravelRecords" }
            options.notification { notificationShowTime = true }
        }
        recorder.setNotification(RecordingNotification(activity, recorder.getRecorder().getConfig()))
    }

    @Test
    fun recordingStartedAndStoppedHandsOverTheFile() {
        startWithConsent(Activity.RESULT_OK)

        // After a granted start, exactly one state is expected: Recording, with nothing before it.
        assertEquals(listOf(RecordingState.Recording), states)
        val notification = postedNotification()
        assertEquals(listOf("Pause", "Stop"), notification.actions.map { it.title.toString() })
        // A channel of importance none is blocked: the notification would never show
        val channel = activity.getSystemService(NotificationManager::class.java).getNotificationChannel(notification.channelId)
        assertTrue(channel.importance > NotificationManager.IMPORTANCE_NONE)

        scrCast.stopRecording()

        assertTrue(states.last() is RecordingState.Finished)
        assertFalse(scrCast.isRecording)
        // The configured storageDirectory is expected as a folder of that name under the app's
        // external Movies directory.
        val folder = File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "MyTravelRecords")
        assertEquals(folder, completed!!.parentFile)
    }

    @Test
    fun refusedConsentRecordsNothing() {
        startWithConsent(Activity.RESULT_CANCELED)

        // A refused consent asks for no service, so startWithConsent returned before building
        // RecorderService.
        assertEquals(null, shadowOf(activity.application).nextStartedService)
        assertTrue(states.isEmpty())
        assertFalse(scrCast.isRecording)
    }

    @Test
    fun chronometerSkipsThePausedTime() {
        // The notification reads the wall clock, so the test lets real time pass.
        startWithConsent(Activity.RESULT_OK)
        Thread.sleep(200)
        tap(Action.Pause)
        assertEquals(RecordingState.Paused, states.last())
        Thread.sleep(1500)
        tap(Action.Resume)

        assertEquals(RecordingState.Recording, states.last())
        // Recording lasts about 200 ms and the pause about 1500 ms. A notification time that skips
        // the pause reads about 200 ms now, while one that counted it would read over 1700 ms.
        val shown = System.currentTimeMillis() - postedNotification().`when`
        assertTrue("shown $shown ms", shown in 200 until 1500)
    }

    /** Taps the notification button of [action], as the system delivers it to the receiver. */
    private fun tap(action: Action) {
        val button = postedNotification().actions.single { it.title == activity.getString(action.labelRes) }
        // The receiver is called directly with the intent saved in the button's PendingIntent
        // instead of through a broadcast.
        RecordingNotificationReceiver().onReceive(activity, shadowOf(button.actionIntent).savedIntent)
    }

    private fun postedNotification(): Notification =
        shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.single()

    /**
     * Answers the consent request with [resultCode]; a given consent carries a projection token as
     * the system's dialog does. The host then starts the foreground service that was asked for.
     */
    private fun startWithConsent(resultCode: Int) {
        controller.start().resume()
        scrCast.startRecording()
        val request = shadowOf(activity).nextStartedActivityForResult
        // receiveResult hands the result code and token to the activity's pending request for that
        // intent, as the consent dialog's answer would arrive.
        shadowOf(activity).receiveResult(request.intent, resultCode, projectionToken())
        val service = shadowOf(activity.application).nextStartedService ?: return
        // Robolectric does not run a service that was only asked for, so it is created from that
        // intent and given a start command with flags 0 and start id 1.
        Robolectric.buildService(RecorderService::class.java, service).create().startCommand(0, 1)
    }

    private fun projectionToken(): Intent {
        val binder = Binder()
        // The proxy answers each IMediaProjection call by return type: the binder for IBinder,
        // true for boolean, 0 for int and null for the rest.
        val projection = Proxy.newProxyInstance(
            IMediaProjection::class.java.classLoader, arrayOf(IMediaProjection::class.java),
        ) { _, method, _ ->
            when (method.returnType) {
                IBinderClass -> binder
                java.lang.Boolean.TYPE -> true
                Integer.TYPE -> 0
                else -> null
            }
        } as IMediaProjection
        // attachInterface makes queryLocalInterface on this binder return the proxy, so code that
        // turns the binder back into an IMediaProjection gets it in-process.
        binder.attachInterface(projection, IMediaProjection::class.java.name)
        val extras = Bundle().apply { putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder) }
        return Intent().putExtras(extras)
    }

    private companion object {
        val IBinderClass = android.os.IBinder::class.java
    }
}
