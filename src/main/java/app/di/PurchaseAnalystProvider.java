/*
 * Builds the purchase analyst by passing the Application from its provider to the app module on
 * each get(). It adds no caching of its own.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import android.app.Application;

import com.cyberex.mytravel.analytics.purchase.IPurchaseAnalyst;
import com.cyberex.mytravel.di.AppModule;

public final class PurchaseAnalystProvider implements Factory<IPurchaseAnalyst> {
  public final Provider<Application> delegate;

  public PurchaseAnalystProvider(Provider<Application> delegate) {
    this.delegate = delegate;
  }

  @Override
  public IPurchaseAnalyst get() {
    // The Application is read each time, but in the component it comes from an instance factory,
    // so it is always the same object.
    return providePurchaseAnalyst(delegate.get());
  }

  public static PurchaseAnalystProvider create(Provider<Application> delegate) {
    return new PurchaseAnalystProvider(delegate);
  }

  public static IPurchaseAnalyst providePurchaseAnalyst(Application application) {
    // NullPointerException is thrown if the module returns null, so no null analyst is handed to
    // billing.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePurchaseAnalyst(application));
  }
}
