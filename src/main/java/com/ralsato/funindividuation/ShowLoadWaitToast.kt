/*
 * Shows the err_load_wait string resource as a short toast.
 */
package com.ralsato.funindividuation

import com.blankj.utilcode.util.ToastUtils

// 显示等待提示
suspend  fun showLoadWaitToast() {
    ToastUtils.showShort(com.ralsato.common_utils.R.string.err_load_wait)
}
