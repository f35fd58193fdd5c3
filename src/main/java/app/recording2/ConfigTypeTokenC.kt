/*
 * Captures ProductInfo as a Gson TypeToken through a concrete subclass.
 */
package app.recording2

import billing.ProductInfo
import com.google.gson.reflect.TypeToken

class ConfigTypeTokenC : TypeToken<ProductInfo>()
