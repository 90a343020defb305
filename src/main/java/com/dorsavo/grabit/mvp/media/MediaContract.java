/*
 * The two sides of the media screen's model-view-presenter split. MediaActivity implements
 * MediaView, which the presenter calls to change the screen, start or stop the background service,
 * and run saves, shares and reposts. MediaView also supplies a Context through ContextProvider.
 * MediaPresenter takes the view's user actions and lifecycle steps, and it owns the one-time flags
 * for the rate prompt, the update dialogs, the tooltip and the caption guide, which the view only
 * reads and clears.
 */
package com.dorsavo.grabit.mvp.media;

import com.dorsavo.grabit.mvp.BasePresenter;
import com.dorsavo.grabit.mvp.ContextProvider;
import com.dorsavo.grabit.pojo.GrabItMedia;

import java.util.List;

public interface MediaContract {
    interface MediaView extends ContextProvider {
        void updateSwitches();

        /**
         * Turns clipboard monitoring on or off; the presenter decides when.
         */
        void setMonitoringEnabled(boolean isEnabled);

        void refresh();

        void showInstaError();

        void showToast(String message);

        void showMediaList(List<GrabItMedia> medias);

        void startBackgroundService();

        void stopBackgroundService();

        void downloadMedia(GrabItMedia media);

        void shareMedia(GrabItMedia media);

        void repostMedia(GrabItMedia media);

        void requestStoragePermission();

        void showSnackbar(String message);

        boolean hasStoragePermission();

        void hideLoading();
    }

    interface MediaPresenter extends BasePresenter {
        void repostMedia(GrabItMedia media);

        void saveMedia(GrabItMedia media);

        void shareMedia(GrabItMedia media);

        void setServiceEnabled(boolean checked);

        void setAutoSaveEnabled(boolean checked);

        void refresh();

        boolean shouldShowRatePrompt();

        void setRatingEligible(boolean eligible);

        void setWhatsNewPending(boolean pending);

        void setNewsUpdatePending(boolean pending);

        boolean shouldShowTooltip();

        void markTooltipShown();

        boolean isServiceRunning();

        boolean isAutoSaveEnabled();

        boolean shouldShowCaptionGuide();

        void setCaptionGuideHidden();

        /**
         * The saved file's path for a media item, which the share and repost intents are built
         * from.
         */
        String getFilePath(GrabItMedia media);

        void removeMedia(GrabItMedia media);

        void stop();

        void grabMedia(String url, String shortCode);

        boolean shouldShowWhatsNew();

        boolean shouldShowNewsUpdate();
    }
}
