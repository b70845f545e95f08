/*
 * Produces LocationViewModel instances on demand. get draws a DesignWizardsRepository from the
 * stored provider, and newInstance does the actual construction.
 */
package com.quabetix.designwizards.ui.main.location;

import com.quabetix.designwizards.data.sources.DesignWizardsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationViewModel_Factory implements Factory<LocationViewModel> {
  private final Provider<DesignWizardsRepository> repositoryProvider;

  public LocationViewModel_Factory(Provider<DesignWizardsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LocationViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor; the provider is only stored, and it
   * is not queried until get runs.
   */
  public static LocationViewModel_Factory create(
      Provider<DesignWizardsRepository> repositoryProvider) {
    return new LocationViewModel_Factory(repositoryProvider);
  }

  public static LocationViewModel newInstance(DesignWizardsRepository repository) {
    return new LocationViewModel(repository);
  }
}
