/*
 * Keeps app settings, purchase flags, cached price strings and map or route state in one private
 * SharedPreferences file, and exposes each value as a Kotlin property or a small method. Plain
 * values go straight through typed getters and setters that supply a fallback default. LatLng
 * values, marker IDs, marker lists, routes and unlocked model lists go through Gson instead:
 * putObjectForType turns them into JSON and readObject parses them back. Getters read the file on
 * every access and keep no copy of their own. Writes use apply(), which updates the in-memory
 * values at once and saves to disk in the background.
 */
package com.cyberex.mytravel

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import billing.ProductInfo
import com.cyberex.mytravel.data.TravelMarkerID
import com.cyberex.mytravel.data.TravelPointWrapper
import com.cyberex.mytravel.domain.models.Route
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SharedPreferencesManager(context: Context) {

    /**
     * Every key below lives in this one file, so renaming a key string makes the stored value
     * unreachable and its getter falls back to the default.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
    /**
     * One Gson instance serves both directions for every JSON-backed property.
     */
    private val gson = Gson()

    /**
     * The properties from here down share one pattern: reads pass a default that is used when the
     * key is absent, and writes use apply(), so the caller never waits on disk.
     */
    var appPreviewRunCount: Int
        get() = prefs.getInt("COUNT_APP_PREVIEW_RUN_PREF", 0)
        set(value) = prefs.edit().putInt("COUNT_APP_PREVIEW_RUN_PREF", value).apply()

    var mapAspectRatioType: Int
        get() = prefs.getInt("MAP_ASPECT_RATIO_TYPE_PREF", 0)
        set(value) = prefs.edit().putInt("MAP_ASPECT_RATIO_TYPE_PREF", value).apply()

    var isInterstitialsAdStarted: Boolean
        get() = prefs.getBoolean("IS_INTERSTITIALS_AD_STARTED_PREF", false)
        set(value) = prefs.edit().putBoolean("IS_INTERSTITIALS_AD_STARTED_PREF", value).apply()

    var isRated: Boolean
        get() = prefs.getBoolean("IS_RATED_PREF", false)
        set(value) = prefs.edit().putBoolean("IS_RATED_PREF", value).apply()

    var showRateInterval: Long
        get() = prefs.getLong("SHOW_RATE_INTERVAL_PREF", 0)
        set(value) = prefs.edit().putLong("SHOW_RATE_INTERVAL_PREF", value).apply()

    var isPopupFromFeature: Boolean
        get() = prefs.getBoolean("IS_POPUP_FROM_FEATURE_PREF", false)
        set(value) = prefs.edit().putBoolean("IS_POPUP_FROM_FEATURE_PREF", value).apply()

    /**
     * Unlike most flags here, this one and several other preview options default to true, so a
     * fresh install shows them enabled.
     */
    var isShowCounty: Boolean
        get() = prefs.getBoolean("MyTravel:Preview:IsShowCounty", true)
        set(value) = prefs.edit().putBoolean("MyTravel:Preview:IsShowCounty", value).apply()

    var isShowSputnik: Boolean
        get() = prefs.getBoolean("MyTravel:Map.IsShowSputnik", false)
        set(value) = prefs.edit().putBoolean("MyTravel:Map.IsShowSputnik", value).apply()

    var isShowDist: Boolean
        get() = prefs.getBoolean("MyTravel:Preview:IsShowDist", true)
        set(value) = prefs.edit().putBoolean("MyTravel:Preview:IsShowDist", value).apply()

    var isRepeatAnimation: Boolean
        get() = prefs.getBoolean("MyTravel:Preview:IsRepeatAnimation", true)
        set(value) = prefs.edit().putBoolean("MyTravel:Preview:IsRepeatAnimation", value).apply()

    /**
     * Returns 15 until a value is stored, and the setter accepts any Int without a range check.
     */
    var videoLength: Int
        get() = prefs.getInt("MyTravel:Preview:VideoLength", 15)
        set(value) = prefs.edit().putInt("MyTravel:Preview:VideoLength", value).apply()

    var isPreferKm: Boolean
        get() = prefs.getBoolean("MyTravel:Preview:IsPreferKm", true)
        set(value) = prefs.edit().putBoolean("MyTravel:Preview:IsPreferKm", value).apply()

    var modelSize: Int
        get() = prefs.getInt("MyTravel:Preview.ModelSize", 100)
        set(value) = prefs.edit().putInt("MyTravel:Preview.ModelSize", value).apply()

    var helloShowStep: Int
        get() = prefs.getInt("HELLO_SHOW_STEP_PREF", 0)
        set(value) = prefs.edit().putInt("HELLO_SHOW_STEP_PREF", value).apply()

    /**
     * These TypeToken subclasses keep the generic type available to Gson at runtime. Kotlin
     * nullability is not part of the Java type, so each get and set pair resolves to the same
     * type; for example, both LatLng tokens give LatLng.
     */
    class LastLocationType: TypeToken<LatLng?>()
    class SetLastLocationType: TypeToken<LatLng>()
    class ChangedMarkerType: TypeToken<LatLng?>()
    class SetChangedMarkerType: TypeToken<LatLng>()
    class ChangedMarkerIdType: TypeToken<TravelMarkerID?>()
    class SetChangedMarkerIdType: TypeToken<TravelMarkerID>()
    /**
     * Resolves to a list of Integer, so parsed elements compare equal to the Int passed to
     * isModelUnlocked.
     */
    class UnlockModelsListType: TypeToken<List<Int?>>()

    class MarkersListType: TypeToken<List<TravelPointWrapper>?>()
    class SetMarkersListType: TypeToken<List<TravelPointWrapper>>()

    class SavedRoutesListType: TypeToken<List<Route?>>()
    class SetSavedRoutesListType: TypeToken<List<Route>>()

    var lastLocation: LatLng?
        get() {
            val type = LastLocationType().type
            // Null when the key was never written, when it holds the JSON text null, or when
            // parsing fails.
            return readObject("LAST_LOCATION_PREF", type) as LatLng?
        }
        set(value) {
            val type = SetLastLocationType().type
            // Assigning null stores the JSON text null instead of removing the key, and the getter
            // then returns null.
            putObjectForType("LAST_LOCATION_PREF", value, type)
        }

    var changedMarker: LatLng?
        get() {
            val type = ChangedMarkerType().type
            return readObject("CHANGED_MARKER_PREF", type) as LatLng?
        }
        set(value) {
            val type = SetChangedMarkerType().type
            putObjectForType("CHANGED_MARKER_PREF", value, type)
        }

    var changedMarkerResId: TravelMarkerID?
        get() {
            val type = ChangedMarkerIdType().type
            return readObject("CHANGED_MARKER_RES_ID", type) as TravelMarkerID?
        }
        set(value) {
            val type = SetChangedMarkerIdType().type
            putObjectForType("CHANGED_MARKER_RES_ID", value, type)
        }

    /**
     * Kotlin types the result of getString as a nullable String, so the elvis keeps this property
     * non-null.
     */
    var lastLocationTitle: String
        get() = prefs.getString("LAST_LOCATION_TITLE_PREF", "") ?: ""
        set(value) = prefs.edit().putString("LAST_LOCATION_TITLE_PREF", value).apply()

    /**
     * Falls back to an empty list when nothing is stored or parsing fails, so callers never
     * receive null.
     */
    fun getUnlockModels(): List<Int> {
        val type = UnlockModelsListType().type
        return (readObject("MyTravel:Feature:UnlockModels", type) as List<Int>?) ?: emptyList()
    }

    /**
     * Parses the stored JSON again on each call and scans it linearly, so checking many models in
     * a loop repeats that work every time.
     */
    fun isModelUnlocked(modelId: Int): Boolean {
        return getUnlockModels().contains(modelId)
    }

    /**
     * Returns -1 when nothing has been stored.
     */
    var rewardedModelId: Int
        get() = prefs.getInt("MyTravel:Feature:RewardedModelId", -1)
        set(value) = prefs.edit().putInt("MyTravel:Feature:RewardedModelId", value).apply()

    var loadedRouteDate: Long
        get() = prefs.getLong("LOADED_ROUTE_DATE_PREF", 0)
        set(value) = prefs.edit().putLong("LOADED_ROUTE_DATE_PREF", value).apply()

    var isShowFullTripAllTime: Boolean
        get() = prefs.getBoolean("MyTravel:Preview:IsShowFullTripAllTime", false)
        set(value) = prefs.edit().putBoolean("MyTravel:Preview:IsShowFullTripAllTime", value).apply()

    var isFirstSave: Boolean
        get() = prefs.getBoolean("IS_FIRST_SAVE", true)
        set(value) = prefs.edit().putBoolean("IS_FIRST_SAVE", value).apply()

    /**
     * Write-only helper that stores the flag under RateShowNeed with apply().
     */
    fun setRateShowNeed(value: Boolean) {
        prefs.edit().putBoolean("RateShowNeed", value).apply()
    }

    var isAppsFlyerPaidUser: Boolean
        get() = prefs.getBoolean("appsFlyerPaidUser", false)
        set(value) = prefs.edit().putBoolean("appsFlyerPaidUser", value).apply()

    var isFirstLaunch: Boolean
        get() = prefs.getBoolean("IS_FIRST_LAUNCH_PREF", true)
        set(value) = prefs.edit().putBoolean("IS_FIRST_LAUNCH_PREF", value).apply()

    var currentRouteSnapshot: String?
        get() = prefs.getString("CURRENT_ROUTE_SNAPSHOT_PREF", null)
        set(value) = prefs.edit().putString("CURRENT_ROUTE_SNAPSHOT_PREF", value).apply()

    var isCurrentRouteFirst: Boolean
        get() = prefs.getBoolean("CURRENT_ROUTE_IS_FIRST", true)
        set(value) = prefs.edit().putBoolean("CURRENT_ROUTE_IS_FIRST", value).apply()

    /**
     * The quoted literal is returned when the key is absent and also, through the elvis, whenever
     * getString yields null.
     */
    var monthSubscriptionWithIntroOfferInnerPrice: String
        get() = prefs.getString("MyTravel:Subscription.MonthSubscriptionWithIntroOfferInnerPrice", "\$0.79") ?: "\$0.79"
        set(value) = prefs.edit().putString("MyTravel:Subscription.MonthSubscriptionWithIntroOfferInnerPrice", value).apply()

    fun setQuarterSubscriptionWithIntroOfferDetails(value: ProductInfo?) {
        // toJson without a Type serializes by the runtime class of the value, and a null argument
        // is stored as the JSON text null.
        prefs.edit().putString("MyTravel:Subscription.QuarterSubscriptionWithIntroOfferDetails", gson.toJson(value)).apply()
    }

    var quarterSubscriptionWithIntroOfferPrice: String
        get() = prefs.getString("MyTravel:Subscription.QuarterSubscriptionWithIntroOfferPrice", "\$35.99") ?: "\$35.99"
        set(value) = prefs.edit().putString("MyTravel:Subscription.QuarterSubscriptionWithIntroOfferPrice", value).apply()

    fun setYearSubscriptionWithTrialDetails(value: ProductInfo?) {
        prefs.edit().putString("MyTravel:Subscription.YearSubscriptionWithTrialDetails", gson.toJson(value)).apply()
    }

    var yearSubscriptionWithTrialPrice: String
        get() = prefs.getString("MyTravel:Subscription.YearSubscriptionWithTrialPrice", "\$29.99") ?: "\$29.99"
        set(value) = prefs.edit().putString("MyTravel:Subscription.YearSubscriptionWithTrialPrice", value).apply()

    var isPremiumByBlackDoor: Boolean
        get() = prefs.getBoolean("Subscription.IsPremiumByBlackDoor", false)
        set(value) = prefs.edit().putBoolean("Subscription.IsPremiumByBlackDoor", value).apply()

    var isPremiumUs: Boolean
        get() = prefs.getBoolean("Subscription.IsPremiumUs", false)
        set(value) = prefs.edit().putBoolean("Subscription.IsPremiumUs", value).apply()

    /**
     * True when either stored flag is set. It has no key of its own, so it changes only through
     * the two setters above.
     */
    val isPremium: Boolean
        get() = isPremiumUs || isPremiumByBlackDoor

    var isOnelinkCloseDelayUser: Boolean
        get() = prefs.getBoolean("onelinkCloseDelayUser", false)
        set(value) = prefs.edit().putBoolean("onelinkCloseDelayUser", value).apply()

    /**
     * Null by default, and assigning null through putString removes the key.
     */
    var lastCountryCode: String?
        get() = prefs.getString("LAST_COUNTRY_CODE_PREF", null)
        set(value) = prefs.edit().putString("LAST_COUNTRY_CODE_PREF", value).apply()

    var startInputField: String
        get() = prefs.getString("START_INPUT_FIELD_PREF", "") ?: ""
        set(value) = prefs.edit().putString("START_INPUT_FIELD_PREF", value).apply()

    var finishInputField: String
        get() = prefs.getString("FINISH_INPUT_FIELD_PREF", "") ?: ""
        set(value) = prefs.edit().putString("FINISH_INPUT_FIELD_PREF", value).apply()

    /**
     * A null result means there is no stored list or the stored list is unreadable, which is
     * distinct from an empty list that was actually stored.
     */
    var markers: List<TravelPointWrapper>?
        get() {
            val type = MarkersListType().type
            return readObject("MARKERS_LIST_PREF", type) as List<TravelPointWrapper>?
        }
        set(value) {
            val type = SetMarkersListType().type
            putObjectForType("MARKERS_LIST_PREF", value, type)
        }

    var savedRoutes: List<Route>
        get() {
            val type = SavedRoutesListType().type
            // The cast binds before the elvis, so a missing or unparsable value yields
            // emptyList().
            return readObject("SAVED_ROUTES_LIST_PREF", type) as List<Route>? ?: emptyList()
        }
        set(value) {
            val type = SetSavedRoutesListType().type
            putObjectForType("SAVED_ROUTES_LIST_PREF", value, type)
        }

    /**
     * Serializes obj with the given Type so that generic element types are kept. If serialization
     * throws, the error is logged and nothing is written, leaving the previous value in place.
     */
    fun <T> putObjectForType(name: String?, obj: T, type: Type?) {
        try {
            val jsonValue = gson.toJson(obj, type)
            prefs.edit().putString(name, jsonValue).apply()
        } catch (e: Exception) {
            Log.e("SharedPreferencesManager-TAG", "putObjectForType()\nException: ${Log.getStackTraceString(e)}")
        }
    }

    /**
     * Returns null when the key is absent or Gson throws, and callers cast the result themselves.
     * Because of type erasure, a Type that does not match the stored data may only fail later,
     * when the elements are used.
     */
    fun readObject(name: String?, type: Type?): Any? {
        var value: Any? = null
        // A null default lets a missing key be told apart from any stored text.
        val string = prefs.getString(name, null)
        if (string != null) {
            try {
                // Parses according to the passed Type; the JSON text null also yields null here
                // without an exception.
                value = gson.fromJson(string, type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return value
    }

    var mapType: Int
        get() = prefs.getInt("MyTravel:Preview:MapType", 0)
        set(value) = prefs.edit().putInt("MyTravel:Preview:MapType", value).apply()

    /**
     * Defaults to false, unlike the other country option above, which defaults to true.
     */
    var isShowCountyOnCenterScreen: Boolean
        get() = prefs.getBoolean("MyTravel:Preview:IsShowCountyOnCenterScreen", false)
        set(value) = prefs.edit().putBoolean("MyTravel:Preview:IsShowCountyOnCenterScreen", value).apply()
}
