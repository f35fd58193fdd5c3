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

/**
 * Inject methods fill fields of screens the framework creates. The other methods return view
 * models built from the graph, and the implementation makes a new one on every call.
 */
public interface AppComponent {

    /* main*/
    void injectMainActivity(MainActivity target);


    /* payment */
    void injectPaymentFragment(PaymentFragment target);

    /**
     * Despite its name, this returns a PreviewViewModel. Renaming it changes the interface that
     * callers and the implementation both rely on.
     */
    PreviewViewModel localRepository();

    /* map */
    void injectMapFragment(MapFragment target);

    MapViewModel mapViewModel();

    /* Preview */
    void injectPreviewFragment(PreviewFragment target);
    /* LocationFeaturesFragment */
    void injectLocationFeaturesFragment(LocationFeaturesFragment instance);
    MainViewModel mainViewModel();
    /**
     * The name does not match the returned type. The implementation builds it with no
     * dependencies.
     */
    PagerViewModel routeRepository();
    DevModeToggle preferencesRepository();
    /* onboard */
    void injectOnboardingFragment(OnboardingFragment target);

    OnboardingViewModel onboardingViewModel();
    /* settings */
    SettingsViewModel settingsRepository();
    /* app Settings */
    void injectSettingsFragment(SettingsFragment target);

    RoutesViewModel appSettingsRepository();
    /* payment*/
    PaymentVM paymentViewModel();
    /* route list */
    void injectRouteListFragment(RouteListFragment target);
    /**
     * The Application passed here is the only external input and the root of every provider in the
     * graph.
     */
    interface Factory {
        AppComponent create(Application application);
    }
}
