/*
 * Keeps the image metadata of one crop session and moves it to and from a CropOperationData. Each
 * change replaces metadata with a modified copy. selectSource or attachBitmap set the source,
 * initializeWorkingOrigin stores a normalized working size, and commitBundleOrigin copies that
 * size into the bundle origin. applyTo writes the three stored sizes into an operation, and
 * restore rebuilds all metadata from one. Preview loading needs a source and returns null without
 * it.
 */
package com.ralbenex.newcrop.data

import android.graphics.Bitmap
import androidx.compose.ui.unit.IntSize
import com.ralbenex.newcrop.domain.CropInitializationPolicy
import image.source.ImageSource2

class CropImageSession(
    private val repository: CropImageRepository,
) {
    /**
     * Only this class's methods change it, and each swaps in a whole new value.
     */
    var metadata: CropImageMetadata = CropImageMetadata()
        private set

    fun applyTo(operation: CropOperationData) {
        operation.bundleOriginWidth = metadata.bundleOriginSize.width
        operation.bundleOriginHeight = metadata.bundleOriginSize.height
        operation.originWidth = metadata.workingOriginSize.width
        operation.originHeight = metadata.workingOriginSize.height
        operation.bitmapOriginalWidth = metadata.decodedBitmapSize.width
        operation.bitmapOriginalHeight = metadata.decodedBitmapSize.height
    }

    fun attachBitmap(bitmap: Bitmap) {
        // A source that is already set is kept, and the repository caches the bitmap only when
        // there is none yet.
        val source = metadata.source ?: repository.cache(bitmap)
        metadata = metadata.copy(
            source = source,
            decodedBitmapSize = IntSize(bitmap.width, bitmap.height),
        )
    }

    fun commitBundleOrigin() {
        // Call this after initializeWorkingOrigin, or the bundle origin takes whatever working
        // size is still stored.
        metadata = metadata.copy(bundleOriginSize = metadata.workingOriginSize)
    }

    fun initializeWorkingOrigin(width: Int, height: Int): IntSize {
        val normalized = CropInitializationPolicy.normalizeOriginSize(width, height)
        metadata = metadata.copy(workingOriginSize = normalized)
        return normalized
    }

    suspend fun loadPreview(): Bitmap? {
        return metadata.source?.let { source ->
            repository.decodePreview(source)
        }
    }

    suspend fun loadResized(width: Int, height: Int): Bitmap? {
        // If no source is set or decoding yields null, the result is null.
        val bitmap = loadPreview() ?: return null
        val target = previewTargetSize(width, height)
        // If the decoded bitmap already has exactly the requested width and height, it is returned
        // without scaling.
        if (bitmap.width == width && bitmap.height == height) {
            return bitmap
        }
        return Bitmap.createScaledBitmap(bitmap, target.width, target.height, true)
    }

    fun restore(source: ImageSource2, operation: CropOperationData) {
        metadata = CropImageMetadata(
            source = source,
            bundleOriginSize = IntSize(operation.bundleOriginWidth, operation.bundleOriginHeight),
            workingOriginSize = IntSize(operation.originWidth, operation.originHeight),
            decodedBitmapSize = IntSize(operation.bitmapOriginalWidth, operation.bitmapOriginalHeight),
        )
    }

    fun selectSource(source: ImageSource2) {
        metadata = metadata.copy(source = source)
    }

    companion object {
        // Scales the size down so that its longer edge fits within maxEdge.
        fun previewTargetSize(width: Int, height: Int): IntSize {
            val maxEdge = 1500
            if (width <= maxEdge && height <= maxEdge) return IntSize(width, height)
            // For example, 3000x2000 gives a scale of 1500/3000 = 0.5, so the result is 1500x1000.
            val scale = maxEdge.toFloat() / if (width > height) width else height
            return IntSize((width * scale).toInt(), (height * scale).toInt())
        }
    }
}
