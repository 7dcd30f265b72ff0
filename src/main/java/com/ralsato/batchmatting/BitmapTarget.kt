/*
 * Bridges a Glide bitmap load to a suspended coroutine: a successful load resumes the given
 * continuation with the bitmap, and a failed load resumes it with null, so the caller gets null
 * rather than an exception.
 */
package com.ralsato.batchmatting

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class BitmapTarget(private val continuation: CancellableContinuation<Bitmap?>) : SimpleTarget<Bitmap?>() {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        continuation.resume(null)
    }

    override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap?>?) {
        // 图片加载成功的回调
        continuation.resume(resource) // <--- 这一步会“唤醒”挂起的协程
    }
}
