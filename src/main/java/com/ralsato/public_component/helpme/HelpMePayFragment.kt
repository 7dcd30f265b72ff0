/*
 * Shows the help page: a back button, a banner, and three copy buttons. Each copy button logs two
 * analytics events, puts the matching displayed value on the clipboard and shows a toast.
 * Clipboard failures are caught and printed, so they never reach the user. Going back pops this
 * fragment and also finishes the hosting activity.
 */
package com.ralsato.public_component.helpme

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.public_component.R
import com.ralsato.public_component.databinding.HelpMeNextLayoutBinding
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import analytics.Analytics

class HelpMePayFragment : BaseDBFragment<HelpMeNextLayoutBinding>() {

    override fun getLayoutResId(): Int {
        return R.layout.help_me_next_layout
    }

    override fun initUi() {
        binding?.ivBack?.setOnClickListener { onBackPressedSupport() }
        // The banner is passed to HelpMeManager before its indicator is configured and started
        // below.
        HelpMeManager.setupNextBanner(this, binding)
        val cm = _mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // If binding is null, the whole block is skipped: no copy listeners are set and the banner
        // is never started.
        binding?.apply {
            stvPublicCopy.setOnClickListener {
                Analytics.trackMessages("HelpMeRetouchUsageCount","-","复制公众号")
                Analytics.trackEvent("HelpMeRetouchDetail",HelpMeManager.pageId,"帮我修图","复制公众号")
                try {
                    // The clip holds the text currently shown in stvPublicValue, under the fixed
                    // label "Label".
                    val clipData = ClipData.newPlainText("Label", stvPublicValue.text)
                    cm.setPrimaryClip(clipData)
                    toast(getString(R.string.help_me_label_clip_public))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            stvEmailCopy.setOnClickListener {
                Analytics.trackMessages("HelpMeRetouchUsageCount","-","复制邮箱")
                Analytics.trackEvent("HelpMeRetouchDetail",HelpMeManager.pageId,"帮我修图","复制邮箱")
                try {
                    // Same pattern as the public copy, but it copies the email value and shows the
                    // email toast.
                    val clipData = ClipData.newPlainText("Label", stvEmailValue.text)
                    cm.setPrimaryClip(clipData)
                    toast(getString(R.string.help_me_label_clip_email))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            stvTaobaoCopy.setOnClickListener {
                Analytics.trackMessages("HelpMeRetouchUsageCount","-","复制淘宝")
                Analytics.trackEvent("HelpMeRetouchDetail",HelpMeManager.pageId,"帮我修图","复制淘宝")
                try {
                    // Same pattern again, copying the Taobao value with its own toast.
                    val clipData = ClipData.newPlainText("Label", stvTaobaoValue.text)
                    cm.setPrimaryClip(clipData)
                    toast(getString(R.string.help_me_label_clip_taobao))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A centred circle indicator with the selected colour is set, and start() begins the
            // banner.
            banner.setIndicator(CircleIndicator(requireContext())).setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .setIndicatorSelectedColorRes(com.ralsato.material.R.color.base_icon_text_select_color)
                .start()
        }
    }

    /**
     * Both pop() and finish() are called, so back leaves the activity instead of revealing a lower
     * fragment. Returning true marks the press as handled.
     */
    override fun onBackPressedSupport(): Boolean {
        pop()
        _mActivity.finish()
        return true
    }

    override fun openDataBind(): Boolean {
        return true
    }
}
