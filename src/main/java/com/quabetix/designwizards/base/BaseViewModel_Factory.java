/*
 * Builds a BaseViewModel around a DesignWizardsRepository. On each call, get() asks the repository
 * Provider for an instance and passes it to newInstance, so every call returns a new view model.
 * The static create and newInstance let callers build either the factory or the model directly.
 */
package com.quabetix.designwizards.base;

import com.quabetix.designwizards.data.sources.DesignWizardsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseViewModel_Factory implements Factory<BaseViewModel> {
  private final Provider<DesignWizardsRepository> repositoryProvider;

  public BaseViewModel_Factory(Provider<DesignWizardsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BaseViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static BaseViewModel_Factory create(
      Provider<DesignWizardsRepository> repositoryProvider) {
    return new BaseViewModel_Factory(repositoryProvider);
  }

  public static BaseViewModel newInstance(DesignWizardsRepository repository) {
    return new BaseViewModel(repository);
  }
}
