package com.ralsato.graft.controller.template

import android.text.TextUtils

import events.LoadingUtils

import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.common_utils.net.ProgressListener
import com.ralsato.graft.blend.RenderContent

import java.util.concurrent.CancellationException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

class TemplateLoadUtil {
    private fun onSaveFinished(
        renderContent: RenderContent,
        templateNum: Int,
        saveSuccess: Ref.IntRef,
        saveError: Int,
        success: (total: Int, okNum: Int, errorNum: Int) -> Unit
    ) {
        renderContent.refreshViewHost()
        // The callback and hiding the loading animation run only once every template is counted.
        // For example, with templateNum 3, two saved and one failed gives 2 + 1 = 3, so it fires.
        // The view host is refreshed on every call.
        if (templateNum == (saveSuccess.element + saveError)) {
            success(templateNum, saveSuccess.element, saveError)
            // 隐藏loading动画
            LoadingUtils.hideLoad()
        }
    }


    private fun onDownloadFailed(
        downloadResult: Result<*>,
        templateNum: Int,
        saveSuccess: Ref.IntRef,
        saveError: Int,
        error: (total: Int, okNum: Int, errorNum: Int, e: Throwable) -> Unit
    ) {
        downloadResult.exceptionOrNull()?.printStackTrace()
        // Call this only with a failed Result. On a successful one, exceptionOrNull() is null and
        // the !! throws NullPointerException.
        error(templateNum, saveSuccess.element, saveError, downloadResult.exceptionOrNull()!!)
    }

    /**
     * A download error is rethrown to the caller rather than returned as false.
     */
    suspend fun downFile(
        dir: String,
        saveName: String,
        baseUrl: String,
        join: String,
        name: String,
        listener: ProgressListener,
    ): Boolean = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            val disposable = NetworkHelper.downloadImageFromUrl(
                dir,
                saveName,
                baseUrl,
                join,
                name,
                listener
            )
            .subscribe({ result ->
                continuation.resume(result)
            }, { error ->
                continuation.resumeWithException(error)
            })
            // Disposing the subscription stops the download when the caller's coroutine is
            // cancelled, instead of letting it run on.
            continuation.invokeOnCancellation {
                disposable.dispose()
            }
        }
    }

    /**
     * Unlike downFile, failures other than cancellation come back as false instead of throwing.
     */
    private suspend fun downFileAsync(
        baseUrl: String,
        join: String,
        name: String,
        dir: String,
        saveName: String
    ): Boolean = withContext(Dispatchers.IO) {
        async {
            try {
                // 拼接 URL
                val fullUrl = TextUtils.concat(baseUrl, join, name).toString()

                // 使用 NetworkHelper 创建 Retrofit 实例
                val retrofit = NetworkHelper.createRetrofit(baseUrl, null)

                // 创建 API 实例
                val api = retrofit.create(ImageApi::class.java)

                // 发送请求并获取结果
                val result: ResponseBody = api.fetchImage(fullUrl).await()

                // 保存文件，并返回保存结果
                 FileUtils2.saveFileByResponseBody(dir, saveName, result)
            } catch (e: CancellationException) {
                // 重新抛出 CancellationException，以遵循协程取消机制
                throw e
            } catch (e: Throwable) {
                // 捕捉所有异常并返回 false
                false
            }
        }.await()
    }
}
