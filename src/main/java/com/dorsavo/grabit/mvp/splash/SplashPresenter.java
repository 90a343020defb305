package com.dorsavo.grabit.mvp.splash;

import com.dorsavo.grabit.data.MediaRepository;

/**
 * Decides whether the guide shows: only until a first-time user has seen it once.
 */
public class SplashPresenter {

    private final MediaRepository repository;

    public SplashPresenter(MediaRepository repository) {
        this.repository = repository;
    }

    public boolean shouldShowGuide() {
        return repository.isFirstTimeUser();
    }

    public void onGuideShown() {
        repository.clearFirstTimeUser();
    }
}
