/*
 * Builds a PreferencesConfig around the PreferenceStore taken from the injected provider. Every
 * get() call constructs a new PreferencesConfig through provideStore, while whether the store
 * itself is shared depends on the provider.
 */
package com.dorsavo.grabit.data.local.prefs;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<PreferencesConfig> {
  private final Provider<PreferenceStore> preferencesProvider;

  public PreferenceStoreFactory(Provider<PreferenceStore> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferencesConfig get() {
    return provideStore(preferencesProvider);
  }

  public static PreferencesConfig provideStore(Provider<PreferenceStore> preferencesProvider) {
    return new PreferencesConfig(preferencesProvider.get());
  }

  public static PreferenceStoreFactory create(Provider<PreferenceStore> preferencesProvider) {
    return new PreferenceStoreFactory(preferencesProvider);
  }
}
