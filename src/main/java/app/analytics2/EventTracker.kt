package app.analytics2

/**
 * One analytics destination. Events carry a name and a parameter map whose values may be null.
 */
interface EventTracker {

    fun logEvent(event: String, params: Map<String, Any?>)

    fun setDebug(debug: Boolean)
}
