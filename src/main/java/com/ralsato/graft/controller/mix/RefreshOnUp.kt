/*
 * Uses the controller's own renderContent and a range-change notification instead of a full
 * redraw.
 */
package com.ralsato.graft.controller.mix

/** 触摸抬起：根据 renderContent 刷新层列表。 */
internal fun MixController.refreshOnUp() {
    adapter?.setRenderContent1(renderContent)
    adapter?.notifyRangeChanged()
}
