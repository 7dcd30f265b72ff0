/*
 * Sets the image on the cutout view, then runs the optional clip callback, then registers the
 * activity as the view's controller listener.
 */
package com.ralsato.cutout

import image.source.ImageSource2

class SetImageBlock(val activity: CutoutActivity, val imageSource: ImageSource2, val addClipSource: (() -> Unit)?) {

    suspend operator fun invoke() {
        activity.binding.cutoutView.setImage(imageSource)
        addClipSource?.invoke()
        activity.binding.cutoutView.setControllerListener(activity)
    }
}
