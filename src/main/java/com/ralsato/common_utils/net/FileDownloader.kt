package com.ralsato.common_utils.net

import io.reactivex.rxjava3.core.Observable

/** Downloads a url into parent/name; the observable tells whether the file was saved. */
object FileDownloader {
    @JvmStatic
    fun download(parent: String, name: String, url: String, listener: ProgressListener): Observable<Boolean> =
        ImageDownloader.downloadToFile(parent, name, url, listener)
}
