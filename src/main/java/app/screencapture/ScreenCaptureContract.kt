/*
 * Activity result contract that launches the system screen-capture consent screen through
 * MediaProjectionManager.
 */
package app.screencapture

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

class ScreenCaptureContract : ActivityResultContract<Unit, ActivityResult>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return context
            .getSystemService(MediaProjectionManager::class.java)
            .createScreenCaptureIntent()
    }

    /**
     * The result code and data intent pass through unchanged, so the caller can hand them to
     * MediaProjectionManager to obtain a projection.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) =
        ActivityResult(resultCode, intent)
}
