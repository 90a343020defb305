package com.dorsavo.grabit.data;

import android.content.Context;
import com.dorsavo.grabit.data.local.prefs.PreferenceStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AppModule.provideSharedPreferencesHelper: every get() asks the module again.
 */
public final class FileStoreFactory implements Factory<PreferenceStore> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public FileStoreFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceStore get() {
    return module.provideSharedPreferencesHelper(contextProvider.get());
  }

  public static FileStoreFactory create(AppModule module, Provider<Context> contextProvider) {
    return new FileStoreFactory(module, contextProvider);
  }
}
