package com.dorsavo.grabit.mvp.video;

import android.net.Uri;

import com.dorsavo.grabit.data.MediaRepository;

import java.io.File;

/**
 * Acts as the presenter and implements close so the dialog can drop its references on dismissal.
 */
public class VideoPresenter implements VideoContract.BaseVideoView {

    private VideoContract.VideoView view;
    private MediaRepository mediaCache;

    public VideoPresenter(VideoContract.VideoView view, MediaRepository mediaCache) {
        this.view = view;
        this.mediaCache = mediaCache;
    }


    @Override
    public void close(){
        mediaCache = null;
        view = null;
    }

    /**
     * A cached local file is played first; the remote URL is used only when caching fails.
     */
    public void playMedia(String videoUrl, String name) {
        final String _path = findLocalFile(name);

        // Calling this after close throws, because view is null then.
        if(_path != null)
            view.setVideoUri(Uri.fromFile(new File(_path)));
        else
            view.setVideoUri(Uri.parse(videoUrl));
    }

    private String findLocalFile(String name) {
        // Returns null on failure, which makes playMedia stream the URL instead.
        if(mediaCache.cacheFile(mediaCache.getLastPath(), name, true))
            return mediaCache.loadCachedPath(mediaCache.getLastPath(), name, true);
        else
            return null;
    }
}
