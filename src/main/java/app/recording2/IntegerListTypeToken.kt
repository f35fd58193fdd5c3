/*
 * Lets Gson see the full List<Int> type despite generic erasure.
 */
package app.recording2

import com.google.gson.reflect.TypeToken

class IntegerListTypeToken : TypeToken<List<Int>>()
