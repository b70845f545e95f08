/*
 * Turns MyModule's APIService provision into a Factory. Every get() calls the module method anew
 * through the static helper. The helper throws a NullPointerException if the module returns null,
 * rather than passing null on to RemoteDataSource.
 */
package com.quabetix.designwizards.di;

import com.quabetix.designwizards.data.sources.remote.APIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModule_ProvideAPIServiceFactory implements Factory<APIService> {
  private final MyModule module;

  public MyModule_ProvideAPIServiceFactory(MyModule module) {
    this.module = module;
  }

  @Override
  public APIService get() {
    return provideAPIService(module);
  }

  public static MyModule_ProvideAPIServiceFactory create(MyModule module) {
    return new MyModule_ProvideAPIServiceFactory(module);
  }

  public static APIService provideAPIService(MyModule instance) {
    return Preconditions.checkNotNull(instance.provideAPIService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
