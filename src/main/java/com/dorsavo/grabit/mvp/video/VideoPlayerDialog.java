/*
 * Dialog that plays a media item's video, with its presenter choosing a downloaded local copy when
 * there is one. onCreate inflates the layout, gets its presenter through the app component's video
 * subcomponent, configures the window and player, and then asks the presenter to play. The
 * presenter calls back setVideoUri, which sets the player's source. Dismissing the dialog stops
 * and releases the player and closes the presenter.
 */
package com.dorsavo.grabit.mvp.video;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.dorsavo.grabit.GIApplication;
import com.dorsavo.grabit.R;
import com.dorsavo.grabit.databinding.BasePlayerBinding;
import com.dorsavo.grabit.pojo.GrabItMedia;

public class VideoPlayerDialog extends Dialog implements BetterVideoCallback, VideoContract.VideoView {

    /**
     * Package-private so VideoPlayerDialogInjector can assign it; it must be set before playMedia
     * runs in onCreate.
     */
    VideoPresenter presenter;

    private BasePlayerBinding binding;
    private GrabItMedia media;
    private BetterVideoPlayer player;

    private DialogInterface.OnDismissListener dismissListener;

    public VideoPlayerDialog(@NonNull Context context) {
        super(context, R.style.dim_dialog);
        // Stored here and registered in onCreate so that any dismissal releases the player.
        dismissListener = dialogInterface -> onDismiss(dialogInterface);
    }

    private void onDismiss(DialogInterface dialogInterface) {
        releasePlayer();
    }


    /**
     * Must be called before the dialog is shown, because onCreate reads the media's URL and name
     * without a check.
     */
    public void setMedia(GrabItMedia media) {
        this.media = media;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_video_player, null, false);
        setContentView(binding.getRoot());


        binding.setPresenter(this);
        ((GIApplication) getContext().getApplicationContext()).getAppComponent().newVideoSubcomponent(new VideoModule(this)).attachView(this);
        setOnDismissListener(dismissListener);

        configureWindow();

        // The player must be bound before playMedia, because the presenter's setVideoUri callback
        // writes to it.
        setupPlayer();
        presenter.playMedia(media.getVideoUrl(), media.getName());

    }

    private void setupPlayer() {
        player = binding.player;
        player.setCallback(this);
        player.setHideControlsOnPlay(false);
        player.setOnTouchListener(null);
        player.showControls();
        player.setAutoPlay(true);
    }

    /**
     * Sets the current window attributes back unchanged and adds a blur behind the dialog.
     */
    private void configureWindow() {
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        getWindow().setAttributes(wlp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }

    @Override
    public void setVideoUri(Uri uri) {
        player.setSource(uri);
        player.setHideControlsOnPlay(false);
    }

    /**
     * Exceptions from stop or release are printed and swallowed so dismissal still completes; the
     * presenter is closed only when a player exists.
     */
    private void releasePlayer() {
        try {
            if (player != null) {
                player.stop();
                player.release();
                presenter.close();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void dismissDialog() {
        dismiss();
    }

    @Override
    public Context provideContext() {
        return getContext();
    }

    @Override
    public void onBuffering(int trigger) {

    }

    @Override
    public void onStarted(BetterVideoPlayer player) {

    }

    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean playWhenReady) {

    }

    @Override
    public void onPaused(BetterVideoPlayer player) {

    }

    @Override
    public void onPreparing(BetterVideoPlayer player) {

    }

    @Override
    public void onPrepared(BetterVideoPlayer player) {

    }

    @Override
    public void onCompletion(BetterVideoPlayer player) {

    }

    @Override
    public void onError(BetterVideoPlayer player, Exception e) {

    }

    /**
     * The player is null until onCreate runs, so before then this returns false and pausePlayer
     * does nothing.
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pausePlayer() {
        if(player != null && player.isPlaying())
            player.pause();
    }
}
