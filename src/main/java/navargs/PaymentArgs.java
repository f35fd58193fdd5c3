package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of the payment screen: source is the required "fromAction" string that the payment
 * actions put in the Bundle.
 */
public class PaymentArgs implements NavArgs {
  private String source;

  private PaymentArgs() {
  }

  @NonNull
  public static PaymentArgs fromBundle(@NonNull Bundle bundle) {
    PaymentArgs __result = new PaymentArgs();
    bundle.setClassLoader(PaymentArgs.class.getClassLoader());
    if (!bundle.containsKey("fromAction")) {
      throw new IllegalArgumentException("Required argument \"fromAction\" is missing and does not have an android:defaultValue");
    }
    __result.source = bundle.getString("fromAction");
    if (__result.source == null) {
      throw new IllegalArgumentException("Argument \"fromAction\" is marked as non-null but was passed a null value.");
    }
    return __result;
  }

  @NonNull
  public String getSource() {
    return source;
  }
}
