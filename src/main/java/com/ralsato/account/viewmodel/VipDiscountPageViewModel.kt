/*
 * Drives a discounted VIP purchase page: it keeps one immutable VipDiscountPageUiState in a
 * StateFlow that the UI collects, and every change is made by copying that state. initUI must run
 * first: it fills in the price and discount texts, loads products either by an ID list or by
 * group, sets the recommended product apart and selects the first of the rest, and may then run a
 * recall countdown that ends with an event on countdownEndFlow. Button clicks pass through
 * onButtonClick and handleButtonClick, which may first ask for agreement to subscription terms and
 * then branch to a brand-specific order flow or to payOrder, where the payType field becomes the
 * payment request code. After a successful payment the hosting activity is completed or finished.
 */
package com.ralsato.account.viewmodel

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import analytics.Analytics
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.lifecycle.ViewModel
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
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.autooperation.Configs
import com.ralsato.common_ui.dialog.PrivacyPolicyDialog
import com.ralsato.common_ui.htmlToSpanned
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.material.utils.SettingsStore
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.events.UiEvents as ToastMessages

/**
 * Owns page state, the chosen payment type and the lazily resolved login provider; the companion
 * holds stateless helpers that take the view model as a parameter where they need it.
 */
class VipDiscountPageViewModel : ViewModel() {

    companion object {
        /**
         * Getter that does nothing and yields Unit; handleButtonClick passes it as the cancel
         * action of the agreement dialog.
         */
        private val noOp: Unit get() {
            // No operation
        }

        /**
         * Read each time it is accessed, so the provider is whatever App.loginProvider holds at
         * that moment; modelLazy reads it once.
         */
        private val createAppModel:LoginProvider get() = App.loginProvider

        /**
         * Builds the state for initUI's price section; the discount number and timer text are
         * always replaced, while the nullable arguments keep the old values when null.
         */
        private fun updatePriceState(
            str: String?,
            btnSubText: AnnotatedString?,
            btnPurchaseNotesStringRes: Int?,
            discount: String,
            timerText: String,
            oldState: VipDiscountPageUiState
        ): VipDiscountPageUiState {
            // isLoading is set to true here, so the loading indicator stays on until a product
            // callback or setProductList clears it.
            return oldState.copy(
                isLoading = true,
                discountStr = str ?: oldState.discountStr,
                discountNum = discount,
                tvTime = timerText,
                stvBtnSubText = btnSubText ?: oldState.stvBtnSubText,
                btnPurchaseNotesStringRes = btnPurchaseNotesStringRes
                    ?: oldState.btnPurchaseNotesStringRes
            )
        }

        /**
         * Builds the state for a newly selected product; a null description becomes an empty note,
         * and the agreement row shows only when the caller passed View.VISIBLE.
         */
        private fun updateProductState(
            str: String?,
            visibleOfPurchaseNotes: Int,
            layoutVersion: Int,
            btnSubText: AnnotatedString,
            dataItem: ProductDataV2,
            oldState: VipDiscountPageUiState
        ): VipDiscountPageUiState {
            // layoutVersion is written into selectedProductIndex, so whatever the caller passes as
            // its third argument becomes the selected index.
            return oldState.copy(
                isAgreementVisible = visibleOfPurchaseNotes == View.VISIBLE,
                stvBtnSubText = btnSubText,
                selectedProductIndex = layoutVersion,
                subNoteText = str ?: "",
                selectProduct = dataItem
            )
        }

        /**
         * Lets a host that implements Callback2 decide what completion means; any other activity
         * is simply finished.
         */
        private fun closeActivityAfterPay(activity: ComponentActivity) {
            if (activity is Callback2)
                activity.onComplete()
            else
                activity.finish()
        }

        /**
         * Used as the callback of the pay-type chooser: the chosen type is stored before payOrder
         * so that it becomes the request code of this order and of later ones.
         */
        private fun selectPayTypeAndPay(
            viewModel: VipDiscountPageViewModel,
            activity: AppCompatActivity,
            dataItem: ProductDataV2,
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?,
            payType: Int
        ) {
            viewModel.payType = payType
            viewModel.payOrder(activity, dataItem, launcher)
        }

        private fun onPayFailed(msg: String) {
            Log.e("test__", "pay  failed  $msg")
        }

        private fun closeActivity(activity: ComponentActivity) {
            if (activity is Callback2)
                activity.onComplete()
            else
                activity.finish()
        }

        /**
         * Called when the order step of startOrderFlow fails; the exception is not logged, only a
         * fixed message.
         */
        private fun onOrderFailed(it: Exception) {
            Log.e("test__", "order  failed")
        }

        /**
         * After a successful payment in startOrderFlow, the login provider's startLogin runs, and
         * the activity is closed from both of its callbacks.
         */
        private fun onPaySuccess(
            viewModel: VipDiscountPageViewModel,
            activity: ComponentActivity,
            orderNo: String
        ) {
            Log.e("test__", "pay  success")
            viewModel.model.startLogin(
                activity, {
                    closeActivityAfterPay(activity)
                }, {
                    closeActivity(activity)
                }
            )
        }

        private fun logOrderSuccess() {
            Log.e("test__", "order  success")
        }

        /**
         * Confirming the agreement sets isAutoPayChecked to true, so the repeated
         * handleButtonClick passes the agreement check and goes on to pay.
         */
        private fun onAgreementConfirmed(
            viewModel: VipDiscountPageViewModel,
            activity: AppCompatActivity,
            type: ButtonType,
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?
        ) {
            viewModel.setProgressVisible(true)
            viewModel.handleButtonClick(activity, type, launcher)
        }

        /**
         * Unlike onAgreementConfirmed, this leaves isAutoPayChecked unchanged, so a subscription
         * click handled here meets the agreement check again.
         */
        private fun onAgreementLinkClick(
            viewModel: VipDiscountPageViewModel,
            activity: AppCompatActivity,
            type: ButtonType,
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?,
            widget: View
        ) {
            viewModel.handleButtonClick(activity, type, launcher)
        }

    }

    /**
     * The single source of page state; it is written only through copy, and the UI reads the
     * read-only view below.
     */
    private val uiState = MutableStateFlow(VipDiscountPageUiState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Default payment request code chosen by device SDK: 3 for Xiaomi, 5 for Vivo, otherwise 1.
     * payOrder may later overwrite it with 8, and startPayment with 2.
     */
    private var payType = if (DeviceBrandUtils.isXiaomiSdk())
        3
    else if (DeviceBrandUtils.isVivoSdk())
        5
    else
        1


    private val modelLazy = lazy { createAppModel }
    /**
     * Resolved on first access through modelLazy; startOrderFlow and onPaySuccess are the code
     * paths that use it.
     */
    val model: LoginProvider by modelLazy

    /**
     * Without replay, an emit with no collector is dropped; the one-slot extra buffer lets tryEmit
     * succeed without suspending while a collector is still busy.
     */
    private val _countdownEndEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val countdownEndFlow = _countdownEndEvents.asSharedFlow()


    fun setPayType(payType: Int) {
        this.payType = payType
    }

    fun getPayType(): Int = payType


    /**
     * Derives the note, the button text and the agreement visibility for one product and writes
     * them with the product as the selection. isChinese_ ends up as selectedProductIndex, and it
     * is 0 when setProductList calls this.
     */
    fun updateProductItem(
        dataItem: ProductDataV2,
        isChinese_: Int = 0
    ) {
        // Products with a discount show the discount's description; the rest show their own desc,
        // which may be null and then becomes an empty note.
        val str = if (dataItem.isHasDiscount()) dataItem.discount?.discountDesc
        else dataItem.desc
        // Button text priority: the discount's HTML button text when it is non-blank and not the
        // literal string "null", then the product's non-blank HTML button text, then a string
        // resource picked by product type.
        val btnSubText: AnnotatedString =
            if (dataItem.isHasDiscount() && !dataItem.discount?.buttonDesc.isNullOrBlank()
                && dataItem.discount?.buttonDesc != "null"
            )
                AnnotatedString.fromHtml(dataItem.discount?.buttonDesc ?: "")
            else
                dataItem.buttonDesc?.takeIf { !it.isBlank() }?.let { AnnotatedString.fromHtml(it) }
                    ?: run {
                        val btnSubRes = when (dataItem.productType) {
                            // Product type 1101 gets the experience wording; every other type
                            // falls back to the generic pay-now text.
                            1101 -> R.string.vip_pay_now_experience
                            else -> R.string.vip_pay_now1
                        }
                        AnnotatedString(BaseApp.getContext().getString(btnSubRes))
                    }
        // The purchase-notes agreement row shows only for subscription products; INVISIBLE keeps
        // its space in the layout.
        val visibleOfPurchaseNotes = if (dataItem.isSub()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        updateState {
            updateProductState(
                str, visibleOfPurchaseNotes, isChinese_, btnSubText, dataItem,
                it
            )
        }
    }

    /**
     * Splits the loaded products into the recommended one and the list shown on the page. For
     * example, with productGroupId 0 and subIds [a, b], a product c that is not recommended is
     * dropped, while with any other group id every product that is not recommended is kept.
     */
    fun setProductList(
        productList: List<ProductDataV2>,
        packageDiscount: Configs.PackageDiscount
    ) {
        val dataList = ArrayList<ProductDataV2>()
        var recommendedData: ProductDataV2? = null
        for (dataItem in productList) {
            // The recommended product is never put in dataList; if several match, the last one
            // wins.
            if (dataItem.productId == packageDiscount.recommendedProductId)
                recommendedData = dataItem
            else if (packageDiscount.productGroupId == 0) {
                if (packageDiscount.subIds.contains(dataItem.productId))
                    dataList.add(dataItem)
            } else {
                dataList.add(dataItem)
            }
        }
        // The recommended button text prefers the product's HTML buttonDesc and falls back to its
        // plain subject; it is null when neither exists or there is no recommended product.
        val txt = recommendedData?.let { product ->
            product.buttonDesc?.let { AnnotatedStrings.parseHtml(it) } ?: run {
                product.subject?.let {
                    AnnotatedString(it)
                }
            }
        }
        // An empty list returns before any state change, so isLoading and the earlier selection
        // stay as they were.
        if (dataList.isEmpty())
            return
        uiState.value = uiState.value.copy(
            productItems = dataList,
            isLoading = false,
            recommendedButtonText = txt,
            recommendedData = recommendedData
        )
        // The first listed product becomes the default selection.
        updateProductItem(dataList.first())
    }

    /**
     * Replaces the state with the callback's result, computed from the value read just before.
     */
    fun updateState(callback: (VipDiscountPageUiState) -> VipDiscountPageUiState) {
        uiState.value = callback(uiState.value)
    }

    /**
     * Does nothing without an activity. It suspends through the group product fetch and, for
     * recall packages, through the whole countdown, so a caller resumes only after both finish.
     */
    suspend fun initUI(activity: Activity?, packageDiscount: Configs.PackageDiscount) {
        if (activity == null)
            return
        // Despite its name this holds elapsed seconds since install, so hour is elapsed whole
        // hours.
        val minute = (System.currentTimeMillis() - AutoOperationConfig.getInstallTime()) / 1000
        val hour = minute / 60 / 60
        // Days left in a repeating 30-day cycle: 45 days after install gives 45 % 30 = 15, so
        // "15"; on install day it shows "30", and it never drops below 1.
        val timerText = (30 - hour / 24 % 30).toString()

        val str = packageDiscount.discountStr?.str
        // A discount of 75 becomes "7.5" under a Chinese locale and "25%" elsewhere.
        val discount: String = if (DeviceBrandUtils.isChineseLocaleCached()) {
            (packageDiscount.discount / 10f).toString()
        } else {
            "${100 - packageDiscount.discount}%"
        }
        // Xiaomi and Huawei builds pass null, so updatePriceState keeps the existing button
        // subtext.
        val visibilityNotes: AnnotatedString? =
            if (DeviceBrandUtils.isXiaomiSdk() || DeviceBrandUtils.isHuaweiSdk())
                null
            else AnnotatedString(activity.getString(R.string.vip_pay_now1))
        // Only Vivo builds swap in the purchase agreement label; elsewhere null keeps the current
        // resource.
        val btnPurchaseNotesStringResAlt = if (DeviceBrandUtils.isVivoSdk()) {
            R.string.label_purchase_agreement
        } else null
        updateState {
            updatePriceState(
                str, visibilityNotes, btnPurchaseNotesStringResAlt, discount, timerText,
                it
            )
        }

        // Group 0 means the products are named by ID in the discount config; any other group id is
        // fetched as a whole group.
        if (packageDiscount.productGroupId == 0) {
            val products = buildList<String> {
                addAll(packageDiscount.subIds)  // 1. 添加subIds集合的所有元素
                packageDiscount.recommendedProductId?.let {
                    add(it)
                }   // 2. 添加recommendProductId（如果非null）
                packageDiscount.preIds?.let { addAll(it) } // 3. 添加preIds集合（如果非null）
                packageDiscount.getCurDiffPermanentId()?.let { // 4. 添加curDiffPermanentId（如果非null）
                    add(it)
                }
            }
            // Product loading reports through the callback; onFinish clears loading even after a
            // successful load, and onError clears it as well.
            PayHelper.loadProductsByIds(
                viewModelScope, false, products,
                object : BaseHelper.BaseListCallback<ProductDataV2>() {
                    override fun onStart() {
                        showProgress()
                    }

                    override fun onSuccess(data: List<ProductDataV2>) {
                        super.onSuccess(data)
                        if (data.isNotEmpty()) {
                            // Skips the update when the view model's scope has been cancelled,
                            // such as after the page is cleared.
                            if (!viewModelScope.isActive)
                                return
                            setProductList(data, packageDiscount)

                        } else {
                            LogUtils.e("test__", "获取商品失败 getProductList success but empty")
                        }
                    }

                    override fun onError(code: Int, msg: String) {
                        super.onError(code, msg)
                        resetUiState()
                        LogUtils.e("test__", "获取商品失败 getProductList failed code: $code, msg: $msg")
                    }

                    override fun onFinish() {
                        resetUiState()
                    }
                }
            )
        } else {
            // The group fetch runs on the IO dispatcher, and initUI suspends until it returns.
            val productList: List<ProductDataV2>? = withContext(Dispatchers.IO) {
                PayHelper.fetchProductList(packageDiscount.productGroupId)
            }
            // A null or empty group ends the page: toast, finish, and return, so no recall
            // countdown starts.
            if (productList.isNullOrEmpty()) {
                resetUiState()
                ToastUtils.showShort(R.string.failed_to_obtain_product)
                LogUtils.e("test__", "活动的商品列表为空，productGroupId:${packageDiscount.productGroupId}")
                activity.finish()
                return
            }
            // The list is known to be non-empty here, so setProductList always runs on this path.
            productList.takeIf { it.isNotEmpty() }?.let {
                setProductList(it, packageDiscount)
            } ?: resetUiState()



        }


        // Only recall packages show the countdown.
        if (packageDiscount.isRecall) {
            recallCountdown()
        }
    }

    /**
     * Counts down the recall offer once per second, starting from the stored start time. The
     * window is one minute on flagged builds and one day otherwise, and nothing happens when the
     * recall flag is off or has expired.
     */
    suspend fun recallCountdown() {
        if (SettingsStore.isRecallFlag && !SettingsStore.checkRecallExpired()) {
            val baseTime = SettingsStore.recallStartTime
            val currentTime = System.currentTimeMillis()
            val aDayTime = 24 * 60 * 60 * 1000L
            val endTime = if(DeviceBrandUtils.isBuildFlag())60 * 1000L else aDayTime

            // Milliseconds left in the window: a day-long window started 23 hours ago leaves
            // 3,600,000 ms, shown as "01:00:00".
            var timeDifference = endTime - (currentTime - baseTime)

            // The loop ticks on Default and each text update switches to Main; the shared flags
            // are reset only after the loop ends.
            withContext(Dispatchers.Default){
                withContext(Dispatchers.Main){
                    setTimerText(
                        String.format(
                            Locale.getDefault(),
                            "%02d:%02d:%02d",
                            timeDifference / (60 * 60 * 1000), // 小时
                            (timeDifference / (60 * 1000) % 60), // 分钟
                            (timeDifference / 1000 % 60) // 秒
                        )
                    )
                }
                // Each pass takes one second off the remainder, waits one second and shows the new
                // value, until the remainder reaches zero or below.
                while (true){
                    if(timeDifference<=0)
                        break
                    timeDifference -= 1000
                    delay(1000.toDuration(DurationUnit.MILLISECONDS))
                    withContext(Dispatchers.Main){
                        setTimerText(
                            String.format(
                                Locale.getDefault(),
                                "%02d:%02d:%02d",
                                timeDifference / (60 * 60 * 1000), // 小时
                                (timeDifference / (60 * 1000) % 60), // 分钟
                                (timeDifference / 1000 % 60) // 秒
                            )
                        )
                    }
                }
                // Clearing the flag and start time stops a later visit from counting down again;
                // the final text and the event tell the UI the offer has ended.
                SettingsStore.isRecallFlag = false
                SettingsStore.recallStartTime = 0L
                setTimerText("00:00:00")
                _countdownEndEvents.tryEmit(Unit) // 通知倒计时结束
            }
        }
    }

    /**
     * Turns the loading indicator on; startPayment, payOrder's callbacks and the product callbacks
     * clear it through resetUiState.
     */
    fun showProgress() {
        uiState.value = uiState.value.copy(
            isLoading = true
        )
    }

    fun resetUiState() {
        uiState.value = uiState.value.copy(
            isLoading = false
        )
    }

    /**
     * Every timer update also makes the recall countdown row visible.
     */
    fun setTimerText(tvTimer: String) {
        uiState.value = uiState.value.copy(
            tvTimer = tvTimer,
            clCountdownRecallIsVisible = true
        )
    }

    @Suppress("unused")
    fun setProcessing(boolean: Boolean) {
        uiState.value = uiState.value.copy(
            clCountdownRecallIsVisible = boolean
        )
    }
    /**
     * Despite its name this sets isAutoPayChecked, which handleButtonClick reads as agreement
     * already given for subscriptions.
     */
    fun setProgressVisible(visible: Boolean) {
        uiState.value = uiState.value.copy(isAutoPayChecked = visible)
    }

    /**
     * Ignores activities that are not AppCompatActivity, including null; only SUB and RECOMMENDED
     * buttons start a purchase here, and every other type goes to the caller's onClick.
     */
    fun onButtonClick(
        activity: Activity?,
        buttonType: ButtonType,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        onClick: (ButtonType) -> Unit
    ) {
        if (activity !is AppCompatActivity) return
        if (buttonType == ButtonType.SUB || buttonType == ButtonType.RECOMMENDED) {
            handleButtonClick(activity, buttonType, launcher)
        } else {
            onClick(buttonType)
        }
    }

    /**
     * Picks the product by button type: SUB pays for the selected product, and any other type pays
     * for the recommended one.
     */
    private fun handleButtonClick(
        activity: AppCompatActivity,
        type: ButtonType,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?
    ) {
        val dataItem = when (type) {
            ButtonType.SUB -> uiStateFlow.value.selectProduct
            else -> uiStateFlow.value.recommendedData
        }


        // A subscription bought from the SUB button needs the agreement first; this path builds
        // the agreement dialog and returns, and payment goes on only from its confirm or link
        // callbacks.
        if (type == ButtonType.SUB &&
            dataItem?.isSub() == true &&
            !uiStateFlow.value.isAutoPayChecked
        ) {
            val dialog = PrivacyPolicyDialog(
                activity,
                { onAgreementConfirmed(this, activity, type, launcher) },
                { noOp },
                useCancelLabel = true
            )
            val htmlText =
                activity.getString(R.string.label_purchase_sub_agreement1)
                    .htmlToSpanned()
            dialog.setText2(htmlText) { onAgreementLinkClick(
                this, activity, type, launcher,
                it
            ) }
            return
        }


        // Checks run in order: the network first, then the product, so an offline click with no
        // product shows only the network toast.
        if (!NetworkUtils.isConnected())
            return ToastUtils.showShort(R.string.mine_bad_network)

        if (dataItem == null)
            return ToastUtils.showShort(R.string.label_purchase_error_6)

        // Huawei builds use the login provider's own order and pay flow; all others go through
        // startPayment.
        if (DeviceBrandUtils.isHuaweiSdk()) {
            startOrderFlow(activity, dataItem)
        } else {
            startPayment(activity, dataItem, launcher)
        }
    }

    /**
     * Refuses to charge a user whose cached member data already marks them as a member. On Umeng
     * builds, one-time products either open a pay-type chooser or use type 2, while subscriptions
     * and all other builds pay with the current payType.
     */
    fun startPayment(
        activity: AppCompatActivity,
        productDataV2: ProductDataV2,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?
    ) {
        LogUtils.e("test_fxr", "----payUmeng")
        val member = LoginHelper.member
        if (member?.data?.isPMember == true) {
            // Posted to Main, so the toast and the state reset are safe even when this runs from a
            // background callback.
            viewModelScope.launch(Dispatchers.Main) {
                resetUiState()
                ToastUtils.showShort(R.string.toast_repeat_pay)
            }
            return
        }
        if (DeviceBrandUtils.isUmengSdk()) {
            if (productDataV2.isSub()) {
                payOrder(activity, productDataV2, launcher)
            } else {
                val isSectionFlag = RemoteConfigManager.isSectionFlag
                // The chooser exists only on OpenVipActivity; on any other activity the cast
                // yields null and no payment starts.
                if (isSectionFlag) {
                    (activity as? OpenVipActivity)?.showChoosePayDialog { payType1: Int ->
                        selectPayTypeAndPay(
                            this,
                            activity, productDataV2, launcher, payType1
                        )
                    }
                } else {
                    payType = 2
                    payOrder(activity, productDataV2, launcher)
                }
            }
        } else {
            payOrder(activity, productDataV2, launcher)
        }
    }

    private fun startOrderFlow(
        activity: ComponentActivity,
        dataItem: ProductDataV2
    ) {

        // The four callbacks cover order success and failure and then payment success and failure;
        // only payment success leads on to login and closing the page.
        model.pay(
            activity,
            dataItem,
            { logOrderSuccess() },
            { onOrderFailed(it) },
            { onPaySuccess(this, activity, it) },
            { onPayFailed(it) }
        )

    }


    /**
     * Places the order through PayHelper with payType as the request code, records analytics for
     * the order and the payment, and on payment success refreshes membership before closing the
     * page.
     */
    private fun payOrder(
        activity: AppCompatActivity,
        dataItem: ProductDataV2, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?
    ) {
        LogUtils.e("test_fxr", "----payOrder")
        try {
            // Alipay subscriptions force type 8, and the field keeps that value for later orders.
            if (dataItem.isAliSub()) payType = 8

            // One analytics session spans this order; each callback below either records, finishes
            // or aborts it.
            val eventActivity = Analytics.paymentEvent()
            showProgress()
            PayHelper.payOrder(
                fromPage = OpenVipActivity.channel,
                isFromHome = OpenVipActivity.fromPayDialog,
                _mActivity = activity,
                fragment = null,
                requestCode = payType,
                data = dataItem,
                launcher = launcher,
                orderCallback = object : BaseHelper.BaseCallback<OrderModel>() {
                    override fun onError(code: Int, msg: String) {
                        resetUiState()
                        eventActivity.abortPayment()
                    }

                    override fun onSuccess(data: OrderModel) {
                        resetUiState()
                        val userId = UserSession.getMemberId()
                        // When the server returns no order number, the current time in
                        // milliseconds is recorded as the order id.
                        val orderId = data.data?.orderNo ?: System.currentTimeMillis()
                            .toString()
                        val productName = dataItem.subject ?: ""
                        // The recorded price is the discount price only for discount types 1 and 2
                        // on a discounted product, and the product's base price in every other
                        // case; a null discount price there gives an empty string.
                        val price = dataItem.discount?.let { discount ->
                            if (dataItem.isHasDiscount()) {
                                when (discount.discountType) {
                                    1, 2 -> discount.price?.toString() ?: ""
                                    else -> dataItem.price.toString()
                                }
                            } else {
                                dataItem.price.toString()
                            }
                        } ?: dataItem.price.toString()

                        // 记录支付事件
                        eventActivity.recordPayment(
                            userId = userId,
                            orderId = orderId,
                            productName = productName,
                            price = price
                        )
                    }
                },
                payCallback = object : BaseHelper.BaseCallback<PayStatusModel>() {
                    override fun onError(code: Int, msg: String) {
                        super.onError(code, msg)
                        resetUiState()
                        eventActivity.abortPayment()
                    }

                    override fun onSuccess(data: PayStatusModel) {
                        super.onSuccess(data)
                        resetUiState()
                        eventActivity.finishPayment()
                        eventActivity.abortPayment()
                        // The membership refresh runs before the page closes; the loading toast is
                        // hidden on both success and failure.
                        LoginHelper.fetchMemberStatus(object :
                            BaseHelper.BaseCallback<MemberModel>() {
                            override fun onError(code: Int, msg: String) {
                                super.onError(code, msg)
                                ToastMessages.hideLoad()
                            }

                            override fun onSuccess(data: MemberModel) {
                                super.onSuccess(data)
                                ToastMessages.hideLoad()
                                // Completion is skipped when the activity was destroyed while the
                                // refresh ran.
                                if (!activity.isDestroyed) {
                                    if (activity is Callback2)
                                        activity.onComplete()
                                    else
                                        activity.finish()
                                }
                            }
                        })
                    }
                })
        } catch (e: java.lang.Exception) {

            // Any exception thrown while starting the order is printed and not passed on to the
            // caller.
            e.printStackTrace()
        }
    }
}
