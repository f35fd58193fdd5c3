package app.analytics

import java.math.BigDecimal
import java.util.Currency

/**
 * The value a trial start is reported with: a trial costs nothing when it starts.
 */
object PurchaseDefaults {

    fun amount(): BigDecimal = BigDecimal.ZERO

    fun currency(): Currency = Currency.getInstance("USD")
}
