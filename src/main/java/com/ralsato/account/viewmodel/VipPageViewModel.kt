/*
 * Holds the state of the VIP purchase screen and runs the purchase flow behind it. State lives in
 * one MutableStateFlow, exposed read-only as uiState. loadProducts fetches products and seeds the
 * state with the first one selected, and setSelectedProductIndex recomputes the per-product texts.
 * onButtonClick sends SUB and RECOMMENDED clicks to startPayment, which checks the agreement, the
 * network and the chosen product. From there Huawei goes to purchaseViaFlow and every other brand
 * goes through payProduct to payOrder, which reads the shared mutable payChannel field. The
 * companion builds list-item texts for a product under brand-specific rules.
 */
package com.ralsato.account.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.account.App
import com.ralsato.account.LoginProvider
import com.ralsato.account.R
import com.ralsato.account.activity.OpenVipActivity
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.fragment.PayHelper
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.moudle.v2.OrderModel
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.ui.vip.compose.ButtonType
import com.ralsato.account.utils.AnnotatedStrings
import com.ralsato.account.utils.Callback2
import com.ralsato.account.utils.UserSession
import com.ralsato.autooperation.Configs
import com.ralsato.common_ui.dialog.PrivacyPolicyDialog
import com.ralsato.common_ui.htmlToSpanned
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.RemoteConfigManager
import analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class VipPageViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Every write replaces the whole VipPageUiState with a copy, so collectors of uiState always
     * receive a new object.
     */
    private val mutableUiState = MutableStateFlow(VipPageUiState())
    val uiState: StateFlow<VipPageUiState> = mutableUiState.asStateFlow()

    /**
     * Read only by payOrder when it passes the channel to PayHelper.payOrder. init sets the
     * starting value by brand, payProduct may overwrite it with the dialog choice or 2, and
     * payOrder sets 8 for isAliSub products. Because init never reruns, an overwritten value
     * carries over into later purchases made through this ViewModel.
     */
    var payChannel = 1

    // 支付能力提供方，首次使用时再获取
    private val purchaseFlow: LoginProvider? by lazy { createPurchaseFlow() }

    init {
        // Xiaomi is checked before vivo, so it wins if both checks were true; any other brand gets
        // 1.
        payChannel = if (DeviceBrandUtils.isXiaomiSdk()) {
            3
        } else if (DeviceBrandUtils.isVivoSdk()) {
            5
        } else {
            1
        }
    }

    companion object {
        /**
         * Each label is a Configs.LocalStr with four language variants, read through .str by
         * discountStrFor; they are var, so reassigning one changes the text of every item built
         * afterwards.
         */
        var discount80 = Configs.LocalStr("8折", "20% off", "20% скидка", "20％オフ")
        var discount70 = Configs.LocalStr("7折", "30% off", "30% скидка", "30％オフ")
        var discount60 = Configs.LocalStr("6折", "40% off", "40% скидка", "40％オフ")
        var discount50 = Configs.LocalStr("5折", "50% off", "50% скидка", "50％オフ")

        /**
         * Combines the private builders below into one list-item bean; each builder falls back to
         * an empty AnnotatedString, so the bean never holds a null text. A null productId is
         * passed as "", which matches no pattern and so falls through to uiState.discountStr.
         */
        fun buildItem(
            context: Context,
            uiState: VipPageUiState,
            product: ProductDataV2,
        ): VipSubPlanItemBean {
            val hasDiscount = product.isHasDiscount()
            val bean = VipSubPlanItemBean(
                title = AnnotatedString(product.subject ?: ""),
                freeText = buildDiscountText(hasDiscount, product.discount?.discountName, discountStrFor(product.productId ?: "", uiState)),
                tvPrice = buildTitle(product, hasDiscount),
                tvPriceTag = buildSubtitle(context, product, hasDiscount),
                tvSup = buildSupDesc(product),
            )
            return bean
        }

        /**
         * Huawei and Xiaomi products without a discount get no discount text. Otherwise Huawei
         * shows the product's own discountName when it is non-blank, and every other case uses the
         * string derived from the product id. For example, a non-Huawei, non-Xiaomi product whose
         * id contains "discount_7" gets discount70.str whether or not it has a discount.
         */
        private fun buildDiscountText(
            hasDiscount: Boolean,
            discountStr: String?,
            discountStrFor: String?,
        ): AnnotatedString =
            if (!hasDiscount && (DeviceBrandUtils.isHuaweiSdk() || DeviceBrandUtils.isXiaomiSdk())) AnnotatedString("")
            else {
                val str = when {
                    DeviceBrandUtils.isHuaweiSdk() &&
                        !discountStr.isNullOrBlank() -> discountStr
                    DeviceBrandUtils.isXiaomiSdk() -> discountStrFor
                    else -> discountStrFor
                }
                str?.let { AnnotatedStrings.parseAnnotated(it) } ?: AnnotatedString("")
            }

        /**
         * Xiaomi shows discountName when discounted, which is empty if the discount or its name is
         * null, and Huawei always shows the title. Other brands show a non-blank discountName when
         * discounted and otherwise fall back to the title.
         */
        private fun buildTitle(
            product: ProductDataV2,
            hasDiscount: Boolean,
        ): AnnotatedString =
            (if (DeviceBrandUtils.isXiaomiSdk()) {
                if (!hasDiscount) product.title else product.discount?.discountName
            } else if (DeviceBrandUtils.isHuaweiSdk()) {
                product.title
            } else if (hasDiscount) {
                product.discount?.discountName?.takeIf { it.isNotBlank() } ?: product.title
            } else {
                product.title
            })?.let { AnnotatedStrings.parseAnnotated(it) } ?: AnnotatedString("")

        /**
         * A non-blank subTitle always wins. Without one, only a discounted Xiaomi product gets
         * text, the original-price string formatted with product.price; every other case is empty.
         */
        private fun buildSubtitle(
            context: Context,
            product: ProductDataV2,
            hasDiscount: Boolean,
        ): AnnotatedString =
            (product.subTitle.takeIf { !it.isNullOrBlank() } ?: if (DeviceBrandUtils.isXiaomiSdk() && hasDiscount) context.getString(R.string.vip_page_item_orginal_price, product.price.toString()) else null)?.let { AnnotatedStrings.parseAnnotated(it) } ?: AnnotatedString("")

        /**
         * The discount's supDesc is used only when the discount exists, the product reports a
         * discount and that text is non-blank; otherwise the product's own non-blank supDesc is
         * used, else empty.
         */
        private fun buildSupDesc(product: ProductDataV2): AnnotatedString =
            (
                product.discount?.supDesc.takeIf { product.discount != null && it != null && product.isHasDiscount() && !it.isBlank() } ?: product.supDesc.takeIf { !it.isNullOrBlank() })
                ?.let { AnnotatedStrings.parseAnnotated(it) } ?: AnnotatedString("")

        /**
         * Matches substrings in order, so an id containing both "original" and "discount_8" yields
         * null. An id like "vip_discount_8_year" yields discount80.str. Ids that match nothing
         * fall back to the discountStr that loadProducts stored in the state.
         */
        private fun discountStrFor(productId: String, uiState: VipPageUiState): String? =
            when {
                productId.contains("original") -> null
                productId.contains("discount_8") -> discount80.str
                productId.contains("discount_7") -> discount70.str
                productId.contains("discount_6") -> discount60.str
                productId.contains("discount_5") -> discount50.str
                else -> uiState.discountStr
            }
    }

    private fun createPurchaseFlow(): LoginProvider? = App.loginProvider

    /**
     * Huawei path from startPayment. A member whose isPMember is true gets a repeat-pay toast and
     * no purchase. Of the four lambdas handed to pay, only the third does anything: it starts
     * login, and both login outcomes end the same way, with Callback2.onComplete when the activity
     * implements it, else finish.
     */
    fun purchaseViaFlow(activity: ComponentActivity, productDataV2: ProductDataV2) {
        if (LoginHelper.member?.data?.isPMember == true) {
            PayToast.show(R.string.toast_repeat_pay)
            return
        }
        purchaseFlow?.pay(
            activity,
            productDataV2,
            { },
            { },
            {
                purchaseFlow?.startLogin(
                    activity,
                    {
                        if (activity is Callback2) {
                            (activity as Callback2).onComplete()
                        } else {
                            activity.finish()
                        }
                    },
                    {
                        if (activity is Callback2) {
                            (activity as Callback2).onComplete()
                        } else {
                            activity.finish()
                        }
                    }
                )
            },
            { }
        )
    }

    /**
     * Places the order unless the member's isPMember is true. On Umeng builds a non-subscription
     * product either opens the channel dialog or forces channel 2, depending on
     * RemoteConfigManager.isSectionFlag. In the dialog case the order is placed only from the
     * dialog callback, so if the activity is not an OpenVipActivity the safe cast gives null and
     * nothing is ordered. Subscriptions, and all non-Umeng builds, keep the current payChannel.
     */
    fun payProduct(
        activity: AppCompatActivity,
        productDataV2: ProductDataV2,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?
    ) {
        val memberModel = LoginHelper.member
        if (memberModel?.data?.isPMember == true) {
            // Runs on the main dispatcher in viewModelScope, clearing any loading state before
            // showing the repeat-payment toast.
            viewModelScope.launch(Dispatchers.Main) {
                hideLoading()
                ToastUtils.showShort(R.string.toast_repeat_pay)
            }
            return
        }

        if (DeviceBrandUtils.isUmengSdk()) {
            if (!productDataV2.isSub()) {
                if (RemoteConfigManager.isSectionFlag) {
                    val openVipActivity =
                        activity as? OpenVipActivity
                    openVipActivity?.showChoosePayDialog { payChannel1 ->
                        payChannel = payChannel1
                        payOrder(activity, productDataV2, launcher)
                    }
                    return
                } else {
                    payChannel = 2
                }
            }

            payOrder(activity, productDataV2, launcher)
            return
        }
        payOrder(activity, productDataV2, launcher)
    }

    /**
     * Also called from the agreement dialog's confirm action, so that the re-entered startPayment
     * passes its checkbox gate.
     */
    fun setAutoPayChecked(checked: Boolean) {
        mutableUiState.value = mutableUiState.value.copy(isAutoPayChecked = checked)
    }

    /**
     * Raises the LogUtils stack depth to 5 for this one log call, then sets it to 1, before
     * marking the state as loading.
     */
    private fun showLoading() {
        LogUtils.getConfig().setStackDeep(5)
        LogUtils.e("test_fxr", "==showLoad==")
        LogUtils.getConfig().setStackDeep(1)
        updateState { state -> state.copy(isLoading = true) }
    }

    /**
     * Public because payProduct and the callbacks below clear loading; it only flips isLoading to
     * false.
     */
    fun hideLoading() {
        LogUtils.getConfig().setStackDeep(5)
        LogUtils.e("test_fxr", "==hideLoad==")
        LogUtils.getConfig().setStackDeep(1)
        updateState { state -> state.copy(isLoading = false) }
    }

    /**
     * isAliSub overrides any channel chosen earlier with 8. The analytics payment event is fetched
     * before the order so that both callbacks share one tracker. The first callback handles the
     * created order and the second the payment status. Exceptions thrown synchronously inside the
     * try are caught and only printed.
     */
    private fun payOrder(
        activity: AppCompatActivity,
        productDataV2: ProductDataV2,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?
    ) {
        LogUtils.e("test_fxr", "----payOrder")
        try {
            if (productDataV2.isAliSub()) {
                payChannel = 8
            }
            val paymentEvent = Analytics.getPaymentEvent()
            showLoading()
            PayHelper.payOrder(
                OpenVipActivity.channel, OpenVipActivity.fromPayDialog,
                activity,
                null,
                payChannel,
                productDataV2,
                launcher,
                object : BaseHelper.BaseCallback<OrderModel>() {
                    override fun onSuccess(orderModel: OrderModel) {
                        hideLoading()
                        var userId = UserSession.getMemberId()
                        // Without an order number from the server, the current time in
                        // milliseconds is recorded instead.
                        var orderNo = orderModel.data?.orderNo?:System.currentTimeMillis().toString()
                        var productName = productDataV2.subject?:""
                        var price = ""
                        val productDiscountModel = productDataV2.discount
                        // Price rule: a discounted product with discountType 1 or 2 records the
                        // discount's price via toString, and the price stays "" if that price is
                        // null. A discounted product of any other type, or a product that is not
                        // discounted, records product.price. For example, discountType 3 records
                        // product.price.
                        productDiscountModel?.run {
                            if (productDataV2.isHasDiscount()) {
                                when (this.discountType) {
                                    1, 2 -> {
                                        this.price?.run {
                                            price = this.toString()
                                        }
                                    }
                                    else -> {
                                        if (discountType == 2) {
                                            price = "0"
                                        }else{
                                            price = productDataV2.price.toString()
                                        }
                                    }
                                }
                            } else {
                                price = productDataV2.price.toString()
                            }
                        }
                        // Covers products with no discount model at all, which the run block above
                        // skips.
                        if (productDiscountModel == null) {
                            price = productDataV2.price.toString()
                        }

                        // Records the payment as soon as the order is created; completion is
                        // marked separately in the pay-status callback.
                        paymentEvent.recordPayment(userId, orderNo, productName, price)
                    }

                    // The tracker is reset without recording completion when the order cannot be
                    // created.
                    override fun onFailure(code: Int, message: String) {
                        hideLoading()
                        paymentEvent.reset()
                    }
                },
                object : BaseHelper.BaseCallback<PayStatusModel>() {
                    // On payment success the tracker is completed and then reset, and the member
                    // status is refreshed. The success toast appears whether or not that refresh
                    // succeeds, but the screen completes or finishes only after a successful
                    // refresh on a live activity.
                    override fun onSuccess(orderStatusModel: PayStatusModel) {
                        super.onSuccess(orderStatusModel)
                        hideLoading()

                        // 记录支付成功事件并重置跟踪器
                        paymentEvent.finishPayment()
                        paymentEvent.reset()
                        LoginHelper.fetchMemberStatus(object : BaseHelper.BaseCallback<MemberModel>() {
                            override fun onSuccess(model: MemberModel) {
                                super.onSuccess(model)
                                PayToast.onPaySuccess()
                                if (!activity.isDestroyed) {
                                    if (activity is Callback2) {
                                        (activity as Callback2).onComplete()
                                    } else {
                                        activity.finish()
                                    }
                                }
                            }

                            override fun onFailure(code: Int, message: String) {
                                super.onFailure(code, message)
                                PayToast.onPaySuccess()
                            }
                        })
                    }

                    // On payment failure the tracker is reset without recording completion.
                    override fun onFailure(code: Int, message: String) {
                        super.onFailure(code, message)
                        hideLoading()

                        // 重置支付事件跟踪器
                        paymentEvent.reset()
                    }
                })
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Builds the product request from the package: an id list when productGroupId is 0, otherwise
     * a group fetch. The callback fills the state, keeping the first product selected.
     */
    fun loadProducts(packageModel: Configs.PackageDiscount) {
        val callback: BaseHelper.BaseListCallback<ProductDataV2> =
            object : BaseHelper.BaseListCallback<ProductDataV2>() {
                override fun onSuccess(data: List<ProductDataV2>) {
                    super.onSuccess(data)
                    try {

                        // An empty list returns without touching the state, so isLoading is left
                        // as it was. The isActive check skips the update once the ViewModel's
                        // scope has been cancelled.
                        if (data.isEmpty()) return
                        if (!viewModelScope.isActive) return

                        val IPStr = packageModel.discountStr
                        val discountStr: String? = IPStr?.str
                        // 0 is never a valid Android resource id, so it marks the brands that have
                        // no unbind note title.
                        val notice_title1 = if (DeviceBrandUtils.isHuaweiSdk()) {
                            com.ralsato.common_utils.R.string.unbind_sub_note_title_hw
                        } else if (DeviceBrandUtils.isXiaomiSdk()) {
                            R.string.unbind_sub_note_title_xm
                        } else {
                            0
                        }
                        // vivo gets the plain purchase agreement, every other non-Huawei brand the
                        // subscription agreement, and Huawei 0, meaning no agreement label.
                        val check_visible =
                            if (DeviceBrandUtils.isVivoSdk()
                            ) {
                                R.string.label_purchase_agreement
                            } else if (!DeviceBrandUtils.isHuaweiSdk()) {
                                R.string.label_purchase_sub_agreement
                            } else {
                                0
                            }
                        // The first returned product becomes the default selection at index 0.
                        val data1 = data.first()

                        // A blank recommended id counts as absent. The recommended product is
                        // found only if the returned list holds a matching productId; otherwise it
                        // stays null and a RECOMMENDED click reaches the error toast in
                        // startPayment.
                        var recommendedProductIdRaw: String? = packageModel.recommendedProductId
                        if (recommendedProductIdRaw.isNullOrBlank()) recommendedProductIdRaw = null

                        var recommended: ProductDataV2? = if (recommendedProductIdRaw != null) {
                            data.firstOrNull { it.productId == recommendedProductIdRaw }
                        } else {
                            null
                        }

                        LogUtils.e("recommendedData:" + recommended, packageModel.recommendedProductId)

                        // 准备推荐项按钮文字的已解析数据
                        val recommendedAnnotated: androidx.compose.ui.text.AnnotatedString? =
                            recommended?.let { rd ->
                                rd.buttonDesc?.let { AnnotatedStrings.parseAnnotated(it) }
                                    ?: rd.subject?.let { androidx.compose.ui.text.AnnotatedString(it) }
                            }

                        updateState { state ->
                            val rdText = discountStr ?: state.discountStr
                            val firstProduct = data1
                            val hasDiscount = firstProduct.isHasDiscount()
                            val desc = if (hasDiscount) {
                                val discount = firstProduct.discount
                                if (discount?.discountDesc?.isNotBlank() == true) {
                                    firstProduct.discount?.discountDesc ?: ""
                                } else {
                                    firstProduct.desc ?: ""
                                }
                            } else {
                                firstProduct.desc ?: ""
                            }
                            // The literal string "null" and the empty string are treated as
                            // missing button text, falling back to the default pay-now string.
                            val itemText = if (firstProduct.productType == 1201 && firstProduct.rightsType == 2) {
                                AnnotatedStrings.parseAnnotated(getStringRes(R.string.vip_pay_now1))
                            } else {
                                val text = getBtnTextAnnotated(firstProduct)
                                AnnotatedStrings.parseAnnotated(text.takeIf { it.isNotEmpty() && it != "null" } ?: getStringRes(R.string.vip_pay_now1))
                            }
                            state.copy(
                                productItems = data,
                                selectedProductIndex = 0,
                                isAgreementVisible = firstProduct.isSub(),
                                btnPurchaseNotesTextRes = R.string.label_purchase_sub_agreement1,
                                stvBtnSubText = itemText,
                                subNoteText = desc,
                                recommendedButtonText = recommendedAnnotated,
                                stvPurchaseNotesUnbindTextRes = notice_title1,
                                btnPurchaseNotesStringRes = check_visible,
                                isLoading = false,
                                discountStr = rdText,
                                recommendedData = recommended,
                                selectProduct = firstProduct,
                            )
                        }
                    } catch (exception: Exception) {
                        hideLoading()
                        exception.printStackTrace()
                    }
                }

                override fun onFailure(code: Int, message: String) {
                    super.onFailure(code, message)
                    hideLoading()
                }
            }

        // Without a group, the ids are appended in this order: subIds, the recommended id if it is
        // non-null, preIds, then the current diff permanent id if it is non-null.
        val productIds: MutableList<String> = ArrayList<String>()
        val groupId = packageModel.productGroupId
        if (groupId == 0) {
            // 无分组：按 sub_ids、推荐项、预置项与差价永久项拼出商品列表
            productIds.addAll(packageModel.subIds)
            val recommendedId: String? = packageModel.recommendedProductId
            if (recommendedId != null) {
                productIds.add(recommendedId)
            }
            packageModel.preIds?.let { productIds.addAll(it) }
            val curDiffId: String? = packageModel.getCurDiffPermanentId()
            if (curDiffId != null) {
                productIds.add(curDiffId)
            }
            PayHelper.loadProductsByIds(viewModelScope,false, productIds, callback)
        } else {
            // 按商品分组加载
            PayHelper.loadProducts(viewModelScope,false, packageModel.productGroupId, callback)
        }
    }

    /**
     * The index and the item are stored as given and not checked against productItems, so callers
     * must pass a matching pair.
     */
    fun setSelectedProductIndex(index: Int, item: ProductDataV2) {
        updateState { state -> updateProductUiState(item, index, state) }
    }

    /**
     * 支付入口：订阅项未勾选协议时先弹出协议告知弹窗，否则直接发起支付。
     * [type] 决定购买选中商品还是推荐商品。
     */
    private fun startPayment(
        activity: AppCompatActivity,
        type: ButtonType,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?
    ) {
        // The gate applies only to the SUB button, with the selected product a subscription and
        // the box unchecked; RECOMMENDED clicks skip it. Confirming checks the box and re-enters
        // this method, which then passes the gate.
        if (uiState.value.isAgreementVisible && type == ButtonType.SUB && !uiState.value.isAutoPayChecked) {
            val dlg = PrivacyPolicyDialog(
                activity,
                {
                    setAutoPayChecked(true)
                    startPayment(activity, type, launcher)
                },
                { },
                showMergedContent = true,
            )
            val strLegalNtc = activity.getString(
                R.string.label_purchase_sub_agreement1
            )
            // The dialog's second text is the HTML agreement string, and its action re-enters
            // startPayment without changing the checkbox.
            dlg.setText2(
                strLegalNtc.htmlToSpanned()
            ) { _ ->
                startPayment(activity, type, launcher)
            }
            return
        }

        // 无续费 或 已勾选：直接支付
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.mine_bad_network)
            return
        }
        // SUB buys the selected product and RECOMMENDED buys the recommended one.
        val productData =
            if (type == ButtonType.SUB) uiState.value.selectProduct else uiState.value.recommendedData
        if (productData == null) {
            ToastUtils.showShort(R.string.label_purchase_error_6)
            return
        }

        // Huawei bypasses payProduct entirely, and with it the payChannel and Umeng logic.
        if (DeviceBrandUtils.isHuaweiSdk()) {
            purchaseViaFlow(activity, productData)
            return
        }

        payProduct(activity, productData, launcher)
    }

    // ==================== 按钮点击公共逻辑 ====================

    /**
     * 按钮点击的"支付/自定义"分发。
     * @param buttonType 点击的按钮类型
     * @param launcher 支付结果回调 launcher
     * @param onClick 非购买类按钮回调
     */
    fun onButtonClick(
        activity: Activity?,
        buttonType: ButtonType,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        onClick: (ButtonType) -> Unit
    ) {
        // Any activity that is not an AppCompatActivity, null included, is ignored, even for
        // non-purchase buttons.
        if (activity !is AppCompatActivity) return
        when (buttonType) {
            ButtonType.SUB, ButtonType.RECOMMENDED -> startPayment(activity, buttonType, launcher)
            else -> {
                onClick(buttonType)
            }
        }
    }

    // ==================== 内部工具方法 ====================

    fun updateState(block: (VipPageUiState) -> VipPageUiState) {
        mutableUiState.value = block(mutableUiState.value)
    }

    /**
     * Resolves through the Application context, so the text comes from the application's resources
     * rather than an activity's.
     */
    fun getStringRes(resId: Int): String {
        return getApplication<Application>().getString(resId)
    }

    /**
     * 根据选中商品更新选中索引、协议显示、按钮文案与描述。
     */
    private fun updateProductUiState(
        product: ProductDataV2,
        index: Int,
        state: VipPageUiState
    ): VipPageUiState {
        // Uses the discount's description when the product is discounted and that text is
        // non-blank, else the product's desc, else "".
        val desc = if (product.isHasDiscount()) {
            if (product.discount?.discountDesc?.isNotBlank() == true) {
                product.discount?.discountDesc ?: ""
            } else {
                product.desc ?: ""
            }
        } else {
            product.desc ?: ""
        }
        val button: String = getBtnTextAnnotated(product)
        // As in loadProducts, an empty or literal "null" button text falls back to the default
        // pay-now string.
        val buttonAnnotated = AnnotatedStrings.parseAnnotated(button.takeIf { it.isNotEmpty() && it != "null" } ?: getStringRes(R.string.vip_pay_now1))
        return state.copy(
            selectedProductIndex = index,
            isAgreementVisible = product.isSub(),
            btnPurchaseNotesTextRes = R.string.label_purchase_sub_agreement1,
            stvBtnSubText = buttonAnnotated,
            subNoteText = desc,
            selectProduct = product,
        )
    }

    /**
     * Returns the first match in priority order. For example, a type-1101 product with a non-blank
     * buttonDesc shows that buttonDesc, because buttonDesc is checked before the 1101 case; a
     * discounted product with a blank discount buttonDesc falls through to the later checks.
     */
    private fun getBtnTextAnnotated(firstProduct: ProductDataV2): String {
        return when {
            // productType 1201 且 rightsType 2：直接显示「立即支付」
            firstProduct.productType == 1201 && firstProduct.rightsType == 2 ->
                getStringRes(R.string.vip_pay_now1)

            firstProduct.isHasDiscount() && !firstProduct.discount?.buttonDesc.isNullOrBlank() ->
                firstProduct.discount?.buttonDesc ?: getStringRes(R.string.vip_pay_now_experience)

            // 普通：buttonDesc 文案
            !firstProduct.buttonDesc.isNullOrBlank() ->
                firstProduct.buttonDesc.orEmpty()

            // 体验类商品（productType == 1101）
            firstProduct.productType == 1101 ->
                getStringRes(R.string.vip_pay_now_experience)

            // 默认兜底：立即支付
            else -> getStringRes(R.string.vip_pay_now1)
        }
    }
}
