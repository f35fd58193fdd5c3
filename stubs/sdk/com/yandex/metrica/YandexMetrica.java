// Stand-in for Yandex AppMetrica's YandexMetrica entry point (com.yandex.android:mobmetricalib, not
// served at the versions tried). Nothing is sent anywhere: the active config and every reported
// event are kept in memory, where a run can read them back.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class YandexMetrica {
    /** One reported event: its name and a copy of its attributes. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> attributes;

        Event(String name, Map<String, Object> attributes) {
            this.name = name;
            this.attributes = attributes;
        }
    }

    private static YandexMetricaConfig config;
    private static boolean activityAutoTracking;
    private static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private YandexMetrica() {}

    public static void activate(Context context, YandexMetricaConfig newConfig) {
        config = newConfig;
    }

    public static void enableActivityAutoTracking(Application application) {
        activityAutoTracking = true;
    }

    /** Events reported before activate are dropped, as the SDK does. */
    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        if (config == null) return;
        events.add(new Event(eventName, attributes == null ? null : new LinkedHashMap<>(attributes)));
        if (config.logs) Log.d("AppMetrica", "event " + eventName + " " + attributes);
    }

    public static YandexMetricaConfig getConfig() { return config; }

    public static boolean isActivityAutoTracking() { return activityAutoTracking; }

    public static List<Event> getReportedEvents() {
        synchronized (events) { return new ArrayList<>(events); }
    }
}
