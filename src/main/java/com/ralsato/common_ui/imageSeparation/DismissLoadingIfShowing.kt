/*
 * Dismisses the loading helper only if it is showing; otherwise nothing happens.
 */
package com.ralsato.common_ui.imageSeparation

/**
 * 加载中，消失
 */
fun ImageSegUtil1.dismissLoadingIfShowing() {
    if (getLoadingHelperOf(this).isShowing) {
        getLoadingHelperOf(this).dismiss()
    }
}
