/*
 * Supplies SplashViewModel instances through Dagger's Factory interface. The stored repository
 * provider is resolved in get, and the repository is handed to newInstance, which calls the
 * constructor.
 */
package com.quabetix.designwizards.ui.splash;

import com.quabetix.designwizards.data.sources.DesignWizardsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<DesignWizardsRepository> designWizardsRepositoryProvider;

  public SplashViewModel_Factory(
      Provider<DesignWizardsRepository> designWizardsRepositoryProvider) {
    this.designWizardsRepositoryProvider = designWizardsRepositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    // A new SplashViewModel comes back on every call, and the factory itself holds no view model
    // state between calls.
    return newInstance(designWizardsRepositoryProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<DesignWizardsRepository> designWizardsRepositoryProvider) {
    return new SplashViewModel_Factory(designWizardsRepositoryProvider);
  }

  public static SplashViewModel newInstance(DesignWizardsRepository designWizardsRepository) {
    return new SplashViewModel(designWizardsRepository);
  }
}
