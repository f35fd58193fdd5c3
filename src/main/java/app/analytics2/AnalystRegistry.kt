/*
 * Collects EventTracker instances through chained addAnalyst calls, then hands the list to
 * AnalystComposite in build.
 */
package app.analytics2

class AnalystRegistry {

    private val analysts: MutableList<EventTracker> = mutableListOf()

    fun addAnalyst(analyst: EventTracker): AnalystRegistry {
        this.analysts.add(analyst)
        return this
    }

    fun build(): EventTracker = AnalystComposite(analysts)
}
