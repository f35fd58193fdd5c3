/*
 * Prints each logged event and its params to standard output, but only after setDebug(true).
 * logEvent always routes through logFormattedEvent with a null timed flag, so the timed part is
 * never printed.
 */
package app.analytics2

class LoggingAnalyst : EventTracker {

    /**
     * Off by default, so nothing prints until setDebug(true).
     */
    private var debugEnabled = false

    override fun setDebug(debug: Boolean) {
        debugEnabled = debug
    }

    override fun logEvent(event: String, params: Map<String, Any?>) {
        logFormattedEvent(event, params, null)
    }

    /**
     * Builds a line such as Analyst event = [open], params = [{a=1}]; a null params or timed
     * leaves that part out.
     */
    private fun logFormattedEvent(event: String, params: Map<String, Any?>?, timed: Boolean?) {
        if (debugEnabled) {
            var message = "Analyst event = [$event]"
            if (params != null) {
                message += ", params = [$params]"
            }
            if (timed != null) {
                message += ", timed = [$timed]"
            }
            println(message)
        }
    }
}
