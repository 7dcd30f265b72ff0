/*
 * Receives the fetched config text and applies it synchronously through RemoteConfigManager. It
 * then starts a DownJsonUtil download in a GlobalScope coroutine and ignores the result.
 */
package com.ralsato.initializer

import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.material.utils.DownJsonUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import functions.Consumer2

internal object ConfigUrlConsumer : Consumer2<String> {
    override fun accept(t: String) {
        // 1. 立即应用远程配置（同步）
        RemoteConfigManager.applyRemoteConfig(t)

        // 2. 使用协程执行后台任务
        GlobalScope.launch {
            // Any Exception or VerifyError thrown while starting the download is swallowed inside
            // the coroutine, so it does not reach the uncaught-exception handler.
            try {
                DownJsonUtil.downJson(object : DownJsonUtil.DownloadCallback {
                    override fun downSuccess(downloadedData: String?) {
                        // 下载结果无需处理
                    }
                })
            } catch (e: Exception) {
                // 容错：捕获 Exception
            } catch (e: VerifyError) {
                // 捕获 VerifyError（类加载问题）
            }
        }
    }
}
