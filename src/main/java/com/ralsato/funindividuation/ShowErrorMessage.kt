/*
 * Shows the msg field of an API result as a short toast.
 */
package com.ralsato.funindividuation

import com.blankj.utilcode.util.ToastUtils
import com.ralsato.material.utils.PriviZoApi

suspend fun showErrorMessage(it: PriviZoApi.PriviZoResult) {
    ToastUtils.showShort(it.msg)
}
