/*
 * Wraps product loading and purchasing for the account screens and hands the actual work to
 * PayHelper, LoginHelper and App.loginProvider. The constructor picks a starting payMode from the
 * device SDK flags, and PayHelper.payOrder later receives that value as its requestCode. pay() is
 * the entry point: devices flagged as Huawei go through payProduct and the login provider, and all
 * others go through payWithChecks. payWithChecks may refuse the purchase, ask for a mode, or
 * overwrite payMode before it calls payOrder. payOrder also records an analytics event per order,
 * and results reach the caller only through PaymentResultCallback.
 */
package com.ralsato.account

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import analytics.Analytics
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.account.activity.EnterpriseActivity
import com.ralsato.account.activity.OpenVipActivity
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.fragment.PayHelper
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.moudle.v2.OrderModel
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.utils.UserSession
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.RemoteConfigManager
import kotlinx.coroutines.CoroutineScope

class SpecialPayUtils(
    activity: ComponentActivity
) {

    /**
     * Instance state shared by payWithChecks and payOrder; once either method overwrites it, the
     * new value stays for every later payment made with the same instance.
     */
    private var payMode = 1
    init {
        // Xiaomi is checked before Vivo, so a device flagged as both gets 3; every other device
        // starts at 1.
        payMode = when {
            DeviceBrandUtils.isXiaomiSdk -> 3
            DeviceBrandUtils.isVivoSdk -> 5
            else -> 1
        }
    }

    /**
     * Result channel for every purchase path in this class; no value is passed back, only success
     * or failure.
     */
    interface PaymentResultCallback {
        fun onSuccess()
        fun onFail()
    }

    suspend fun loadProductList(productType: Int): List<ProductDataV2>? {
        return PayHelper.fetchProductList(productType)
    }

    /**
     * Callback form of loadProductList. The overrides call super first, so BaseListCallback's own
     * handling runs before the caller's lambdas.
     */
    fun getProductList(
        productType: Int,
        lifecycleScope: CoroutineScope,
        success: (List<ProductDataV2>) -> Unit,
        fail: (Int, String) -> Unit
    ) {
        PayHelper.loadProducts(
            lifecycleScope,
            false,
            productType,
            object :
                BaseHelper.BaseListCallback<ProductDataV2>() {
                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                    fail(code, msg)
                }

                override fun onSuccess(response: List<ProductDataV2>) {
                    super.onSuccess(response)
                    success.invoke(response)
                }

            }

        )


    }


    fun openSubscribePage(activity: ComponentActivity) {
        with(EnterpriseActivity) { activity.start("开屏订阅页") }
    }

    suspend fun refreshMember(activity: ComponentActivity) {
        PayHelper.initApp(activity)
    }

    fun payProduct(
        activity: AppCompatActivity,
        productDataV2: ProductDataV2,
        paymentResultCallback: PaymentResultCallback
    ) {
        // The login provider gets four callbacks. The first does nothing, and the second and
        // fourth report failure. The third starts login, so the caller receives onSuccess only
        // after that login also succeeds.
        App.loginProvider.pay(
            activity,
            productDataV2,
            { },
            {
                LogUtils.e("test_", "pay  order 失败  11")
                paymentResultCallback.onFail()
            },
            { _ ->
                App.loginProvider.startLogin(
                    activity,
                    {
                        LogUtils.e("test_", "pay  purchase 成功  22")
                        paymentResultCallback.onSuccess()
                    },
                    {
                        LogUtils.e("test_", "pay  purchase失败  22")
                        paymentResultCallback.onFail()
                    }
                )
            },
            {
                LogUtils.e("test_", "pay  失败  33")
                Log.e(
                    "test_",
                    "pay  failed  $it"
                )
                paymentResultCallback.onFail()
            }
        )
    }

    suspend fun prepareProducts(context: Context, dataList: List<ProductDataV2>) {
        PayHelper.syncProducts(context, dataList)
    }

    fun pay(
        activity: AppCompatActivity,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        productDataV2: ProductDataV2,
        paymentResultCallback: PaymentResultCallback
    ) {
        // Devices flagged as Huawei skip the member check and the pay-mode choice entirely.
        val isHwRegion = DeviceBrandUtils.isHuaweiSdk
        if (isHwRegion) {
            payProduct(
                activity,
                productDataV2,
                paymentResultCallback,
            )
        } else {
            payWithChecks(activity, launcher, productDataV2, paymentResultCallback)
        }

    }


    fun payOrder(
        activity: AppCompatActivity,
        v: ProductDataV2,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        callback: PaymentResultCallback
    ) {
        LogUtils.e("test_fxr", "----payOrder")
        try {
            // Alipay subscriptions switch payMode to 8 before the request, and it stays 8 for
            // later calls on this instance.
            if (v.isAliSub()) {
                payMode = 8
            }
            // One analytics event is read here and shared by both callbacks below, so the payment
            // recorded at order creation belongs to the same event that is later finished and
            // sent.
            val paymentEvent = Analytics.paymentEvent
            PayHelper.payOrder(
                fromPage = OpenVipActivity.channel,
                isFromHome = OpenVipActivity.fromPayDialog,
                _mActivity = activity,
                fragment = null,
                requestCode = payMode,
                data = v,
                launcher = launcher,
                object : BaseHelper.BaseCallback<OrderModel>() {
                    // When order creation fails, the event is sent without a recorded payment and
                    // without finishPayment.
                    override fun onError(code: Int, msg: String) {
                        callback.onFail()

                        paymentEvent.send()
                    }

                    override fun onSuccess(response: OrderModel) {
                        // If the server returns no orderNo, the current time in milliseconds is
                        // used as the order id.
                        paymentEvent.recordPayment(
                            userId = UserSession.getMemberId(),
                            orderId = response.data?.orderNo ?: System.currentTimeMillis()
                                .toString(),
                            productName = v.subject ?: "",
                            amount = if (v.isHasDiscount()) {

                                // A discount counts only for discountType 1 or 2; in that case the
                                // discount price is recorded, or an empty string if it is missing.
                                // For example, price 30 with discountType 1 and discount price 18
                                // records "18", while discountType 3 records "30".
                                when (v.discount?.discountType) {
                                    1, 2 -> v.discount?.price?.toString() ?: ""
                                    else -> v.price.toString()
                                }
                            } else v.price.toString()
                        )

                    }
                },
                object : BaseHelper.BaseCallback<PayStatusModel>() {
                    override fun onError(code: Int, msg: String) {
                        super.onError(code, msg)
                        callback.onFail()
                        paymentEvent.send()
                    }

                    override fun onSuccess(response: PayStatusModel) {
                        super.onSuccess(response)
                        // The payment is marked finished before the event is sent. The member
                        // refresh uses a callback that overrides nothing, so onSuccess is reported
                        // without waiting for it.
                        paymentEvent.finishPayment()
                        paymentEvent.send()

                        LoginHelper.fetchMemberStatus(
                            object : BaseHelper.BaseCallback<MemberModel>() {})
                        callback.onSuccess()
                    }
                }
            )
        } catch (e: Exception) {
            // Exceptions thrown while the request is being set up are only printed; in that case
            // neither callback method is called.
            e.printStackTrace()
        }
    }

    suspend fun checkPending(): Boolean? {
        return null
    }

    fun payWithChecks(
        activity: AppCompatActivity,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        productDataV2: ProductDataV2,
        paymentResultCallback: PaymentResultCallback
    ) {
        // Users whose member data has isPMember set are stopped with a toast and a failure; if
        // member data is not loaded yet, the check is skipped.
        LoginHelper.member?.data?.let {
            if (it.isPMember) {
                ToastUtils.showShort(R.string.toast_repeat_pay)
                paymentResultCallback.onFail()
                return
            }
        }

        // Only one-time products on Umeng-flagged devices can change the pay mode here;
        // subscriptions and other devices keep the current payMode.
        if (DeviceBrandUtils.isUmengSdk) {
            if (productDataV2.isSub().not()) {
                // With the remote flag on, OpenVipActivity's dialog supplies the mode. For any
                // other activity type the as? cast yields null, and neither a payment nor a
                // callback happens.
                if (RemoteConfigManager.isSectionFlag) {
                    (activity as? OpenVipActivity)?.showChoosePayDialog {
                        payMode = it
                        payOrder(activity, productDataV2, launcher, paymentResultCallback)
                    }
                } else {
                    // With the flag off, the mode is fixed to 2 before ordering.
                    payMode = 2
                    payOrder(activity, productDataV2, launcher, paymentResultCallback)
                }
            } else {
                payOrder(activity, productDataV2, launcher, paymentResultCallback)
            }
        } else {
            payOrder(activity, productDataV2, launcher, paymentResultCallback)
        }

    }
}
