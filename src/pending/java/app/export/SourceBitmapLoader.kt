/*
 * Decodes a bitmap layer's source file at full or half resolution for export, decoding into a
 * bitmap taken from the pool where possible. A first bounds-only pass sizes the sample and the
 * pooled bitmap before the real decode. Group layers return their display bitmap instead. Any
 * missing path or file, OutOfMemoryError or other exception gives null, so resolveSource falls
 * back to other sources.
 */
package app.export

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import app.cache.BitmapPool2
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.utils.BitmapSourceUtils
import image.source.ImageSource2
import java.io.File
import kotlin.math.max

internal object SourceBitmapLoader {
    private const val TAG = "GraftExportV2"

    fun loadSource(delegate: BitmapLayerDelegate, pool: BitmapPool2): Bitmap? {
        if (delegate.getGroupDelegate() != null) {
            // resolveSource treats any non-recycled result from here as temporary and releases it
            // to the pool after drawing.
            return delegate.displayBitmap
        }
        val srcPath = delegate.srcPath?.takeIf { it.isNotBlank() } ?: return null
        val file = File(srcPath)
        if (!file.exists()) return null
        val imgSource = ImageSource2.Creator.fromFile(file)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        return try {
            imgSource.decodeBitmap(options)
            options.inJustDecodeBounds = false
            options.inMutable = true
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            val maxSide = max(options.outWidth, options.outHeight)
            // Sources longer than 8000 pixels decode at half size. Example: 12000x9000 becomes
            // 6000x4500.
            val sampleSize = if (maxSide > 8000) 2 else 1
            options.inSampleSize = sampleSize
            // The pooled bitmap is requested at the sampled size so that it fits as inBitmap.
            val inBitmap = pool.getBitmap(options.outWidth / sampleSize, options.outHeight / sampleSize)
            options.inBitmap = inBitmap
            var source = try {
                imgSource.decodeWithOptions(options)
            } catch (e: IllegalArgumentException) {
                // inBitmap 无法复用时退回池中，不带 inBitmap 重新解码
                options.inBitmap = null
                // BitmapFactory rejects an unsuitable inBitmap with IllegalArgumentException, so
                // the bitmap goes back to the pool before decoding again.
                pool.addToPool(inBitmap)
                imgSource.decodeWithOptions(options)
            }
            source?.let { BitmapSourceUtils.wrapSource(delegate, it) }
        } catch (e: OutOfMemoryError) {
            Log.e(TAG, "makeSrc OOM, fallback to preview/cache bitmap", e)
            null
        } catch (e: Exception) {
            Log.e(TAG, "makeSrc failed, fallback to preview/cache bitmap", e)
            null
        }
    }
}
