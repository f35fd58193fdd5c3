/*
 * Describes the recording notification's three buttons as fixed objects, each holding a broadcast
 * action string, a request code, an icon and a label.
 */
package com.cyberex.mytravel.util.scrcast.internal.recorder

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cyberex.mytravel.R

/**
 * The notification's buttons: each one broadcasts its action to RecordingNotificationReceiver.
 */
sealed class Action(
    val action: String,
    val requestCode: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val labelRes: Int,
) {
    /**
     * Each object has its own request code, 1 to 3, and its own action string, which
     * RecordingNotificationReceiver compares with the incoming intent.
     */
    object Stop : Action(
        "com.cyberex.mytravel.scrcast.STOP", 1,
        android.R.drawable.ic_menu_close_clear_cancel, R.string.scrcast_stop,
    )

    object Pause : Action(
        "com.cyberex.mytravel.scrcast.PAUSE", 2,
        android.R.drawable.ic_media_pause, R.string.scrcast_pause,
    )

    object Resume : Action(
        "com.cyberex.mytravel.scrcast.RESUME", 3,
        android.R.drawable.ic_media_play, R.string.scrcast_resume,
    )
}
