/*
 * Empties the description field, shows the violation toast and dismisses the loading dialog.
 */
package com.ralsato.renlelor.page

import com.blankj.utilcode.util.ToastUtils
import com.ralsato.renlelor.R

fun RenleLorPage.clearDescriptionOnViolation() {
    binding?.etDescription?.setText("")
    ToastUtils.showShort(R.string.violation_prompt)
    peekLoadingDialog().dismiss()
}
