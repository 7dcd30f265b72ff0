/*
 * Toasts a fixed violation prompt and logs the result's code, message and URL at error level.
 */
package com.ralsato.funindividuation

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.material.utils.PriviZoApi

suspend fun showViolationError(it: PriviZoApi.PriviZoResult) {
    ToastUtils.showShort(R.string.violation_prompt)
    LogUtils.e("test_", "出错了--${it.code}--${it.msg}\n ${it.url}")
}
