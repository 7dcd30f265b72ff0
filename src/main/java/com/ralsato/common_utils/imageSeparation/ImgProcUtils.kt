/*
 * Holds one source bitmap and makes an edge-refined copy by running a shared blur task on the IO
 * dispatcher. The mutex makes calls take turns because the task is configured by setter calls
 * before compute.
 */
package com.ralsato.common_utils.imageSeparation

import android.graphics.Bitmap
import androidx.annotation.FloatRange
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@StabilityInferred(parameters = 0)
class ImgProcUtils {

    var bitmap: Bitmap? = null

    fun setImage(image: Bitmap?) {
        bitmap = image
    }
    private val processor = BlurBitmapTask()
    private val processorLock = Mutex()

    suspend fun edgeOptimizationAsync(
        @FloatRange(from = 0.0, to = 10.0) refineEdgeGrade: Float
    ): Bitmap? {
        return withContext(Dispatchers.IO) {
            // The bitmap is read once before locking, so a later setImage does not change a call
            // already under way; with no source the result is null.
            val source = bitmap ?: return@withContext null
            processorLock.withLock {
                // The radius is the grade times 2.5, so the allowed 0 to 10 range becomes 0 to 25;
                // grade 4 gives radius 10.
                processor.setSource(source)
                    .setRadius(refineEdgeGrade * 2.5f)
                    .compute()
            }
        }
    }
}
