/*
 * Declares the one call that fills a DownloadFileService's injected members.
 */
package com.dorsavo.grabit.mvp.service.download;

public interface DownloadFileServiceInjector {

    public void injectMembers(DownloadFileService downloadService);
}
