package onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

/**
 * Arguments of the onboarding screen: source is the optional "fromAction" string, null when the
 * Bundle has none.
 */
public class OnboardingFragmentArgs implements NavArgs {
  @Nullable
  private String source;

  private OnboardingFragmentArgs() {
  }

  @NonNull
  public static OnboardingFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OnboardingFragmentArgs __result = new OnboardingFragmentArgs();
    bundle.setClassLoader(OnboardingFragmentArgs.class.getClassLoader());
    __result.source = bundle.getString("fromAction");
    return __result;
  }

  @Nullable
  public String getSource() {
    return source;
  }
}
