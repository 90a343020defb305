package com.dorsavo.grabit.data.local.storage

import android.graphics.Bitmap
import java.io.InputStream

/**
 * MediaStorage implements this and is provided as the singleton LocalCache in AppModule.
 */
interface LocalCache {
    fun saveBitmap(folder: String, fileName: String, bitmap: Bitmap) : Boolean
    fun saveStream(folder: String, fileName: String, stream: InputStream) : Boolean
    fun saveFlag(folder: String, fileName: String, isVideo: Boolean) : Boolean
    fun getPath(folder: String, fileName: String, isVideo: Boolean): String

}
