/*
 * Delays a callback inside an activity's lifecycleScope and then runs it on the main thread; for
 * example, delayTime 500 invokes callback about 500 ms later unless the scope is cancelled first.
 */
package com.ralsato.collage.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description: 协程扩展工具
 */
object CoroutineUtils {

    /**
     * 执行延迟操作后切回主线程回调
     */
    fun launchDelayed(mActivity: AppCompatActivity, delayTime: Long, callback: () -> Unit) {
        // lifecycleScope 会自动在 Activity 销毁时取消协程
        mActivity.lifecycleScope.launch(Dispatchers.IO) {
            // A zero or negative delayTime makes delay return at once, so callback runs on the
            // next main-thread dispatch.
            delay(delayTime)

            // 切回主线程执行 UI 相关逻辑
            withContext(Dispatchers.Main) {
                callback()
            }
        }
    }
}
