package com.ralsato.photoerase

import android.graphics.Bitmap
import com.ralbenex.newcrop.data.CropOperationData
import com.ralbenex.newcrop.data.CropResultProcessor
import com.ralsato.common_utils.cache.BitmapCache
import image.source.ImageSource2
import image.source.decodeScaled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Gets the picture that saveAiCutout made, or null when the source gave none. */
fun interface CallbackListener {
    fun onFinish(result: Bitmap?)
}

/** Where the erase screen keeps the cut picture it hands on. */
object ImageCache {
    const val IMAGE_KEY = "erase_image"
}

internal fun getImageCache(): BitmapCache = BitmapCache.create("ImageCache")

/** Cuts the source as the crop screen's operation says, then hands the picture on, on the main thread. */
class AiCutoutTool {
    suspend fun saveAiCutout(
        param: CropOperationData,
        data: ImageSource2,
        activity: EraseActivity,
        listener: CallbackListener,
    ) {
        val result = withContext(Dispatchers.IO) {
            data.decodeScaled()?.bitmap?.let { CropResultProcessor().generate(it, param) }
        }
        withContext(Dispatchers.Main) {
            if (!activity.isDestroyed) listener.onFinish(result)
        }
    }
}
