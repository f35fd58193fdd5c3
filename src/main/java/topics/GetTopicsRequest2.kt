/*
 * A value object naming an ads SDK and whether a topics call should record an observation.
 * Equality, hashing and text form use both fields. The nested builder defaults recording to true
 * and requires a name before it builds.
 */
package topics

class GetTopicsRequest2(
    val adsSdkName: String,
    val shouldRecordObservation: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetTopicsRequest2) return false

        return adsSdkName == other.adsSdkName &&
                shouldRecordObservation == other.shouldRecordObservation
    }

    override fun hashCode(): Int {
        var result = adsSdkName.hashCode()
        // Uses the usual 31-multiplier combine, so equal requests hash the same, as equals
        // requires.
        result = 31 * result + shouldRecordObservation.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation"
    }

    class Builder() {
        private var adsSdkName: String = ""
        /**
         * Recording stays on unless the caller turns it off.
         */
        private var shouldRecordObservation: Boolean = true

        fun setAdsSdkName(adsSdkName: String): Builder {
            this.adsSdkName = adsSdkName
            return this
        }

        fun setShouldRecordObservation(shouldRecordObservation: Boolean): Builder {
            this.shouldRecordObservation = shouldRecordObservation
            return this
        }

        fun build(): GetTopicsRequest2 {
            // Throws IllegalStateException if the name was never set or was set empty.
            check(adsSdkName.isNotEmpty()) { "adsSdkName must be set" }
            return GetTopicsRequest2(adsSdkName, shouldRecordObservation)
        }
    }
}
