/*
 * Holds ProductInfo as the reified type of a Gson TypeToken.
 */
package app.recording2

import billing.ProductInfo
import com.google.gson.reflect.TypeToken

class ConfigTypeTokenE : TypeToken<ProductInfo>()
