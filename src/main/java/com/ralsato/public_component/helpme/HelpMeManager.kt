/*
 * Drives a paid photo-retouch help flow: it loads a HelpMeBean from remote config, falling back to
 * a JSON copy cached on disk, and uses it to fill two banner screens with images and HTML text and
 * to set the price and blocked days for payment. setupBanner and setupNextBanner build the screens
 * and wire their buttons to onPayClick, openGoogleService, showTaobaoDialog and the private
 * helpers. Every reader calls loadBean rather than touching cachedBean, so a collected reference
 * is reloaded on demand. The shared pageId is sent with every analytics call; logEvent and
 * logSummaryEvent send an empty string when it is null, while the direct trackEvent calls pass it
 * through as it is.
 */
package com.ralsato.public_component.helpme

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import analytics.Analytics
import app.dialog2.SuperDialog
import billing.PayBean
import com.app.hubert.guide.model.GuidePage
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.banner.setAutoSmallAndLargeScreenChangeBannerGalleryEffect
import com.ralsato.common_ui.banner.setFixBannerWHRatio
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.utils.ConfirmDialogHelper
import com.ralsato.common_ui.utils.DimenUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.ImageFileUtils
import com.ralsato.common_utils.MaterialDao
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.material.R
import com.ralsato.public_component.databinding.HelpMeLayoutBinding
import com.ralsato.public_component.databinding.HelpMeNextLayoutBinding
import com.youth.banner.util.BannerUtils
import guide.PageGuide
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

object HelpMeManager {

    /**
     * Held weakly, so the parsed bean can be collected once no caller keeps it; loadBean then
     * parses the JSON again on its next call.
     */
    var cachedBean: WeakReference<HelpMeBean>? = null

    /**
     * Page identifier attached to every analytics event sent from this object.
     */
    var pageId: String? = null

    /**
     * Updated only on a successful payment.
     */
    val successStatistics = Analytics.getEvent("PurchaseSuccess_statistics")

    /**
     * Updated on every payment outcome, with a status text telling success, cancellation and
     * failure apart.
     */
    val slingStatistics = Analytics.getEvent("PurchaseSling_statistics")

    /**
     * Builds one step of the overlay guide shown after payment: a layout with btn_next as its
     * control, a 300 ms fade in and out, and a dashed border around each view passed in. Any
     * exception is printed and null is returned, and onPayClick hands that null straight to
     * addGuide.
     */
    fun buildGuide(vararg highLightViews: View): GuidePage? {
        try {
            val enterAnimation = AlphaAnimation(0f, 1f)
            enterAnimation.duration = 300L
            // fillAfter keeps the final alpha once the animation ends, so the page does not flash
            // back to its start state.
            enterAnimation.fillAfter = true

            val exitAnimation = AlphaAnimation(1f, 0f)
            exitAnimation.duration = 300L
            exitAnimation.fillAfter = true

            val guide = GuidePage.newInstance()
                .setLayoutRes(
                    com.ralsato.public_component.R.layout.help_me_pay_success_guide,
                    com.ralsato.public_component.R.id.btn_next
                )
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation)

            highLightViews.forEach {
                // A separate spec is created for each view; passing no views gives a guide with no
                // highlights.
                val highlight = DimenUtils.createDashedBorderSpec(false)
                guide.addHighLight(it, highlight)
            }

            return guide
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Returns the current reference when its bean is still alive; otherwise it rebuilds it from
     * remote config and the local cache. A null or blank config, a parse failure or any other
     * exception is printed and skipped, so the result can be null or a reference whose bean is
     * null. Callers must check both.
     */
    fun loadBean(): WeakReference<HelpMeBean>? {
        if (cachedBean?.get() == null) {
            try {
                val configStr = RemoteConfigManager.getHelpMeRetouchConfig()
                if (!configStr.isNullOrBlank()) {
                    // The remote JSON is stored under the "helpme" key before parsing, so later
                    // runs can work without remote config.
                    BitmapCache.getInstance("json").put("helpme", configStr)
                    try {
                        cachedBean = WeakReference<HelpMeBean>(GsonUtils.fromJson(configStr, HelpMeBean::class.java))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The local read always runs. When remote config was present it returns the string
                // stored just above and the bean is parsed a second time. When remote config was
                // blank, a copy saved on an earlier run is used.
                val localStr = BitmapCache.getInstance("json").getString("helpme")
                if (!localStr.isNullOrBlank()) {
                    try {
                        cachedBean = WeakReference<HelpMeBean>(GsonUtils.fromJson(localStr, HelpMeBean::class.java))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return cachedBean
    }

    /**
     * 设置banner
     */
    fun setupBanner(owner: LifecycleOwner, binding: HelpMeLayoutBinding?) {
        // With a null binding nothing happens. Remote bannerImgs take priority, the resource array
        // is the fallback, and tag texts are replaced only when the bean provides them.
        binding?.apply {
            val banner = binding.banner
            var imgs: List<Any?>? = null
            val bannerBean = loadBean()?.get()
            if (bannerBean != null) {
                imgs = bannerBean.bannerImgs
            }

            if (imgs != null && imgs.isNotEmpty()) {
                banner.setAdapter(ImageAdapter(imgs))
            }

            // Checks the adapter rather than imgs, so the defaults apply whenever no remote list
            // was set: no bean, null list or empty list.
            if (banner.adapter == null) {
                val defImgs = ArrayList<Any?>()
                val typeArray =
                    banner.resources.obtainTypedArray(com.ralsato.public_component.R.array.help_me_banner_imgs)
                // Entries without a resource id fall back to help_me_banner1, so the default list
                // always has as many items as the array.
                for (i in 0..<typeArray.length()) {
                    defImgs.add(
                        typeArray.getResourceId(
                            i,
                            com.ralsato.public_component.R.drawable.help_me_banner1
                        )
                    )
                }
                // The TypedArray is recycled only after every id has been read out of it.
                typeArray.recycle()
                banner.setAdapter(ImageAdapter(defImgs))
            }
            val lifecycleOwner: LifecycleOwner = owner
            // Advances a page every 5000 ms. The lifecycle observer added next ties autoplay to
            // the owner's lifecycle.
            banner.setLoopTime(5000)
            banner.addBannerLifecycleObserver(lifecycleOwner)
            val indicator = banner.indicator
            if (indicator != null) {
                // Re-applies the banner's existing indicator with false as the second argument and
                // sets a 15 dp selected width; a banner without an indicator skips this.
                banner.setIndicator(indicator, false)
                banner.setIndicatorSelectedWidth(BannerUtils.dp2px(15f))
            }
            banner.start()

            // loadBean is called again rather than reusing bannerBean, because the weak reference
            // may have been cleared in between.
            val helpMeBean = loadBean()?.get()
            if (helpMeBean != null) {
                // Each tag is written only when both the config object and its tag are non-null;
                // otherwise the layout's own text stays.
                helpMeBean.helpMeTag1s?.tag?.let {
                    binding.stvTag1.setTextWithHtml(it, true)
                }

                helpMeBean.helpMeTag12s?.tag?.let {
                    binding.stvTag2.setTextWithHtml(it, true)
                }

                helpMeBean.helpMeNotes?.tag?.let {
                    binding.stvTag3.setTextWithHtml(it, true)
                }

                helpMeBean.helpMeBtnBottomTags?.tag?.let {
                    binding.stvTag4.setTextWithHtml(it, true)
                }
            }
        }
    }

    /**
     * Only writes a fixed log line; setupNextBanner binds it to separator5.
     */
    fun logTestClick(view: View) {
        LogUtils.e("test__")
    }

    @JvmStatic
    fun onPayClick(fragment: BaseDBFragment<*>, binding: HelpMeNextLayoutBinding, view: View) {
        // 10.0 is the price used when no bean can be loaded.
        var price = 10.0f
        val helpMeBeanRef = loadBean()
        var canPay2Date = true
        val bean = helpMeBeanRef?.get()
        if (helpMeBeanRef != null && bean != null) {
            price = bean.price
            val noPayTimes = bean.noPayTimes
            // Blocked days are compared as exact strings against today's date formatted yyyy-MM-dd
            // in the device time zone. An entry written in any other form, such as with slashes,
            // never matches.
            if (noPayTimes != null && noPayTimes.isNotEmpty()) {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                for (time in noPayTimes) {
                    if (simpleDateFormat.format(Date()) == time) {
                        canPay2Date = false
                        break
                    }
                }

                // 今天不可支付时只弹出提示
                if (!canPay2Date) {
                    fragment.activity?.apply {
                        val noPayDialogContent = bean.helpMeNoPayDialogContents
                        noPayDialogContent?.tag?.let {
                            val dialog = DialogBuildFactory(this).createMessageBuilder()
                                .setNeutralResId(com.ralsato.public_component.R.string.help_me_i_see)
                                .setMessageText(it)
                                .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
                                .setAutoDismiss(true)
                                .setCancelable(false)
                                .setEnabled(true)
                                .build()
                            // Only the top-click callback closes the dialog; the cancel and
                            // confirm callbacks do nothing.
                            dialog.textViewListener = (object : SuperDialog.TextViewListener {
                                override fun onTopClick(textView: TextView) {
                                    dialog.dismiss()
                                }

                                override fun onCancelClick(textView: TextView) {

                                }

                                override fun onConfirmClick(textView: TextView) {

                                }
                            })
                            dialog.show()
                        }

                    }
                    return
                }
            }

        }

        // Payment starts only while the fragment is attached to an activity; otherwise the click
        // does nothing and nothing is logged.
        fragment.activity?.apply {
            logEvent("InAppPurchase", "点击")
            Analytics.trackMessages("HelpMeRetouchUsageCount", "-", "点击前往支付")
            Analytics.trackEvent("HelpMeRetouchDetail", pageId, "帮我修图", "点击前往支付", false)

            // Charges the bean's price, or the 10.0 default, under the "help_me_retouch" product
            // key.
            MaterialDao.pay(this, object : MaterialDao.PayCallback {
                override fun onSuccess() {
                    slingStatistics.withPayStatus(
                        "帮我修图支付吊起总计",
                        "支付成功",
                        "帮我修图"
                    ).commit()
                    successStatistics.withMemberType("帮我修图支付成功总计", "帮我修图").commit()
                    logEvent("InAppPurchase", "help_me_retouch", "Pay Success")
                    logSummaryEvent("InAppPurchase", "summary", "help_me_retouch", "Pay Success")
                    logEvent("InAppPurchaseSuccess", "help_me_retouch")
                    logSummaryEvent("InAppPurchaseSuccess", "summary", "help_me_retouch")
                    Analytics.trackMessages("HelpMeRetouchUsageCount", "-", "点击前往支付", "支付成功")
                    Analytics.trackEvent("HelpMeRetouchDetail", pageId, "帮我修图", "支付成功", false)

                    try {
                        // The guide is tagged and marked show-once, so it appears after the first
                        // successful payment only. It highlights separator1 and the customer
                        // service button. Failures here are printed and do not affect the payment
                        // result.
                        val pageGuideBuilder = PageGuide.of(fragment)
                            .setTag("help_me_pay_success")
                            .setShowOnce(true)

                        pageGuideBuilder
                            .addGuide(buildGuide(binding.separator1, binding.stvBtnCustomService))
                            .show()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(errorMsg: String) {
                    // The raw error text is shown to the user first. It is then compared with the
                    // label_pay_err_6001 string to tell a cancellation from any other failure for
                    // sling statistics.
                    ToastUtils.showShort(errorMsg)
                    val errMsg = if (errorMsg == getString(com.ralsato.public_component.R.string.label_pay_err_6001)) {
                        "订阅取消"
                    } else {
                        "支付失败"
                    }
                    slingStatistics.withPayStatus(
                        "帮我修图支付吊起总计",
                        errMsg,
                        "帮我修图"
                    ).commit()
                    // The untranslated error message is also recorded in each event, so different
                    // failures stay apart in analytics.
                    logEvent("InAppPurchase", "Pay error", errorMsg.toString())
                    logSummaryEvent("InAppPurchase", "summary", "Pay error", errorMsg.toString())
                    Analytics.trackMessages("HelpMeRetouchUsageCount", "-", "支付", "失败", errorMsg.toString())
                    Analytics.trackEvent("HelpMeRetouchDetail", pageId, "帮我修图", "支付-失败-${errorMsg.toString()}", false)
                }
            }, PayBean("help_me_retouch", "帮我修图定金", price))

        }

    }

    /**
     * 点击查看谷歌服务，跳转[HelpMeFragmentGoogle]
     */
    @JvmStatic
    fun openGoogleService(fragment: BaseDBFragment<*>, view: View) {
        // Logs the click on both analytics channels, then pushes HelpMeFragmentGoogle onto the
        // host fragment's stack.
        Analytics.trackMessages("HelpMeRetouchUsageCount", "-", "点击客服")
        Analytics.trackEvent("HelpMeRetouchDetail", pageId, "帮我修图", "点击客服", false)
        val helpMeGoogleNextFragment = HelpMeFragmentGoogle()
        fragment.start(helpMeGoogleNextFragment)
    }

    /**
     * 点击淘宝按钮，弹出淘宝确认弹窗
     * [openTaobao]
     */
    @JvmStatic
    fun showTaobaoDialog(fragment: BaseDBFragment<*>, view: View) {
        // The confirmation text fills skip_third_hint with the Taobao label and the "next" label;
        // openTaobao runs only if the user confirms.
        Analytics.trackMessages("HelpMeRetouchUsageCount", "-", "点击前往淘宝")
        Analytics.trackEvent("HelpMeRetouchDetail", pageId, "帮我修图", "点击前往淘宝", false)
        val skipText =
            fragment.getString(R.string.skip_third_hint, fragment.getString(com.ralsato.public_component.R.string.help_me_taobao), fragment.getString(R.string.next))
        ConfirmDialogHelper.showConfirmDialog(DialogBuildFactory(fragment), skipText) {
            openTaobao(fragment)
        }
    }

    /**
     * The hardcoded URI is used unless the bean supplies helpMeTaobaoUri.
     */
    private fun openTaobao(fragment: BaseDBFragment<*>) {
        val bean = loadBean()
        val helpMeBean = bean?.get()
        var helpMeTaobaoUri = "https://shop.example/helpme"
        if (bean != null && helpMeBean != null) {
            helpMeTaobaoUri = helpMeBean.helpMeTaobaoUri ?: helpMeTaobaoUri
        }
        val isInstalled = ImageFileUtils.isAppInstalled(BaseApp.getContext(), "com.taobao.taobao")
        val uri = if (isInstalled) {
            Uri.parse(helpMeTaobaoUri.replace("https://", "taobao://", false))
        } else {
            Uri.parse(helpMeTaobaoUri)
        }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK lets the external app or browser start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        fragment.startActivity(intent)
    }

    @SuppressLint("SimpleDateFormat")
    fun setupNextBanner(owner: BaseDBFragment<*>, binding: HelpMeNextLayoutBinding?) {
        binding?.apply {
            try {
                val banner = binding.banner
                var imgs: List<Any?>? = null
                val bannerBean = loadBean()?.get()
                if (bannerBean != null) {
                    imgs = bannerBean.bannerImgs
                }

                if (imgs != null && imgs.isNotEmpty()) {
                    banner.setAdapter(ImageAdapter(imgs))
                }

                // Fixes the banner's width-to-height ratio at 1.097561 and turns on the gallery
                // effect before the adapter is chosen.
                banner.setFixBannerWHRatio(1.097561f)
                banner.setAutoSmallAndLargeScreenChangeBannerGalleryEffect(true)

                if (banner.adapter == null) {
                    val defImgs = ArrayList<Any?>()
                    val typeArray =
                        banner.resources.obtainTypedArray(com.ralsato.public_component.R.array.help_me_banner_imgs)
                    for (i in 0..<typeArray.length()) {
                        defImgs.add(
                            typeArray.getResourceId(
                                i,
                                com.ralsato.public_component.R.drawable.help_me_banner1
                            )
                        )
                    }
                    // Here the adapter is set before the TypedArray is recycled; the ids were
                    // already copied into defImgs, so the order does not matter.
                    banner.setAdapter(ImageAdapter(defImgs))
                    typeArray.recycle()
                }
                banner.setLoopTime(5000)
                banner.addBannerLifecycleObserver(owner)
                val indicator = banner.indicator
                if (indicator != null) {
                    banner.setIndicator(indicator, false)
                    banner.setIndicatorSelectedWidth(BannerUtils.dp2px(15f))
                }
                banner.start()

                val helpMeBean = loadBean()?.get()
                if (helpMeBean != null) {
                    helpMeBean.helpMeTag3s?.tag?.let {
                        binding.stvTag1.setTextWithHtml(it, true)
                    }

                    helpMeBean.helpMeNotes?.tag?.let {
                        binding.stvTag2.setTextWithHtml(it, true)
                    }

                    helpMeBean.helpMeTag4s?.tag?.let {
                        binding.stvTag3.setTextWithHtml(it, true)
                    }


                    helpMeBean.helpMePublicIds?.tag?.let {
                        binding.stvPublicTag.setTextWithHtml(it, true)
                    }

                    helpMeBean.helpMePublicIdValues?.tag?.let {
                        binding.stvPublicValue.setTextWithHtml(it, true)
                    }

                    helpMeBean.helpMeEmails?.tag?.let {
                        binding.stvEmailTag.setTextWithHtml(it, true)
                    }

                    helpMeBean.helpMeEmailValues?.tag?.let {
                        binding.stvEmailValue.setTextWithHtml(it, true)
                    }

                    helpMeBean.helpMeTaobaos?.tag?.let {
                        binding.stvTaobaoTag.setTextWithHtml(it, true)
                    }

                    helpMeBean.helpMeTaobaoValues?.tag?.let {
                        binding.stvTaobaoValue.setTextWithHtml(it, true)
                    }

                    helpMeBean.helpMePayBtns?.tag?.let {
                        binding.stvBtnPay.setTextWithHtml(it, true)
                    }

                    helpMeBean.helpMePayTags?.tag?.let {
                        binding.stvPayTag.setTextWithHtml(it, true)
                    }

                    helpMeBean.helpMePayTag1s?.tag?.let {
                        binding.stvPayTag1.setTextWithHtml(it, true)
                    }

                    helpMeBean.helpMeContactCustomerServices?.tag?.let {
                        // A single config value fills either the Chinese or the English customer
                        // service label, depending on the cached locale check.
                        if (DeviceBrandUtils.isChineseLocaleCached()) {
                            binding.stvBtnCustomService1.setTextWithHtml(it, true)
                        } else {
                            binding.stvBtnCustomService1En.setTextWithHtml(it, true)
                        }
                    }

                    // INVISIBLE hides the Taobao row but keeps its space in the layout.
                    if (!helpMeBean.isShowTaobao) {
                        binding.stvTaobaoTag.visibility = View.INVISIBLE
                        binding.stvTaobaoValue.visibility = View.INVISIBLE
                        binding.stvTaobaoCopy.visibility = View.INVISIBLE
                        binding.stvTaobaoGo.visibility = View.INVISIBLE
                    }

                    // When paying is allowed, the bottom pay group shows and the first customer
                    // service button is hidden. When it is not, only the customer service button
                    // for the current locale is shown.
                    if (helpMeBean.isCanPay) {
                        binding.bottomGroup.visibility = View.VISIBLE
                        binding.stvBtnCustomService1.visibility = View.INVISIBLE
                    } else {
                        binding.bottomGroup.visibility = View.GONE
                        if (DeviceBrandUtils.isChineseLocaleCached()) {
                            binding.stvBtnCustomService1.visibility = View.VISIBLE
                            binding.stvBtnCustomService1En.visibility = View.GONE
                        } else {
                            binding.stvBtnCustomService1.visibility = View.GONE
                            binding.stvBtnCustomService1En.visibility = View.VISIBLE
                        }
                    }
                }

                // Only the Chinese-label customer service button gets a listener here; the English
                // variant has none in this method.
                binding.stvBtnCustomService1.setOnClickListener {
                    onContactServiceClick(binding, it)
                }

                binding.separator5.visibility = if (DeviceBrandUtils.isChineseLocaleCached()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.separator5.setOnClickListener {
                    logTestClick(it)
                }

                // The go link is shown only in a Chinese locale. Its click goes to
                // performPayClick, which opens customer service rather than paying.
                binding.tvGo.visibility = if (DeviceBrandUtils.isChineseLocaleCached()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.tvGo.setOnClickListener {
                    performPayClick(binding, it)
                }

                binding.stvBtnCustomService.setOnClickListener {
                    openGoogleService(owner, it)
                }

                // Outside a Chinese locale, the Taobao row is hidden whatever isShowTaobao says.
                if (!DeviceBrandUtils.isChineseLocaleCached()) {
                    binding.stvTaobaoTag.visibility = View.INVISIBLE
                    binding.stvTaobaoValue.visibility = View.INVISIBLE
                    binding.stvTaobaoCopy.visibility = View.INVISIBLE
                    binding.stvTaobaoGo.visibility = View.INVISIBLE
                }

                binding.stvTaobaoGo.setOnClickListener {
                    showTaobaoDialog(owner, it)
                }

                // The pay button passes the screen's binding along so the success guide can
                // highlight views on this screen.
                binding.stvBtnPay.setOnClickListener {
                    onPayClick(owner, binding, it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Clicks stvBtnCustomService programmatically, which runs openGoogleService through the
     * listener set in setupNextBanner. The view argument is ignored.
     */
    private fun performPayClick(binding: HelpMeNextLayoutBinding, view: View) {
        binding.stvBtnCustomService.performClick()
    }

    /**
     * Always logs the contact click. It forwards to stvBtnCustomService, and so to
     * openGoogleService, only in a Chinese locale; elsewhere the click is only logged.
     */
    private fun onContactServiceClick(binding: HelpMeNextLayoutBinding, view: View) {
        Analytics.trackMessages("HelpMeRetouchUsageCount", "-", "点击客服")
        Analytics.trackEvent("HelpMeRetouchDetail", pageId, "帮我修图", "点击客服", false)
        if (DeviceBrandUtils.isChineseLocaleCached()) {
            binding.stvBtnCustomService.performClick()
        }
    }

    /**
     * Sends the event with pageId, or an empty string, and the fixed flow label ahead of the
     * caller's messages. Any exception from analytics is swallowed so logging can never break the
     * pay flow.
     */
    fun logEvent(eventID: String, vararg msg: String) {
        try {
            Analytics.trackMessages(eventID, pageId.orEmpty(), "帮我修图",  *msg)
        } catch (e: Exception) {
        }
    }

    /**
     * Like logEvent, but passes a key to trackWithKey; its exceptions are swallowed the same way.
     */
    fun logSummaryEvent(eventID: String, key: String, vararg msg: String) {
        try {
            Analytics.trackWithKey(eventID, key, false, pageId.orEmpty(), "帮我修图", *msg)
        } catch (e: Exception) {
        }
    }

}
