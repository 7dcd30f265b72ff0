/*
 * Turns an ImageSource2 into a PreviewResult: a bitmap whose sides are capped by a limit chosen
 * from the device's memory, paired with the source's own width and height. Both scaled variants
 * read the source size from the options filled by decodeBitmap and then decode with decodeLimited.
 * They pick the cap from ActivityManager.MemoryInfo and shrink with CENTER_INSIDE only when a side
 * exceeds it. The variants differ only in their caps, and any exception yields null.
 */
package image.source

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.WorkerThread
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.CropStrategy
import com.ralsato.common_utils.ImageUtils2
import kotlin.math.ceil

/**
 * Delegates straight to ImageUtils2, with no memory-based cap.
 */
fun ImageSource2.decode(): Bitmap? = ImageUtils2.decode(this)

@WorkerThread
fun ImageSource2.decodeScaled(): PreviewResult? {
    return try {
        val options = BitmapFactory.Options()
        // Called only to fill outWidth and outHeight; only the options are read afterwards.
        decodeBitmap(options)
        val sourceWidth = options.outWidth
        val sourceHeight = options.outHeight
        
        // A source reporting no positive size gives null before any further decoding.
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return null
        }
        
        val originalBitmap = decodeLimited() ?: return null
        
        // Larger limit on devices with at least 4 GB of memory
        val maxSize = try {
            val activityManager = BaseApp.context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            with(ActivityManager.MemoryInfo()) {
                activityManager.getMemoryInfo(this)
                // Rounds up, so 3.7 GB of total memory counts as 4 and gets the 2048 cap unless
                // lowMemory is set.
                val memoryGb =
                    ceil(totalMem / (1024.0 * 1024.0 * 1024.0)).toInt()
                when {
                    lowMemory || memoryGb < 4 -> 1024
                    else -> 2048
                }
            }
        } catch (e: Exception) { 1024 }
        
        // With a 1024 cap, a 3000x1000 bitmap is shrunk to fit inside 1024x1024, while a 900x900
        // one is returned as is.
        if (originalBitmap.width > maxSize || originalBitmap.height > maxSize) {
            val scaledBitmap = ImageUtils2.shrinkImage(
                originalBitmap,
                maxSize,
                maxSize,
                CropStrategy.CENTER_INSIDE
            ) ?: return null
            
            // The original is recycled only after shrinkImage has returned a non-null bitmap.
            originalBitmap.recycle()
            PreviewResult(
                bitmap = scaledBitmap,
                sourceWidth = sourceWidth,
                sourceHeight = sourceHeight
            )
        } else {
            // sourceWidth and sourceHeight still describe the source, so PreviewResult.downscaled
            // compares them with the bitmap kept here.
            PreviewResult(
                bitmap = originalBitmap,
                sourceWidth = sourceWidth,
                sourceHeight = sourceHeight
            )
        }
    } catch (e: Exception) { null }
}

/**
 * Same steps as decodeScaled, but with caps between 512 and 900.
 */
@WorkerThread
fun ImageSource2.decodeScaledLowMemory(): PreviewResult? {
    return try {
        val options = BitmapFactory.Options()
        decodeBitmap(options)
        val sourceWidth = options.outWidth
        val sourceHeight = options.outHeight
        
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return null
        }
        
        val originalBitmap = decodeLimited() ?: return null
        
        // Limit grows with the device's total memory in GB
        val maxSize = try {
            val activityManager = BaseApp.context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            with(ActivityManager.MemoryInfo()) {
                activityManager.getMemoryInfo(this)
                val memoryGb =
                    ceil(totalMem / (1024.0 * 1024.0 * 1024.0)).toInt()
                // Example: 7.5 GB total rounds up to 8 and gets 800; 5 GB stays at 512, as does
                // any device flagged lowMemory.
                when {
                    lowMemory -> 512
                    memoryGb >= 12 -> 900
                    memoryGb >= 8 -> 800
                    memoryGb >= 6 -> 700
                    else -> 512
                }
            }
        } catch (e: Exception) { 512 }
        
        if (originalBitmap.width > maxSize || originalBitmap.height > maxSize) {
            val scaledBitmap = ImageUtils2.shrinkImage(
                originalBitmap,
                maxSize,
                maxSize,
                CropStrategy.CENTER_INSIDE
            ) ?: return null
            
            originalBitmap.recycle()
            PreviewResult(
                bitmap = scaledBitmap,
                sourceWidth = sourceWidth,
                sourceHeight = sourceHeight
            )
        } else {
            PreviewResult(
                bitmap = originalBitmap,
                sourceWidth = sourceWidth,
                sourceHeight = sourceHeight
            )
        }
    } catch (e: Exception) { null }
}

/**
 * Wraps the result so PreviewScaler can apply its 1500px rules.
 */
fun PreviewResult.toPreviewScaler() = PreviewScaler(this)
