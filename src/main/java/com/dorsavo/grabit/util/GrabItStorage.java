/*
 * Returns the external storage root followed by "GrabIt" and a trailing separator.
 */
package com.dorsavo.grabit.util;

import android.os.Environment;

import java.io.File;

public class GrabItStorage {
    public static String getGrabItDirectory() {
        return Environment.getExternalStorageDirectory() + File.separator + "GrabIt" + File.separator;
    }
}
