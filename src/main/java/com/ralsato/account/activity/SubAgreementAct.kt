/*
 * Shows a bundled HTML agreement page in a WebView and fills in company details by calling
 * JavaScript functions on the page after it loads. initUi sets the title and the back button,
 * enables JavaScript and installs the clients before loading the asset. The loaded page has to
 * define setCompany, setCompany1, setEmail, setSignContract and setOtherInfo.
 */
package com.ralsato.account.activity

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralsato.account.databinding.SubAgreementWebloadLayoutBinding
import com.ralsato.common_base.BaseVBActivity

class SubAgreementAct : BaseVBActivity<SubAgreementWebloadLayoutBinding>() {

    private fun onBackClick(view: View) {
        finish()
    }
    override fun initUi() {
        val binding = this.binding

        binding.titleText.text = "自动续费服务协议"
        binding.backButton.setOnClickListener { onBackClick(it) }

        //启用js脚本支持
        val webSettings: WebSettings = binding.webView.settings
        // JavaScript must be on, because every value is passed in by calling page functions
        // through evaluateJavascript.
        webSettings.javaScriptEnabled = true

        binding.webView.webChromeClient = WebChromeClient()

        // Each value is placed between single quotes inside a script string built in
        // onPageFinished.
        val company = "示例公司"
        val companyAlias = "本公司"
        val email = "support@company.example"
        val signContract = "示例公司"
        val otherInfo = ""

        binding.webView.webViewClient = object : WebViewClient() {

            // Runs once a page load finishes, after the page's functions are defined. The result
            // callbacks ignore what the scripts return.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                val js = "javascript:setCompany('${company}')"
                binding.webView.evaluateJavascript(js) { result ->
                }

                val js1 = "javascript:setCompany1('${companyAlias}')"
                binding.webView.evaluateJavascript(js1) { result ->
                }

                val js2 = "javascript:setEmail('${email}')"
                binding.webView.evaluateJavascript(js2) { result ->
                }

                val js3 = "javascript:setSignContract('${signContract}')"
                binding.webView.evaluateJavascript(js3) { result ->
                }
                // setOtherInfo is called only when otherInfo contains non-whitespace text.
                if (otherInfo.isNotBlank()) {
                    val js4 = "javascript:setOtherInfo('${otherInfo}')"
                    binding.webView.evaluateJavascript(js4) { result ->
                    }
                }
            }
        }

        // Loaded last so that the custom WebViewClient is already in place and its onPageFinished
        // runs for this load.
        binding.webView.loadUrl("file:///android_asset/html/SubServiceAgreement.html")
    }
}
