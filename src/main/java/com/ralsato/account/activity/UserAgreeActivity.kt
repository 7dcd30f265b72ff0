/*
 * Shows either the user agreement or the privacy policy in a WebView under an edge-to-edge title
 * bar. onCreate picks the document from a flag read from the component navigation params or the
 * intent extra. initUi chooses the matching URL and title and appends a language parameter from
 * the cached locale check. It adds a channel parameter when the app meta-data has one, then loads
 * the page.
 */
package com.ralsato.account.activity

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.MetaDataUtils
import com.ralsato.account.R
import com.ralsato.account.databinding.FragmentPrivacyPolicyBinding
import com.ralsato.common_utils.DeviceBrandUtils

class UserAgreeActivity : AppCompatActivity() {

    var isUserAgree = false

    lateinit var binding: FragmentPrivacyPolicyBinding

    /**
     * Looked up again on every access. Any exception from the meta-data lookup yields an empty
     * string, which leaves the channel parameter off the URL.
     */
    private val channelNo: String
        get() {
            var result = ""
            try {
                result = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
            } catch (e: Exception) {
                result = ""
            }
            return result
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = FragmentPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only the status bar's top inset is applied, as top padding on the title bar; the other
        // three sides are set to 0.
        ViewCompat.setOnApplyWindowInsetsListener(binding.topLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, 0)
            insets
        }

        // True if either source says so; when both are absent the privacy policy is shown.
        isUserAgree = CCUtil.getNavigateParam(this, KEY_IS_USER_AGREE, false) || intent.getBooleanExtra(KEY_IS_USER_AGREE, false)
        initUi()

    }

    private fun initUi() {
        binding.back.setOnClickListener { finishOnClick(this, it) }
        binding.webView.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = false
        }
        // Copied into a local so the getter runs its lookup only once.
        val channelNo = channelNo
        val userUrl =
            "https://privacy.company.example/app/userAgreement?name=knockout&os=android"
        val privacyUrl =
            "https://privacy.company.example/app/privacy?name=knockout&os=android"
        val url = if (isUserAgree) userUrl else privacyUrl
        binding.tvTitle.setText(
            if (isUserAgree)
                R.string.user_agreement_content_0 else R.string.privacy_policy_content_1
        )

        val lang = if (DeviceBrandUtils.isChineseLocaleCached()) "&language=zh" else "&language=en"
        val urlWithLang = url + lang
        // For example, with channel abc on a Chinese locale the URL ends in
        // os=android&language=zh&channelNo=abc.
        val urlWithChannel =
            if ((channelNo.isNotEmpty())) "$urlWithLang&channelNo=$channelNo" else urlWithLang

        binding.webView.loadUrl(urlWithChannel)
    }


    companion object {
        private fun finishOnClick(activity: UserAgreeActivity, it: View) {
            activity.finish()
        }

        const val KEY_IS_USER_AGREE = "IS_USER_AGREE"
    }
}
