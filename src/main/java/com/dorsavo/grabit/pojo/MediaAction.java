package com.dorsavo.grabit.pojo;

/**
 * What to do with a media item once its download has finished.
 */
public enum MediaAction {
    DOWNLOAD, REPOST, SHARE
}
