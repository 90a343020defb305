/*
 * Backs the settings screen with a MediaRepository: getters read flags straight from the store and
 * setters write straight through. Clearing history runs on the Rx io scheduler, and the success
 * message is shown afterwards on the main thread. Autosave is the one setting gated by the view's
 * storage permission.
 */
package com.dorsavo.grabit.mvp.setting;

import com.dorsavo.grabit.R;
import com.dorsavo.grabit.data.MediaRepository;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingPresenterImpl implements SettingContract.SettingPresenter {

    private SettingContract.SettingView view;
    private MediaRepository settingsStore;

    public SettingPresenterImpl(SettingContract.SettingView view, MediaRepository settingsStore) {
        this.view = view;
        this.settingsStore = settingsStore;
    }


    @Override
    public void setAutoSave(boolean enabled) {
        // Turning autosave on without permission stores nothing. The view is redrawn from the
        // stored value first and then asked for permission, and a grant for code 102 calls back
        // here with true. Turning it off is always written.
        if (enabled && !view.hasStoragePermission()) {
            view.refreshView();
            view.requestStoragePermission();
        } else
            settingsStore.setAutoSave(enabled);
    }

    @Override
    public void close() {
        //Nothing To close
    }

    /**
     * Runs on an io thread when reached through clearHistory.
     */
    private void clearStoredHistory() {
        settingsStore.clearMedia();
    }

    @Override
    public void clearHistory() {
        // clears the stored history off the main thread, then reports back on it
        Completable.fromAction(this::clearStoredHistory).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showClearedMessage);
    }

    /**
     * Runs on the main thread because of observeOn, which is why it may touch the view.
     */
    private void showClearedMessage() {
        view.showMessage(view.provideContext().getString(R.string.success_clear_history));
    }

    @Override
    public void setDownloadPath(String path) {
        settingsStore.setDownloadPath(path);
    }

    @Override
    public boolean isAutoSaveEnabled() {
        return settingsStore.isAutoSave();
    }

    @Override
    public boolean isBackgroundServiceEnabled() {
        return settingsStore.isServiceEnabled();
    }

    @Override
    public void setRatingEligible(boolean eligible) {
        settingsStore.setRatingEligible(eligible);
    }
}
