/*
 * Answers country questions about the device or a country code: the top-priority locale, a
 * two-code match and whether metric units apply.
 */
package com.cyberex.mytravel.util

import android.content.Context
import java.util.Locale

object LocaleUtils {

    fun getPrimaryLocale(context: Context): Locale {

        // Index 0 is the highest-priority entry in the configuration's locale list.
        return context.resources.configuration.locales[0]
    }

    fun isIndiaOrPhilippines(countryCode: String?): Boolean {

        return "IN" == countryCode || "PH" == countryCode
    }

    fun isCountryBlocked(context: Context, countryCode: String?): Boolean {
        return false
    }

    /**
     * Decided only by the country of the primary locale: en-US gives false, while a locale with no
     * country gives true.
     */
    fun usesMetricSystem(context: Context, countryCode: String?): Boolean {
        val locale = getPrimaryLocale(context)
        return when (locale.country) {
            "US" -> false // United States
            "LR" -> false // Liberia
            "MM" -> false // Myanmar
            else -> true // Use metric system for the rest of the world
        }
    }

}
