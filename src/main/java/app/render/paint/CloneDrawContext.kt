package app.render.paint

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PorterDuffXfermode
import app.render.alpha.BlurConfig

/**
 * The shared helpers a clone bean draws with.
 */
interface CloneDrawContext {
    val blurConfig: BlurConfig
    val matrix: Matrix
    val srcInMode: PorterDuffXfermode
    val dstOutMode: PorterDuffXfermode
    val placeholderBitmap: Bitmap
}
