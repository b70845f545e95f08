/*
 * Creates a LocalDataSource backed by SharedPreferences. Each get() fetches preferences from the
 * stored Provider and passes them to newInstance, so each call returns a new LocalDataSource. In
 * DaggerMyComponent one instance of this factory feeds both the repository factory and the dynamic
 * API service factory.
 */
package com.quabetix.designwizards.data.sources.local;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDataSource_Factory implements Factory<LocalDataSource> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LocalDataSource_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LocalDataSource get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static LocalDataSource_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LocalDataSource_Factory(sharedPreferencesProvider);
  }

  public static LocalDataSource newInstance(SharedPreferences sharedPreferences) {
    return new LocalDataSource(sharedPreferences);
  }
}
