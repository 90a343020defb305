/*
 * Contract for writing images and videos into a named folder and for checking or resolving their
 * saved paths. AppModule binds it to MediaStorage.
 */
package com.dorsavo.grabit.data.local.storage

import android.graphics.Bitmap
import java.io.InputStream

interface LocalCache {
    fun saveImage(folder: String, fileName: String, bitmap: Bitmap) : Boolean
    fun saveVideo(folder: String, fileName: String, stream: InputStream) : Boolean
    fun hasMedia(folder: String, fileName: String, isVideo: Boolean) : Boolean
    fun getFilePath(folder: String, fileName: String, isVideo: Boolean): String

}
