/*
 * Toasts the violation prompt and dismisses loading, the same steps as showViolationError.
 */
package com.ralsato.renlelor.page

import com.blankj.utilcode.util.ToastUtils
import com.ralsato.renlelor.R

internal fun PictureToPicturePage.showViolationResponse() {
    ToastUtils.showShort(R.string.violation_prompt)
    loadingDialog.dismiss()
}
