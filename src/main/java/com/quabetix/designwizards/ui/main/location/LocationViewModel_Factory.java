package com.quabetix.designwizards.ui.main.location;

import com.quabetix.designwizards.data.sources.DesignWizardsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationViewModel_Factory implements Factory<LocationViewModel> {
  private final Provider<DesignWizardsRepository> routeRepositoryProvider;

  public LocationViewModel_Factory(Provider<DesignWizardsRepository> routeRepositoryProvider) {
    this.routeRepositoryProvider = routeRepositoryProvider;
  }

  @Override
  public LocationViewModel get() {
    return newInstance(routeRepositoryProvider.get());
  }

  public static LocationViewModel_Factory create(
      Provider<DesignWizardsRepository> routeRepositoryProvider) {
    return new LocationViewModel_Factory(routeRepositoryProvider);
  }

  public static LocationViewModel newInstance(DesignWizardsRepository routeRepository) {
    return new LocationViewModel(routeRepository);
  }
}
