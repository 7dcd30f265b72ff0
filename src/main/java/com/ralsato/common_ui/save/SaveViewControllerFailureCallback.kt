/*
 * Turns any failure into a null result: the throwable is dropped and the waiting coroutine resumes
 * with null.
 */
package com.ralsato.common_ui.save

import com.ralsato.common_utils.ImageFileUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SaveViewControllerFailureCallback(
    private val continuation: Continuation<ImageFileUtils.SavedImage?>,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        continuation.resume(null)
    }
}
