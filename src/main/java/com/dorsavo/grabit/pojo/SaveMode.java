/*
 * Plain two-value enum with no fields or behaviour of its own.
 */
package com.dorsavo.grabit.pojo;

/**
 * Which main-screen switch a DownloadSettings event sets.
 */
public enum SaveMode {
    SERVICE, AUTO_SAVE
}
