/*
 * TypeToken subclass giving Gson the ProductInfo type to deserialize into.
 */
package app.recording2

import billing.ProductInfo
import com.google.gson.reflect.TypeToken

class ConfigTypeTokenD : TypeToken<ProductInfo>()
