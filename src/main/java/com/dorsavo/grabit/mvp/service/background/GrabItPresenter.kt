/*
 * Turns a clipped URL and its short code into stored media records and user notifications.
 * grabMedia subscribes to the repository fetch on the IO scheduler and flattens the returned list
 * into single items through PageCounter. It names and inserts each item, then switches to the main
 * thread to notify the view once per item. On completion it refreshes the view's list and logs
 * which kind of URL was handled. The subscription is kept in a field so that close can cancel it.
 */
package com.dorsavo.grabit.mvp.service.background

import com.dorsavo.grabit.R
import com.dorsavo.grabit.data.MediaRepository
import com.dorsavo.grabit.analytics.AnswersLogger
import com.dorsavo.grabit.pojo.GrabItMedia
import com.dorsavo.grabit.util.InstagramUrls
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

class GrabItPresenter(private val view: BackgroundContract.BackgroundView,
                           private val repository: MediaRepository) : BackgroundContract.BackgroundPresenter {

    /**
     * Overwritten by each grabMedia call, so close cancels only the fetch started most recently.
     */
    private var subscription: Subscription? = null

    override fun close() {
        if (subscription != null && !subscription!!.isUnsubscribed) {
            subscription!!.unsubscribe()
        }
    }

    override fun grabMedia(url: String, shortCode: String) {
        // Counts only non-null items, so names get suffixes in emission order: a three-item post
        // with short code ABC owned by bob yields bob_ABC_0, bob_ABC_1 and bob_ABC_2; a null owner
        // makes the template write null_ABC_0.
        var index = 0

        // Created per call so that its count reflects only this fetch; it is read in the
        // completion handler to tell single posts from multi-item ones.
        val pageCounter = PageCounter()

        this.subscription = repository.fetchMedia(url, shortCode).subscribeOn(Schedulers.io())
                .flatMap(pageCounter)
                .map { media ->
                    if (media != null) {
                        media.shortCode = shortCode
                        media.name = "${media.owner?.userName}_${shortCode}_${index}"
                        media.lastInsertTime = System.currentTimeMillis()
                        repository.insertMedia(media)
                        // Inserting and starting a download both happen off the main thread. A
                        // download starts here only when isAutoSave is true.
                        if (repository.isAutoSave) {
                            view.downloadMedia(media)
                            AnswersLogger.logAutoDownloaded(shortCode)
                        }
                        index++
                    }
                    // Null items pass through unchanged, so onNext can receive null and then shows
                    // the download_failed text.
                    return@map media
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ media ->
                    val message = view.provideContext().getString(R.string.successfully_downloaded)
                    val appName = view.provideContext().getString(R.string.app_awesome_name)
                    // For a non-null item, run yields text such as "[bob] video " followed by the
                    // success string; for null, the elvis falls back to download_failed.
                    val fullMessage = media?.run {
                        val mediaType = if (isVideo) "video" else "photo"
                        "[${owner?.userName}] $mediaType $message"
                    }
                            ?: view.provideContext().getString(R.string.download_failed)
                    view.showNotification(appName, fullMessage, false)
                }, { error ->
                    val message = view.provideContext().getString(R.string.download_failed)
                    val appName = view.provideContext().getString(R.string.app_awesome_name)
                    view.showNotification(appName, message, false)
                    // An error ends the stream, so refreshList and the completion logging below do
                    // not run for this fetch.
                    AnswersLogger.logFetchError(true, url, shortCode, error?.message)
                }, {
                    // Runs once after every item has been handled, and refreshes the list even
                    // when the fetch emitted nothing.
                    view.refreshList()
                    if (InstagramUrls.isInstagramPostUrl(url)) {
                        // count is the size of the list PageCounter last received; more than one
                        // item is logged as a multi-media post.
                        if (pageCounter.count > 1) {
                            AnswersLogger.logMultiMediaDownloaded(true, url, shortCode)
                        } else {
                            AnswersLogger.logSingleMediaFetched(true, url, shortCode)
                        }
                    } else if (InstagramUrls.isInstagramTvUrl(url)) {
                        AnswersLogger.logIgtvMedia(true, url, shortCode)
                    } else {
                        AnswersLogger.logUnsupportedMedia(true, url)
                    }
                })


    }

    /**
     * Func1 given to flatMap that records the list size as a side effect and re-emits the items
     * one at a time; count is written on the IO thread and read on the main thread after
     * completion.
     */
    class PageCounter : Func1<MutableList<GrabItMedia>, Observable<GrabItMedia>> {

        var count: Int = 0

        override fun call(media: MutableList<GrabItMedia>): Observable<GrabItMedia> {
            count = media.size
            return Observable.from(media)
        }
    }
}
