package com.dorsavo.grabit.mvp.service.background;

import com.dorsavo.grabit.mvp.BaseView;
import com.dorsavo.grabit.mvp.ContextProvider;
import com.dorsavo.grabit.pojo.GrabItMedia;

/**
 * View and presenter roles for the background service. The presenter also gets close() through
 * BaseView.
 */
public interface BackgroundContract {

    interface BackgroundView extends ContextProvider {

        void showMedia(GrabItMedia url);

        void showNotification(String message, String saveLocation, boolean isSuccess);

        void clearState();
    }

    interface BackgroundPresenter extends BaseView {

        void notifyDownloadResult(String message, String saveLocation);

    }
}
