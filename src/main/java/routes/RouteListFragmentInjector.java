package routes;

import com.cyberex.mytravel.SharedPreferencesManager;
import com.cyberex.mytravel.ui.routeList.RouteListFragment;

/**
 * Sets the @Inject fields of RouteListFragment, as Dagger's members injector does.
 */
public final class RouteListFragmentInjector {
  private RouteListFragmentInjector() {
  }

  public static void injectSharedPreferencesManager(RouteListFragment instance, SharedPreferencesManager sharedPref) {
    instance.setSharedPref(sharedPref);
  }
}
