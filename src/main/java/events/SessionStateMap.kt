package events

import android.content.Context
import com.facebook.FacebookSdk
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.PersistedEvents
import com.facebook.appevents.SessionEventsState
import com.facebook.internal.AttributionIdentifiers

class SessionStateMap {

    private val stateMap: HashMap<AccessTokenAppIdPair, SessionEventsState> =
        HashMap<AccessTokenAppIdPair, SessionEventsState>()

    @Synchronized
    fun addEvent(accessTokenAppIdPair: AccessTokenAppIdPair, appEvent: AppEvent) {
        getOrCreateState(accessTokenAppIdPair)?.addEvent(appEvent)
    }

    @Synchronized
    fun addPersistedEvents(events: PersistedEvents?) {
        if (events == null) {
            return
        }
        for ((key, value) in events.entrySet()) {
            val state: SessionEventsState? = getOrCreateState(key)
            if (state != null) {
                for (event in value) {
                    state.addEvent(event)
                }
            }
        }
    }

    @Synchronized
    fun getState(accessTokenAppIdPair: AccessTokenAppIdPair): SessionEventsState? {
        return stateMap[accessTokenAppIdPair]
    }

    @Synchronized
    fun getEventCount(): Int {
        var count: Int = 0
        for (state in stateMap.values) {
            count += state.accumulatedEventCount
        }
        return count
    }

    @Synchronized
    fun getOrCreateState(accessTokenAppIdPair: AccessTokenAppIdPair): SessionEventsState? {
        var state = stateMap[accessTokenAppIdPair]

        if (state == null) {
            val context: Context = FacebookSdk.getApplicationContext()
            val attributionIdentifiers: AttributionIdentifiers? =
                AttributionIdentifiers.getAttributionIdentifiers(context)
            if (attributionIdentifiers != null) {
                state = SessionEventsState(attributionIdentifiers, AppEventsLogger.getAnonymousAppDeviceGUID(context))
            }
        }
        if (state == null) {
            return null
        }
        stateMap[accessTokenAppIdPair] = state
        return state
    }

    @Synchronized
    fun keys(): Set<AccessTokenAppIdPair> {
        return stateMap.keys
    }
}
