/*
 * Refreshes the view host after each successful material. Once successes plus errors equal
 * templateNum, it reports the totals and posts hideLoadDialog.
 */
package com.ralsato.graft.controller.template

import com.ralsato.graft.blend.RenderContent
import events.hideLoadDialog
import kotlin.jvm.internal.Ref

internal fun reportSaveComplete(
    thisRun: RenderContent,
    templateNum: Int,
    saveSuccess: Ref.IntRef,
    saveError: Ref.IntRef,
    success: (Int, Int, Int) -> Unit,
) {
    thisRun.refreshViewHost()
    // Only the call that brings the combined count up to templateNum passes this check; earlier
    // calls only refresh.
    if (templateNum == (saveSuccess.element + saveError.element)) {
        if (templateNum >= 1) {
            success.invoke(templateNum, saveSuccess.element, saveError.element)
        }
        hideLoadDialog.post(1)
    }
}
