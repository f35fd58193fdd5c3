package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

abstract class Preferences {

    abstract fun asMap(): Map<Key<*>, Any>

    abstract operator fun <T : Any> get(key: Key<T>): T?

    fun toMutablePreferences(): MutablePreferences = MutablePreferences(asMap().toMutableMap(), false)

    fun toPreferences(): Preferences = MutablePreferences(asMap().toMutableMap(), true)

    class Key<T>(val name: String) {
        // Equality and hash use the name alone, so keys of different value types that share a name
        // are equal.
        override fun equals(other: Any?): Boolean = other is Key<*> && name == other.name

        override fun hashCode(): Int = name.hashCode()

        override fun toString(): String = name
    }

    abstract class Pair2
}
