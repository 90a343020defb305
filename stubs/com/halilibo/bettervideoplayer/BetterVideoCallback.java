// Stand-in for the video player library's callback interface: what BetterVideoPlayer reports.
package com.halilibo.bettervideoplayer;

public interface BetterVideoCallback {
    /** Buffered share of the stream, 0-100. */
    void onBuffering(int percent);

    /** Playback started. */
    void onStarted(BetterVideoPlayer player);

    /** The controls bar was shown (true) or hidden (false). */
    void onToggleControls(BetterVideoPlayer player, boolean controlsShown);

    /** Playback paused. */
    void onPaused(BetterVideoPlayer player);

    /** A source was set and is being prepared. */
    void onPreparing(BetterVideoPlayer player);

    /** The source is prepared. */
    void onPrepared(BetterVideoPlayer player);

    /** Playback reached the end. */
    void onCompletion(BetterVideoPlayer player);

    void onError(BetterVideoPlayer player, Exception e);
}
