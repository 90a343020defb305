package com.dorsavo.grabit.data;

import com.dorsavo.grabit.data.local.prefs.PreferenceDao;
import com.dorsavo.grabit.data.local.prefs.PreferencesConfig;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AppModule.provideAppPreferences: every get() asks the module again.
 */
public final class PreferencesFactory implements Factory<PreferenceDao> {
  private final AppModule module;
  private final Provider<PreferencesConfig> configProvider;

  public PreferencesFactory(AppModule module, Provider<PreferencesConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public PreferenceDao get() {
    return module.provideAppPreferences(configProvider.get());
  }

  public static PreferencesFactory create(AppModule module, Provider<PreferencesConfig> configProvider) {
    return new PreferencesFactory(module, configProvider);
  }
}
