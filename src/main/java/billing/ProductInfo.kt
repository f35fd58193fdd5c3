package billing

/**
 * One store product as the paywall shows it: its id, the currency of its price and the formatted
 * price. Stored in the preferences as Gson JSON.
 */
data class ProductInfo(
    val productId: String,
    val productPriceCurrencySymbol: String,
    val productPrice: String
)
