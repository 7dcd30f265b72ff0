/*
 * RxJava success consumer that ignores the emitted Boolean and checks the file itself. It resumes
 * the waiting coroutine with a decoded preview bitmap, or with null.
 */
package com.ralsato.graft.controller.changeimage

import android.graphics.Bitmap
import image.source.ImageSource2
import java.io.File
import kotlin.coroutines.Continuation
import io.reactivex.rxjava3.functions.Consumer

/** Success callback: resumes with the file's decoded bitmap, or null if the file is missing. */
class SelectBitmapFileCallback(
    private val file: File,
    private val continuation: Continuation<Bitmap?>,
    private val adapter: ContentAdapter,
    private val position: Int,
    private val item: ContentAdapter.ContentItem,
) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        // The emitted flag is never read; only the file's existence picks the branch.
        if (file.exists()) {
            val bitmap = ImageSource2.ImageSourceFactory.create(file).decodePreview()
            continuation.resumeWith(kotlin.Result.success(bitmap))
        } else {
            continuation.resumeWith(kotlin.Result.success(null))
        }
        // Deselection runs in both branches, after resuming.
        adapter.deselectItem(position, item)
    }
}
