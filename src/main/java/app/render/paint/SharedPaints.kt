/*
 * Bundles drawing helpers that are created on first access and then reused: a blur config, a
 * matrix, SRC_IN and DST_OUT transfer modes, and a 1x1 ARGB_8888 bitmap. Each property delegates
 * to its own Kotlin lazy, so an object that is never read is never allocated. Because every read
 * returns the same instance, changing the matrix or blur config affects every caller that shares
 * this SharedPaints.
 */
package app.render.paint

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.render.alpha.BlurConfig

/**
 * 几个公用的绘制辅助对象，延迟创建
 */
class SharedPaints() : SharedPaintSource {
    private val blurConfigLazy = lazy { createBlurConfig() }
    private val matrixLazy = lazy { createMatrix() }
    private val srcInModeLazy = lazy { createSrcInMode() }
    private val dstOutModeLazy = lazy { createDstOutMode() }
    private val placeholderBitmapLazy = lazy { createPlaceholderBitmap() }

    override val blurConfig: BlurConfig by blurConfigLazy
    override val matrix: Matrix by matrixLazy
    override val srcInMode: PorterDuffXfermode by srcInModeLazy
    override val dstOutMode: PorterDuffXfermode by dstOutModeLazy
    override val placeholderBitmap: Bitmap by placeholderBitmapLazy

    companion object {
        private fun createBlurConfig(): BlurConfig {
            val config = BlurConfig()
            // The shared config uses INNER instead of BlurConfig's NORMAL, so withRadius on it
            // builds INNER filters.
            config.style = BlurMaskFilter.Blur.INNER
            return config
        }

        private fun createMatrix(): Matrix {
            return Matrix()
        }

        private fun createSrcInMode(): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }

        private fun createDstOutMode(): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }

        private fun createPlaceholderBitmap(): Bitmap {
            return Bitmap.createBitmap(
                1,
                1,
                Bitmap.Config.ARGB_8888,
            )
        }
    }
}
