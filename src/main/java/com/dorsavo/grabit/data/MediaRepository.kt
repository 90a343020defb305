package com.dorsavo.grabit.data

import android.content.Context
import android.graphics.Bitmap
import com.dorsavo.grabit.data.local.database.AppDatabase
import com.dorsavo.grabit.data.local.prefs.PreferenceDao
import com.dorsavo.grabit.data.local.storage.LocalCache
import com.dorsavo.grabit.data.network.ApiRepository
import com.dorsavo.grabit.pojo.GrabItMedia
import rx.Observable
import java.io.InputStream

/**
 * The single store every presenter talks to: media rows through AppDatabase, pages and files
 * through ApiRepository, settings through PreferenceDao and saved files through LocalCache.
 */
class MediaRepository(private val database: AppDatabase,
                      private val api: ApiRepository,
                      private val preferences: PreferenceDao,
                      private val cache: LocalCache) {

    fun getMedia(): Observable<List<GrabItMedia>> = database.getAllMedia()

    fun insertMedia(media: GrabItMedia) = database.insertMedia(media)

    fun deleteMedia(media: GrabItMedia?) = database.deleteMedia(media)

    fun clearMedia() = database.deleteAll()

    /**
     * The parser's lists are mutable, which is how the presenters flatten them.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchMedia(url: String, shortCode: String) =
            api.fetchMedia(url, shortCode) as Observable<MutableList<GrabItMedia>>

    fun openStream(url: String) = api.openStream(url)

    fun loadBitmap(context: Context, url: String) = api.loadBitmap(context, url)

    fun hasMedia(path: String, name: String, isVideo: Boolean) = cache.hasMedia(path, name, isVideo)

    fun getFilePath(path: String, name: String, isVideo: Boolean) = cache.getFilePath(path, name, isVideo)

    fun saveVideo(path: String, name: String, stream: InputStream) = cache.saveVideo(path, name, stream)

    fun saveImage(path: String, name: String, bitmap: Bitmap) = cache.saveImage(path, name, bitmap)

    /** The folder media is saved in. */
    var downloadPath: String
        get() = preferences.getFilePath()
        set(value) = preferences.setFilePath(value)

    var isAutoSave: Boolean
        get() = preferences.isAutoSave()
        set(value) = preferences.setAutoSave(value)

    /** Whether the background service grabs links. */
    var isServiceEnabled: Boolean
        get() = preferences.isServiceBackground()
        set(value) = preferences.setServiceBackground(value)

    /** Whether the user may still be asked to rate the app. */
    var isRatingEligible: Boolean
        get() = preferences.isRatingEligibility()
        set(value) = preferences.setRatingEligibility(value)

    /** Whether the caption guide shows before a repost. */
    var isCaptionGuideEnabled: Boolean
        get() = preferences.isCaptionInfo()
        set(value) = preferences.setCaptionInfo(value)

    /** How many times the tooltip has been shown. */
    var tooltipCount: Int
        get() = preferences.getDisplayTooltip()
        set(value) = preferences.setDisplayTooltip(value)

    /** The cold starts counted so far; incrementColdStartCount counts one more. */
    val coldStartCount: Int
        get() = preferences.getColdStartCount()

    fun incrementColdStartCount() = preferences.incrementColdStartCount()

    /** The what's-new dialog is still to be shown. */
    var isWhatsNewPending: Boolean
        get() = preferences.isWhatsNew21()
        set(value) = preferences.setWhatsNew21(value)

    /** The news dialog is still to be shown. */
    var isNewsPending: Boolean
        get() = preferences.isWhatsNew01()
        set(value) = preferences.setWhatsNew01(value)

    val isFirstTimeUser: Boolean
        get() = preferences.isGrabItFirstTimeUser()

    fun clearFirstTimeUser() = preferences.clearFirstTimeUser()
}
