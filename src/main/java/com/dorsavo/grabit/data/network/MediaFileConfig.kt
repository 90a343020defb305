/*
 * Implements ApiRepository over MediaService and Glide. openStream and loadBitmap run blocking
 * requests and return null on any failure, so they need to run off the main thread. fetchMedia
 * wraps InstagramMediaParser in an Observable that emits one list or an error.
 */
package com.dorsavo.grabit.data.network

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.dorsavo.grabit.parser.InstagramMediaParser
import com.dorsavo.grabit.pojo.GrabItMedia
import okhttp3.ResponseBody
import retrofit2.Call
import rx.Observable
import rx.Subscriber
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MediaFileConfig @Inject constructor(mServerRequest: MediaService) : ApiRepository{

    private val serverRequest: MediaService = mServerRequest

    override fun openStream(url: String): InputStream? {
        var inputStream: InputStream?
        val call: Call<ResponseBody>? = serverRequest.fetch(url)
        // A null Call from MediaService returns null without making a request.
        if(call != null) {
            try {
                // execute is synchronous and blocks this thread until the response arrives.
                val response = call.execute()
                if (response.isSuccessful) {
                    // The stream reads from the open response body, so the caller has to consume
                    // and close it.
                    inputStream = response.body()?.byteStream()
                } else {
                    inputStream = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Network and I/O errors are logged and reported as null.
                inputStream = null
            }
            return inputStream
        }else{
            return null
        }
    }

    override fun loadBitmap(context: Context, url : String) : Bitmap? {
        try {
            // Blocks until Glide decodes the image at a 700x700 target, and any load failure
            // yields null.
            return Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(700,700)
                    .get()
        }catch (e: Exception){
            e.printStackTrace()
            return null
        }
    }

    override fun fetchMedia(url: String, shortCode: String) : Observable<List<GrabItMedia>> {
        // Parsing happens on each subscription, on the subscriber's thread.
        return Observable.create(MediaListOnSubscribe(url))
    }

    private class MediaListOnSubscribe(private val url: String) : Observable.OnSubscribe<List<GrabItMedia>>{
        override fun call(subscriber: Subscriber<in List<GrabItMedia>>) {
            val gmlist = InstagramMediaParser.parseMedia(url)
            // A non-empty list is emitted once, then the stream completes; a null or empty result
            // becomes onError, so subscribers get no item.
            if (gmlist != null && !gmlist.isEmpty()) {
                subscriber.onNext(gmlist
                )
                subscriber.onCompleted()
            }else{
                subscriber.onError(NullPointerException("Media List is empty"))
            }
        }

    }
}
