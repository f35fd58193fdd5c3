package payment;

import com.cyberex.mytravel.SharedPreferencesManager;
import com.cyberex.mytravel.ui.payment.PaymentFragment;

/**
 * Sets the @Inject fields of PaymentFragment, as Dagger's members injector does.
 */
public final class PaymentFragmentInjector {
  private PaymentFragmentInjector() {
  }

  public static void injectSharedPreferencesManager(PaymentFragment instance, SharedPreferencesManager sharedPref) {
    instance.setSharedPref(sharedPref);
  }
}
