/*
 * Picks a video source for the view: a downloaded copy in the repository's download path when one
 * exists under the given name, otherwise the remote URL.
 */
package com.dorsavo.grabit.mvp.video;

import android.net.Uri;

import com.dorsavo.grabit.data.MediaRepository;

import java.io.File;

public class VideoPresenter implements VideoContract.VideoPresenter {

    private VideoContract.VideoView view;
    private MediaRepository repository;

    public VideoPresenter(VideoContract.VideoView view, MediaRepository repository) {
        this.view = view;
        this.repository = repository;
    }


    /**
     * After close both references are null, so playMedia must not be called again.
     */
    @Override
    public void close(){
        repository = null;
        view = null;
    }

    public void playMedia(String videoUrl, String name) {
        final String path = findLocalFile(name);

        if(path != null)
            view.setVideoUri(Uri.fromFile(new File(path)));
        else
            view.setVideoUri(Uri.parse(videoUrl));
    }

    /**
     * Returns the stored file path, or null when the repository reports no such media.
     */
    private String findLocalFile(String name) {
        if(repository.hasMedia(repository.getDownloadPath(), name, true))
            return repository.getFilePath(repository.getDownloadPath(), name, true);
        else
            return null;
    }
}
