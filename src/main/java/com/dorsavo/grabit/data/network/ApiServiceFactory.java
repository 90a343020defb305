/*
 * Supplies a MediaFileConfig built around the MediaService from the injected provider; each get()
 * call goes through provideService and constructs a new MediaFileConfig.
 */
package com.dorsavo.grabit.data.network;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiServiceFactory implements Factory<MediaFileConfig> {
  private final Provider<MediaService> serviceProvider;

  public ApiServiceFactory(Provider<MediaService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MediaFileConfig get() {
    return provideService(serviceProvider);
  }

  public static MediaFileConfig provideService(Provider<MediaService> serviceProvider) {
    return new MediaFileConfig(serviceProvider.get());
  }

  public static ApiServiceFactory create(Provider<MediaService> serviceProvider) {
    return new ApiServiceFactory(serviceProvider);
  }
}
