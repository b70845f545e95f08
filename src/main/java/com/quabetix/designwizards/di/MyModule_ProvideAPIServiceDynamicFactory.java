/*
 * Exposes MyModule's dynamic API service provision as a Factory. get() resolves a LocalDataSource
 * from the stored Provider and then calls the static helper. The helper invokes the module method
 * and passes the result through Preconditions.checkNotNull, which throws a NullPointerException
 * with a fixed message instead of letting null into the graph. Each get() therefore calls the
 * module method again.
 */
package com.quabetix.designwizards.di;

import com.quabetix.designwizards.data.sources.local.LocalDataSource;
import com.quabetix.designwizards.data.sources.remote.APIServiceDynamic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyModule_ProvideAPIServiceDynamicFactory implements Factory<APIServiceDynamic> {
  private final MyModule module;

  private final Provider<LocalDataSource> localDataSourceProvider;

  public MyModule_ProvideAPIServiceDynamicFactory(MyModule module,
      Provider<LocalDataSource> localDataSourceProvider) {
    this.module = module;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public APIServiceDynamic get() {
    // The LocalDataSource is resolved before the module call, so a failure while building it
    // surfaces here first.
    return provideAPIServiceDynamic(module, localDataSourceProvider.get());
  }

  public static MyModule_ProvideAPIServiceDynamicFactory create(MyModule module,
      Provider<LocalDataSource> localDataSourceProvider) {
    return new MyModule_ProvideAPIServiceDynamicFactory(module, localDataSourceProvider);
  }

  public static APIServiceDynamic provideAPIServiceDynamic(MyModule instance,
      LocalDataSource localDataSource) {
    return Preconditions.checkNotNull(instance.provideAPIServiceDynamic(localDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
