/*
 * Shows the violation toast and dismisses the loading dialog, keeping the description.
 */
package com.ralsato.renlelor.page

import com.blankj.utilcode.util.ToastUtils
import com.ralsato.renlelor.R

fun RenleLorPage.showViolationPrompt() {
    ToastUtils.showShort(R.string.violation_prompt)
    peekLoadingDialog().dismiss()
}
