/*
 * Makes SearchViewModel objects for dependency injection by holding a repository provider and, in
 * get, handing the provider's repository to newInstance.
 */
package com.quabetix.designwizards.ui.main.search;

import com.quabetix.designwizards.data.sources.DesignWizardsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<DesignWizardsRepository> repositoryProvider;

  public SearchViewModel_Factory(Provider<DesignWizardsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    // The repository is looked up when get is called, not when the factory is built, so creating
    // the factory does not touch the repository.
    return newInstance(repositoryProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<DesignWizardsRepository> repositoryProvider) {
    return new SearchViewModel_Factory(repositoryProvider);
  }

  public static SearchViewModel newInstance(DesignWizardsRepository repository) {
    return new SearchViewModel(repository);
  }
}
