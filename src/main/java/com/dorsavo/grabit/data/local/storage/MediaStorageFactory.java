/*
 * Supplies a MediaStorage bound to the Context from the injected provider; each get() call goes
 * through provideStorage and so creates a new MediaStorage.
 */
package com.dorsavo.grabit.data.local.storage;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MediaStorageFactory implements Factory<MediaStorage> {
  private final Provider<Context> contextProvider;

  public MediaStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaStorage get() {
    return provideStorage(contextProvider);
  }

  public static MediaStorage provideStorage(Provider<Context> contextProvider) {
    return new MediaStorage(contextProvider.get());
  }

  public static MediaStorageFactory create(Provider<Context> contextProvider) {
    return new MediaStorageFactory(contextProvider);
  }
}
