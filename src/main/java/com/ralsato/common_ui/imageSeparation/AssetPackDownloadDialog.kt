/*
 * Offers a download prompt through the util's dialog helper, then runs the segmenter's download
 * behind a loading helper that shows progress. The segmenter reports through three callbacks in
 * order of arguments: a start status, a progress value and a final status. Each outcome reports
 * through completedListener. It is called with true and the segmenter's tag on success, and with
 * false and an empty string on failure. Closing the prompt only hides the loading dialog and never
 * calls the listener.
 */
package com.ralsato.common_ui.imageSeparation

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import app.segment.Segmenter

/**
 * 显示AssetPack DOWNLOAD对话框
 */
fun ImageSegUtil1.showAssetPackDownloadDialog(
    segmenter: Segmenter, completedListener: (contains: Boolean, result: String) -> Unit) {
    getDialogHelperOf(this).closeCallback = {
        hideLoadingDialog()
    }
    // The cancel callback, not a confirm callback, is what starts the download.
    getDialogHelperOf(this).cancelCallback = {
        startAssetPackDownload(segmenter, completedListener)
    }
    getDialogHelperOf(this).show()
}

/**
 * 开始下载
 */
private fun ImageSegUtil1.startAssetPackDownload(
    segmenter: Segmenter, completedListener: (contains: Boolean, result: String) -> Unit) {
    getLoadingHelperOf(this).show()
    // Cancelling the loading helper only dismisses it; nothing here tells the segmenter to stop.
    getLoadingHelperOf(this).setCancelListener {
        dismissLoadingIfShowing()
    }
    segmenter
        .start(activity, { status ->
            if (status != -1) {
                completedListener(false, "")
                ToastUtils.showLong(com.ralsato.common_utils.R.string.error_download_error)
            }
        }, { progress ->
            if (getLoadingHelperOf(this).isShowing) {
                Log.e("test_", "downloading: $progress")
                getLoadingHelperOf(this).setProgress(progress)
            }
        }) { status ->
            when (status) {
                // Status 2 leaves the listener and loading helper untouched. Statuses not listed
                // here are ignored in the same way.
                2 -> {
                    if (activity.isDestroyed) return@start
                }
                4 -> {
                    // The listener runs before the loading helper is dismissed.
                    completedListener(true, segmenter.tag)
                    getLoadingHelperOf(this).dismiss()
                }
                5 -> {
                    completedListener(false, "")
                    if (getLoadingHelperOf(this).isShowing) {
                        getLoadingHelperOf(this).dismiss()
                    }
                    ToastUtils.showLong(com.ralsato.common_utils.R.string.error_download_error)
                }
                6 -> {
                    completedListener(false, "")
                    if (getLoadingHelperOf(this).isShowing) {
                        getLoadingHelperOf(this).dismiss()
                    }
                    ToastUtils.showLong(com.ralsato.common_utils.R.string.error_download_error)
                }
                // Status 0 reports not available and shows an unknown-error toast.
                0 -> {
                    completedListener(false, "")
                    if (getLoadingHelperOf(this).isShowing) {
                        getLoadingHelperOf(this).dismiss()
                    }
                    ToastUtils.showLong(com.ralsato.material.R.string.mine_unknown_error)
                }
            }
        }
}
