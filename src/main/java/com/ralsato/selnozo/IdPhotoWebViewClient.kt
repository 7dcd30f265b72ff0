/*
 * Steers page loads inside the ID-photo WebView. Links with the app, mail and phone schemes listed
 * in the code are handed to other apps through an ACTION_VIEW intent. Every other link is reloaded
 * in the same WebView with a fixed Referer header. Page-finish and error callbacks hide the
 * activity's loading indicator or write a log entry. The activity is reached through a weak
 * reference, so every call on it is skipped once it has been collected.
 */
package com.ralsato.selnozo

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_utils.DebugLog
import com.ralsato.selnozo.databinding.ActivityProIdPhotoBinding
import java.lang.ref.WeakReference

class IdPhotoWebViewClient(
    activity: BaseDBActivity<*>,
    val binding: ActivityProIdPhotoBinding
) : WebViewClient() {

    /**
     * Held weakly so the client does not keep the activity alive; each use goes through get() and
     * does nothing if it returns null.
     */
    private val activityRef = WeakReference(activity)

    /**
     * Updated after each in-WebView load; it is only read for the log line in the String overload.
     */
    private var currentUrl = "https://www.parameters.cn/"

    override fun onPageFinished(view: WebView?, url: String?) {
        activityRef.get()?.hideLoad()
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse) {
        DebugLog.logError("errorResponse: ${errorResponse.encoding}")
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        DebugLog.logError("onReceivedSslError:  ")
        super.onReceivedSslError(view, handler, error)
    }


    /**
     * Always returns true, so the WebView never loads a URL by itself. Every navigation either
     * goes to another app or is reloaded here with the extra header. A null request is dropped.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        if (null == request) {
            return true
        }

        val requestUrl = request.url.toString()

        try {
            // For example, a "tel:" link becomes an ACTION_VIEW intent for the dialer or any other
            // app that handles the scheme.
            if (requestUrl.startsWith("weixin:")
                || requestUrl.startsWith("alipays:")
                || requestUrl.startsWith("mailto:")
                || requestUrl.startsWith("tel:")) {

                DebugLog.logError("request.getUrl()1: >>>>>>>>>>>>>>>>>>>${request.url}")
                // 打开自带浏览器或者其他浏览器
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl))
                activityRef.get()?.startActivity(intent)
            } else {
                // 替换掉网址url
                DebugLog.logError("request.getUrl():2 >>>>>>>>>>>>>>>>>>>${request.url}")
                val extraHeaderMap = HashMap<String, String>()
                extraHeaderMap["Referer"] = "https://www.parameters.cn/"
                // The Referer is always the site root, not the page the link came from.
                view.loadUrl(requestUrl, extraHeaderMap)
                currentUrl = requestUrl
            }
        } catch (e: Exception) {
            DebugLog.logError("shouldOverrideUrlLoading: ${e.message}")
            activityRef.get()?.let {
                Toast.makeText(it, "No app can open this link", Toast.LENGTH_SHORT).show()
            }
        }

        return true
    }

    /**
     * Older String-based overload with the same routing. A null URL returns false and lets the
     * WebView handle it. Exceptions are swallowed without a log or a toast.
     */
    override fun shouldOverrideUrlLoading(wv: WebView, url: String?): Boolean {
        if (null == url) {
            return false
        }

        try {
            if (url.startsWith("weixin:")
                || url.startsWith("alipays:")
                || url.startsWith("mailto:")
                || url.startsWith("tel:")) {
                // 打开自带浏览器或者其他浏览器
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activityRef.get()?.startActivity(intent)

            } else {
                val extraHeaderMap = HashMap<String, String>()
                extraHeaderMap["Referer"] = "https://www.parameters.cn/"
                DebugLog.logError("referer: $currentUrl")
                wv.loadUrl(url, extraHeaderMap)
                currentUrl = url
            }
        } catch (e: Exception) {

        }

        return true
    }
}
