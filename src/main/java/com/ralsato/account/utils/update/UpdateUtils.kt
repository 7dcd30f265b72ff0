/*
 * Checks a server for a newer app build, asks the user to update, then downloads the APK with the
 * system DownloadManager and hands it to the installer. init reads a channel from manifest
 * meta-data and, after a five-second delay, runs one automatic check that shows a dialog on the
 * top activity; checkUpdate and hasUpdate run the same test for callers. A build counts as new
 * only when the server sets isUpdate above zero, lastVersion parses as an Int, it exceeds the
 * local version code, and it is not the version the user dismissed. Download state lives in
 * downloadId and downloadInProgress, shared by startDownload, the status poll and
 * onDownloadComplete. On Huawei SDK builds the check paths return without any request.
 */
package com.ralsato.account.utils.update

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.Gravity
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.account.R
import com.ralsato.account.moudle.UpdateAppModel
import com.ralsato.account.net.AccountServer
import com.ralsato.account.net.BaseObserver
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import com.tencent.mmkv.MMKV

import app.dialog2.SuperDialog

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException

object UpdateUtils {

    /**
     * Id of the queued download, or null when none is pending; it is set by startDownload and
     * cleared on failure or by onDownloadComplete.
     */
    private var downloadId: Long? = null
    /**
     * Must be set by init before any non-Huawei request reads it, or the lateinit access throws.
     */
    private lateinit var channel: String
    /**
     * MMKV key holding the version code the user chose to skip.
     */
    private const val ignoreVersionKey = "Ignore_version"
    var updateAppModel: UpdateAppModel? = null
    /**
     * Maps the UMENG_CHANNEL meta-data value to the channel sent to the server; where a key
     * repeats, the last pair wins, so "12" maps to "samsung".
     */
    private val channelMap = hashMapOf(
        "1" to "360",
        "2" to "qq",
        "3" to "aliapp",
        "4" to "xiaomi",
        "5" to "meizu",
        "6" to "oppo",
        "7" to "lenovo",
        "8" to "huawei",
        "9" to "baidu",
        "10" to "91",
        "11" to "android",
        "12" to "google",
        "12" to "vivo",
        "12" to "samsung",
        "baidu" to "baidu",
        "xiaomi" to "xiaomi",
        "umeng" to "360"
    )
    /**
     * Keeps the completion receiver registered at most once per process.
     */
    private var receiverRegistered = false
    /**
     * Stops a second polling loop from starting while one is running.
     */
    private var downloadInProgress = false
    /**
     * Makes the delayed automatic check in init run only once.
     */
    private var initialized = false

    @JvmStatic
    fun checkUpdate(callback: (hasUpdate: Boolean, data: UpdateAppModel.DataBean?) -> Unit) {
        if (DeviceBrandUtils.isHuaweiSdk()) {
            callback(false, null)
            return
        }
        // The work runs off the main thread while the callback is switched back to Main, so
        // callers can update UI in it.
        GlobalScope.launch {
            var updateDate: UpdateAppModel.DataBean? = null
            val hasUpdate = withContext(Dispatchers.Default) {
                val updateApp = requestUpdateAppModel() ?: return@withContext false
                // Captured outside withContext so the callback still gets the data when the
                // version test fails.
                updateDate = updateApp.data
                if (updateDate!!.isUpdate <= 0) {
                    return@withContext false
                }
                val lastVersion = try {
                    updateDate!!.lastVersion.toInt()
                } catch (e: NumberFormatException) {
                    return@withContext false
                }
                return@withContext isNewVersion(lastVersion)
            }
            withContext(Dispatchers.Main) {
                callback(hasUpdate, updateDate)
            }
        }
    }


    suspend fun hasUpdate(): Boolean {
        val updateApp = requestUpdateAppModel() ?: return false
        val updateDate = updateApp.data
        if (updateDate.isUpdate <= 0) {
            return false
        }
        val lastVersion = try {
            updateDate.lastVersion.toInt()
        } catch (e: NumberFormatException) {
            return false
        }
        return isNewVersion(lastVersion)
    }


    /**
     * Starts the APK download and polling; a second call while a download is pending reuses that
     * download instead of enqueuing another.
     */
    @JvmStatic
    fun startDownload(uriPath: String, versionCode: String? = null) {
        val downloadManager = getDownloadManager() ?: return
        val req = createDownloadRequest(uriPath, versionCode)
        registerDownloadReceiver()

        // Prevents the download from being unable to start after repeated taps or closing the
        // dialog.
        if (downloadId == null) {//防止多次点击关闭无法下载
            downloadId = downloadManager.enqueue(req)
        }
        // Called even when nothing new was enqueued, so polling can resume; its own guard keeps it
        // to one loop.
        showDownloadProgressDialog()
    }


    @JvmStatic
    fun init() {
        if (DeviceBrandUtils.isHuaweiSdk()) {
            return
        }
        // Read synchronously so channel is set before any later request uses it.
        channel = readUmengChannel()
        GlobalScope.launch {
            delay(5000L)
            if (!initialized) {
                initialized = true
                // An unrecognised or missing channel gives an empty string, which disables the
                // automatic check.
                if (channel.isNotEmpty()) {
                    doCheckUpdate()
                }
            }
        }
    }

    private fun registerDownloadReceiver() {
        if (!receiverRegistered) {
            val receiver = DownloadReceiver()
            val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            // The overload with a receiver flag exists from API 33; older versions use the
            // two-argument form.
            if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
                BaseApp.context.registerReceiver(
                    receiver,
                    intentFilter,
                    Context.RECEIVER_EXPORTED,
                )
            } else {
                BaseApp.context.registerReceiver(
                    receiver,
                    intentFilter
                )
            }
            receiverRegistered = true
        }
    }

    /**
     * 轮询下载状态，直到下载完成或失败
     */
    private fun showDownloadProgressDialog() {
        // Despite its name no dialog is shown; this loop polls DownloadManager every 500 ms with
        // the query on IO.
        GlobalScope.launch(Dispatchers.Main) {
            if (downloadInProgress) {
                return@launch
            }
            val downloadManager = getDownloadManager() ?: return@launch
            val id = downloadId ?: return@launch
            downloadInProgress = true
            while (downloadInProgress) {
                val status = withContext(Dispatchers.IO) {
                    // A null cursor or a missing row, for example after the download was removed,
                    // is treated as failed.
                    downloadManager.query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                        } else {
                            DownloadManager.STATUS_FAILED
                        }
                    } ?: DownloadManager.STATUS_FAILED
                }
                if (status == DownloadManager.STATUS_FAILED) {
                    // Clearing the id on failure lets the next startDownload enqueue a fresh
                    // request.
                    downloadId = null
                    downloadInProgress = false
                } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // Leaves downloadInProgress true; onDownloadComplete resets it along with
                    // downloadId.
                    break
                } else {
                    delay(500L)
                }
            }
        }
    }

    /**
     * 弹出升级OK来临的Dialog
     */
    private fun showUpdateDialog(
        activity: FragmentActivity,
        updateDesc: String,
        forceUpdate: Boolean,
        updateUrl: String,
        ignoreVersion: String? = null
    ) {
        try {
            // updateDesc must be a JSON array of strings, joined with newlines, so ["Fix A","Fix
            // B"] becomes two lines; anything else throws JSONException, which is caught below,
            // and no dialog appears.
            val jsonArray = JSONArray(updateDesc)
            val msgBuilder = StringBuilder()
            for (i in 0 until jsonArray.length()) {
                msgBuilder.append(jsonArray.getString(i))
                if (i != jsonArray.length() - 1) {
                    msgBuilder.append("\n")
                }
            }

            val dialogBuilder = DialogBuildFactory(activity).createMessageBuilder()
                .setCancelable(true)
                .setAutoDismiss(false)
                .setTitleResId(R.string.update_title)
                .setEnabled(true)
                .setNeutralResId(R.string.update_confirm)

            // A forced update gets no update_cancel message text and, below, cannot be cancelled.
            if (!forceUpdate) {
                dialogBuilder.setMessageResId(R.string.update_cancel)
            }
            val dialog = dialogBuilder.setIconText(
                msgBuilder.toString(),
                Gravity.START,
                SizeUtils.dp2px(2f).toFloat()
            ).build()
            if (forceUpdate) {
                dialog.dialog.setCancelable(false)
            }
            dialog.textViewListener = object : SuperDialog.TextViewListener {
                override fun onCancelClick(textView: TextView) {
                    try {
                        // Storing the dismissed version makes isNewVersion reject it on later
                        // checks; a non-numeric version is ignored.
                        ignoreVersion?.toInt()?.let {
                            MMKV.defaultMMKV().encode(ignoreVersionKey, it)
                        }
                    } catch (e: Exception) {
                    }
                    dialog.dismissIfShowing()
                }

                override fun onTopClick(textView: TextView) {
                    // Passes the server's version string along with the download URL.
                    startDownload(updateUrl, ignoreVersion)

                    dialog.dismissIfShowing()
                }

                override fun onConfirmClick(textView: TextView) {
                    dialog.dismissIfShowing()
                }
            }
            dialog.showSafely()
        } catch (e: JSONException) {
        }
    }

    private suspend fun doCheckUpdate() {
        val updateApp = requestUpdateAppModel() ?: return
        val updateData = updateApp.data
        if (updateData.isUpdate <= 0) {
            return
        }
        // Stored before the version comparison, so it holds the latest response even when no
        // dialog follows.
        updateAppModel = updateApp
        try {
            val lastVersion = updateData.lastVersion.toInt()
            if (!isNewVersion(lastVersion)) {
                return
            }
        } catch (e: Exception) {
            return
        }
        val desc = updateApp.data.updateDesc
        val url = updateApp.data.updateUrl

        // Both a description and a URL are required; without either the check ends silently.
        if (desc.isNullOrEmpty() || url.isNullOrEmpty()) {
            return
        }
        withContext(Dispatchers.Main) {
            //Top只存在一个，所以只要查找activity，就可以找到最上面的
            val topActivity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return@withContext
            if (topActivity.isDestroyed) {
                return@withContext
            }
            showUpdateDialog(
                topActivity,
                desc, updateApp.data.forceUpdate > 0, url, updateApp.data.lastVersion
            )
        }
    }

    /**
     * Returns false when nothing is pending, so a null stored id never matches.
     */
    fun isCurrentDownload(downloadId: Long): Boolean {
        return this.downloadId != null && downloadId == this.downloadId
    }

    //返回服务器上版本是否大于本地
    private fun isNewVersion(newVersion: Int): Boolean {
        // Example: local version 120, server 121 and no skipped version (MMKV default 0) gives
        // true; if 121 was dismissed it gives false.
        val intBuilderVersion = DeviceBrandUtils.getInstance().getVersionCode()
        if (newVersion <= intBuilderVersion) {
            return false
        }
        val ignoreVersion = MMKV.defaultMMKV().getInt(ignoreVersionKey, 0)
        if (newVersion == ignoreVersion) {
            return false
        }
        return true
    }

    fun onDownloadComplete(downloadId: Long) {
        // Download state is cleared before the lookups, so a new download can start even if no
        // file URI is found.
        this.downloadId = null
        downloadInProgress = false
        val downloadManager = getDownloadManager() ?: return
        val downloadFileUri =
            downloadManager.getUriForDownloadedFile(downloadId) ?: return
        AppUtils.installApp(downloadFileUri)
    }

    private fun getAppName(): String {
        return try {
            val packageManager = BaseApp.context.packageManager
            val packageInfo = packageManager.getPackageInfo(BaseApp.context.packageName, 0)
            // Falls back to R.string.app_name when applicationInfo is null; any lookup error
            // yields an empty name.
            val labelRes = packageInfo.applicationInfo?.labelRes ?: R.string.app_name
            BaseApp.context.resources.getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun readUmengChannel(): String {
        val umengChannel = try {
            MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
        } catch (e: Exception) {
            return ""
        }
        // Example: meta-data "4" gives "xiaomi"; a value not in the map gives an empty string.
        return channelMap[umengChannel].let {
            it
        } ?: ""
    }

    private fun createDownloadRequest(uriPath: String, versionCode: String? = null): DownloadManager.Request {
        val uri = Uri.parse(uriPath)
        val fileName = getAppName()
        // The app-specific external Downloads directory, named after the app label.
        val file =
            File(
                // download目录是专门给dms用的
                BaseApp.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                fileName
            )
        // Any earlier file at this path is deleted first so the new download can be written there.
        if (file.exists()) {
            file.delete()
        }
        return DownloadManager.Request(uri)
            .setTitle(fileName)
            .setDestinationUri(Uri.fromFile(file))
    }


    private fun getDownloadManager(): DownloadManager? {
        val downloadManager =
            BaseApp.context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager ?: return null
        return downloadManager
    }

    /**
     * Turns the callback-based AccountServer call into a suspend call that resumes with the
     * response, or null on error or on Huawei SDK builds.
     */
    private suspend fun requestUpdateAppModel(): UpdateAppModel? {
        return withContext(Dispatchers.Main) {
            suspendCoroutine {
                if (DeviceBrandUtils.isHuaweiSdk()) {
                    it.resume(null)
                } else {
                    AccountServer.checkAppVersion(channel,
                        object : BaseObserver<UpdateAppModel>() {
                            override fun onError(e: Throwable) {
                                it.resume(null)
                            }

                            override fun onSuccess(response: UpdateAppModel) {
                                it.resume(response)
                            }
                        })
                }
            }
        }
    }

}
