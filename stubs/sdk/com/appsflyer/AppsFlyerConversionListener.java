// Stand-in for AppsFlyer's AppsFlyerConversionListener (com.appsflyer:af-android-sdk, not served at
// the versions tried): the callbacks through which AppsFlyer hands over attribution data.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, Object> attributionData);

    void onAttributionFailure(String errorMessage);
}
