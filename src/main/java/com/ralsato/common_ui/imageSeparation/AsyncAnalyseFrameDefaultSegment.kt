/*
 * Runs a file-based segmentation model on a bitmap once its download step reports completion. It
 * then reports one outcome to ImageSegUtil1: either a success carrying the mask, or a failure
 * message chosen by whichever check failed first.
 */
package com.ralsato.common_ui.imageSeparation

import android.graphics.Bitmap
import com.ralbenex.imgseg.ImgSeg
import com.ralsato.toolkit.Toolkit
import java.io.File

private fun asyncAnalyseFrameDefaultSegment(
    imageSegUtil1: ImageSegUtil1,
    isCompleted: Boolean,
    path: String,
    bitmap: Bitmap
) {
    if (isCompleted && path.isNotEmpty()) {
        val segFile =
            File(path, "seg_assets.bin")
        // Without the model file there is nothing to load, so the model-missing message is shown
        // instead of constructing ImgSeg.
        if (segFile.exists()) {
            imageSegUtil1.setImgSeg(ImgSeg(imageSegUtil1.activity, segFile.absolutePath))
            val segmentation = imageSegUtil1.getImgSeg()?.segmentation(bitmap)

            // A null or recycled result cannot be drawn, so it counts as an analysis failure
            // rather than an empty mask.
            if (segmentation == null || segmentation.isRecycled) {
                imageSegUtil1.showFailureDefault(
                    imageSegUtil1.activity.getString(
                        com.ralsato.material.R.string.image_analysis_failed
                    )
                )

            } else if (Toolkit.isAllTransparent(segmentation)) {
                imageSegUtil1.showFailureDefault(
                    imageSegUtil1.activity.getString(
                        com.ralsato.material.R.string.toast_camera_no_object
                    )
                )
            } else {
                imageSegUtil1.publicSuccessOf(segmentation, 1)
            }
        } else {
            imageSegUtil1.showFailureDefault(
                imageSegUtil1.activity.getString(
                    com.ralsato.material.R.string.model_does_not_exist
                )
            )
        }

    } else {
        // An incomplete download or an empty path is reported as a network problem.
        imageSegUtil1.showFailureDefault(imageSegUtil1.activity.getString(com.ralsato.common_ui.R.string.bad_network))
    }
}
