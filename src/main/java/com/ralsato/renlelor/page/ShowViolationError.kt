/*
 * Toasts the violation prompt and dismisses loading, without showing the generation-failure state.
 */
package com.ralsato.renlelor.page

import com.blankj.utilcode.util.ToastUtils
import com.ralsato.renlelor.R

internal fun PictureToPicturePage.showViolationError() {
    ToastUtils.showShort(R.string.violation_prompt)
    loadingDialog.dismiss()
}
