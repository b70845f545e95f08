/*
 * Puts the view-model factory into a BaseActivity. injectMembers pulls a factory from the stored
 * Provider and passes it to the static injectModelFactory, which assigns the activity's
 * modelFactory field. DaggerMyComponent skips the Provider path and calls that static method
 * directly with a factory it has just built.
 */
package com.quabetix.designwizards.base;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ViewModelProvider.Factory> modelFactoryProvider;

  public BaseActivity_MembersInjector(Provider<ViewModelProvider.Factory> modelFactoryProvider) {
    this.modelFactoryProvider = modelFactoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<ViewModelProvider.Factory> modelFactoryProvider) {
    return new BaseActivity_MembersInjector(modelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectModelFactory(instance, modelFactoryProvider.get());
  }

  public static void injectModelFactory(BaseActivity instance,
      ViewModelProvider.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
