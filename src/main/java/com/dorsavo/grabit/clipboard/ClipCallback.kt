/*
 * Receives a copied link together with the short code taken from it.
 */
package com.dorsavo.grabit.clipboard

interface ClipCallback {

    fun onClipUrl(url: String, shortCode: String)

}
