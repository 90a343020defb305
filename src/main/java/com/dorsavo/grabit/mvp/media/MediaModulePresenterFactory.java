/*
 * Supplies the MediaContract.MediaPresenter binding. get() takes a concrete MediaPresenter from
 * presenterImplProvider and passes it to the module. The static helpers do the same work without a
 * factory instance, and create() only stores its arguments. Preconditions.checkNotNull turns a
 * null from asPresenter into an immediate NullPointerException.
 */
package com.dorsavo.grabit.mvp.media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the MediaPresenter binding by handing a MediaPresenter to the module, which returns
 * it as the interface.
 */
public final class MediaModulePresenterFactory implements Factory<MediaContract.MediaPresenter> {
  private final MediaViewModule module;

  private final Provider<MediaPresenter> presenterImplProvider;

  public MediaModulePresenterFactory(
      MediaViewModule module, Provider<MediaPresenter> presenterImplProvider) {
    this.module = module;
    this.presenterImplProvider = presenterImplProvider;
  }

  @Override
  public MediaContract.MediaPresenter get() {
    return providePresenter(module, presenterImplProvider);
  }

  public static MediaContract.MediaPresenter providePresenter(
      MediaViewModule module, Provider<MediaPresenter> presenterImplProvider) {
    // The provider is asked on every call, so whether presenters are shared depends only on that
    // provider.
    return proxyProvidePresenter(module, presenterImplProvider.get());
  }

  public static MediaModulePresenterFactory create(
      MediaViewModule module, Provider<MediaPresenter> presenterImplProvider) {
    return new MediaModulePresenterFactory(module, presenterImplProvider);
  }

  public static MediaContract.MediaPresenter proxyProvidePresenter(
      MediaViewModule module, MediaPresenter presenterImpl) {
    return Preconditions.checkNotNull( module.asPresenter(presenterImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
