/*
 * Builds AdvertiserScreenFragmentViewModel instances for Dagger. The constructor stores a
 * repository provider, and get resolves it and hands the repository to newInstance, which calls
 * the view model constructor.
 */
package com.quabetix.designwizards.ui.main.advertiserscreen;

import com.quabetix.designwizards.data.sources.DesignWizardsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvertiserScreenFragmentViewModel_Factory implements Factory<AdvertiserScreenFragmentViewModel> {
  private final Provider<DesignWizardsRepository> repositoryProvider;

  public AdvertiserScreenFragmentViewModel_Factory(
      Provider<DesignWizardsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AdvertiserScreenFragmentViewModel get() {
    // Each call asks the provider again and returns a fresh view model, so no instance is cached
    // here.
    return newInstance(repositoryProvider.get());
  }

  public static AdvertiserScreenFragmentViewModel_Factory create(
      Provider<DesignWizardsRepository> repositoryProvider) {
    return new AdvertiserScreenFragmentViewModel_Factory(repositoryProvider);
  }

  public static AdvertiserScreenFragmentViewModel newInstance(
      DesignWizardsRepository repository) {
    return new AdvertiserScreenFragmentViewModel(repository);
  }
}
