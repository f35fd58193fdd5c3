package app.recording2

import app.model.ProductInfo
import com.google.gson.reflect.TypeToken

/**
 * Gson reads ProductInfo from this subclass's generic superclass at runtime.
 */
class ConfigTypeTokenD : TypeToken<ProductInfo>()
