package onboarding;

import com.cyberex.mytravel.SharedPreferencesManager;
import com.cyberex.mytravel.ui.onboarding.OnboardingFragment;

/**
 * Sets the @Inject fields of OnboardingFragment, as Dagger's members injector does.
 */
public final class OnboardingFragmentInjector {
  private OnboardingFragmentInjector() {
  }

  public static void injectSharedPreferencesManager(OnboardingFragment instance, SharedPreferencesManager sharedPref) {
    instance.setSharedPref(sharedPref);
  }
}
