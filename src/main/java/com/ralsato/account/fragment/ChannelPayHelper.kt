/*
 * Runs the membership purchase flow. getProductList loads products through PayHelper, keeps the
 * first one whose rightsType is 11 in selectedProduct and passes a WeekDialogProductData to the
 * caller; pay later buys that stored product, so it only gets past its product check after a
 * successful getProductList. On Huawei the purchase goes through the LoginProvider's pay with a
 * login fallback. Elsewhere, payInternal stops existing members and settles payType, then payOrder
 * creates the order via PayHelper, records analytics and refreshes member status before calling
 * onPaySuccess. payType and selectedProduct are object-wide state shared by every caller and kept
 * between purchases.
 */
package com.ralsato.account.fragment

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.account.App
import com.ralsato.account.LoginProvider
import com.ralsato.account.R
import com.ralsato.account.activity.OpenVipActivity
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.moudle.v2.OrderModel
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.moudle.v2.WeekDialogProductData
import com.ralsato.account.utils.Callback2
import com.ralsato.account.utils.UserSession
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.RemoteConfigManager
import analytics.Analytics
import app.events.UiEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ChannelPayHelper {
    /**
     * Resolved from App.loginProvider on first access and reused afterwards.
     */
    val payManagerLazy: Lazy<LoginProvider> = lazy { createPayManager() }
    /**
     * Written only by a successful getProductList and never cleared, so a later pay buys the last
     * product loaded, even one loaded from another screen.
     */
    private var selectedProduct: ProductDataV2? = null
    const val ALI_PAY_TYPE = 8


    private fun createPayManager(): LoginProvider {
        return App.loginProvider
    }

    /**
     * 根据设备类型设置支付方式
     */
    private var payType: Int = when {
        // The starting value depends on the device SDK, but payInternal, setPayTypeAndPay and
        // payOrder overwrite it and nothing restores it, so a value set for one purchase carries
        // into the next unless overwritten.
        DeviceBrandUtils.isXiaomiSdk() -> 3
        DeviceBrandUtils.isVivoSdk() -> 5
        else -> 1
    }

    // 静默忽略的回调信息
    private fun ignoreMessage(@Suppress("UNUSED_PARAMETER") msg: String?) {}


    // 交给 Callback2.onComplete 处理，否则直接 finish
    private fun finishActivity(activity: ComponentActivity) {
        // An activity that implements Callback2 decides what happens through onComplete; any other
        // activity is finished.
        val callback = activity as? Callback2
        callback?.onComplete() ?: activity.finish()
    }

    // 执行传入的成功回调
    private fun runCallback(successCallback: () -> Unit) {
        successCallback()
    }

    // 触发登录，登录成功回调中执行 successCallback；登录失败时尝试 finishActivity
    private fun authenticateThen(
        currentActivity: ComponentActivity,
        successCallback: () -> Unit,
        @Suppress("UNUSED_PARAMETER") msg: String
    ) {
        // The message argument is not used; on login success the given callback runs, and on
        // failure the activity is handed to finishActivity.
        getPayManager().startLogin(
            currentActivity,
            { runCallback(successCallback) },
            { finishActivity(currentActivity) })
    }

    // 支付失败回调
    private fun ignoreError(@Suppress("UNUSED_PARAMETER") ex: Exception?) {}

    // 支付完成回调（空实现）
    private fun noopAction() {}

    val requestCode: Int
        get() = 10444

    private fun getPayManager(): LoginProvider {
        return payManagerLazy.value
    }


    /**
     * 根据当前权益类型获取对应的产品列表，并在成功时回调构造好的 WeekDialogProductData
     * @param scope 协程作用域，用于维持请求生命周期
     * @param isPlayMovie 是否播放影片相关权益
     * @param currentEditorRightType 当前编辑器权益类型
     * @param callback 成功获取并构建 WeekDialogProductData 时回调
     */
    fun getProductList(
        scope: CoroutineScope,
        isPlayMovie: Boolean,
        currentEditorRightType: Int,
        callback: (WeekDialogProductData) -> Unit
    ) {
        // Errors are only logged, so callback is not invoked and selectedProduct keeps its
        // previous value.
        PayHelper.loadProducts(
            scope,
            isPlayMovie,
            currentEditorRightType,
            object : BaseHelper.BaseListCallback<ProductDataV2>() {
                override fun onError(code: Int, msg: String) {
                    LogUtils.e("test__", "code:$code ,$msg")
                }

                override fun onSuccess(response: List<ProductDataV2>) {
                    if (response.isEmpty()) {
                        // 未获取到产品信息
                        ToastUtils.showShort(R.string.failed_to_obtain_product)
                        return
                    }

                    // Only the first product with rightsType 11 is used; if none matches or it
                    // reports isEmpty, the method returns with no toast and no callback.
                    val targetProduct = response.firstOrNull {
                        it.rightsType == 11
                    }

                    if (targetProduct == null || targetProduct.isEmpty()) {
                        return
                    }

                    // 将目标产品保存并转换为弹窗展示数据
                    selectedProduct = targetProduct
                    callback(toDialogData(targetProduct))
                }
            })
    }


    /**
     * 占位实现，始终返回 null
     */
    suspend fun getProductSuspend(): WeekDialogProductData? {
        return null
    }

    /**
     * 发起支付流程的入口
     * @param activity 当前页面的 Activity（会被向下转型为 AppCompatActivity）
     * @param onPaySuccess 支付成功回调
     * @param startForResult ActivityResult 启动器，用于支付回调中执行操作
     * @param showLoad 显示 loading
     * @param hideLoad 隐藏 loading
     */
    fun pay(
        activity: Activity?,
        onPaySuccess: () -> Unit,
        startForResult: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        showLoad: () -> Unit,
        hideLoad: () -> Unit
    ) {
        // pay needs an AppCompatActivity for lifecycleScope and the pay-type dialog; a null or
        // other kind of activity stops here with a toast.
        val currentActivity = (activity as? AppCompatActivity)
        if (currentActivity == null) {
            ToastUtils.showShort(R.string.mine_bad_network)
            return
        }

        // 检查已选中的产品
        val product = selectedProduct
        // selectedProduct is filled by getProductList, so calling pay before that has succeeded
        // stops here.
        if (product == null) {
            ToastUtils.showShort(R.string.failed_to_obtain_product)
            return
        }

        val currentProduct = product

        // 华为渠道走独立支付流程
        if (DeviceBrandUtils.isHuaweiSdk()) {
            // The Huawei path does not use startForResult, showLoad or hideLoad.
            payWithManager(currentActivity, currentProduct, onPaySuccess)
        } else {
            payInternal(currentActivity, currentProduct, onPaySuccess, startForResult, showLoad, hideLoad)
        }
    }

    /** 华为特殊处理，校验目前状态后发起支付 */
    private fun payWithManager(
        currentActivity: ComponentActivity,
        it: ProductDataV2,
        onPaySuccess: () -> Unit
    ) {
        // 如果用户已经是会员则不需再次支付
        LoginHelper.member?.let { model: MemberModel ->
            model.data?.let {
                // An existing member is stopped with a toast before any payment starts; a null
                // member or null data lets payment continue.
                if (it.isPMember) {
                    UiEvents.showToastRes(R.string.toast_repeat_pay)
                    return
                }
            }
        }

        val payManager = getPayManager()
        // Only the third callback does work: it starts login and, on success, runs onPaySuccess;
        // the completion, error and step callbacks do nothing.
        payManager?.pay(
            currentActivity,
            it,
            { noopAction() },
            { exception -> ignoreError(exception) },
            { message -> authenticateThen(currentActivity, onPaySuccess, message) },
            { step -> ignoreMessage(step) }
        )
    }

    /**
     * 空实现
     */
    fun reserved() {
    }

    private fun toDialogData(currentProduct: ProductDataV2): WeekDialogProductData {
        // A missing productId becomes an empty string, and price is passed in its string form.
        return WeekDialogProductData(
            currentProduct.productId ?: "",
            currentProduct.subject,
            currentProduct.price.toString(),
            currentProduct.subTitle,
            currentProduct.isSub()
        )
    }

    /** 一般性支付处理（已是会员时拦截） */
    private fun payInternal(
        currentActivity: AppCompatActivity,
        it: ProductDataV2,
        onPaySuccess: () -> Unit,
        startForResult: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        showLoad: () -> Unit,
        hideLoad: () -> Unit
    ) {
        // check status before create order
        LoginHelper.member?.let { model: MemberModel ->
            model.data?.let {
                if (it.isPMember) {
                    // The toast is posted on the main thread through the activity's lifecycleScope
                    // and skipped if the activity is already destroyed; either way no order is
                    // created.
                    if (!currentActivity.isDestroyed) {
                        currentActivity.lifecycleScope.launch(Dispatchers.Main) {
                            hideLoad()
                            ToastUtils.showShort(R.string.toast_repeat_pay)
                        }
                    }
                    return
                }
            }
        }

        // Outside the Umeng channel, and for subscription products, the order uses whatever
        // payType currently holds, possibly a value left by an earlier purchase.
        if (!DeviceBrandUtils.isUmengSdk()) {
            payOrder(currentActivity, it, onPaySuccess, startForResult, showLoad, hideLoad)
            return
        }
        if (it.isSub()) {
            // 订阅类直接下单
            payOrder(currentActivity, it, onPaySuccess, startForResult, showLoad, hideLoad)
            return
        }

        // With the remote section flag off, payType is forced to 2; with it on, the user picks a
        // type in OpenVipActivity's dialog, and if the activity is not an OpenVipActivity nothing
        // further happens.
        if (!RemoteConfigManager.isSectionFlag) {
            payType = 2
            payOrder(currentActivity, it, onPaySuccess, startForResult, showLoad, hideLoad)
        } else {
            // 由用户选择支付方式后下单
            (currentActivity as? OpenVipActivity)?.showChoosePayDialog { type ->
                setPayTypeAndPay(
                    currentActivity,
                    it,
                    onPaySuccess,
                    startForResult,
                    showLoad,
                    hideLoad,
                    type.toInt()
                )
            }

        }
    }

    /** 设置上层弹窗选择支付类型以及发起支付  */
    private fun setPayTypeAndPay(
        currentActivity: AppCompatActivity,
        it: ProductDataV2,
        onPaySuccess: () -> Unit,
        startForResult: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        showLoad: () -> Unit,
        hideLoad: () -> Unit,
        payFlag: Int
    ) {
        // Stores the chosen type in the shared field, so it also applies to later purchases until
        // overwritten.
        payType = payFlag
        payOrder(currentActivity, it, onPaySuccess, startForResult, showLoad, hideLoad)
    }

    private fun payOrder(
        currentActivity: AppCompatActivity,
        it: ProductDataV2,
        onPaySuccess: () -> Unit,
        startForResult: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        showLoad: () -> Unit,
        hideLoad: () -> Unit
    ) {
        LogUtils.e("test_fxr","----payOrder",currentActivity.javaClass.name)
        try {
            // An Ali subscription overrides any earlier payType, including one just picked in the
            // dialog.
            if (it.isAliSub()){
                payType=ALI_PAY_TYPE
            }

            // 上报数据用
            val paymentEvent = Analytics.getPaymentEvent()
            // Loading ends only when PayHelper reports back, since each callback below calls
            // hideLoad.
            showLoad()
            PayHelper.payOrder(
                fromPage = OpenVipActivity.channel,
                isFromHome = OpenVipActivity.fromPayDialog,
                _mActivity = currentActivity,
                fragment = null,
                payType,
                it, startForResult, object : BaseHelper.BaseCallback<OrderModel>() {
                    override fun onError(code: Int, msg: String) {
                        hideLoad()
                        paymentEvent.reset()
                    }

                    override fun onSuccess(response: OrderModel) {
                        hideLoad()

                        // Order creation only records the payment for analytics; the purchase
                        // counts as done only in the status callback below.
                        val userId: String = UserSession.getMemberId()

                        // 订单号，缺失时用时间戳代替
                        val orderId = response.data?.orderNo ?: System.currentTimeMillis()
                            .toString()
                        //订单主题（商品主题）
                        val productName: String = it.subject ?: ""
                        //具体金额
                        val finalPrice = it.discount?.let { discount ->
                            when {
                                // The base price is used when there is no discount object or
                                // isHasDiscount is false; for discountType 1 or 2 the discount's
                                // own price is used, for example a type 2 discount priced 9.9
                                // records "9.9", and a null discount price records an empty
                                // string.
                                !it.isHasDiscount() -> {
                                    it.price.toString()
                                }

                                discount.discountType == 1 || discount.discountType == 2 -> {
                                    discount.price?.toString() ?: ""
                                }

                                discount.discountType == 2 -> {
                                    "0"
                                }

                                discount.discountType == 1 -> {
                                    discount.price?.toString() ?: ""
                                }

                                else -> {
                                    //其它类型
                                    it.price.toString()
                                }
                            }

                        } ?: it.price.toString()

                        // This is the same paymentEvent that the status callbacks later finish or
                        // reset.
                        paymentEvent.recordPayment(
                            userId, orderId,
                            productName, finalPrice
                        )
                    }

                },
                object : BaseHelper.BaseCallback<PayStatusModel>() {
                    override fun onError(code: Int, msg: String) {
                        super.onError(code, msg)
                        hideLoad()
                        paymentEvent.reset()
                    }

                    override fun onSuccess(response: PayStatusModel) {
                        super.onSuccess(response)
                        hideLoad()
                        paymentEvent.finishPayment()
                        paymentEvent.reset()
                        // onPaySuccess runs only after member status is fetched successfully; if
                        // that fetch fails, UiEvents.hideLoad is called instead and onPaySuccess
                        // is not.
                        LoginHelper.fetchMemberStatus(object :
                            BaseHelper.BaseCallback<MemberModel>() {

                            override fun onError(code: Int, msg: String) {
                                super.onError(code, msg)
                                UiEvents.hideLoad()
                            }

                            override fun onSuccess(response: MemberModel) {
                                super.onSuccess(response)
                                onPaySuccess()
                            }
                        })
                    }
                })
        } catch (e: Exception) {
            // Exceptions thrown while starting the order are only printed; the caller gets no
            // callback or toast.
            e.printStackTrace()
        }
    }
}
