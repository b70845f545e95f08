/*
 * Creates CategoryViewModel objects for Dagger. Either create or the constructor captures the
 * repository provider, and get pulls a repository from it before calling newInstance.
 */
package com.quabetix.designwizards.ui.main.category;

import com.quabetix.designwizards.data.sources.DesignWizardsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryViewModel_Factory implements Factory<CategoryViewModel> {
  private final Provider<DesignWizardsRepository> repositoryProvider;

  public CategoryViewModel_Factory(Provider<DesignWizardsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CategoryViewModel get() {
    // No result is kept, so every get builds a new CategoryViewModel from whatever the provider
    // returns at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static CategoryViewModel_Factory create(
      Provider<DesignWizardsRepository> repositoryProvider) {
    return new CategoryViewModel_Factory(repositoryProvider);
  }

  public static CategoryViewModel newInstance(DesignWizardsRepository repository) {
    return new CategoryViewModel(repository);
  }
}
