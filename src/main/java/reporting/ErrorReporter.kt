package reporting

import android.util.Log

/**
 * Records non-fatal errors: each one is written to the log with its stack trace. One instance
 * serves the whole process.
 */
class ErrorReporter private constructor() {

    fun report(throwable: Throwable) {
        Log.e(TAG, "Non-fatal error reported", throwable)
    }

    companion object {
        private const val TAG = "ErrorReporter"
        private val instance = ErrorReporter()

        @JvmStatic
        fun getInstance(): ErrorReporter = instance
    }
}
