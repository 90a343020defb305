// Stand-in for the video player library's view: a VideoView that plays the given Uri, with a small
// controls bar (play/pause button and "position / duration"); a tap on the player toggles the bar.
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.halilibo.bettervideoplayer.utils.Util;

public class BetterVideoPlayer extends FrameLayout {
    private final VideoView video;
    private final LinearLayout controls;
    private final ImageButton playPause;
    private final TextView time;
    private BetterVideoCallback callback;
    private boolean autoPlay, hideControlsOnPlay = true, opened;
    private Uri source;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateControls();
            if (isPlaying()) postDelayed(this, 500);
        }
    };

    public BetterVideoPlayer(Context context) {
        this(context, null);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        playPause = new ImageButton(context);
        playPause.setBackground(null);
        playPause.setOnClickListener(v -> {
            if (isPlaying()) pause(); else play();
        });
        time = new TextView(context);
        time.setTextColor(0xFFFFFFFF);
        controls = new LinearLayout(context);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        controls.setBackgroundColor(0x88000000);
        controls.addView(playPause);
        controls.addView(time);
        controls.setVisibility(GONE);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        updateControls();
        setOnClickListener(v -> showControls(controls.getVisibility() != VISIBLE));

        video.setOnPreparedListener(mp -> {
            if (mp != null) mp.setOnBufferingUpdateListener((m, percent) -> {
                if (callback != null) callback.onBuffering(percent);
            });
            updateControls();
            if (callback != null) callback.onPrepared(this);
        });
        video.setOnCompletionListener(mp -> {
            removeCallbacks(tick);
            updateControls();
            showControls(true);
            if (callback != null) callback.onCompletion(this);
        });
        video.setOnErrorListener((mp, what, extra) -> {
            removeCallbacks(tick);
            updateControls();
            if (callback != null) callback.onError(this, new Exception("Playback error " + what + ", extra " + extra));
            return true;
        });
    }

    public void setCallback(BetterVideoCallback callback) {
        this.callback = callback;
    }

    /** Whether starting playback hides the controls bar (default true). */
    public void setHideControlsOnPlay(boolean hide) {
        this.hideControlsOnPlay = hide;
    }

    /** Shows the controls bar (it starts hidden; a tap on the player toggles it). */
    public void showControls() {
        showControls(true);
    }

    /** Whether setSource starts playing at once. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Opens the uri; with autoPlay, playback is started (VideoView begins once prepared). */
    public void setSource(Uri uri) {
        source = uri;
        opened = true;
        if (callback != null) callback.onPreparing(this);
        video.setVideoURI(uri);
        updateControls();
        if (autoPlay) play();
    }

    /** The uri last given to setSource, or null. */
    public Uri getSource() {
        return source;
    }

    /** Is playing. */
    public boolean isPlaying() {
        return video.isPlaying();
    }

    /** Pause. */
    public void pause() {
        video.pause();
        removeCallbacks(tick);
        updateControls();
        if (callback != null) callback.onPaused(this);
    }

    /** Stop: ends playback and frees the media player; play or setSource opens the source again. */
    public void stop() {
        removeCallbacks(tick);
        video.stopPlayback();
        opened = false;
        updateControls();
    }

    /** Release: frees the media player and stops the position updates (the same as stop() here). */
    public void release() {
        stop();
    }

    private void play() {
        if (source == null) return;
        if (!opened) {
            opened = true;
            video.setVideoURI(source);
        }
        video.start();
        if (hideControlsOnPlay) showControls(false);
        removeCallbacks(tick);
        post(tick);
        if (callback != null) callback.onStarted(this);
    }

    private void showControls(boolean show) {
        if (show == (controls.getVisibility() == VISIBLE)) return;
        controls.setVisibility(show ? VISIBLE : GONE);
        if (callback != null) callback.onToggleControls(this, show);
    }

    private void updateControls() {
        boolean playing = video.isPlaying();
        playPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playPause.setContentDescription(playing ? "Pause" : "Play");
        int duration = Math.max(0, video.getDuration());
        int position = Math.max(0, video.getCurrentPosition());
        time.setText(Util.getDurationString(position, false) + " / " + Util.getDurationString(duration, false));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
