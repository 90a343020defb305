package com.dorsavo.grabit.mvp.splash;

import com.dorsavo.grabit.data.MediaRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SplashModule.providePresenter: every get() builds a new presenter.
 */
public final class SplashPresenterModule implements Factory<SplashPresenter> {
  private final SplashModule module;
  private final Provider<MediaRepository> repositoryProvider;

  public SplashPresenterModule(SplashModule module, Provider<MediaRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SplashPresenter get() {
    return module.providePresenter(repositoryProvider.get());
  }

  public static SplashPresenterModule create(
      SplashModule module, Provider<MediaRepository> repositoryProvider) {
    return new SplashPresenterModule(module, repositoryProvider);
  }
}
