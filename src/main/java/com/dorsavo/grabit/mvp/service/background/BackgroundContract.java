package com.dorsavo.grabit.mvp.service.background;

import com.dorsavo.grabit.mvp.BasePresenter;
import com.dorsavo.grabit.mvp.ContextProvider;
import com.dorsavo.grabit.pojo.GrabItMedia;

/**
 * View and presenter roles for the background service. The presenter also gets close() through
 * BasePresenter.
 */
public interface BackgroundContract {

    interface BackgroundView extends ContextProvider {

        void downloadMedia(GrabItMedia media);

        void showNotification(String title, String message, boolean alert);

        void refreshList();
    }

    interface BackgroundPresenter extends BasePresenter {

        void grabMedia(String url, String shortCode);

    }
}
