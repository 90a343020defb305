package com.dorsavo.grabit.mvp.splash;

public final class SplashInjector {
  public static void injectPresenter(SplashActivity instance, SplashPresenter presenter) {
    instance.presenter = presenter;
  }
}
