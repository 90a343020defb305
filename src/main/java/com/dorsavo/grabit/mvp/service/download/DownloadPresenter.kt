/*
 * Downloads one media item synchronously and reports the outcome to the view. Videos are streamed
 * from videoUrl and photos are loaded as a bitmap from url, each saved under
 * repository.downloadPath with the item's name. A null media, a missing stream or bitmap, or a
 * false save result all call onFailure. Any exception calls onFailure and logs its message.
 */
package com.dorsavo.grabit.mvp.service.download

import com.dorsavo.grabit.data.MediaRepository
import com.dorsavo.grabit.analytics.AnswersLogger
import com.dorsavo.grabit.pojo.GrabItMedia

class DownloadPresenter(private var view: DownloadContract.DownloadView,
                        private var repository: MediaRepository) : DownloadContract.DownloadPresenter {

    override fun close() {

    }

    override fun downloadMedia(media: GrabItMedia?) {
        try {
            val result = media?.run {
                if (isVideo) {
                    var inputStream = repository.openStream(videoUrl)
                    inputStream?.let {
                        // name!! throws when the name is unset, and the catch below turns that
                        // into onFailure.
                        repository.saveVideo(repository.downloadPath, name!!, it)
                    } ?: let {
                        AnswersLogger.logDownloadError(shortCode, true)
                        false
                    }
                } else {
                    var bitmap = repository.loadBitmap(view.provideContext(), url)
                    bitmap?.let { repository.saveImage(repository.downloadPath, name!!, it) } ?: let {
                        AnswersLogger.logDownloadError(shortCode, false)
                        false
                    }
                }
            } ?: false
            if (result) view.onSuccess() else view.onFailure()
        } catch (e: Exception) {
            view.onFailure()
            AnswersLogger.logDownloadErrorReason(e.message)
        }
    }

}
