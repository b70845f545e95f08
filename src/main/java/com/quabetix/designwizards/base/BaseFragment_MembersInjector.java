/*
 * Puts the view-model factory into a BaseFragment. injectMembers pulls a factory from the stored
 * Provider and passes it to the static injectModelFactory, which assigns the fragment's
 * modelFactory field. DaggerMyComponent skips the Provider path and calls that static method
 * directly with a factory it has just built.
 */
package com.quabetix.designwizards.base;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ViewModelProvider.Factory> modelFactoryProvider;

  public BaseFragment_MembersInjector(Provider<ViewModelProvider.Factory> modelFactoryProvider) {
    this.modelFactoryProvider = modelFactoryProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<ViewModelProvider.Factory> modelFactoryProvider) {
    return new BaseFragment_MembersInjector(modelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectModelFactory(instance, modelFactoryProvider.get());
  }

  public static void injectModelFactory(BaseFragment instance,
      ViewModelProvider.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
