package com.dorsavo.grabit.pojo;

import java.util.List;

/**
 * The children of a sidecar post, in page order.
 */
public class MediaContainer {

    private final List<MediaNode> mediaNodes;

    public MediaContainer(List<MediaNode> mediaNodes) {
        this.mediaNodes = mediaNodes;
    }

    public List<MediaNode> getMediaNodes() {
        return mediaNodes;
    }
}
