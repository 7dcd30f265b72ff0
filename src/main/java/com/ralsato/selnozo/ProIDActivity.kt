/*
 * Hosts a WebView that shows the ID-photo web page and lets the user long-press an image to save
 * it. initUi enables JavaScript, DOM storage and file access, then attaches the chrome client, the
 * navigation client and the long-press listener. The back action walks the WebView history before
 * it closes the activity. A long press on an image splits its URL into a base and a file name and
 * starts an observable that saves or downloads the image, depending on the OS version. The loading
 * indicator shown at the start is hidden when that observable succeeds or fails.
 */
package com.ralsato.selnozo

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.webkit.WebView
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_utils.ImageFileUtils
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.selnozo.databinding.ActivityProIdPhotoBinding
import java.io.File

class ProIDActivity : BaseDBActivity<ActivityProIdPhotoBinding>(), View.OnLongClickListener {

    /**
     * Receive progress from the save and download calls in onLongClick. The value is not used.
     */
    companion object {
        fun onDownloadProgress(progress: Float) {
        }

        fun onSaveProgress(progress: Float) {
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun back(v: View) {
        finish()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_pro_id_photo
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initUi() {
        binding.run {
            webView.settings.let {
                // 如果访问的页面中要与Javascript交互，则webView必须设置支持JavaScript
                it.domStorageEnabled = true
                it.javaScriptEnabled = true
                it.blockNetworkImage = false
                //设置可以访问文件
                it.allowFileAccess = true
                //设置此属性，告诉WebView，支持使用js打开新窗口。
                //设置此属性，告诉WebView，使用 JavaScript 打开新的窗口
                it.javaScriptCanOpenWindowsAutomatically = true
            }
            // The chrome client is attached before the first load, and the navigation client only
            // after loadUrl has been called.
            webView.setWebChromeClient(IdPhotoWebChromeClient(this@ProIDActivity, this))
            //加载url
            webView.loadUrl("https://www.parameters.cn/photo?mid=YOUR_MID")
            webView.setWebViewClient(IdPhotoWebViewClient(this@ProIDActivity, this))
            webView.setOnLongClickListener(this@ProIDActivity)
        }
    }

    /**
     * Steps back through the page history first and closes the activity only when there is no
     * earlier page.
     */
    public override fun onBackPressedSupport() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    override fun openDataBind(): Boolean {
        return true
    }

    /**
     * Acts only when the pressed spot is an image or an image link. It returns true in every case,
     * so the press is always consumed.
     */
    override fun onLongClick(v: View): Boolean {
        val hitTestResult = binding.webView.hitTestResult
        if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE
            || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            toast(com.ralsato.common_ui.R.string.label_saving)
            try {
                // A missing image URL returns before showLoad, so no loading indicator is left
                // showing.
                val imgUrl = hitTestResult.extra ?: return true
                showLoad()
                val url = imgUrl.substring(0, imgUrl.lastIndexOf("/") + 1)
                val fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length)
                // The timestamp makes each saved name different, for example
                // ID-CARD-1700000000000.
                val name = "ID-CARD-${System.currentTimeMillis()}"
                // From Android Q on, the image is saved through the ContentResolver. Older
                // versions download it to a .jpg file in ImageFileUtils.cameraDir, passing the
                // folder and the file name separately.
                val saveImageObservable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    NetworkHelper.saveImageToGallery(
                        contentResolver,
                        name,
                        false,
                        url,
                        fileName,
                        ""
                    ) { progress ->
                        onSaveProgress(progress.toFloat())
                    }
                } else {
                    val file = File(ImageFileUtils.cameraDir, "$name.jpg")
                    NetworkHelper.downloadImageFromUrl(file.parent, file.name, url, fileName, "") {
                        onDownloadProgress(it.toFloat())
                    }
                }
                // Both the success and the error path end by hiding the loading indicator.
                saveImageObservable.subscribe({
                    onSaveSuccess()
                }, {
                    onSaveError(it)
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    private fun onSaveSuccess() {
        hideLoad()
    }

    private fun onSaveError(e: Throwable) {
        LogUtils.e("test_", e.message)
        hideLoad()
    }
}
