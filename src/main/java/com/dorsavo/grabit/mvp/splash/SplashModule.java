package com.dorsavo.grabit.mvp.splash;

import com.dorsavo.grabit.data.MediaRepository;

public class SplashModule {

    public SplashPresenter providePresenter(MediaRepository repository) {
        return new SplashPresenter(repository);
    }
}
