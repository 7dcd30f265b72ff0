/*
 * RxJava error consumer that ends a suspended bitmap load with a null value instead of an
 * exception, so the waiting coroutine carries on normally.
 */
package com.ralsato.graft.controller.changeimage

import android.graphics.Bitmap
import com.blankj.utilcode.util.ToastUtils
import kotlin.coroutines.Continuation
import io.reactivex.rxjava3.functions.Consumer

/** Error callback: shows a toast and resumes with null. */
class SelectBitmapErrorCallback(
    private val continuation: Continuation<Bitmap?>,
    private val adapter: ContentAdapter,
    private val position: Int,
    private val item: ContentAdapter.ContentItem,
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtils.showShort("加载失败")
        continuation.resumeWith(kotlin.Result.success(null))
        // Runs after the continuation is resumed and calls deselectItem for the same position and
        // item.
        adapter.deselectItem(position, item)
    }
}
