/*
 * Looks up Recorder.active and calls stop, pause or resume, choosing by comparing the intent
 * action with the Action objects' strings.
 */
package com.cyberex.mytravel.util.scrcast.internal.recorder.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cyberex.mytravel.util.scrcast.internal.recorder.Action
import com.cyberex.mytravel.util.scrcast.internal.recorder.Recorder

/**
 * Takes the notification's Stop, Pause and Resume taps to the recorder that is recording.
 */
class RecordingNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // With no active recorder the tap is dropped.
        val recorder = Recorder.active ?: return
        when (intent.action) {
            Action.Stop.action -> recorder.stop()
            Action.Pause.action -> recorder.pause()
            // Other actions do nothing, and the recorder methods ignore calls that don't fit its
            // current state.
            Action.Resume.action -> recorder.resume()
        }
    }
}
