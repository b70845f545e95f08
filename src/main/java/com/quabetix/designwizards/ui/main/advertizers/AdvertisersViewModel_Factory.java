/*
 * Supplies AdvertisersViewModel objects through Dagger's Factory interface, holding one repository
 * provider and passing its result into the view model constructor via newInstance.
 */
package com.quabetix.designwizards.ui.main.advertizers;

import com.quabetix.designwizards.data.sources.DesignWizardsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvertisersViewModel_Factory implements Factory<AdvertisersViewModel> {
  private final Provider<DesignWizardsRepository> repositoryProvider;

  public AdvertisersViewModel_Factory(Provider<DesignWizardsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AdvertisersViewModel get() {
    // The provider is resolved on every call, so two get calls yield two separate view models.
    return newInstance(repositoryProvider.get());
  }

  public static AdvertisersViewModel_Factory create(
      Provider<DesignWizardsRepository> repositoryProvider) {
    return new AdvertisersViewModel_Factory(repositoryProvider);
  }

  /**
   * Lets a caller that already holds a repository build the view model without a provider.
   */
  public static AdvertisersViewModel newInstance(DesignWizardsRepository repository) {
    return new AdvertisersViewModel(repository);
  }
}
