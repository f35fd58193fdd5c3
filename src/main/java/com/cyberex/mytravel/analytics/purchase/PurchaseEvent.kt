/*
 * Wraps one purchase as a value object: product, source and extras are compared field by field,
 * and a flat parameter map is built from them lazily on first read of params.
 */
package com.cyberex.mytravel.analytics.purchase

import app.analytics.purchase.PurchaseProduct
import app.analytics.purchase.toFlag

class PurchaseEvent(
    val product: PurchaseProduct,
    val source: String,
    val extraParams: Map<String, Any?>? = null,
) {

    /**
     * Built once per instance and cached, so later reads return the same map.
     */
    val params: Map<String, Any?> by lazy { buildParams() }

    private fun buildParams(): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        params["current_product_id"] = product.sku
        params["lifetime"] = product.lifetime.toFlag()
        params["trial"] = product.trial.toFlag()
        params["order_id"] = product.orderId
        params["price"] = product.price
        params["source"] = source

        // Extras go in last, so a key such as "price" in extraParams overrides the product's own
        // value.
        extraParams?.let { params.putAll(it) }

        return params
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseEvent) return false

        if (product != other.product) return false
        if (source != other.source) return false
        if (extraParams != other.extraParams) return false

        return true
    }

    override fun hashCode(): Int {
        var result = product.hashCode()
        result = 31 * result + source.hashCode()
        // A null extraParams contributes 0, consistent with equals, where two nulls compare equal.
        result = 31 * result + (extraParams?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PurchaseEvent(product=$product, source=$source, extraParams=$extraParams)"
    }

    companion object
}
