/*
 * TypeToken subclass that keeps ProductInfo as its generic argument for Gson.
 */
package app.recording2

import billing.ProductInfo
import com.google.gson.reflect.TypeToken

class ConfigTypeTokenA : TypeToken<ProductInfo>()
