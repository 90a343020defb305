/*
 * Watches the system clipboard and reports copied Instagram links to a ClipCallback, together with
 * the short code that AppIntents extracts from the link. start stores the callback and registers
 * the single listener built at construction, and stop clears the callback and unregisters that
 * same listener. For each clip change the listener checks the text, shows a toast, fires the
 * callback and logs the copy. The class can also put plain text on the clipboard.
 */
package com.dorsavo.grabit.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.dorsavo.grabit.analytics.AnswersLogger
import com.dorsavo.grabit.mvp.media.MediaActivity
import com.dorsavo.grabit.util.AppIntents
import com.dorsavo.grabit.util.InstagramUrls

class ClipboardWatcher(private val context: Context) {

    /**
     * May be null when the service is unavailable; every use goes through a safe call, so the
     * watcher then does nothing.
     */
    private val clipboard: ClipboardManager? = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    private val clipListener: ClipboardManager.OnPrimaryClipChangedListener
    private var callback: ClipCallback? = null

    init {
        clipListener = createClipListener()
    }

    /**
     * A null callback is stored, but no listener is registered, so nothing is reported.
     */
    fun start(callback: ClipCallback?) {
        this.callback = callback
        if (this.callback != null) {
            clipboard?.addPrimaryClipChangedListener(clipListener)
        }
    }

    fun stop() {
        callback = null
        clipboard?.removePrimaryClipChangedListener(clipListener)
    }

    fun copyToClipboard(text: String) {
        // While watching, text copied here also fires the primary clip listener, which acts on it
        // only if it is an Instagram link.
        val clip = ClipData.newPlainText("caption", text)
        clipboard?.setPrimaryClip(clip)
    }

    // Starts a download whenever a supported link with a short code is copied
    private fun createClipListener(): ClipboardManager.OnPrimaryClipChangedListener {
        return ClipboardManager.OnPrimaryClipChangedListener {
            if (clipboard?.primaryClip != null) {
                // Only the first clip item is read, and items without text are ignored.
                val item = if (clipboard.primaryClip != null) clipboard.primaryClip!!.getItemAt(0) else null
                if (item != null && item.text != null) {
                    val url = item.text.toString()
                    if (InstagramUrls.isInstagramUrl(url)) {
                        val shortCode = AppIntents.getLastWordInInstaUrl(url)
                        // A link whose short code is null or empty is ignored, so neither the
                        // toast nor the callback fires.
                        if (shortCode != null && shortCode.isNotEmpty()) {
                            AppIntents.showToastDelayed(context, "Download started", 0L)
                            callback?.onClipUrl(url, shortCode)
                            // The analytics source is main when the watcher runs on a
                            // MediaActivity context, and service for any other context.
                            if (context is MediaActivity) {
                                AnswersLogger.logCopy("main", shortCode)
                            } else {
                                AnswersLogger.logCopy("service", shortCode)
                            }
                        }
                    }
                }
                return@OnPrimaryClipChangedListener
            }
        }
    }

}
