package util

import com.cyberex.mytravel.R

/**
 * Id of the app drawable called [name], or 0 when there is none.
 */
fun resIdByName(name: String): Int = try {
    R.drawable::class.java.getField(name).getInt(null)
} catch (e: NoSuchFieldException) {
    0
}
