/*
 * Sets up the crop canvas for a new image. The load method selects the source, sets the working
 * origin from the given size, commits the bundle origin and refreshes the original-size options.
 * It then decodes a preview and passes it to attach. The attach method stores the bitmap in the
 * session and replaces the canvas content. It then sends the working-origin size and the bitmap's
 * ratio to the size coordinator.
 */
package com.ralbenex.newcrop.ui.main

import android.graphics.Bitmap
import android.graphics.Point
import androidx.compose.ui.unit.IntSize
import com.ralbenex.newcrop.data.CropImageRepository
import com.ralbenex.newcrop.data.CropImageSession
import com.ralbenex.newcrop.ui.size.CropSizeCoordinator
import image.source.ImageSource2

internal class CropCanvasInitializer(
    private val imageRepository: CropImageRepository,
    private val imageSession: CropImageSession,
    private val sizeCoordinator: CropSizeCoordinator,
    private val replaceCanvas: (MainContent) -> Unit,
    private val refreshOriginalOptions: () -> Unit,
    private val updateOriginalRatioItem: (IntSize) -> Unit
) {
    fun attach(bitmap: Bitmap) {
        imageSession.attachBitmap(bitmap)
        // The working origin still holds its 10x10 placeholder, so derive it from the bitmap.
        if (imageSession.metadata.workingOriginSize == IntSize(10, 10)) {
            updateOriginalRatioItem(
                imageSession.initializeWorkingOrigin(
                    width = bitmap.width,
                    height = bitmap.height
                )
            )
        }
        // New content is installed before its origin size is set, so the working-origin size
        // reaches the canvas only after replaceCanvas has run.
        val content = MainContent(bitmap)
        replaceCanvas(content)
        sizeCoordinator.updateSize(
            width = imageSession.metadata.workingOriginSize.width,
            height = imageSession.metadata.workingOriginSize.height
        )
        // The ratio comes from the bitmap's own pixels, not from the working-origin size sent just
        // above.
        sizeCoordinator.updateRatio(ratio = bitmap.width.toFloat() / bitmap.height.toFloat())
        content.updateOriginSize(
            width = imageSession.metadata.workingOriginSize.width,
            height = imageSession.metadata.workingOriginSize.height
        )
    }

    suspend fun load(source: ImageSource2, size: Point) {
        imageSession.selectSource(source)
        imageSession.initializeWorkingOrigin(size.x, size.y)
        imageSession.commitBundleOrigin()
        refreshOriginalOptions()
        // If the preview cannot be decoded, the session changes made above remain, but the canvas
        // is left as it was.
        val preview = imageRepository.decodePreview(source)
            ?: return
        attach(preview)
    }
}
