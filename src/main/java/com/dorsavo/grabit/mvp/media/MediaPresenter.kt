/*
 * Connects a media view to MediaRepository: it loads the stored media list, deletes entries,
 * fetches new media from a copied link, and turns share, repost and save requests into downloads
 * when the file is not yet on disk. Repository work runs on the RxJava io scheduler, and results
 * reach the view on the Android main thread. The subscriptions from refresh and removeMedia are
 * collected in one CompositeSubscription, which close releases. The remaining methods read and
 * write repository flags that decide when tooltips, news, what's new and rating prompts appear.
 */
package com.dorsavo.grabit.mvp.media

import android.util.Log
import com.dorsavo.grabit.R
import com.dorsavo.grabit.analytics.AnswersLogger
import com.dorsavo.grabit.data.MediaRepository
import com.dorsavo.grabit.pojo.GrabItMedia
import com.dorsavo.grabit.pojo.MediaAction
import com.dorsavo.grabit.util.InstagramUrls
import com.dorsavo.grabit.util.NotificationHelper
import rx.Completable
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class MediaPresenter(private val mView: MediaContract.MediaView, private val mRepository: MediaRepository)
    : MediaContract.MediaPresenter {

    private val tag: String = MediaPresenter::class.java.simpleName
    /**
     * Holds the refresh and removeMedia subscriptions; once close unsubscribes it, RxJava
     * unsubscribes any subscription added later straight away.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    override fun close() {
        if (subscriptions.hasSubscriptions()) subscriptions.unsubscribe()
    }

    /**
     * Counts a cold start only while the user is still rating eligible; shouldShowRatePrompt
     * compares this count against 10.
     */
    override fun stop() {
        if (mRepository.isRatingEligible) {
            mRepository.incrementColdStartCount()
        }
    }

    override fun refresh() {
        val subscription: Subscription = mRepository.getMedia()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<GrabItMedia>>() {
                    // On failure the loading indicator is hidden and a generic error is shown in
                    // place of the list.
                    override fun onError(e: Throwable) {
                        Log.e(tag, e.message ?: "")
                        mView.hideLoading()
                        mView.showInstaError()
                    }

                    override fun onCompleted() {
                    }

                    // A null list leaves the shown list unchanged but still hides the loading
                    // indicator.
                    override fun onNext(property: List<GrabItMedia>?) {
                        if (property != null) {
                            mView.showMediaList(property)
                        }
                        mView.hideLoading()
                    }

                })

        subscriptions.add(subscription)
    }

    override fun isServiceRunning(): Boolean {
        return mRepository.isServiceEnabled
    }

    override fun removeMedia(grabItMedia: GrabItMedia?) {
        // The delete runs on the io scheduler, and the success snackbar or the error toast is
        // shown on the main thread.
        subscriptions.add(Completable.fromAction(Action0 { mRepository.deleteMedia(grabItMedia) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action0 {
                    mView.showSnackbar(mView.provideContext().getString(R.string.success_delete))
                }, Action1<Throwable> {
                    mView.showToast(mView.provideContext().getString(R.string.insta_error))
                }))
    }

    override fun setServiceEnabled(enabled: Boolean) {
        if (enabled) {
            mView.startBackgroundService()
        } else {
            mView.stopBackgroundService()
        }
        // The view receives the inverse flag: setMonitoringEnabled(false) when the background
        // service is enabled, and true when it is disabled.
        mView.setMonitoringEnabled(!enabled)
        mRepository.isServiceEnabled = enabled
    }

    override fun shareMedia(grabItMedia: GrabItMedia) {
        // Downloads only media not yet on disk, tagging it with the action that started the
        // download; an existing file is shared directly.
        if (!isDownloaded(grabItMedia.name!!, grabItMedia.isVideo)) {
            grabItMedia.feature = MediaAction.SHARE
            enqueueDownload(grabItMedia)
        } else {
            mView.shareMedia(grabItMedia)
        }
    }

    override fun repostMedia(grabItMedia: GrabItMedia) {
        // Same flow as shareMedia, with the download tagged REPOST.
        if (!isDownloaded(grabItMedia.name!!, grabItMedia.isVideo)) {
            grabItMedia.feature = MediaAction.REPOST
            enqueueDownload(grabItMedia)
        } else {
            mView.repostMedia(grabItMedia)
        }
    }

    override fun setAutoSaveEnabled(enabled: Boolean) {
        if (enabled) {
            // Without storage permission the stored flag is left as it was, updateSwitches is
            // called and permission is requested.
            if (mView.hasStoragePermission()) {
                mRepository.isAutoSave = true
            } else {
                mView.updateSwitches()
                mView.requestStoragePermission()
            }
        } else {
            mRepository.isAutoSave = false
        }
    }

    override fun saveMedia(grabItMedia: GrabItMedia) {
        if (!isDownloaded(grabItMedia.name!!, grabItMedia.isVideo)) {
            grabItMedia.feature = MediaAction.DOWNLOAD
            enqueueDownload(grabItMedia)
        } else {
            mView.showSnackbar(mView.provideContext().getString(R.string.media_already_downloaded))
        }
    }

    override fun grabMedia(url: String, shortCode: String) {
        // Shared by every item of this fetch and raised only for non-null items, so the items are
        // numbered 0, 1, 2 in emission order.
        var index = 0
        val flattener = ListFlattener()
        mRepository.fetchMedia(url, shortCode)
                .subscribeOn(Schedulers.io())
                .flatMap(flattener)
                .map(Func1<GrabItMedia, GrabItMedia> {
                    if (it != null) {
                        it.shortCode = shortCode
                        it.name = it.owner?.userName + "_" + shortCode + "_" + index
                        it.lastInsertTime = System.currentTimeMillis()
                        mRepository.insertMedia(it)
                        if (mRepository.isAutoSave) {
                            mView.downloadMedia(it)
                            AnswersLogger.logAutoDownloaded(shortCode)
                        }
                        index++
                    }
                    it
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<GrabItMedia> {
                    val message = mView.provideContext().getString(R.string.successfully_downloaded)
                    val infoMessage =
                            if (it != null) {
                                "[${it.owner?.userName}] " + if (it.isVideo) {
                                    "video $message"
                                } else {
                                    "photo $message"
                                }
                            } else {
                                mView.provideContext().getString(R.string.download_failed)
                            }
                    showNotification(mView.provideContext().getString(R.string.app_awesome_name),
                            infoMessage, false, true)
                }, Action1<Throwable> {
                       // Any error ends the stream, so items after the failing one are neither
                       // stored nor notified.
                       showNotification(mView.provideContext().getString(R.string.app_awesome_name),
                               mView.provideContext().getString(R.string.download_failed),
                               false, true)
                        AnswersLogger.logFetchError(false, url, shortCode, it?.message)
                }, Action0 {
                    // On completion the view reloads and the log event is chosen by URL type; for
                    // post URLs the flattener's count separates multi-item posts (more than 1)
                    // from single ones.
                    mView.refresh()
                    if (InstagramUrls.isInstagramPostUrl(url)) {
                        if (flattener.counter > 1) {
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

    override fun getFilePath(grabItMedia: GrabItMedia): String {
        // Relies on the name assigned in grabMedia, so media without a name throws here.
        return mRepository.getFilePath(mRepository.downloadPath, grabItMedia.name!!, grabItMedia.isVideo)
    }

    override fun setWhatsNewPending(pending: Boolean) {
        mRepository.isWhatsNewPending = pending
    }

    override fun shouldShowCaptionGuide(): Boolean {
        return mRepository.isCaptionGuideEnabled
    }

    override fun setCaptionGuideHidden() {
        mRepository.isCaptionGuideEnabled = false
    }

    override fun setNewsUpdatePending(pending: Boolean) {
        mRepository.isNewsPending = pending
    }

    override fun setRatingEligible(eligible: Boolean) {
        mRepository.isRatingEligible = eligible
    }

    override fun shouldShowRatePrompt(): Boolean {
        // Example: eligible with coldStartCount 11 returns true, while a count of 10 still returns
        // false.
        return mRepository.isRatingEligible && mRepository.coldStartCount > 10
    }

    override fun isAutoSaveEnabled(): Boolean {
        return mRepository.isAutoSave
    }

    override fun shouldShowTooltip(): Boolean {
        // True only while tooltipCount is 0, 1 or 2, or negative.
        return mRepository.tooltipCount < 3
    }

    override fun shouldShowWhatsNew(): Boolean {
        // Both need news pending; while what's new is also pending it takes precedence, so this
        // and shouldShowNewsUpdate never return true together.
        return mRepository.isNewsPending && mRepository.isWhatsNewPending
    }

    override fun shouldShowNewsUpdate(): Boolean {
        return !mRepository.isWhatsNewPending && mRepository.isNewsPending
    }

    override fun markTooltipShown() {
        // Each call moves the count toward 3, after which shouldShowTooltip returns false.
        mRepository.tooltipCount = mRepository.tooltipCount + 1
    }

    /**
     * Looks the file up by the media name, not the short code.
     */
    private fun isDownloaded(name: String, isVideo: Boolean): Boolean {
        return mRepository.hasMedia(mRepository.downloadPath, name, isVideo)
    }

    private fun enqueueDownload(grabItMedia: GrabItMedia) {
        // Permission is checked before every download; when it is missing, only a request is made
        // and nothing is downloaded in this call.
        if (mView.hasStoragePermission()) {
            startDownload(grabItMedia)
        } else {
            mView.requestStoragePermission()
        }
    }

    private fun showNotification(title: String, message: String, shouldAlert: Boolean, isOngoing: Boolean) {
        NotificationHelper.showNotificationWithAlert(mView.provideContext(), title, message, shouldAlert, isOngoing)
    }

    private fun startDownload(grabItMedia: GrabItMedia) {
        mView.showSnackbar(mView.provideContext().getString(R.string.media_downloading))
        mView.downloadMedia(grabItMedia)
    }

    // Emits the items of a media list one by one and remembers how many there were
    private class ListFlattener : Func1<MutableList<GrabItMedia>, Observable<GrabItMedia>> {

        /**
         * Read in grabMedia's completion handler to choose between multi-media and single-media
         * logging.
         */
        var counter = 0

        /**
         * A new instance is made for each grabMedia call, so counter reflects only that query; a
         * null list throws.
         */
        override fun call(property: MutableList<GrabItMedia>?): Observable<GrabItMedia> {
            counter = property!!.size
            return Observable.from(property)
        }

    }

}
