/*
 * Creates a RemoteDataSource from two API clients, an APIService and an APIServiceDynamic. get()
 * resolves both Providers and forwards them to newInstance, so each call constructs a new source.
 * In DaggerMyComponent the dynamic client itself needs a LocalDataSource, so resolving it here
 * also builds new local state.
 */
package com.quabetix.designwizards.data.sources.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteDataSource_Factory implements Factory<RemoteDataSource> {
  private final Provider<APIService> apiServiceProvider;

  private final Provider<APIServiceDynamic> apiServiceDynamicProvider;

  public RemoteDataSource_Factory(Provider<APIService> apiServiceProvider,
      Provider<APIServiceDynamic> apiServiceDynamicProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.apiServiceDynamicProvider = apiServiceDynamicProvider;
  }

  @Override
  public RemoteDataSource get() {
    return newInstance(apiServiceProvider.get(), apiServiceDynamicProvider.get());
  }

  public static RemoteDataSource_Factory create(Provider<APIService> apiServiceProvider,
      Provider<APIServiceDynamic> apiServiceDynamicProvider) {
    return new RemoteDataSource_Factory(apiServiceProvider, apiServiceDynamicProvider);
  }

  public static RemoteDataSource newInstance(APIService apiService,
      APIServiceDynamic apiServiceDynamic) {
    return new RemoteDataSource(apiService, apiServiceDynamic);
  }
}
