/*
 * Static methods that hand MainActivity its preferences, billing and location provider, each
 * through the activity's public setter. No call checks for null or depends on another.
 */
package main;

import com.cyberex.mytravel.MainActivity;
import com.cyberex.mytravel.SharedPreferencesManager;
import com.cyberex.mytravel.data.LocationProvider;
import com.cyberex.mytravel.data.billing.MyTravelBilling;

/**
 * Sets the @Inject fields of MainActivity, as Dagger's members injector does.
 */
public final class MainActivityInjector {
  /**
   * Private constructor: only the static methods are used.
   */
  private MainActivityInjector() {
  }

  public static void injectSharedPreferencesManager(MainActivity instance, SharedPreferencesManager sharedPref) {
    instance.setSharedPref(sharedPref);
  }

  public static void injectBilling(MainActivity instance, MyTravelBilling billing) {
    instance.setBilling(billing);
  }

  public static void injectLocationProvider(MainActivity instance, LocationProvider locationProvider) {
    instance.setLocationProvider(locationProvider);
  }
}
