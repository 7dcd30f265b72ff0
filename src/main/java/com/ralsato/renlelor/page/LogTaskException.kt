/*
 * Dismisses the page's loading dialog, then logs the exception message.
 */
package com.ralsato.renlelor.page

import com.blankj.utilcode.util.LogUtils

internal fun PictureToPicturePage.logTaskException(e: Exception) {
    loadingDialog.dismiss()
    LogUtils.e("test_", "出错了--Exception ${e.message}")
}
