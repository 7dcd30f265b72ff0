/*
 * Cuts a person out of a bitmap with a MediaPipe ImageSegmenter and keeps only the pixels in mask
 * category 0. The model is picked by orientation, and the category mask becomes a
 * white/transparent bitmap. That mask is stretched onto a canvas the size of the input, and the
 * input is drawn over it with SRC_IN. The outcome is posted to ImageSegUtil1 on the main
 * dispatcher.
 */
package com.ralsato.common_ui.imageSeparation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.PaintCompat
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.toolkit.Toolkit
import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.framework.image.ByteBufferExtractor
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenter
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenter.ImageSegmenterOptions
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun asyncAnalyseFrameMan(resultBitmap: Bitmap, imageSegUtil1: ImageSegUtil1) {
    val bitmap = resultBitmap
    try {
        val base: BaseOptions = BaseOptions.builder()
            .setModelAssetPath(if (resultBitmap.getWidth() > resultBitmap.getHeight()) "selfie_segmenter_landscape.tflite" else "selfie_segmenter.tflite")
            .build()
        val options = ImageSegmenterOptions.builder()
            .setBaseOptions(base)
            .setRunningMode(RunningMode.IMAGE)
            .setOutputCategoryMask(true)
            .setOutputConfidenceMasks(false)
            .build()
        val imageSegmenter: ImageSegmenter =
            ImageSegmenter.createFromOptions(Utils.getApp(), options)
        val saveFolder =
            imageSegUtil1.getActivity().getCacheDir().getPath() + File.separator + "images"
        FileUtils.createOrExistsDir(saveFolder)
        val mpImage = BitmapImageBuilder(bitmap).build()
        val imageSegmenterResult = imageSegmenter.segment(mpImage)
        val categoryMask =
            imageSegmenterResult.categoryMask().get()
        val maskBuffer: ByteBuffer = ByteBufferExtractor.extract(categoryMask)
        // Rewinding makes the loop read from the first mask byte whatever the buffer's current
        // position is.
        maskBuffer.rewind()
        val maskPixels = categoryMask.width * categoryMask.height
        val weightPixels = IntArray(maskPixels)
        for (i in 0 until maskPixels) {
            // Masking with 255 reads the byte as unsigned, so a stored -1 becomes 255 rather than
            // a negative category.
            val category = 255 and maskBuffer.get().toInt()

            // category 0 is kept (opaque), everything else becomes transparent
            weightPixels[i] = if ((category == 0)) Color.WHITE else Color.TRANSPARENT
        }
        imageSegmenter.close()
        val testMaskBitmap: Bitmap =
            Bitmap.createBitmap(
                weightPixels, 0, categoryMask.width, categoryMask.width,
                categoryMask.height, Bitmap.Config.ARGB_8888
            )

        val testMaskResult: Bitmap = Bitmap.createBitmap(
            resultBitmap.getWidth(),
            resultBitmap.getHeight(),
            Bitmap.Config.ARGB_8888
        )
        val testMaskCanvas = Canvas(testMaskResult)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
        val src = Rect(0, 0, testMaskBitmap.getWidth(), testMaskBitmap.getHeight())
        val dst = Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight())
        // Drawing src into dst stretches the mask to the input size; for example, a 256x256 mask
        // over a 1024x768 photo covers the whole 1024x768 canvas.
        testMaskCanvas.drawBitmap(testMaskBitmap, src, dst, paint)
        // SRC_IN keeps the input's colour only where the mask already drew opaque white and leaves
        // every other pixel transparent.
        PaintCompat.setBlendMode(paint, BlendModeCompat.SRC_IN)
        testMaskCanvas.drawBitmap(resultBitmap, 0F, 0F, paint)
        val isAllTransparent = Toolkit.isAllTransparent(testMaskResult)
        withContext(Dispatchers.Main) {

            if (isAllTransparent) {
                imageSegUtil1.showFailureDefault(imageSegUtil1.getActivity().getString(com.ralsato.material.R.string.toast_camera_no_object))
            } else {
                imageSegUtil1.publicSuccessOf(testMaskResult, 2)
            }
        }

    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        // This runs on the caller's dispatcher, not inside the Main context used for the success
        // and no-object paths.
        imageSegUtil1.showFailureOf(imageSegUtil1.getActivity().getString(com.ralsato.material.R.string.mine_unknown_error), e)
    }

}
