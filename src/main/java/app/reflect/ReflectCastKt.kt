/*
 * Checked cast to this class's type; null or non-instances throw ClassCastException.
 */
package app.reflect

import kotlin.reflect.KClass

fun <T : Any> KClass<T>.cast(value: Any?): T {
    if (!isInstance(value)) {
        throw ClassCastException("Value cannot be cast to $simpleName")
    }

    @Suppress("UNCHECKED_CAST")
    return value as T
}
