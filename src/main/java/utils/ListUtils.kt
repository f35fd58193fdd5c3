package utils

/**
 * Index of the first [element] equal to the given one, or null when the list has none.
 */
fun <T> List<T>.indexOfOrNull(element: T): Int? = indexOf(element).takeIf { it >= 0 }
