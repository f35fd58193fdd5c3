package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Returns a new, empty instance on every call.
 */
fun emptyPreferences(): Preferences = MutablePreferences(mutableMapOf(), true)

fun preferencesOf(
    vararg pairs: Preferences.Pair2
): MutablePreferences {

    val preferences = MutablePreferences(mutableMapOf(), false)
    preferences.putAll(*pairs)
    return preferences
}
