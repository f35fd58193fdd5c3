package preview;

import com.cyberex.mytravel.SharedPreferencesManager;
import com.cyberex.mytravel.ui.preview.PreviewFragment;

/**
 * Sets the @Inject fields of PreviewFragment, as Dagger's members injector does.
 */
public final class PreviewFragmentInjector {
  private PreviewFragmentInjector() {
  }

  public static void injectSharedPreferencesManager(PreviewFragment instance, SharedPreferencesManager sharedPref) {
    instance.setSharedPref(sharedPref);
  }
}
