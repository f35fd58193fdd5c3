package app.recording2

import app.model.ProductInfo
import com.google.gson.reflect.TypeToken

/**
 * An anonymous-free subclass so Gson can read the ProductInfo argument.
 */
class ConfigTypeTokenB : TypeToken<ProductInfo>()
