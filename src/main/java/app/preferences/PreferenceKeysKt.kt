package app.preferences

/**
 * Each factory only fixes the value type; keys compare by name, so reusing a name across types
 * yields equal keys.
 */
fun stringPreferencesKey(name: String): Preferences.Key<String> {
    return Preferences.Key(name)
}

fun intPreferencesKey(name: String): Preferences.Key<Int> {
    return Preferences.Key(name)
}

fun longPreferencesKey(name: String): Preferences.Key<Long> {
    return Preferences.Key(name)
}

fun doublePreferencesKey(name: String): Preferences.Key<Double> {
    return Preferences.Key(name)
}

fun floatPreferencesKey(name: String): Preferences.Key<Float> {
    return Preferences.Key(name)
}

fun booleanPreferencesKey(name: String): Preferences.Key<Boolean> {
    return Preferences.Key(name)
}

fun stringSetPreferencesKey(name: String): Preferences.Key<Set<String>> {
    return Preferences.Key(name)
}
