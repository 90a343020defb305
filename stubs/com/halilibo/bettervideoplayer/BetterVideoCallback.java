// Stand-in for the video player library's callback interface: what BetterVideoPlayer reports.
package com.halilibo.bettervideoplayer;

public interface BetterVideoCallback {
    /** Buffered share of the stream, 0-100. */
    void onBuffering(int percent);

    /** Playback started. */
    void a(BetterVideoPlayer player);

    /** The controls bar was shown (true) or hidden (false). */
    void onToggleControls(BetterVideoPlayer player, boolean controlsShown);

    /** Playback paused. */
    void b(BetterVideoPlayer player);

    /** A source was set and is being prepared. */
    void c(BetterVideoPlayer player);

    /** The source is prepared. */
    void d(BetterVideoPlayer player);

    /** Playback reached the end. */
    void e(BetterVideoPlayer player);

    void onError(BetterVideoPlayer player, Exception e);
}
