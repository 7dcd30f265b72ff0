/*
 * Connects a WebView page to the app: page titles go to the header, and the page's file-input
 * requests are served by the album picker, using the camera picker when the page asks for capture.
 * The chosen image's Uri, or null when nothing usable comes back, goes to the WebView's callback.
 * Each piece of work is posted to the main thread through a coroutine and runs only while the
 * weakly held activity still exists, with that activity as the picker's Context.
 */
package com.ralsato.selnozo

import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.ImageType
import com.ralsato.selnozo.databinding.ActivityProIdPhotoBinding
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IdPhotoWebChromeClient(
    activity: AppCompatActivity,
    private val binding: ActivityProIdPhotoBinding
) : WebChromeClient() {
    /**
     * Held weakly so the client does not keep the activity alive; once the activity is collected,
     * posted blocks are silently skipped.
     */
    private val activityRef: WeakReference<AppCompatActivity> = WeakReference(activity)

    // 当网页的实际标题接收到时通知应用程序。
    override fun onReceivedTitle(view: WebView, title: String) {
        try {
            runOnUiThread {
                binding.includeHeader.tvTitle.text = title
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 处理文件选择请求的回调。
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        // Returns true on every path, including after an exception, which tells the WebView this
        // client owns the request and will answer filePathCallback.
        try {
            runOnUiThread {
                // 如果启用了捕获（相机拍照），则使用相机或摄像机获取图片
                if (fileChooserParams.isCaptureEnabled) {
                    // observeSingle registers one result handler, and start then opens the camera
                    // picker.
                    AlbumChoiceFactory.createAlbumChoice(it).observeSingle { imageBean ->
                        LogUtils.e("test_", imageBean)
                        // An empty result is answered with null so the page's pending file request
                        // is still settled.
                        if (!imageBean.isEmpty()) {
                            // 获取相机返回的图片并传递给文件选择器的回调
                            LogUtils.e("test_", imageBean.toImageSource()!!::class.java.canonicalName)
                            imageBean.toImageSource()?.getUri()?.let { data ->
                                LogUtils.e("test_", data)
                                // A value is delivered only for a non-empty image with a uri.
                                // Otherwise the callback receives null.
                                filePathCallback.onReceiveValue(arrayOf(data))
                            } ?: filePathCallback.onReceiveValue(null)
                        } else {
                            filePathCallback.onReceiveValue(null)
                        }
                    }.start()
                } else {// 打开从相册选择图片
                    // Used when capture is not requested; the result handling mirrors the camera
                    // branch except for NET images.
                    AlbumChoiceFactory.createDefaultChoice(context = it).enableCloseAfterSelection()
                        .observeSingle { imageBean ->
                            if (!imageBean.isEmpty()) {
                                // 获取相册返回的图片并传递给文件选择器的回调
                                val data = imageBean.toImageSource()?.let { temp ->
                                    if (imageBean.type == ImageType.NET) {
                                        // NET images are handed over as a file Uri built from
                                        // their path. If the path is null, the callback receives null.
                                        temp.getPath()?.let { path ->
                                            Uri.fromFile(File(path))
                                        }
                                    } else temp.getUri()
                                }
                                // data is a file Uri for NET images or the image's own Uri
                                // otherwise, and null is sent if neither exists.
                                data?.let { uri ->
                                    LogUtils.e("test_", uri)
                                    filePathCallback.onReceiveValue(arrayOf(uri))
                                } ?: filePathCallback.onReceiveValue(null)
                            } else {
                                filePathCallback.onReceiveValue(null)
                            }
                        }.start()
                }
            }
        } catch (e: Exception) {
            // 捕获异常并打印错误信息
            LogUtils.e("test_", e.message)
        }
        // 返回true表示支持文件选择
        return true
    }

    /**
     * Calls the block with the activity only while it is still alive; otherwise nothing runs.
     */
    private fun runWithActivity(block: (Context) -> Unit) {
        with(activityRef.get()) {
            this?.let { block(this) }
        }
    }

    fun runOnUiThread(block: (Context) -> Unit) {
        // Dispatchers.Main posts the block to the main thread, so it runs later rather than
        // inline, even when called from the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            runWithActivity(block)
        }
    }
}
