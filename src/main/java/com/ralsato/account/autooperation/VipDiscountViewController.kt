/*
 * Drives a discount purchase screen for a package discount config. initUI stores the binding,
 * wires the close and agreement clicks, and on the fragment's view lifecycle scope builds the
 * product grid adapter, then calls applyPackageDiscount. That method renders the discount figure
 * and calls loadProducts, whose PayHelper callback feeds onProductsLoaded; that fills the adapter,
 * picks a selection and calls refreshSelectedProduct to update the subtitle, button and agreement
 * row. The binding, adapter and recommended product are shared mutable fields, and most methods
 * return early while binding is null, so initUI must run first. In recall mode a once-per-second
 * countdown finishes the activity when it reaches zero.
 */
package com.ralsato.account.autooperation

import analytics.Analytics
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.ralsato.account.R
import com.ralsato.account.activity.OpenVipActivity
import com.ralsato.account.activity.SubAgreementAct
import com.ralsato.account.databinding.FragmentVipDiscountBinding
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.PayHelper
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.ui.user.PurchaseAgreementFragment
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.autooperation.Configs
import com.ralsato.common_base.DensityUtils
import com.ralsato.common_base.setTextSizeDp
import com.ralsato.common_ui.htmlToSpanned
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.dpToPx
import com.ralsato.material.utils.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.yokeyword.fragmentation.SupportActivity
import java.util.Locale
import recycler.disableChangeAnimation

@StabilityInferred(parameters = 0)
class VipDiscountViewController(
    var activity: SupportActivity,
    var packageDiscount: Configs.PackageDiscount,
    val fragment: Fragment? = null
) : DefaultLifecycleObserver {
    /**
     * Created inside the coroutine launched by initUI, and only when the config's discountStr is
     * non-null; stays null otherwise, and every use goes through a safe call.
     */
    var productAdapter: VipDiscountItemAdapter? = null
    /**
     * Assigned only by initUI; while null, loadProducts, refreshSelectedProduct,
     * updateRecommendationText and startRecallCountdown do nothing.
     */
    var binding: FragmentVipDiscountBinding? = null
    /**
     * Set in onProductsLoaded to the loaded product whose id equals the config's
     * recommendedProductId; read by updateRecommendationText.
     */
    var recommendedProduct: ProductDataV2? = null
    var currentProduct: ProductDataV2? = null


    fun handleBackClick(view: View) {
        activity.onBackPressedSupport()
    }

    fun handleAgreementClick(view: View) {
        activity.start(PurchaseAgreementFragment.newInstance())
    }

    fun handleSubAgreementClick(view: View) {
        activity.startActivity(Intent(activity, SubAgreementAct::class.java))
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Replaces the stored config, so later loads and countdowns use the new one. The number is
     * sized at 80sp and the suffix string at 22sp, and the products are then reloaded.
     */
    fun applyPackageDiscount(packageDiscount: Configs.PackageDiscount) {
        this.packageDiscount = packageDiscount
        // 构造优惠金额Span
        val discountSpan = SpannableStringBuilder()

        // 设置优惠数字部分
        discountSpan.append(
            getDiscountText(),
            AbsoluteSizeSpan(DensityUtils.INSTANCE.sp(80f).toInt(), false),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        discountSpan.setSpan(
            object : CharacterStyle(), UpdateAppearance {
                override fun updateDrawState(tp: TextPaint) {
                }
            }, 0, discountSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置“折”字部分
        discountSpan.append(
            activity.getString(R.string.vip_page_fold),
            AbsoluteSizeSpan(DensityUtils.INSTANCE.sp(22f).toInt(), false),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding?.tvDiscountNum?.text = discountSpan

        // 显示对应的促销数据,重新初始化价格
        loadProducts()

        if (packageDiscount.isRecall) {
            startRecallCountdown()
        }
    }

    /**
     * For a discount value of 75, a Chinese locale gives "7.5", which is followed by the suffix
     * string; any other locale shows the off share, 100 minus 75, giving 25 followed by "%".
     */
    fun getDiscountText(): String {
        return if (DeviceBrandUtils.isChineseLocaleCached()){
            (packageDiscount.discount / 10f).toString()
        }else{
            val discount = 100 - packageDiscount.discount
            "${discount}%"
        }
    }

    /**
     * Uses the adapter's currently selected item; with no adapter, no selection or no binding it
     * returns without touching the views. Any exception while updating is printed rather than
     * thrown.
     */
    fun refreshSelectedProduct(){
        productAdapter?.getSelectedItem()?.let {
            if (binding == null){ return}
            try {
                binding!!.tvSubNote.text = if (it.isHasDiscount()){
                    it.discount?.discountDesc
                }else{
                    it.desc
                }
                // The discount's button text is used only when the product has a discount and the
                // text is neither blank nor the literal string "null"; otherwise the product's own
                // non-blank buttonDesc is used, and failing that a fixed string chosen by
                // productType.
                val stvText = if (it.isHasDiscount() && !it.discount?.buttonDesc.isNullOrBlank() && it.discount?.buttonDesc != "null") {
                    it.discount?.buttonDesc?.let { html -> html.htmlToSpanned() }
                } else {
                    it.buttonDesc?.takeIf { desc -> desc.isNotBlank() }?.let { html -> html.htmlToSpanned() } ?: run {
                        if (it.productType == 1101){
                            activity.getString(R.string.vip_pay_now_experience)
                        }else{
                            activity.getString(R.string.vip_pay_now1)
                        }
                    }
                }
                binding!!.stvBtnSub.text = stvText
                // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift
                // between subscription and one-off items.
                binding!!.llCheckAgreement.visibility = if (it.isSub()) View.VISIBLE else View.INVISIBLE
            }catch (e: java.lang.Exception){
                e.printStackTrace()
            }
        }
    }

    fun getSelectedProduct(): ProductDataV2? {
        return productAdapter?.getSelectedItem()
    }

    /**
     * A null binding returns before anything is stored, leaving the controller inert.
     */
    fun initUI(binding: FragmentVipDiscountBinding?) {
        if (binding == null){ return}
        this.binding = binding

        binding.tvLimitTimeOffer.setTextSizeDp(26f)
        binding.tvCountdown.setTextSizeDp(22f)
        binding.tvTime.setTextSizeDp(22f)
        binding.tvDay.setTextSizeDp(22f)

        // Shows the days left in a repeating 30-day cycle counted from install time: elapsed
        // milliseconds become whole days, taken modulo 30 and subtracted from 30. At 45 days since
        // install, 45 % 30 = 15 gives 15; on install day it shows 30.
        binding.tvTime.text =   (30 - ( (System.currentTimeMillis() - AutoOperationConfig.getInstallTime() )/1000 /60 /60 / 24 %30)).toString()

        // 设置点击事件
        binding.ivBtnClose.setOnClickListener { view -> handleBackClick(view) }
        binding.btnPurchaseNotes.setOnClickListener { view -> handleAgreementClick(view) }
        binding.tvCheckAgreement.setOnClickListener { view -> handleSubAgreementClick(view) }

        // The plain purchase label is applied when either channel flag is off;
        // refreshSelectedProduct later overwrites it once a product is selected.
        if (!isPaymentEnabled() || !isTrialEnabled()) {
            binding.stvBtnSub.setText(R.string.vip_pay_now1)
        }
        if (DeviceBrandUtils.isVivoSdk()){
            binding.btnPurchaseNotes.setText(R.string.label_purchase_agreement)
        }

        // If the fragment is not added or has no view, getViewScope is null and no adapter is
        // built, so products are not loaded through this path.
        getViewScope()?.launch(Dispatchers.Main) {
            productAdapter = packageDiscount!!.discountStr?.let { discountStr ->
                val discountStrSetting = discountStr.str
                // With no cached products, one blank ProductDataV2 per sub id is passed so the
                // grid shows placeholder cells until onProductsLoaded replaces them.
                val productItems = if (ProductCacheLocal.hasCachedProducts()){
                    null
                }else{
                    ArrayList(List(packageDiscount.subIds.size) { ProductDataV2() }) // 每个元素是独立对象
                }
                VipDiscountItemAdapter(discountStrSetting, productItems)
            }

            productAdapter?.apply {
                setOnItemClickListener { adapter, view, position ->
                    refreshSelectedProduct()
                }
                // 初始化recyclerView
                disableChangeAnimation(binding.rvProductItems)
                // Posted so the RecyclerView has been measured and its width is non-zero when
                // passed to the decoration.
                binding.rvProductItems.post {
                    binding.rvProductItems.addItemDecoration(
                        GridSpaceDecoration(
                            packageDiscount.subIds.size,
                            binding.rvProductItems.width,
                            dpToPx(162f, activity)
                        )
                    )
                }
                binding.rvProductItems.layoutManager = GridLayoutManager(activity, 2)
                binding.rvProductItems.adapter = this
                // 初始化现实数据
                applyPackageDiscount(packageDiscount)
                refreshSelectedProduct()
            }
        }
        if (packageDiscount.isRecall){
            startRecallCountdown()
        }
    }

    /**
     * update the recommendation text to binding.stvBtnRecommendation
     */
    fun updateRecommendationText() {
        // Exceptions are printed and swallowed. The view is hidden when there is no recommended
        // product or it has no buttonDesc; otherwise only its text is set.
        try {
            if (activity.isDestroyed) {
                return
            }

            // 绑定对象为空
            val currentBinding = binding ?: return

            // 推荐产品为空（立即隐藏）
            val product = recommendedProduct ?: run {
                currentBinding.stvBtnRecommendation.visibility = View.GONE
                return
            }

            // 处理 HTML 文本
            val recommendationText = product.buttonDesc?.let {
                it.htmlToSpanned()
            }

            // 文本为空（关键！避免显示空布局）
            if (recommendationText == null ) {
                currentBinding.stvBtnRecommendation.visibility = View.GONE
                return
            }
            // 再次检查 UI 状态
            if (activity.isDestroyed) {
                return
            }
            // 更新 UI
            currentBinding.stvBtnRecommendation.text = recommendationText
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Each of these flags is the result of a single DeviceBrandUtils channel check.
     */
    fun isTrialEnabled(): Boolean {
        return DeviceBrandUtils.isHuaweiSdk()
    }

    fun isGuestMode(): Boolean {
        return DeviceBrandUtils.isUmengSdk()
    }

    fun isPaymentEnabled(): Boolean {
        return DeviceBrandUtils.isXiaomiSdk()
    }

    /**
     * Kept products follow the order of srcList, filtered to the config's sub ids. If several
     * products match the recommended id, the last one wins.
     */
    fun onProductsLoaded(srcList: List<ProductDataV2>) {
        productAdapter?.excludedIds
        val loadList = mutableListOf<ProductDataV2>()

        for (product in srcList) {
            // 过滤商品,不包含在当前商品组中的商品
            if (packageDiscount.subIds.contains(product.productId)) {
                loadList.add(product)
            }
            // 查找推荐挽回产品
            if (null != packageDiscount.recommendedProductId) {
                if (product.productId == packageDiscount.recommendedProductId) {
                    recommendedProduct = product
                }
            }
        }

        updateRecommendationText()

        // An empty result leaves the adapter untouched, so placeholders or earlier items stay
        // visible.
        if (loadList.isNotEmpty()) {
            productAdapter?.setNewInstance(loadList)
            // 预设选中项
            if (productAdapter?.getSelectedIndex() == -1) {
                for ((i, p) in loadList.withIndex()) {
                    if (p.isDefaultSel) {
                        productAdapter?.setSelectIndex(i)
                        refreshSelectedProduct()
                    }
                }
            }
            // With no flagged default, the first item is selected.
            if (productAdapter?.getSelectedIndex() == -1) {
                productAdapter?.setSelectIndex(0)
                refreshSelectedProduct()
            }
        }
    }

    fun loadProducts() {
        if (binding == null) {
            return
        }

        // Errors are only passed to the base callback, so a failed load leaves the grid as it was.
        val listCallback: BaseHelper.BaseListCallback<ProductDataV2> = object : BaseHelper.BaseListCallback<ProductDataV2>() {
            override fun onError(i: Int, msg: String) {
                super.onError(i, msg)
            }

            override fun onSuccess(response: List<ProductDataV2>) {
                super.onSuccess(response)
                onProductsLoaded(response)
            }
        }

        // A group id of 0 means products are requested by an explicit id list: sub ids, then the
        // recommended id, then preIds, then the current permanent id when present. Any other value
        // loads the whole group. Both paths skip the request when getViewScope is null.
        if (packageDiscount!!.productGroupId == 0) {
            getViewScope()?.let {
                val ids: MutableList<String> = ArrayList()
                ids.addAll(packageDiscount!!.subIds)
                packageDiscount!!.recommendedProductId?.let {
                    ids.add(it)
                }
                packageDiscount!!.preIds?.let { ids.addAll(it) }
                packageDiscount!!.getCurDiffPermanentId()?.let { ids.add(it) }
                PayHelper.loadProductsByIds(it, false, ids, listCallback)
            }
        } else {
            getViewScope()?.let {
                PayHelper.loadProducts(
                    it,
                    false,
                    packageDiscount!!.productGroupId,
                    listCallback
                )
            }
        }
    }

    /**
     * Both tracking helpers add OpenVipActivity.channel to every event.
     */
    fun trackEvent(eventID: String, vararg msg: String) {
        Analytics.trackMessages(eventID, OpenVipActivity.channel, *msg)
    }
    fun trackEventWithKey(eventID: String, key: String, vararg msg: String) {
        Analytics.trackWithKey(eventID, key, false, OpenVipActivity.channel, *msg)
    }
    /**
     * 开始挽回倒计时
     */
    fun startRecallCountdown() {
        var remainingTime: Long // 剩余时间(ms)

        val currentBinding = binding
        if (currentBinding == null || fragment == null) return

        // 挽回活动已开启 且 未过期
        if (SettingsStore.isRecallFlag && !SettingsStore.checkRecallExpired()) {
            val startTime = SettingsStore.recallStartTime
            val currentTime = System.currentTimeMillis()

            // 计算剩余时间(ms)
            remainingTime = (if (DeviceBrandUtils.isBuildFlag()) 1 * 60 * 1000 else 24 * 60 * 60 * 1000) - (currentTime - startTime)
            currentBinding.clCountdownSrc.visibility = View.GONE
            currentBinding.clCountdownRecall.visibility = View.VISIBLE

            // The loop runs off the main thread and switches to Main only to touch views. It
            // subtracts a fixed 1000 ms per tick rather than re-reading the clock, and it stops
            // when the fragment is detached or the view lifecycle scope is cancelled.
            getViewScope()?.launch(Dispatchers.Default) {
                while (!fragment.isDetached){
                    withContext(Dispatchers.Main) {
                        // On expiry the recall flag and start time are cleared in SettingsStore,
                        // the timer shows zeros and the hosting activity is finished.
                        if (remainingTime <= 0) {
                            SettingsStore.isRecallFlag = false
                            SettingsStore.recallStartTime = 0
                            currentBinding.tvTimer.text = "00:00:00"

                            if (!activity.isDestroyed) {
                                activity.finish()
                            }
                        } else {
                            // For example, 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725
                            // % 60 = 5 seconds, shown as 01:02:05.
                            val hours = remainingTime / (1000 * 60 * 60)
                            val minutes = (remainingTime / (1000 * 60)) % 60
                            val seconds = (remainingTime / 1000) % 60
                            currentBinding.tvTimer.text = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
                        }
                    }
                    remainingTime -= 1000L
                    delay(1000)
                }
            }
        }
    }

    /**
     * Returns the view lifecycle scope only when the fragment is added and has a view, so
     * coroutines end with the view. Reading viewLifecycleOwner without a view throws
     * IllegalStateException, which is caught and turned into null.
     */
    fun getViewScope(): LifecycleCoroutineScope? {
        return try {
            fragment?.takeIf { it.isAdded && it.view != null }?.viewLifecycleOwner?.lifecycleScope
        }catch (e: IllegalStateException){
            null
        }
    }
}
