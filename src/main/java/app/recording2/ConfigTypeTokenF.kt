/*
 * Concrete TypeToken subclass so Gson can read ProductInfo as its type.
 */
package app.recording2

import billing.ProductInfo
import com.google.gson.reflect.TypeToken

class ConfigTypeTokenF : TypeToken<ProductInfo>()
