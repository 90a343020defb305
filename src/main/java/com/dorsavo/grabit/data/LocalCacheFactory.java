package com.dorsavo.grabit.data;

import com.dorsavo.grabit.data.local.storage.LocalCache;
import com.dorsavo.grabit.data.local.storage.MediaStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AppModule.provideFileStorage: every get() asks the module again.
 */
public final class LocalCacheFactory implements Factory<LocalCache> {
  private final AppModule module;
  private final Provider<MediaStorage> storageProvider;

  public LocalCacheFactory(AppModule module, Provider<MediaStorage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public LocalCache get() {
    return module.provideFileStorage(storageProvider.get());
  }

  public static LocalCacheFactory create(AppModule module, Provider<MediaStorage> storageProvider) {
    return new LocalCacheFactory(module, storageProvider);
  }
}
