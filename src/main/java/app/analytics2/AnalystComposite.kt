package app.analytics2

/**
 * Hands every call to each tracker in list order.
 */
class AnalystComposite(private val trackers: List<EventTracker>) : EventTracker {

    override fun logEvent(event: String, params: Map<String, Any?>) {
        trackers.forEach { it.logEvent(event, params) }
    }

    override fun setDebug(debug: Boolean) {
        trackers.forEach { it.setDebug(debug) }
    }
}
