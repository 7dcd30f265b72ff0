/*
 * Displays a questionnaire page in a WebView. The URL comes from the CC navigation params or from
 * the intent extra that DialogQuestionnaireActivity sets. Only http or https URLs are loaded; a
 * null URL or one with another scheme leaves the WebView blank, with only the back button working.
 * Opening also records the localized config integer in MMKV, as the prompt does. The WebViewClient
 * shows the loading indicator when each page starts and hides it when the page finishes. On a
 * main-frame load error it opens the main activity and closes this screen.
 */
package com.ralsato.public_component.questionnaire

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.billy.cc.core.component.CCUtil
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.public_component.R
import com.ralsato.public_component.databinding.HomeActivityQueastionnaireBinding
import com.tencent.mmkv.MMKV
import app.config4.ComponentNavigator

class QuestionnaireActivity : BaseDBActivity<HomeActivityQueastionnaireBinding>() {

    // URL passed through the CC navigation params, falling back to the intent extra
    val url: String? by lazy {
        CCUtil.getNavigateParam<String>(this, "KEY_QUESTIONNAIRE_URL", null)
            ?: intent.getStringExtra(EXTRA_URL_KEY)
    }

    override fun getLayoutResId() = R.layout.home_activity_queastionnaire

    override fun initUi() {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("question_click_version",RemoteConfigManager.getLocalizedConfigInt())
        binding.ivBack.setOnClickListener {
            finish()
        }
        url?.takeIf { isWebUrl(it) }?.let {
            binding.webView.settings.apply {
                domStorageEnabled = true
                javaScriptEnabled = true
                blockNetworkImage = false
                allowFileAccess = false
                javaScriptCanOpenWindowsAutomatically = true
            }
            binding.webView.webViewClient = object : WebViewClient() {
                // Targets that are not http or https are consumed by returning true, so they open
                // nothing. Web targets are loaded into this same WebView rather than handed to
                // another app.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest
                ): Boolean {
                    val target = request.url.toString()
                    if (!isWebUrl(target)) {
                        return true
                    }
                    view?.loadUrl(target)
                    return false
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    showLoad(true)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    hideLoad()
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError
                ) {
                    super.onReceivedError(view, request, error)
                    // This callback also fires for failed subresources such as images or iframes;
                    // only a main-frame error leaves the page for the main activity.
                    if (request?.isForMainFrame != true) return
                    hideLoad()
                    ComponentNavigator.openMainActivity()
                    finish()
                }
            }
            binding.webView.loadUrl(it)
        }

    }

    override fun openDataBind() = true

    private fun isWebUrl(value: String?): Boolean {
        val scheme = value?.let { Uri.parse(it).scheme } ?: return false
        return scheme.equals("http", true) || scheme.equals("https", true)
    }

    companion object {
        /**
         * The key under which DialogQuestionnaireActivity puts the URL.
         */
        const val EXTRA_URL_KEY = "urlkey"
    }
}
