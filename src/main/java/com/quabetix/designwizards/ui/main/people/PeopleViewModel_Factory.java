/*
 * Dagger factory for PeopleViewModel: it keeps one repository provider, and each get call resolves
 * it and passes the repository to newInstance.
 */
package com.quabetix.designwizards.ui.main.people;

import com.quabetix.designwizards.data.sources.DesignWizardsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PeopleViewModel_Factory implements Factory<PeopleViewModel> {
  private final Provider<DesignWizardsRepository> repositoryProvider;

  public PeopleViewModel_Factory(Provider<DesignWizardsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PeopleViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static PeopleViewModel_Factory create(
      Provider<DesignWizardsRepository> repositoryProvider) {
    return new PeopleViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds the view model straight from a repository without the provider, and it is the only
   * place in this class that calls the PeopleViewModel constructor.
   */
  public static PeopleViewModel newInstance(DesignWizardsRepository repository) {
    return new PeopleViewModel(repository);
  }
}
