/*
 * Suspending wrapper that returns the bitmap produced by the render callback.
 */
package com.ralsato.beautify

import android.graphics.Bitmap
import com.ralsato.beautify.widget.MyRenderCallback

suspend fun renderBitmapAsync(
    renderCallback: MyRenderCallback
): Bitmap {
    return renderCallback.renderBitmap() // 调用自定义渲染方法
}
