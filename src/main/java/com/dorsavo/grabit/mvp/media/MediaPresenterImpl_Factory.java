/*
 * Its get() fits the Provider<MediaPresenter> that MediaModulePresenterFactory takes. create()
 * only stores the two providers; nothing is built until get().
 */
package com.dorsavo.grabit.mvp.media;

import com.dorsavo.grabit.data.MediaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new MediaPresenter on every get(). It resolves the view and repository providers
 * at that moment.
 */
public final class MediaPresenterImpl_Factory implements Factory<MediaPresenter> {
  private final Provider<MediaContract.MediaView> viewProvider;

  private final Provider<MediaRepository> repositoryProvider;

  public MediaPresenterImpl_Factory(
      Provider<MediaContract.MediaView> viewProvider,
      Provider<MediaRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaPresenter get() {
    return newInstance(viewProvider, repositoryProvider);
  }

  public static MediaPresenter newInstance(
      Provider<MediaContract.MediaView> viewProvider,
      Provider<MediaRepository> repositoryProvider) {
    // The view and repository are taken from their providers inside this call, so each presenter
    // gets whatever the providers return at that moment.
    return new MediaPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static MediaPresenterImpl_Factory create(
      Provider<MediaContract.MediaView> viewProvider,
      Provider<MediaRepository> repositoryProvider) {
    return new MediaPresenterImpl_Factory(viewProvider, repositoryProvider);
  }
}
