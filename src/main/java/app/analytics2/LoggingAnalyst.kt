package app.analytics2

class LoggingAnalyst : EventTracker {

    /**
     * Off by default, so nothing prints until setDebugEnabled(true).
     */
    private var debugEnabled = false

    override fun setDebug(flag: Boolean) {
        debugEnabled = flag
    }

    override fun logEvent(event: String, params: Map<String, Any?>) {
        logFormattedEvent(event, params, null)
    }

    /**
     * Null params or timed are left out; logEvent always passes null timed, giving "Analyst event
     * = [open], params = [{a=1}]".
     */
    private fun logFormattedEvent(event: String, params: Map<String, Any?>?, timed: Boolean?) {
        if (debugEnabled) {
            var logEvent = "Analyst event = [$event]"
            if (params != null) {
                logEvent += ", params = [$params]"
            }
            if (timed != null) {
                logEvent += ", timed = [$timed]"
            }
            println(logEvent)
        }
    }
}
