package com.dorsavo.grabit.data;

import com.dorsavo.grabit.data.network.MediaService;

import dagger.internal.Factory;

/**
 * Dagger factory for AppModule.provideNetworkService: every get() builds a new MediaService.
 */
public final class ResourceLoaderFactory implements Factory<MediaService> {
  private final AppModule module;

  public ResourceLoaderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MediaService get() {
    return module.provideNetworkService();
  }

  public static ResourceLoaderFactory create(AppModule module) {
    return new ResourceLoaderFactory(module);
  }
}
