/*
 * Supplies SharedPreferences from MyModule as a Factory. It is the root of the data chain in
 * DaggerMyComponent, where LocalDataSource_Factory consumes it. Each get() calls the module method
 * through the static helper, which throws a NullPointerException with a fixed message if the
 * module returns null.
 */
package com.quabetix.designwizards.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModule_ProvideSharePreferencesFactory implements Factory<SharedPreferences> {
  private final MyModule module;

  public MyModule_ProvideSharePreferencesFactory(MyModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharePreferences(module);
  }

  public static MyModule_ProvideSharePreferencesFactory create(MyModule module) {
    return new MyModule_ProvideSharePreferencesFactory(module);
  }

  public static SharedPreferences provideSharePreferences(MyModule instance) {
    return Preconditions.checkNotNull(instance.provideSharePreferences(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
