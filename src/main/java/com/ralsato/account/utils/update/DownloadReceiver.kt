/*
 * Handles DownloadManager broadcasts for the update download. Completion events go to UpdateUtils,
 * and notification clicks open the system downloads screen, but only when the broadcast's ID is
 * the current update download.
 */
package com.ralsato.account.utils.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DownloadReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                // If the extra is missing, the ID is -1L, and it goes through the same
                // isCurrentDownload check.
                val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                // 仅处理当前更新的下载ID
                if (UpdateUtils.isCurrentDownload(downloadId)) {
                    // 交由UpdateUtils处理下载完成
                    UpdateUtils.onDownloadComplete(downloadId)
                }
            }
            DownloadManager.ACTION_NOTIFICATION_CLICKED -> {
                val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                // 仅允许查看当前更新的下载进度
                if (UpdateUtils.isCurrentDownload(downloadId)) {
                    val downloadIntent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).apply {
                        // A receiver's context is not an activity, so the activity must be started
                        // in a new task.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(downloadIntent)
                }
            }
        }
    }
}
