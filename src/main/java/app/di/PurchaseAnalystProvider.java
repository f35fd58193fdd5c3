package app.di;

import ad.b_2;

import android.app.Application;

import com.cyberex.mytravel.analytics.purchase.IPurchaseAnalyst;
import com.cyberex.mytravel.di.AppModule;

/**
 * get() resolves the Application from the delegate each time and builds the analyst from it.
 */
public final class PurchaseAnalystProvider implements b_2<IPurchaseAnalyst> {
  public final ad.e_2<Application> delegate;

  public PurchaseAnalystProvider(ad.e_2<Application> delegate) {
    this.delegate = delegate;
  }

  @Override
  public IPurchaseAnalyst get() {
    return providePurchaseAnalyst(delegate.get());
  }

  public static PurchaseAnalystProvider create(ad.e_2<Application> delegate) {
    return new PurchaseAnalystProvider(delegate);
  }

  /**
   * This is static, so the analyst can be built from an Application without creating a provider
   * object.
   */
  public static IPurchaseAnalyst providePurchaseAnalyst(Application application) {
    return ad.d_2.d(AppModule.INSTANCE.k(application));
  }
}
