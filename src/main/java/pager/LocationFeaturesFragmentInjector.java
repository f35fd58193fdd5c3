package pager;

import com.cyberex.mytravel.SharedPreferencesManager;
import com.cyberex.mytravel.ui.locationFeatures.LocationFeaturesFragment;

/**
 * Sets the @Inject fields of LocationFeaturesFragment, as Dagger's members injector does.
 */
public final class LocationFeaturesFragmentInjector {
  private LocationFeaturesFragmentInjector() {
  }

  public static void injectSharedPreferencesManager(LocationFeaturesFragment instance, SharedPreferencesManager sharedPref) {
    instance.setSharedPref(sharedPref);
  }
}
