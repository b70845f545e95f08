/*
 * Wraps MyModule's coroutine scope provision as a Factory. Each get() calls the module method
 * again through the static helper, and Preconditions.checkNotNull throws if the result is null.
 * The static helper can also be called directly with any module instance.
 */
package com.quabetix.designwizards.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class MyModule_ProvideCoroutineScopeIOFactory implements Factory<CoroutineScope> {
  private final MyModule module;

  public MyModule_ProvideCoroutineScopeIOFactory(MyModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScopeIO(module);
  }

  public static MyModule_ProvideCoroutineScopeIOFactory create(MyModule module) {
    return new MyModule_ProvideCoroutineScopeIOFactory(module);
  }

  public static CoroutineScope provideCoroutineScopeIO(MyModule instance) {
    return Preconditions.checkNotNull(instance.provideCoroutineScopeIO(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
