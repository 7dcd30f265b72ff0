/*
 * Logs the message under the tag test__ only for code -1; other codes are dropped.
 */
package com.ralsato.renlelor.page

import com.blankj.utilcode.util.LogUtils

object TestErrorLogger : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        logTestError(code, msg)
    }

    fun logTestError(code: Int, msg: String) {
        if (code == -1) {
            LogUtils.e("test__", msg)
        }
    }
}
