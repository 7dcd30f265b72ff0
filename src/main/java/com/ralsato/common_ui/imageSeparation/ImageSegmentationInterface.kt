package com.ralsato.common_ui.imageSeparation

/** A segmentation listener that is also handed the request when the segmentation filter runs. */
interface ImageSegmentationInterface : ImageSeparationListener {
    fun onOnImgSegFilter(request: ProcessController)
}
