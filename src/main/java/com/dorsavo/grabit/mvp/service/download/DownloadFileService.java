/*
 * Downloads media on the IntentService worker thread. start() packs a GrabItMedia into an intent,
 * onCreate injects the presenter through the app's download subcomponent, and onHandleIntent hands
 * each media to that presenter. The presenter answers through onSuccess or onFailure, which
 * broadcast the outcome locally. onDestroy closes the presenter.
 */
package com.dorsavo.grabit.mvp.service.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dorsavo.grabit.GIApplication;
import com.dorsavo.grabit.pojo.GrabItMedia;

public class DownloadFileService extends IntentService implements DownloadContract.DownloadView {

    DownloadContract.DownloadPresenter presenter;
    /**
     * Last media handed to the presenter. It must be set before downloadMedia runs, because the
     * result broadcast attaches it.
     */
    private GrabItMedia media;

    public DownloadFileService() {
        super("DownloadFileService");
    }

    public static void start(Context context, GrabItMedia media) {
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.putExtra("grabit_media", media);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((GIApplication) getApplication())
                .getAppComponent()
                .newDownloadServiceSubcomponent(new DownloadModule(this))
                .injectMembers(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // An intent with no extras or no media parcel is dropped silently, so no result broadcast
        // is sent for it.
        if (intent == null || intent.getExtras() == null) return;
        GrabItMedia media = intent.getParcelableExtra("grabit_media");
        if (media == null) return;
        this.media = media;
        presenter.downloadMedia(media);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.close();
    }

    @Override
    public void onSuccess() {
        sendResultBroadcast(true);
    }

    @Override
    public void onFailure() {
        sendResultBroadcast(false);
    }

    private void sendResultBroadcast(boolean isSuccess) {
        Intent intent = new Intent();
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("media", this.media);
        // Receivers must register for this action with LocalBroadcastManager to see the result.
        intent.setAction("com.dorsavo.insta.share");
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(this);
        broadcaster.sendBroadcast(intent);
    }

    @Override
    public Context provideContext() {
        return this;
    }
}
