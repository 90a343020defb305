/*
 * Network contract for loading images, opening download streams and fetching a post's media list,
 * which MediaFileConfig implements.
 */
package com.dorsavo.grabit.data.network

import android.content.Context
import android.graphics.Bitmap
import com.dorsavo.grabit.pojo.GrabItMedia
import rx.Observable
import java.io.InputStream

interface ApiRepository {

    fun loadBitmap(context: Context, url : String) : Bitmap?

    fun fetchMedia(url: String, shortCode: String) : Observable<List<GrabItMedia>>

    /**
     * A null result means no stream could be opened.
     */
    fun openStream(url: String) : InputStream?

}
