/*
 * Holds a media view, returns a given presenter typed as the contract interface, and builds a
 * ClipboardWatcher on the view's context.
 */
package com.dorsavo.grabit.mvp.media

import com.dorsavo.grabit.clipboard.ClipboardWatcher

class MediaViewModule(val view: MediaContract.MediaView) {

    fun asPresenter(presenter: MediaPresenter): MediaContract.MediaPresenter {
        return presenter
    }

    fun provideClipboardWatcher(): ClipboardWatcher {
        return ClipboardWatcher(view.provideContext())
    }

}
