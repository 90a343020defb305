/*
 * Callback for handing a MediaActivity instance to an implementer.
 */
package com.dorsavo.grabit.mvp.media

interface MediaActivityCallback {

    fun attachActivity(mediaActivity: MediaActivity)

}
