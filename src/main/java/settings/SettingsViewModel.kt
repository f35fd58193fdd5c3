package settings

import androidx.lifecycle.ViewModel

/**
 * View model of the settings screen. The screen reads and writes its values straight through
 * SharedPreferencesManager, so it holds no state of its own.
 */
class SettingsViewModel : ViewModel()
