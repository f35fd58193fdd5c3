package util

import java.io.PrintWriter
import java.io.StringWriter

object StackTraceUtils {

    /**
     * The full stack trace of the throwable, causes included, as printStackTrace would print it.
     */
    @JvmStatic
    fun getStackTraceString(throwable: Throwable): String {
        val writer = StringWriter()
        PrintWriter(writer).use { throwable.printStackTrace(it) }
        return writer.toString()
    }
}
