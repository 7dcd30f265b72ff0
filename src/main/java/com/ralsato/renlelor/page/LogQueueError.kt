/*
 * Singleton callback for queue results that logs the message only when the code is -1 and ignores
 * all other codes.
 */
package com.ralsato.renlelor.page

import com.blankj.utilcode.util.LogUtils
import kotlin.Unit
import kotlin.jvm.functions.Function2

object LogQueueError : Function2<Int, String, Unit> {
    override fun invoke(code: Int, msg: String) {
        if (code == -1) {
            LogUtils.e("test__", "队列获取结果失败-----$msg")
        }
    }
}
