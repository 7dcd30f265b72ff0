/*
 * Decides how to get the segmentation asset pack before the caller goes on. If the segmenter's tag
 * names an existing directory with entries, it reports success at once. Otherwise it asks
 * segment() for a status. Statuses 0, 5, 6 and 8 open the download dialog on the main thread, 2
 * shows loading, 4 reports success and -1 reports failure with a toast. It returns null when there
 * is no segmenter instance and Unit on the other normal paths.
 */
package com.ralsato.common_ui.imageSeparation

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import app.segment.Segmenter

/**
 * 检查资源包状态，按需显示下载对话框或加载框
 */
suspend fun CoroutineScope.assetPackFun(
    util: ImageSegUtil1,
    completedListener: (contains: Boolean, result: String) -> Unit
): Any? {
    // With no instance the listener is never called.
    val segmenter = Segmenter.Companion.instance ?: return null

    try {
        val path = segmenter.tag
        val file = File(path)
        if (path.isNotEmpty() && file.exists()) {
            // list() gives null when the path is a plain file, so only a non-empty directory
            // counts as installed.
            val list = file.list()
            if (list != null && list.isNotEmpty()) {
                completedListener(true, segmenter.tag)
                getLoadingHelperOf(util).dismiss()
                // cancel() does not stop this function. It returns right after, so the code
                // below does not run.
                cancel()
                return Unit
            }
        }

        val startStatus = segmenter.segment()
        if (startStatus == -1) {
            ToastUtils.showShort("未知错误")
            completedListener(false, "")
            cancel()
            return Unit
        }
        when (startStatus) {
            // Other statuses, such as 1 or 3, return Unit without calling the listener.
            0, 5, 6, 8 -> {
                withContext(Dispatchers.Main) {
                     util.showAssetPackDownloadDialog(segmenter, completedListener)
                }
            }
            2 -> {
                // A destroyed activity skips showing the loader, and the listener is not called.
                if (!util.activity.isDestroyed) {
                    withContext(Dispatchers.Main) {
                           util.showLoadingIfHidden()
                    }
                }
            }
            4 -> {
                completedListener(true, segmenter.tag)
                withContext(Dispatchers.Main) {
                    util.dismissLoadingIfShowing()
                }
                cancel()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Returns the Int from Log.e, so callers see a non-Unit value after an exception.
        return Log.e("test_", "startStatus====出错")
    }
    return Unit
}
