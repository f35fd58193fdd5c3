package app.features

object FeatureFlags {
    /**
     * Shows the pause/resume button of the recording notification.
     */
    val recordingControlsEnabled: Boolean = true
}
