/*
 * Starts a member purchase by checking login, placing an order through OrderServicesV2 and handing
 * that order to a channel processor chosen from the pay code and the product type. startPay
 * records the pay callback in PayHelper's pending fields first, then adds the order identifiers
 * once the order succeeds. When there is no token, or the Xiaomi session must be renewed, a login
 * screen opens instead of an order. On the non-Xiaomi path, startPay runs again once login
 * succeeds. Each channel gets a ChannelPayContext whose lambdas send status queries back to
 * getPayStatus or getXiaoMiPayStatus.
 */
package com.ralsato.account.v2.mem.compat

import android.content.Intent
import android.text.TextUtils
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.config4.ComponentNavigator
import app.events.UiEvents
import com.blankj.utilcode.util.LogUtils
import com.ralsato.account.R
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.fragment.PayHelper
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.moudle.v2.OrderData
import com.ralsato.account.moudle.v2.OrderModel
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.netV2.servicesV2.OrderServicesV2
import com.ralsato.account.netV2.servicesV2.PurchaseXMServicesV2
import com.ralsato.account.utils.UserSession
import com.ralsato.account.v2.mem.data.pay.AliSubscriptionPayProcessor
import com.ralsato.account.v2.mem.data.pay.ChannelPayContext
import com.ralsato.account.v2.mem.data.pay.CheckedPayProcessor
import com.ralsato.account.v2.mem.data.pay.GooglePayHandler
import com.ralsato.account.v2.mem.data.pay.GoogleProductPayHandler
import com.ralsato.account.v2.mem.data.pay.ImageSource2
import com.ralsato.account.v2.mem.data.pay.SimplePayProcessor
import com.ralsato.account.v2.mem.data.pay.VivoPayProcessor
import com.ralsato.account.v2.mem.data.pay.WxPayHandler
import com.ralsato.account.xiaomi.XiaoMiLoginActivity
import com.ralsato.common_utils.DeviceBrandUtils

/**
 * 会员支付兼容入口：
 *
 * - 统一暴露会员支付入口给上层调用。
 * - 内部根据支付渠道和商品类型选择具体支付实现。
 * - 负责下单，并把订单交给对应渠道完成支付与支付结果查询。
 * - 通过 lazy 缓存支付处理器，减少重复创建。
 */
object MemberPayCompatGateway {
    /**
     * Each processor is built on first use and then kept by this object for the life of the
     * process, so the same instance serves every purchase on that channel.
     */
    private val checkedPayProcessor: CheckedPayProcessor by lazy { CheckedPayProcessor() }
    private val wxPayHandler: WxPayHandler by lazy { WxPayHandler() }
    private val aliSubscriptionPayProcessor: AliSubscriptionPayProcessor by lazy { AliSubscriptionPayProcessor() }
    private val googlePayHandler: GooglePayHandler by lazy { GooglePayHandler() }
    private val googleProductPayHandler: GoogleProductPayHandler by lazy { GoogleProductPayHandler() }
    private val simplePayProcessor: SimplePayProcessor by lazy { SimplePayProcessor() }
    private val vivoPayProcessor: VivoPayProcessor by lazy { VivoPayProcessor() }

    fun startPay(
        activity: AppCompatActivity,
        fragment: Fragment?,
        payCode: Int,
        product: ProductDataV2,
        xiaoMiLoginLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>? = null,
        orderCallback: BaseHelper.BaseCallback<OrderModel>?,
        payCallback: BaseHelper.BaseCallback<PayStatusModel>?
    ) {
        // This is set before the login check, so the callback is already recorded in PayHelper
        // even when the flow stops for login.
        PayHelper.pendingPayCallback = payCallback
        // A true result means a login screen was opened, and no order is placed on this call.
        if (interceptForLogin(activity, fragment, payCode, product, xiaoMiLoginLauncher, orderCallback, payCallback)) {
            return
        }

        orderCallback?.showLoading()
        // A null pid becomes an empty string, which is still sent as the product id.
        val productId = product.pid?.toString().orEmpty()
        val payType = payTypeOf(payCode, product)
        OrderServicesV2.observeOrder(productId, payType, object : PayHelper.BaseCallbackAdapter<OrderModel>(orderCallback, false) {
            override fun onSuccess(response: OrderModel) {
                super.onSuccess(response)

                LogUtils.e("orderData 下单", response, payCode)

                // Here callback is the adapter's own property. The order callback is notified
                // before the response data is checked.
                callback?.hideLoading()
                callback?.onSuccess(response)

                // If the response has no data, the order callback has already seen success, but no
                // channel payment starts.
                val data = response.data ?: return
                // The order number is stored in pendingFromPage and outTradeNo in
                // pendingProductId, for code that resumes payment through PayHelper.
                PayHelper.pendingFromPage = data.orderNo
                PayHelper.pendingProductId = data.outTradeNo
                dispatchChannelPay(activity, payCode, product, data, payCallback)
            }
        })
    }

    private fun interceptForLogin(
        activity: AppCompatActivity,
        fragment: Fragment?,
        payCode: Int,
        product: ProductDataV2,
        xiaoMiLoginLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        orderCallback: BaseHelper.BaseCallback<OrderModel>?,
        payCallback: BaseHelper.BaseCallback<PayStatusModel>?
    ): Boolean {
        // Without a token, Xiaomi SDK devices open XiaoMiLoginActivity, and the caller handles its
        // result. Other devices open the async login and retry from the callback.
        if (TextUtils.isEmpty(UserSession.getToken())) {
            if (DeviceBrandUtils.isXiaomiSdk()) launchXiaoMiLogin(activity, fragment, xiaoMiLoginLauncher)
            else ComponentNavigator.openUloAsync { _, _ ->
                if (UserSession.isLoggedIn()) {
                    // The retry passes a null launcher. That makes no difference here, because
                    // this branch only runs when the Xiaomi SDK check was false.
                    startPay(activity, fragment, payCode, product, null, orderCallback, payCallback)
                } else {
                    orderCallback?.showToast(activity.getString(R.string.please_login))
                }
            }
            return true
        }

        if (DeviceBrandUtils.isXiaomiSdk()) {
            // Even with a token, a Xiaomi device must log in again when neither Xiaomi login
            // indicator is set or LoginHelper.isSdkAvailable(10103) returns false.
            val needRelogin = !(UserSession.isXiaomiLoginFlag || UserSession.isXiaomiLogin()) ||
                !LoginHelper.isSdkAvailable(10103)
            if (needRelogin) {
                launchXiaoMiLogin(activity, fragment, xiaoMiLoginLauncher)
                return true
            }
        }
        return false
    }

    private fun dispatchChannelPay(
        activity: AppCompatActivity,
        payCode: Int,
        product: ProductDataV2,
        data: OrderData,
        payCallback: BaseHelper.BaseCallback<PayStatusModel>?
    ) {
        // For an unknown pay code, channelFor returns null and nothing happens. The order already
        // exists, and the pay callback gets no result from this path.
        channelFor(payCode, product)?.setLoadListener(
            ChannelPayContext(
                activity = activity,
                product = product,
                order = data,
                payStatusCallback = payCallback,
                queryPayStatus = { from, out, callback -> getPayStatus(from, out, callback) },
                queryXiaomiPayStatus = { order, callback -> getXiaoMiPayStatus(order, callback) }
            )
        )
    }

    /**
     * For example, payCode 3 with productType 1101 picks googleProductPayHandler, while payCode 3
     * with any type outside 1201, 1101 and 1002 picks googlePayHandler.
     */
    private fun channelFor(payCode: Int, product: ProductDataV2): ImageSource2? = when (payCode) {
        1 -> checkedPayProcessor
        2 -> wxPayHandler
        // 这几种商品类型使用单独的支付处理
        3 -> if (product.productType == 1201 || product.productType == 1101 || product.productType == 1002) {
            googleProductPayHandler
        } else {
            googlePayHandler
        }
        4 -> simplePayProcessor
        5 -> vivoPayProcessor
        8 -> aliSubscriptionPayProcessor
        else -> null
    }

    /**
     * Subscription products always send a null pay type. Otherwise codes 1, 2 and 3 pass through
     * unchanged, 5 maps to 4, and 4, 8 or any other code send null. For example, a
     * non-subscription product with payCode 5 orders with pay type 4.
     */
    private fun payTypeOf(payCode: Int, product: ProductDataV2): Int? {
        if (product.isSub()) return null
        return when (payCode) {
            1 -> 1
            2 -> 2
            3 -> 3
            5 -> 4
            else -> null
        }
    }

    private fun launchXiaoMiLogin(
        activity: AppCompatActivity,
        fragment: Fragment?,
        xiaoMiLoginLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>?
    ) {
        val intent = Intent(activity, XiaoMiLoginActivity::class.java)
        // A launcher is preferred when one is given. Otherwise a fragment receives the result with
        // request code 10444, and the activity is the last fallback.
        when {
            xiaoMiLoginLauncher != null -> xiaoMiLoginLauncher.launch(intent)
            fragment != null -> fragment.startActivityForResult(intent, 10444)
            else -> activity.startActivityForResult(intent, 10444)
        }
    }

    /**
     * This method is public, so other code can query status directly. The lookup itself uses only
     * orderNo.
     */
    fun getPayStatus(
        orderNo: String,
        outTradeNo: String,
        payCallback: BaseHelper.BaseCallback<PayStatusModel>?
    ) {
        payCallback?.showLoading()
        OrderServicesV2.observePayStatus(orderNo, object : PayHelper.BaseCallbackAdapter<PayStatusModel>(payCallback) {
            override fun onSuccess(response: PayStatusModel) {
                payCallback?.hideLoading()
                // The server message is shown whatever its content, before the callback is
                // notified.
                UiEvents.showToastStr(response.msg)
                // The member status refresh runs with an empty callback, so payCallback.onSuccess
                // fires without waiting for it.
                LoginHelper.fetchMemberStatus(object : BaseHelper.BaseCallback<MemberModel>() {})
                payCallback?.onSuccess(response)
            }
        })
    }

    private fun getXiaoMiPayStatus(
        data: OrderData,
        payCallback: BaseHelper.BaseCallback<PayStatusModel>?
    ) {
        payCallback?.showLoading()
        // With a null orderNo, no query is made.
        data.orderNo?.let {
            PurchaseXMServicesV2.queryPayStatus(it, object : PayHelper.BaseCallbackAdapter<PayStatusModel>(payCallback) {
                override fun onSuccess(response: PayStatusModel) {
                    payCallback?.hideLoading()
                    // Code 0 shows the local success text, and any other code shows the server
                    // message. onSuccess is forwarded in both cases, so callers must check
                    // response.code themselves.
                    if (response.code == 0) {
                        payCallback?.showToastRes(R.string.mine_pay_success)
                    } else {
                        payCallback?.showToastStr(response.msg)
                    }
                    payCallback?.onSuccess(response)
                }
            })
        }
    }
}
