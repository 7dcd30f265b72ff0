/*
 * Shows the loading helper only when hidden, so it is never shown twice.
 */
package com.ralsato.common_ui.imageSeparation

/**
 * 加载中，显示
 */
fun ImageSegUtil1.showLoadingIfHidden() {
    if (getLoadingHelperOf(this).isShowing) return
    getLoadingHelperOf(this).show()
}
