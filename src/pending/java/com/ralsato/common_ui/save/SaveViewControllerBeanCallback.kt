package com.ralsato.common_ui.save

import com.ralsato.common_utils.AppInstallChecker
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SaveViewControllerBeanCallback(
    private val controller: SaveViewController,
    private val continuation: Continuation<AppInstallChecker.SaveResult?>,
) : (AppInstallChecker.SaveResult) -> Unit {
    override fun invoke(bean: AppInstallChecker.SaveResult) {
        // Apply the result before resuming, so controller state is updated when the waiting
        // coroutine continues.
        SaveViewController.applySaveResult(controller, bean)
        continuation.resume(bean)
    }
}
