package map;

import com.cyberex.mytravel.SharedPreferencesManager;
import com.cyberex.mytravel.ui.map.MapFragment;

/**
 * Sets the @Inject fields of MapFragment, as Dagger's members injector does.
 */
public final class MapFragmentInjector {
  private MapFragmentInjector() {
  }

  public static void injectSharedPreferencesManager(MapFragment instance, SharedPreferencesManager sharedPref) {
    instance.setSharedPref(sharedPref);
  }
}
