/*
 * Wires the app's object graph and injects a ViewModelFactory into base activities and fragments.
 * The constructor runs initialize once, which links providers in dependency order.
 * SharedPreferences feeds LocalDataSource, which together with MyModule feeds the dynamic API
 * service; that service and the plain API service form RemoteDataSource; local and remote form the
 * repository; the repository feeds seven view model factories. Each inject call builds a new
 * class-to-provider map and a new ViewModelFactory. No provider here caches its result, so every
 * get() along the chain constructs new objects.
 */
package com.quabetix.designwizards.di;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.quabetix.designwizards.base.BaseActivity;
import com.quabetix.designwizards.base.BaseActivity_MembersInjector;
import com.quabetix.designwizards.base.BaseFragment;
import com.quabetix.designwizards.base.BaseFragment_MembersInjector;
import com.quabetix.designwizards.data.sources.DesignWizardsRepository;
import com.quabetix.designwizards.data.sources.DesignWizardsRepository_Factory;
import com.quabetix.designwizards.data.sources.local.LocalDataSource;
import com.quabetix.designwizards.data.sources.local.LocalDataSource_Factory;
import com.quabetix.designwizards.data.sources.remote.APIService;
import com.quabetix.designwizards.data.sources.remote.APIServiceDynamic;
import com.quabetix.designwizards.data.sources.remote.RemoteDataSource;
import com.quabetix.designwizards.data.sources.remote.RemoteDataSource_Factory;
import com.quabetix.designwizards.ui.main.advertiserscreen.AdvertiserScreenFragmentViewModel;
import com.quabetix.designwizards.ui.main.advertiserscreen.AdvertiserScreenFragmentViewModel_Factory;
import com.quabetix.designwizards.ui.main.advertizers.AdvertisersViewModel;
import com.quabetix.designwizards.ui.main.advertizers.AdvertisersViewModel_Factory;
import com.quabetix.designwizards.ui.main.category.CategoryViewModel;
import com.quabetix.designwizards.ui.main.category.CategoryViewModel_Factory;
import com.quabetix.designwizards.ui.main.location.LocationViewModel;
import com.quabetix.designwizards.ui.main.location.LocationViewModel_Factory;
import com.quabetix.designwizards.ui.main.people.PeopleViewModel;
import com.quabetix.designwizards.ui.main.people.PeopleViewModel_Factory;
import com.quabetix.designwizards.ui.main.search.SearchViewModel;
import com.quabetix.designwizards.ui.main.search.SearchViewModel_Factory;
import com.quabetix.designwizards.ui.splash.SplashViewModel;
import com.quabetix.designwizards.ui.splash.SplashViewModel_Factory;

import dagger.internal.MapBuilder;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerMyComponent implements MyComponent {
  /**
   * Provider fields are assigned only in initialize. They hold recipes for building objects on
   * demand, not built instances.
   */
  private Provider<SharedPreferences> provideSharePreferencesProvider;

  private Provider<LocalDataSource> localDataSourceProvider;

  private Provider<APIService> provideAPIServiceProvider;

  private Provider<APIServiceDynamic> provideAPIServiceDynamicProvider;

  private Provider<RemoteDataSource> remoteDataSourceProvider;

  private Provider<DesignWizardsRepository> designWizardsRepositoryProvider;

  private Provider<SearchViewModel> searchViewModelProvider;

  private Provider<LocationViewModel> locationViewModelProvider;

  private Provider<SplashViewModel> splashViewModelProvider;

  private Provider<AdvertisersViewModel> advertisersViewModelProvider;

  private Provider<AdvertiserScreenFragmentViewModel> advertiserScreenFragmentViewModelProvider;

  private Provider<CategoryViewModel> categoryViewModelProvider;

  private Provider<PeopleViewModel> peopleViewModelProvider;

  /**
   * Private, so instances come only through Builder, which supplies a new MyModule.
   */
  private DaggerMyComponent(MyModule myModuleParam) {
    initialize(myModuleParam);
  }

  public static MyComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Shorthand for builder().build(). Each call yields an independent graph with its own MyModule.
   */
  public static MyComponent create() {
    return new Builder().build();
  }

  /**
   * The map is keyed by concrete view model class. The raw Provider casts let typed providers be
   * stored as Provider<ViewModel>, which holds because each type is a ViewModel. There are seven
   * entries, matching the size hint passed to newMapBuilder.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
      ) {
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(7).put(SearchViewModel.class, (Provider) searchViewModelProvider).put(LocationViewModel.class, (Provider) locationViewModelProvider).put(SplashViewModel.class, (Provider) splashViewModelProvider).put(AdvertisersViewModel.class, (Provider) advertisersViewModelProvider).put(AdvertiserScreenFragmentViewModel.class, (Provider) advertiserScreenFragmentViewModelProvider).put(CategoryViewModel.class, (Provider) categoryViewModelProvider).put(PeopleViewModel.class, (Provider) peopleViewModelProvider).build();
  }

  /**
   * Called once per injection, so two injected screens receive distinct factory objects backed by
   * the same provider fields.
   */
  private ViewModelFactory getViewModelFactory() {
    return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  /**
   * Order matters: each create call captures the provider fields already assigned, so a line moved
   * above the provider it reads would capture null. For example, localDataSourceProvider must be
   * set before the dynamic service and repository factories take it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final MyModule myModuleParam) {
    this.provideSharePreferencesProvider = MyModule_ProvideSharePreferencesFactory.create(myModuleParam);
    this.localDataSourceProvider = LocalDataSource_Factory.create(provideSharePreferencesProvider);
    this.provideAPIServiceProvider = MyModule_ProvideAPIServiceFactory.create(myModuleParam);
    // Of the module provisions wired here, only the dynamic API service needs another graph
    // object, the LocalDataSource.
    this.provideAPIServiceDynamicProvider = MyModule_ProvideAPIServiceDynamicFactory.create(myModuleParam, localDataSourceProvider);
    this.remoteDataSourceProvider = RemoteDataSource_Factory.create(provideAPIServiceProvider, provideAPIServiceDynamicProvider);
    this.designWizardsRepositoryProvider = DesignWizardsRepository_Factory.create(localDataSourceProvider, remoteDataSourceProvider);
    // All seven view model factories share one repository provider, whose get() builds a new
    // repository with new sources on every call.
    this.searchViewModelProvider = SearchViewModel_Factory.create(designWizardsRepositoryProvider);
    this.locationViewModelProvider = LocationViewModel_Factory.create(designWizardsRepositoryProvider);
    this.splashViewModelProvider = SplashViewModel_Factory.create(designWizardsRepositoryProvider);
    this.advertisersViewModelProvider = AdvertisersViewModel_Factory.create(designWizardsRepositoryProvider);
    this.advertiserScreenFragmentViewModelProvider = AdvertiserScreenFragmentViewModel_Factory.create(designWizardsRepositoryProvider);
    this.categoryViewModelProvider = CategoryViewModel_Factory.create(designWizardsRepositoryProvider);
    this.peopleViewModelProvider = PeopleViewModel_Factory.create(designWizardsRepositoryProvider);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  private BaseFragment injectBaseFragment(BaseFragment instance) {
    // Calls the static injector method with a freshly built factory instead of creating a
    // MembersInjector object.
    BaseFragment_MembersInjector.injectModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectModelFactory(instance, getViewModelFactory());
    return instance;
  }

  /**
   * Takes no arguments, so MyModule is always created with its no-argument constructor.
   */
  private static final class Builder implements MyComponent.Builder {
    @Override
    public MyComponent build() {
      return new DaggerMyComponent(new MyModule());
    }
  }
}
