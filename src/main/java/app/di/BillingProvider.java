package app.di;

import ad.b_2;

import android.app.Application;

import com.cyberex.mytravel.SharedPreferencesManager;
import com.cyberex.mytravel.analytics.purchase.IPurchaseAnalyst;
import com.cyberex.mytravel.data.billing.MyTravelBilling;
import com.cyberex.mytravel.di.AppModule;

/**
 * This needs three dependencies. In DaggerAppComponent the analyst and the preferences manager
 * come from the same provider fields used elsewhere in the graph.
 */
public final class BillingProvider implements b_2<MyTravelBilling> {
  public final ad.e_2<Application> applicationProvider;

  public final ad.e_2<IPurchaseAnalyst> analystProvider;

  public final ad.e_2<SharedPreferencesManager> managerProvider;

  public BillingProvider(
      ad.e_2<Application> applicationProvider,
      ad.e_2<IPurchaseAnalyst> analystProvider,
      ad.e_2<SharedPreferencesManager> managerProvider) {
    this.applicationProvider = applicationProvider;
    this.analystProvider = analystProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public MyTravelBilling get() {
    // Java evaluates the arguments left to right, so the application is resolved first, then the
    // analyst, then the manager, on every call.
    return provideBilling(applicationProvider.get(), analystProvider.get(), managerProvider.get());
  }

  public static BillingProvider create(
      ad.e_2<Application> applicationProvider,
      ad.e_2<IPurchaseAnalyst> analystProvider,
      ad.e_2<SharedPreferencesManager> managerProvider) {
    return new BillingProvider(applicationProvider, analystProvider, managerProvider);
  }

  public static MyTravelBilling provideBilling(
      Application application,
      IPurchaseAnalyst analyst,
      SharedPreferencesManager manager) {
    return ad.d_2.d(AppModule.INSTANCE.i(application, analyst, manager));
  }
}
