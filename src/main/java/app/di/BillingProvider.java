/*
 * Builds MyTravelBilling by passing an Application, a purchase analyst and a shared preferences
 * manager to the app module. get() pulls all three from their providers on every call and keeps no
 * cache of its own. Any reuse of the billing object comes from the wrapper this factory is placed
 * in.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import android.app.Application;

import com.cyberex.mytravel.SharedPreferencesManager;
import com.cyberex.mytravel.analytics.purchase.IPurchaseAnalyst;
import com.cyberex.mytravel.data.billing.MyTravelBilling;
import com.cyberex.mytravel.di.AppModule;

public final class BillingProvider implements Factory<MyTravelBilling> {
  public final Provider<Application> applicationProvider;

  public final Provider<IPurchaseAnalyst> analystProvider;

  public final Provider<SharedPreferencesManager> managerProvider;

  public BillingProvider(
      Provider<Application> applicationProvider,
      Provider<IPurchaseAnalyst> analystProvider,
      Provider<SharedPreferencesManager> managerProvider) {
    this.applicationProvider = applicationProvider;
    this.analystProvider = analystProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public MyTravelBilling get() {
    // Arguments are resolved left to right: the Application is fetched first and the preferences
    // manager last, so any lazy creation behind those providers happens in that order.
    return provideBilling(applicationProvider.get(), analystProvider.get(), managerProvider.get());
  }

  public static BillingProvider create(
      Provider<Application> applicationProvider,
      Provider<IPurchaseAnalyst> analystProvider,
      Provider<SharedPreferencesManager> managerProvider) {
    return new BillingProvider(applicationProvider, analystProvider, managerProvider);
  }

  public static MyTravelBilling provideBilling(
      Application application,
      IPurchaseAnalyst analyst,
      SharedPreferencesManager manager) {
    // A null result from the module throws NullPointerException here instead of being handed on.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBilling(application, analyst, manager));
  }
}
