package com.ralsato.graft.controller.template

import com.ralsato.graft.blend.RenderContent
import events.hideLoadDialog
import kotlin.jvm.internal.Ref

internal fun reportSaveComplete(
    thisRun: RenderContent,
    templateNum: Int,
    saveSuccess: Ref.IntRef,
    saveError: Int,
    success: (Int, Int, Int) -> Unit,
) {
    thisRun.refreshViewHost()
    // Completes once the success count plus saveError equals templateNum.
    if (templateNum == (saveSuccess.element + saveError)) {
        if (templateNum >= 1) {
            success.invoke(templateNum, saveSuccess.element, saveError)
        }
        hideLoadDialog.post(1)
    }
}
