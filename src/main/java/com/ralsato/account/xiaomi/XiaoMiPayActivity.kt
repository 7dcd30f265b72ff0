/*
 * An activity with no layout or data binding that starts a payment for the product in the shared
 * companion field as soon as its UI initializes. It reports each order and payment outcome to
 * analytics and closes itself when the payment ends. Callers must set currentProduct before
 * launching it, and finish clears it again. If a result for request code 10444 arrives while a
 * session token exists, the payment is started again.
 */
package com.ralsato.account.xiaomi

import android.content.Intent
import android.text.TextUtils
import analytics.Analytics
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.ViewDataBinding
import com.ralsato.account.activity.OpenVipActivity
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.PayHelper
import com.ralsato.account.moudle.v2.OrderModel
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.utils.UserSession
import com.ralsato.common_base.BaseDBActivity

/**
 * 小米支付流程
 */
@StabilityInferred(parameters = 0)
class XiaoMiPayActivity : BaseDBActivity<ViewDataBinding>() {
    override fun getLayoutResId(): Int {
        return 0
    }
    companion object {
        /**
         * Shared by all instances and read only in payOrder, so it must be set before the activity
         * starts; if it or its productId is null, nothing is launched.
         */
        var currentProduct : ProductDataV2? = null
    }

    /**
     * A 10444 result with a non-empty token reruns payOrder; every result, that one included, is
     * then passed on to PayHelper.handleActivityResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10444) {
            // 登录弹窗后订单仍然需要进行
            if (!TextUtils.isEmpty(UserSession.getToken())) {
                payOrder()
            }
        }
        PayHelper.handleActivityResult(this, requestCode, resultCode, data)
    }

    override fun openDataBind(): Boolean {
        return false
    }
    override fun initUi() {
        payOrder()
    }

    /**
     * Clearing after super.finish drops the product whichever callback closes the activity, so a
     * later launch cannot reuse it.
     */
    override fun finish() {
        super.finish()
        currentProduct = null
    }
    fun logEvent(eventID: String, vararg msg: String) {
        // Each event carries the fixed label "中奖弹框" ahead of the caller's messages.
        Analytics.trackMessages(eventID, "中奖弹框", *msg)
    }
    fun logEventWithKey(eventID: String, key: String, vararg msg: String) {
        Analytics.trackWithKey(eventID, key, false, "中奖弹框",
                *msg)
    }
    /**
     * Builds one purchase tracker from the product's period, channel and id, then hands an order
     * callback and a payment callback to PayHelper; both callbacks share that tracker.
     */
    fun payOrder() {
        currentProduct?.run {
            productId?.let { productId ->
                val period = PayHelper.productPeriod(productId)
                val u2ce2 = Analytics.getPurchaseTracker().recordMessages(period)
                    .recordFrom(OpenVipActivity.channel, productId)
                    .commit()
                PayHelper.launchPayNoLauncher(this@XiaoMiPayActivity,
                    null,
                    3,
                    this,
                    object : BaseHelper.BaseCallback<OrderModel>() {
                        override fun onFailure(code: Int, msg: String) {
                            // An order failure records and sends the failure code and message but
                            // leaves the activity open.
                            u2ce2.recordPlaceOrder(false, code.toString(), msg).sendPayment()
                            logEvent("InAppPurchase",  productId, "Order failed")
                            try {
                                logEvent("InAppPurchase",  productId, "Order failed",  code.toString(), msg)
                            } catch (e: Exception) {
                            }
                        }

                        override fun onSuccess(response: OrderModel) {
                            super.onSuccess(response)
                            // A successful order only commits to the tracker, leaving the send to
                            // the payment callback.
                            u2ce2.recordPlaceOrder(true).commit()
                            logEvent("InAppPurchase",  productId, "successfully ordered")
                        }

                    },
                    object : BaseHelper.BaseCallback<PayStatusModel>() {
                        override fun onFailure(code: Int, msg: String) {
                            u2ce2.recordPayment(false, code.toString(), msg).sendPayment()
                            logEvent("InAppPurchase",  productId, "Pay failed")
                            try {
                                logEvent("InAppPurchase",  productId, "Pay failed",  code.toString(), msg)
                            } catch (e: Exception) {
                            }
                            // A payment failure always closes the activity.
                            finish()
                        }

                        override fun onSuccess(response: PayStatusModel) {
                            u2ce2.recordPayment(true).sendPayment()
                            logEvent("InAppPurchase",  productId, "Pay Success")
                            logEventWithKey("InAppPurchase", "summary", productId, "Pay Success")
                            logEvent("InAppPurchaseSuccess",  productId)
                            logEventWithKey("InAppPurchaseSuccess", "summary",  productId)
                            // A successful payment closes the activity only if it has not already
                            // been destroyed.
                            if (!isDestroyed) {
                                finish()
                            }
                        }

                    }
                )
            }
        }
    }


}
