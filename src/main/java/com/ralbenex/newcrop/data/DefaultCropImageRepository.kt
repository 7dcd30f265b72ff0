/*
 * Stores and loads crop images. cache writes a bitmap into the cropCache directory under the
 * current time in milliseconds and wraps the saved file as an ImageSource2. decodeOriginal decodes
 * the source directly, while decodePreview suspends and hands the loading to the CropDataSource.
 */
package com.ralbenex.newcrop.data

import android.graphics.Bitmap
import androidx.compose.runtime.internal.StabilityInferred
import com.ralsato.common_utils.AppInstallChecker
import image.source.ImageSource2
import imagesource.decodeBitmap

@StabilityInferred(parameters = 0)
internal class DefaultCropImageRepository(
    private val dataSource: CropDataSource,
) : CropImageRepository {
    override fun cache(bitmap: Bitmap): ImageSource2 {
        return AppInstallChecker.saveToCache(
            bitmap,
            CROP_CACHE_DIR_NAME,
            System.currentTimeMillis().toString(),
            true,
            true,
            true,
            false
        ).file.let { ImageSource2.ImageSourceFactory.create(it) }
    }

    override fun decodeOriginal(source: ImageSource2): Bitmap? {
        return source.decodeBitmap()
    }

    override suspend fun decodePreview(source: ImageSource2): Bitmap? {
        return dataSource.loadData(source)
    }

    private companion object {
        const val CROP_CACHE_DIR_NAME = "cropCache"
    }
}
