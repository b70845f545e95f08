/*
 * Assembles a DesignWizardsRepository from a local and a remote data source. Both Providers are
 * stored at construction. Each get() pulls one instance from each Provider and passes them to
 * newInstance, which constructs a new repository. Whether sources are shared depends on the
 * Providers supplied; in DaggerMyComponent both are plain factories, so each repository gets its
 * own new sources.
 */
package com.quabetix.designwizards.data.sources;

import com.quabetix.designwizards.data.sources.local.LocalDataSource;
import com.quabetix.designwizards.data.sources.remote.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DesignWizardsRepository_Factory implements Factory<DesignWizardsRepository> {
  private final Provider<LocalDataSource> localDataSourceProvider;

  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public DesignWizardsRepository_Factory(Provider<LocalDataSource> localDataSourceProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public DesignWizardsRepository get() {
    // The local source is resolved before the remote one, and the arguments follow the repository
    // constructor's order.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static DesignWizardsRepository_Factory create(
      Provider<LocalDataSource> localDataSourceProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new DesignWizardsRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static DesignWizardsRepository newInstance(LocalDataSource localDataSource,
      RemoteDataSource remoteDataSource) {
    return new DesignWizardsRepository(localDataSource, remoteDataSource);
  }
}
