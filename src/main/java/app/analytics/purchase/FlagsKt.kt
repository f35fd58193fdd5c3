/*
 * Encodes booleans as "1" or "0", and decoding treats anything but "1", including null, as false.
 */
package app.analytics.purchase

fun String?.fromFlag(): Boolean = this == "1"

fun Boolean.toFlag(): String{
    return if (this) "1" else "0"
}
