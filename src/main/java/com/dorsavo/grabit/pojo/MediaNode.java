package com.dorsavo.grabit.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One child of a sidecar post.
 */
public class MediaNode {

    @SerializedName("display_url")
    private String displayUrl;
    @SerializedName("is_video")
    private boolean isVideo;
    @SerializedName("video_url")
    private String videoUrl;

    public String getDisplayUrl() {
        return displayUrl;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
