/*
 * Shows a short wait-to-load toast, then closes the loading dialog if one exists.
 */
package com.ralsato.funindividuation

import com.blankj.utilcode.util.ToastUtils

fun AIBgPresetActivity.showLoadWaitAndDismiss() {
    ToastUtils.showShort(com.ralsato.common_utils.R.string.err_load_wait)
    AIBgPresetActivity.getLoadingDialogOf(this@showLoadWaitAndDismiss)?.apply {
        dismiss()
    }
}
