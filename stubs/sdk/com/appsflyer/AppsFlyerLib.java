// Stand-in for AppsFlyer's AppsFlyerLib (com.appsflyer:af-android-sdk, not served at the versions
// tried). Nothing is sent anywhere: the dev key, the conversion listeners it is given and every
// logged event are kept in memory, where a run can read them back (and hand conversion data to the
// listeners, as AppsFlyer's servers would).
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppsFlyerLib {
    /** One logged in-app event: its name and a copy of its values. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;
    private boolean started;
    private int minTimeBetweenSessions = 5;
    private final List<AppsFlyerConversionListener> listeners = Collections.synchronizedList(new ArrayList<>());
    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private AppsFlyerLib() {}

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setMinTimeBetweenSessions(int seconds) {
        minTimeBetweenSessions = seconds;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        if (listener != null) listeners.add(listener);
        return this;
    }

    public void start(Context context, String key) {
        if (key != null) devKey = key;
        started = true;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new Event(eventName, eventValues == null ? null : new LinkedHashMap<>(eventValues)));
    }

    public String getDevKey() { return devKey; }

    public boolean isStarted() { return started; }

    public int getMinTimeBetweenSessions() { return minTimeBetweenSessions; }

    public List<AppsFlyerConversionListener> getConversionListeners() {
        synchronized (listeners) { return new ArrayList<>(listeners); }
    }

    public List<Event> getLoggedEvents() {
        synchronized (events) { return new ArrayList<>(events); }
    }
}
