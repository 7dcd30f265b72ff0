/*
 * Handles a finished save by applying the image to the controller, then resuming the waiting
 * coroutine with it, so state is updated before the caller continues.
 */
package com.ralsato.common_ui.save

import com.ralsato.common_utils.ImageFileUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SaveViewControllerBeanCallback(
    private val controller: SaveViewController,
    private val continuation: Continuation<ImageFileUtils.SavedImage?>,
) : (ImageFileUtils.SavedImage) -> Unit {
    override fun invoke(bean: ImageFileUtils.SavedImage) {
        SaveViewController.applySaveResult(controller, bean)
        continuation.resume(bean)
    }
}
