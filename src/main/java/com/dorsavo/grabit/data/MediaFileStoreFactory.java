package com.dorsavo.grabit.data;

import com.dorsavo.grabit.data.network.ApiRepository;
import com.dorsavo.grabit.data.network.MediaFileConfig;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AppModule.provideApiRepository: every get() asks the module again.
 */
public final class MediaFileStoreFactory implements Factory<ApiRepository> {
  private final AppModule module;
  private final Provider<MediaFileConfig> configProvider;

  public MediaFileStoreFactory(AppModule module, Provider<MediaFileConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public ApiRepository get() {
    return module.provideApiRepository(configProvider.get());
  }

  public static MediaFileStoreFactory create(AppModule module, Provider<MediaFileConfig> configProvider) {
    return new MediaFileStoreFactory(module, configProvider);
  }
}
