/*
 * Builds the application's object graph from one Application. initialize wires each provider into
 * a chain in which the shared preferences, HTTP client, Retrofit, the API services, the location
 * provider, the repository, the purchase analyst and billing are each created lazily and then kept
 * for the life of the component. Each view-model accessor builds a fresh object from those shared
 * instances. The inject methods hand dependencies to a target object through injector helpers.
 * Callers get a component through factory().create(application).
 */
package app.di;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import com.cyberex.mytravel.MainActivity;
import com.cyberex.mytravel.MainViewModel;
import com.cyberex.mytravel.SharedPreferencesManager;
import com.cyberex.mytravel.analytics.purchase.IPurchaseAnalyst;
import com.cyberex.mytravel.data.LocationProvider;
import com.cyberex.mytravel.data.billing.MyTravelBilling;
import com.cyberex.mytravel.data.network.api.AddressApi;
import com.cyberex.mytravel.data.network.api.IpApi;
import com.cyberex.mytravel.data.network.api.MapBoxApi;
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
import preview.PreviewFragmentInjector;

import main.MainActivityInjector;

import devtools.DevModeToggle;

import repository.MapsRepository;

import map.MapFragmentInjector;

import okhttp3.OkHttpClient;

import onboarding.OnboardingFragmentInjector;

import payment.PaymentFragmentInjector;

import pager.LocationFeaturesFragmentInjector;
import pager.PagerViewModel;

import retrofit2.Retrofit;

import routes.RouteListFragmentInjector;

import settings.SettingsViewModel;
import settings.SettingsFragmentInjector;

import routes.RoutesViewModel;

public abstract class DaggerAppComponent {
  public static AppComponent.Factory factory() {
    // A new Factory on each call; it holds no state, so any instance behaves the same.
    return new Factory();
  }

  public static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Application application) {
      // Null is rejected with a NullPointerException before any provider is built, so the
      // Application binding behind the rest of the graph is never null.
      dagger.internal.Preconditions.checkNotNull(application);
      return new AppComponentImpl(application);
    }
  }

  public static final class AppComponentImpl implements AppComponent {
    public final AppComponentImpl component = this;

    /**
     * Each provider field is assigned once, in initialize, and afterwards only read by the
     * accessor and inject methods of this class.
     */
    public Provider<Application> applicationProvider;

    public Provider<SharedPreferencesManager> sharedPreferencesProvider;

    public Provider<OkHttpClient> okHttpClientProvider;

    public Provider<Retrofit> retrofitProvider;

    public Provider<IpApi> ipApiProvider;

    public Provider<LocationProvider> locationProviderProvider;

    public Provider<AddressApi> addressApiProvider;

    public Provider<MapBoxApi> mapBoxApiProvider;

    public Provider<MapsRepository> mapRepositoryProvider;

    public Provider<IPurchaseAnalyst> purchaseAnalystProvider;

    public Provider<MyTravelBilling> billingProvider;

    public AppComponentImpl(Application application) {

      // All providers are built here as wrappers, but no dependency object is created until a
      // get() call reaches it.
      initialize(application);

    }

    /**
     * The order of steps is required: each create call captures the provider objects passed to it
     * at that moment. A field passed on before its own assignment would hand a null provider down,
     * which would fail on the first get(). For example, retrofitProvider must be set before the
     * three API providers that take it.
     */
    public final void initialize(Application application) {
      this.applicationProvider = InstanceFactory.create(application);
      // DoubleCheck keeps the first result under thread-safe locking, so every
      // sharedPreferencesProvider.get() in this component returns the same manager.
      this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesManagerProvider.create(applicationProvider));
      this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientProvider.create());
      // JsonProvider.create() returns a shared, stateless factory with no cache, but because
      // Retrofit itself is cached, Json is requested from the module only when Retrofit is first
      // built.
      this.retrofitProvider = DoubleCheck.provider(RetrofitProvider.create(okHttpClientProvider, JsonProvider.create()));
      // SingleCheck also keeps its result but uses no lock, so concurrent first calls may each
      // invoke the underlying factory.
      this.ipApiProvider = SingleCheck.provider(IpApiProvider.create(retrofitProvider));
      this.locationProviderProvider = DoubleCheck.provider(LocationProviderFactory.create(ipApiProvider));
      this.addressApiProvider = SingleCheck.provider(AddressApiProvider.create(retrofitProvider));
      this.mapBoxApiProvider = SingleCheck.provider(MapBoxApiProvider.create(retrofitProvider));
      // The repository is a lazily built singleton over the address and Mapbox APIs, which both
      // sit on the same cached Retrofit.
      this.mapRepositoryProvider = DoubleCheck.provider(MapRepositoryProvider.create(addressApiProvider, mapBoxApiProvider));
      this.purchaseAnalystProvider = DoubleCheck.provider(PurchaseAnalystProvider.create(applicationProvider));
      // The first billing get() may also cause the first creation of the purchase analyst and the
      // shared preferences manager.
      this.billingProvider = DoubleCheck.provider(BillingProvider.create(applicationProvider, purchaseAnalystProvider, sharedPreferencesProvider));
    }

    @Override
    public void injectMapFragment(MapFragment target) {
      injectMapFragment2(target);
    }

    @Override
    public void injectPreviewFragment(PreviewFragment target) {
      previewFragment(target);
    }

    @Override
    public PaymentVM paymentViewModel() {
      // Not cached: every call builds a new PaymentVM, while the billing and preferences objects
      // inside it are the component-wide instances.
      return new PaymentVM(billingProvider.get(), sharedPreferencesProvider.get());
    }

    @Override
    public DevModeToggle devModeToggle() {
      return new DevModeToggle(sharedPreferencesProvider.get());
    }

    @Override
    public void injectSettingsFragment(SettingsFragment target) {
      settingsFragment(target);
    }

    @Override
    public MapViewModel mapViewModel() {
      return new MapViewModel(mapRepositoryProvider.get(), sharedPreferencesProvider.get());
    }

    @Override
    public void injectPaymentFragment(PaymentFragment target) {
      paymentFragment(target);
    }

    @Override
    public PreviewViewModel previewViewModel() {
      return new PreviewViewModel(sharedPreferencesProvider.get());
    }

    @Override
    public void injectLocationFeaturesFragment(LocationFeaturesFragment instance) {
      locationFeaturesFragment(instance);
    }

    @Override
    public void injectOnboardingFragment(OnboardingFragment target) {
      onboardingFragment(target);
    }

    @Override
    public PagerViewModel pagerViewModel() {
      // Built with no dependencies; a new instance on each call.
      return new PagerViewModel();
    }

    @Override
    public void injectRouteListFragment(RouteListFragment target) {
      routeListFragment(target);
    }

    @Override
    public MainViewModel mainViewModel() {
      // The first call here may build the location provider and, through it, IpApi, Retrofit and
      // OkHttpClient.
      return new MainViewModel(sharedPreferencesProvider.get(), locationProviderProvider.get());
    }

    @Override
    public RoutesViewModel routesViewModel() {
      return new RoutesViewModel(sharedPreferencesProvider.get());
    }

    @Override
    public OnboardingViewModel onboardingViewModel() {
      return new OnboardingViewModel(billingProvider.get(), sharedPreferencesProvider.get());
    }

    @Override
    public SettingsViewModel settingsViewModel() {
      // No dependencies are passed; a new view model on every call.
      return new SettingsViewModel();
    }

    @Override
    public void injectMainActivity(MainActivity target) {
      mainActivity(target);
    }

    /**
     * Each of these helpers sets fields on the given object and returns that same object; the
     * interface methods that call them ignore the return value.
     */
    public final LocationFeaturesFragment locationFeaturesFragment(LocationFeaturesFragment instance) {
      LocationFeaturesFragmentInjector.injectSharedPreferencesManager(instance, sharedPreferencesProvider.get());

      return instance;
    }

    /**
     * Three dependencies are injected in this order. The first billing get() may build the
     * purchase analyst, and the first location-provider get() may build the network stack.
     */
    public final MainActivity mainActivity(MainActivity instance) {
      MainActivityInjector.injectSharedPreferencesManager(instance, sharedPreferencesProvider.get());

      MainActivityInjector.injectBilling(instance, billingProvider.get());

      MainActivityInjector.injectLocationProvider(instance, locationProviderProvider.get());

      return instance;
    }

    /**
     * Only the shared preferences manager is injected into the map fragment.
     */
    public final MapFragment injectMapFragment2(MapFragment instance) {
      MapFragmentInjector.injectSharedPreferencesManager(instance, sharedPreferencesProvider.get());

      return instance;
    }

    public final OnboardingFragment onboardingFragment(OnboardingFragment instance) {
      OnboardingFragmentInjector.injectSharedPreferencesManager(instance, sharedPreferencesProvider.get());

      return instance;
    }

    public final PaymentFragment paymentFragment(PaymentFragment instance) {
      PaymentFragmentInjector.injectSharedPreferencesManager(instance, sharedPreferencesProvider.get());

      return instance;
    }

    public final PreviewFragment previewFragment(PreviewFragment instance) {
      PreviewFragmentInjector.injectSharedPreferencesManager(instance, sharedPreferencesProvider.get());

      return instance;
    }

    public final RouteListFragment routeListFragment(RouteListFragment instance) {
      RouteListFragmentInjector.injectSharedPreferencesManager(instance, sharedPreferencesProvider.get());

      return instance;
    }

    public final SettingsFragment settingsFragment(SettingsFragment instance) {
      SettingsFragmentInjector.injectSharedPreferencesManager(instance, sharedPreferencesProvider.get());

      return instance;
    }
  }
}
