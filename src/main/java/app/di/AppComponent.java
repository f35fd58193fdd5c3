/*
 * Declares the contract of the application's dependency graph. The inject methods fill fields of
 * an activity or fragment that already exists, and the other methods hand out view models and a
 * dev-mode toggle. A component is obtained only through the nested Factory, from an Application.
 */
package app.di;

import android.app.Application;

import com.cyberex.mytravel.MainActivity;
import com.cyberex.mytravel.MainViewModel;
import com.cyberex.mytravel.ui.locationFeatures.LocationFeaturesFragment;
import com.cyberex.mytravel.ui.map.MapFragment;
import com.cyberex.mytravel.ui.map.MapViewModel;
import com.cyberex.mytravel.ui.onboarding.OnboardingFragment;
import com.cyberex.mytravel.ui.onboarding.OnboardingViewModel;
import com.cyberex.mytravel.ui.payment.PaymentFragment;
import com.cyberex.mytravel.ui.payment.PaymentVM;
import com.cyberex.mytravel.ui.preview.PreviewFragment;
import com.cyberex.mytravel.ui.routeList.RouteListFragment;
import com.cyberex.mytravel.ui.settings.SettingsFragment;

import preview.PreviewViewModel;

import devtools.DevModeToggle;

import pager.PagerViewModel;

import settings.SettingsViewModel;

import routes.RoutesViewModel;

public interface AppComponent {

    /* main*/
    void injectMainActivity(MainActivity target);


    /* payment */
    void injectPaymentFragment(PaymentFragment target);

    /**
     * A new PreviewViewModel, built on the shared preferences, on every call.
     */
    PreviewViewModel previewViewModel();

    /* map */
    void injectMapFragment(MapFragment target);

    /**
     * The implementation builds a new MapViewModel on each call, over the shared maps repository
     * and preferences manager.
     */
    MapViewModel mapViewModel();

    /* Preview */
    void injectPreviewFragment(PreviewFragment target);
    /* LocationFeaturesFragment */
    void injectLocationFeaturesFragment(LocationFeaturesFragment instance);
    /**
     * A new MainViewModel on each call, built on the shared preferences manager and location
     * provider.
     */
    MainViewModel mainViewModel();
    /**
     * The implementation builds it with no
     * dependencies.
     */
    PagerViewModel pagerViewModel();
    /**
     * A new toggle on every call; each one reads the same shared preferences manager.
     */
    DevModeToggle devModeToggle();
    /* onboard */
    void injectOnboardingFragment(OnboardingFragment target);

    /**
     * A new instance on each call, built from the shared billing object and preferences manager.
     */
    OnboardingViewModel onboardingViewModel();
    /* settings */
    SettingsViewModel settingsViewModel();
    /* app Settings */
    void injectSettingsFragment(SettingsFragment target);

    /**
     * A new instance per call, built only on the shared preferences manager.
     */
    RoutesViewModel routesViewModel();
    /* payment*/
    PaymentVM paymentViewModel();
    /* route list */
    void injectRouteListFragment(RouteListFragment target);
    /**
     * The Application passed here is the only outside input the graph receives.
     */
    interface Factory {
        AppComponent create(Application application);
    }
}
