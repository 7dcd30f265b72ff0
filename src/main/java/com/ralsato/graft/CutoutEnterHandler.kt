/*
 * Hands the editor over to the controller in the bottom adapter's item at index 1, priming it
 * first when it is a change-image controller.
 */
package com.ralsato.graft

import com.ralsato.graft.controller.changeimage.ChangeImageController
import kotlin.jvm.internal.Ref

/**
 * 切换到底部适配器第 2 项的控制器。
 *
 * 若该控制器为 [ChangeImageController]，会把 [bgColor] 的值传给它；
 * 若适配器或控制器不可用则返回 `null`，否则返回控制器 `handleBack()` 的结果。
 */
internal fun BlendActivity.enterCutoutController(
    bgColor: Ref.ObjectRef<Int?>
): Boolean? {
    // Runs before any availability check, so the draft is cleared even when null is returned.
    clearDraft()
    val adapter = bottomAdapter ?: return null
    val items = adapter.items ?: return null
    val ctrl = items.get(1)?.blendController ?: return null
    if (ctrl is ChangeImageController) {
        ctrl.ccJumpPending = true
        ctrl.pendingPosition = bgColor.element
    }
    currentController = ctrl
    return ctrl.handleBack()
}
