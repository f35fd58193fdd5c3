/*
 * Plain holder of one purchase's SKU, lifetime and trial flags, order id and price.
 */
package app.analytics.purchase

class PurchaseProduct(val sku: String,
                      val lifetime: Boolean,
                      val trial: Boolean,
                      val orderId: String,
                      val price: String)
