/*
 * Subclassing TypeToken keeps ProductInfo visible to Gson at runtime.
 */
package app.recording2

import billing.ProductInfo
import com.google.gson.reflect.TypeToken

class ConfigTypeTokenB : TypeToken<ProductInfo>()
