package com.dorsavo.grabit.mvp.splash;

/**
 * Fills SplashActivity.presenter. The field write itself is in SplashInjector.
 */
public interface SplashComponent {
    void injectActivity(SplashActivity activity);
}
