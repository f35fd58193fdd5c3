package app.facebook

import android.os.Bundle

object FacebookParams {

    /**
     * The event parameters as the Facebook SDK takes them: numbers and booleans keep their type,
     * null stays null and anything else is sent as its text.
     */
    fun fromMap(params: Map<String, Any?>): Bundle {
        val bundle = Bundle()
        for ((key, value) in params) {
            when (value) {
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value?.toString())
            }
        }
        return bundle
    }
}
