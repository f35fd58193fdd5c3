package settings;

import com.cyberex.mytravel.SharedPreferencesManager;
import com.cyberex.mytravel.ui.settings.SettingsFragment;

/**
 * Sets the @Inject fields of SettingsFragment, as Dagger's members injector does.
 */
public final class SettingsFragmentInjector {
  private SettingsFragmentInjector() {
  }

  public static void injectSharedPreferencesManager(SettingsFragment instance, SharedPreferencesManager sharedPref) {
    instance.setSharedPref(sharedPref);
  }
}
