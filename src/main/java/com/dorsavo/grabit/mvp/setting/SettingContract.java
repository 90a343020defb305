/*
 * Splits the settings screen into a view and a presenter. The view redraws, shows messages and
 * handles storage permission. The presenter reads and writes the stored settings. The presenter
 * uses hasStoragePermission and requestStoragePermission to decide whether turning autosave on may
 * be saved.
 */
package com.dorsavo.grabit.mvp.setting;

import com.dorsavo.grabit.mvp.BasePresenter;
import com.dorsavo.grabit.mvp.ContextProvider;

public interface SettingContract {


    interface SettingView extends ContextProvider {

        void refreshView();

        void showMessage(String msg);

        void requestStoragePermission();

        boolean hasStoragePermission();
    }

    interface SettingPresenter extends BasePresenter {

        void setDownloadPath(String path);

        void setAutoSave(boolean enabled);

        void clearHistory();

        void setRatingEligible(boolean eligible);

        boolean isAutoSaveEnabled();

        boolean isBackgroundServiceEnabled();
    }

}
