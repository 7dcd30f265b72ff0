package com.ralsato.account.autooperation

import android.util.Log
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.account.R
import com.ralsato.account.databinding.FragmentOpenVipBinding
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.fragment.PayHelper
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.utils.UserSession
import com.ralsato.autooperation.Configs
import com.ralsato.common_ui.htmlToSpanned
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.dpToPx
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.yokeyword.fragmentation.SupportActivity
import java.util.Collections

class AutoVipViewController(
    var _mActivity: SupportActivity,
    var discount: Configs.PackageDiscount? = null
) : DefaultLifecycleObserver {
    var layoutManager: CenterLayoutManager? = null
    var binding: FragmentOpenVipBinding? = null
    var adapter: VipItemAdapter? = null
    var selectedIndex = 0
    var recommendProduct: ProductDataV2? = null
    var defaultProduct: ProductDataV2? = null
    var diffPermanentFound = false

    override fun onResume(owner: LifecycleOwner) {
        checkLogin()
        // The adapter exists only after initUi, which makes the first request itself. This skips a
        // request before the UI is built.
        if (adapter != null) {
            requestProducts()
        }
    }

    fun updateRecommendButton() {
        try {
            if (_mActivity.isDestroyed) {
                return
            }
            Log.e("TAG", "updateRecommendBtn: $recommendProduct")
            val binding = this.binding ?: return
            val buttonDesc = recommendProduct?.buttonDesc
            if (buttonDesc != null) {
                val text = buttonDesc.htmlToSpanned()
                if (text != null) {
                    // The activity is checked again just before the view write, after HTML
                    // conversion.
                    if (_mActivity.isDestroyed) return
                    binding.btnBuyRecommendation.text = text
                    return
                }
            }
            // Reached when there is no buttonDesc or it fails to convert, so the button hides
            // instead of keeping old text.
            binding.btnBuyRecommendation.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkLogin() {
        if (!UserSession.isLoggedIn())
            LoginHelper.promptLogin()
    }

    private fun requestProducts() {
        // With no discount config, nothing is requested and the list keeps its initial items.
        val discount = this.discount ?: return
        val callback = object : BaseHelper.BaseListCallback<ProductDataV2>() {
            override fun onSuccess(response: List<ProductDataV2>) {
                super.onSuccess(response)
                onProductsLoaded(response)
            }
        }
        // Without a product group, the ids are sent in this order: subIds, the recommended id,
        // preIds, then the current diff id.
        if (discount.productGroupId == 0) {
            // 未指定商品组时按商品 id 查询
            val ids: MutableList<String> = ArrayList()
            ids.addAll(discount.subIds)
            discount.recommendedProductId?.let { ids.add(it) }
            discount.preIds?.let { ids.addAll(it) }
            discount.getCurDiffPermanentId()?.let { ids.add(it) }
            PayHelper.loadProductsByIds(_mActivity.lifecycleScope, false, ids, callback)
            return
        }
        PayHelper.loadProducts(_mActivity.lifecycleScope, false, discount.productGroupId, callback)
    }

    fun updateBuyViews() {
        try {
            val tmpVipProduct = adapter?.getSelectedItem()
            if (tmpVipProduct == null) {
                return
            }
            if (binding != null && binding!!.llCheckAgreement != null) {
                // The agreement row is shown only for subscription products.
                binding!!.llCheckAgreement.visibility =
                    if (tmpVipProduct.isSub()) View.VISIBLE else View.GONE
            }
            if (binding != null && binding!!.tvPayNote != null) {
                // A discounted product shows its discount description, even when that is null.
                val payNote =
                    if (tmpVipProduct.isHasDiscount()) tmpVipProduct.discount
                        ?.discountDesc else tmpVipProduct.desc
                binding!!.tvPayNote.text = payNote
            }
            if (binding != null && binding!!.btnBuy != null) {
                // Button text priority: productType 1201 with rightsType 2, then the discount's
                // buttonDesc, then the product's own buttonDesc, then a string chosen by
                // productType 1101.
                var text: CharSequence? = null
                // 支付按钮
                if (tmpVipProduct.productType != null &&
                    tmpVipProduct.productType == 1201 && tmpVipProduct.rightsType == 2
                ) text = _mActivity.getString(R.string.vip_pay_now1)
                else if (tmpVipProduct.isHasDiscount() && (tmpVipProduct.discount!!.buttonDesc.isNullOrBlank()
                        .not())
                ) {
                    text = tmpVipProduct.discount!!.buttonDesc?.let { it.htmlToSpanned() }
                } else {
                    if (tmpVipProduct.buttonDesc != null && !tmpVipProduct.buttonDesc.isNullOrBlank())
                        text = tmpVipProduct.buttonDesc.orEmpty()
                    // The text becomes null again if HTML conversion fails, which falls through to
                    // the string resources.
                    if (text != null) text = htmlToSpanned(text.toString())
                    if (text == null) {
                        if (tmpVipProduct.productType == null || tmpVipProduct.productType != 1101) {
                            text = _mActivity.getString(R.string.vip_pay_now1)
                        } else {
                            text = _mActivity.getString(R.string.vip_pay_now_experience)
                        }
                    }
                }
                binding!!.btnBuy.text = text
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Reads the adapter's selection, so it is null before initUi or when nothing is selected.
     */
    val selectedProduct: ProductDataV2?
        get() = adapter?.getSelectedItem()

    fun initUi(binding: FragmentOpenVipBinding) {
        this.binding = binding
        // The coroutine starts on IO but does all its work on Main, because every step touches
        // views.
        _mActivity.lifecycleScope.launch(Dispatchers.IO) {

            // 切换到主线程更新 UI
            withContext(Dispatchers.Main) {
                if (DeviceBrandUtils.isVivoSdk()) {
                    binding.btnPurchaseNotes.setText(R.string.label_purchase_agreement)
                }

                val discountStr = discount?.discountStr?.str ?: ""
                val s = ProductCacheLocal.getLastSyncTime()
                // Until a product sync has happened, three empty items fill the list as loading
                // placeholders. Otherwise the adapter starts with no items.
                val loadingList: MutableList<ProductDataV2>? = if (!s) {
                    val list: MutableList<ProductDataV2> = ArrayList(3)
                    for (i in 0..2) {
                        list.add(ProductDataV2())
                    }
                    list
                } else {
                    null
                }


                adapter = VipItemAdapter(discountStr, loadingList)

                layoutManager = CenterLayoutManager(_mActivity, RecyclerView.HORIZONTAL)
                binding.vipItemRecycler.apply {
                    this@AutoVipViewController.layoutManager?.setRecyclerView(binding.vipItemRecycler)
                    setLayoutManager(this@AutoVipViewController.layoutManager)
                    this.adapter = this@AutoVipViewController.adapter
                    addItemDecoration(
                        SpaceItemPositionDecoration(
                            1003,
                            dpToPx(8f, _mActivity)
                        )
                    )
                    clearAnimation()
                }
                //选择项点击
                adapter?.setOnItemClickListener { _, view, position ->
                    selectedIndex = position
                    // Centers the tapped item and refreshes the pay views for the new selection.
                    layoutManager?.smoothScrollTo(position)
                    updateBuyViews()

                }
                // 初始化时先自动查询一次
                requestProducts()
            }
        }
    }

    // 比较函数：按商品价格升序
    private fun compareByPrice(o1: ProductDataV2, o2: ProductDataV2): Int {
        if (isDiscountEnabled() || isTrialEnabled()) {
            if (o1.price - o2.price > 0) return 1
            if (o1.price - o2.price < 0) return -1
        } else {
            if (o1.price - o2.price > 0) return 1
            if (o1.price - o2.price < 0) return -1
        }

        return 0
    }

    fun isDiscountEnabled(): Boolean {
        return DeviceBrandUtils.isUmengSdk()
    }

    fun isTrialEnabled(): Boolean {
        return DeviceBrandUtils.isXiaomiSdk()
    }

    /**
     * With a zero product group, products whose id matches the current diff type are taken out of
     * the list and kept only as defaultProduct. With a group set, membership in subIds or preIds
     * decides listing, and a diff match still becomes defaultProduct.
     */
    fun onProductsLoaded(srcList: List<ProductDataV2>) {


        val list: MutableList<ProductDataV2> = ArrayList()
        val discount = this.discount
        if (discount != null) {
            val diff = discount.curDiffPermanentType

            for (v in srcList) {
                val prodId = v.productId
                if (discount.productGroupId == 0) {
                    if (diff == "VW" && prodId != null && prodId.contains("diff_week")
                    ) {
                        // Nothing in this class sets diffPermanentFound back to false, so once a
                        // diff product was seen, later reloads keep preIds from taking the
                        // default.
                        diffPermanentFound = true
                        defaultProduct = v
                    } else if (diff == "VM" && prodId != null && prodId.contains("diff_month")
                    ) {
                        diffPermanentFound = true
                        defaultProduct = v
                    } else if (diff == "VQ" && prodId != null && prodId.contains("diff_quarter")
                    ) {
                        diffPermanentFound = true
                        defaultProduct = v
                    } else if (diff == "VY" && prodId != null && prodId.contains("diff_year")
                    ) {
                        diffPermanentFound = true
                        defaultProduct = v
                    } else {
                        list.add(v)
                    }
                } else {
                    if (discount.subIds.contains(prodId)) {
                        list.add(v)
                    }
                    if (discount.recommendedProductId == prodId) {
                        recommendProduct = v
                    }
                    val preIds = discount.preIds
                    if (preIds != null && preIds.contains(prodId)) {
                        list.add(v)
                        // A preIds product becomes the default only until a diff match has been
                        // found. A diff match later in srcList still replaces it.
                        if (!diffPermanentFound) {
                            defaultProduct = v
                        }
                    }
                    if (diff == "VW" && prodId != null && prodId.contains("diff_week")
                    ) {
                        diffPermanentFound = true
                        defaultProduct = v
                    } else if (diff == "VM" && prodId != null && prodId.contains("diff_month")
                    ) {
                        diffPermanentFound = true
                        defaultProduct = v
                    } else if (diff == "VQ" && prodId != null && prodId.contains("diff_quarter")
                    ) {
                        diffPermanentFound = true
                        defaultProduct = v
                    } else if (diff == "VY" && prodId != null && prodId.contains("diff_year")
                    ) {
                        diffPermanentFound = true
                        defaultProduct = v
                    }
                }
            }
        } else {
            Collections.sort(list, Comparator { v1, v2 -> compareByPrice(v1, v2) }
            )
        }

        updateRecommendButton()
        try {
            // An empty result leaves the adapter as it was, so placeholder or earlier items stay
            // shown.
            if (!list.isNullOrEmpty()) {
                if (adapter != null) {
                    adapter!!.setNewInstance(list)
                }
                // Default selection runs only while the adapter has no selection, so a reload
                // keeps what the user picked.
                if (adapter != null && adapter!!.getSelectedIndex() == -1) {
                    // The loop does not stop at the first match, so the last item marked
                    // isDefaultSel ends up selected.
                    for ((position, v) in list.withIndex()) {
                        // 选中标记为默认选中的商品
                        if (v.isDefaultSel) {
                            if (adapter != null) {
                                adapter!!.setSelectIndex(position)
                            }
                            updateBuyViews()
                        }
                    }
                    // With no item marked as default, the first item is selected.
                    if (adapter != null && adapter!!.getSelectedIndex() == -1) {
                        // 没有默认选中项时选中第一项
                        if (adapter != null) {
                            adapter!!.setSelectIndex(0)
                        }
                        updateBuyViews()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This always returns false.
     */
    val isVipPurchaseBlocked:Boolean
        get(){

            return false
        }
}
