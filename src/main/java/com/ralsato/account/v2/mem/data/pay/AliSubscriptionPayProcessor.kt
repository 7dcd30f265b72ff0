/*
 * Starts an Alipay subscription payment through PayManager, then confirms it by asking the server
 * for the subscription state through OrderServicesV2. setLoadListener checks the order's sign
 * fields and launches the payment; a successful payment leads to confirmSubscription.
 * confirmSubscription builds one query task. For subscriptions whose discount type is 2, it
 * attaches a lifecycle observer that runs the task when the activity resumes; otherwise it runs
 * the task at once. Every query outcome detaches that observer.
 */
package com.ralsato.account.v2.mem.data.pay

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.ralsato.account.R
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.net.BaseObserver
import com.ralsato.account.netV2.servicesV2.OrderServicesV2
import com.ralsato.common_utils.PayManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

class AliSubscriptionPayProcessor: ImageSource2 {

    /**
     * Missing signType or signInfo fails with code -1 before PayManager is called; cancellation
     * defers to the callback interface's default.
     */
    override fun setLoadListener(context: ChannelPayContext) {
        val signType = context.order.signType
        val signInfo =context.order.signInfo
        if (signType == null) {
            context.callback?.onFailure(-1, "signType is null")
            return
        }
        if (signInfo == null) {
            context.callback?.onFailure(-1, "signInfo is null")
            return
        }
        PayManager.pay(context.activity, 8, object : PayManager.PayCallback {
            override fun onError(errorMsg: String) {

                // Errors both report failure and show the message text to the user.
                context.callback?.onFailure(-1, errorMsg)
                context.callback?.showText(errorMsg)
            }

            override fun onSuccess() {
                confirmSubscription(context)
            }

            override fun onCancel() {
                super.onCancel()
            }
        }, signType, signInfo)
    }

    /**
     * 确认订阅，查询状态
     */
    private fun confirmSubscription(context: ChannelPayContext) {
        LogUtils.e("onSuccess")
        // Declared before the task so the response handlers can capture it. When the task runs
        // directly the value stays null, and the removal calls do nothing.
        var observer:DefaultLifecycleObserver ? = null
        // Shows the confirming message and a loading indicator, waits one second, then queries; if
        // productId is null, no query is made.
        val task :suspend CoroutineScope.()->Unit = {
            context.callback?.showMessage(R.string.pay_confirmaction)
            context.callback?.showLoading()
            LogUtils.e("开始执行查询" + context.product.productId + "的订阅状态")
            delay(1000.milliseconds)
            context.product.productId?.let { it1 ->
                OrderServicesV2.observeAliPayStatus(it1, object : BaseObserver<PayStatusModel>() {
                    override fun onComplete() {
                        context.callback?.hideLoading()
                        observer?.let { context.activity.lifecycle.removeObserver(it) }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        context.callback?.hideLoading()
                        observer?.let { context.activity.lifecycle.removeObserver(it) }
                    }

                    override fun onSuccess(resp: PayStatusModel) {
                        context.callback?.hideLoading()

                        // Only a true result from isAliSubStateNormal counts as success; null data
                        // or false reports code -1 with the pay_sub_fail text.
                        if (resp.data?.isAliSubStateNormal() == true) {
                            context.callback?.showMessage(R.string.pay_sub_success)
                            context.callback?.onSuccess(resp)
                        } else {
                            context.callback?.showMessage(R.string.pay_sub_fail)
                            context.callback?.onFailure(
                                -1,
                                context.activity.getString(R.string.pay_sub_fail)
                            )
                        }
                        // Detaching here stops later resumes from querying again after a result
                        // arrives.
                        observer?.let { context.activity.lifecycle.removeObserver(it) }

                    }
                })
            }
        }

        // For discount type 2 subscriptions the status is queried once the user returns to the app
        observer =  if (context.product.isSub() && context.product.discount?.discountType == 2)  object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)


            }
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)

                LogUtils.e(": onResume")

            }
            // Each resume while the observer is attached launches the query task on the main
            // dispatcher.
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                LogUtils.e(": onResume")
                context.activity.lifecycleScope.launch(Dispatchers.Main, block = task)
            }
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)

            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }
        } else null

        // Same condition that chose the observer, so observer is non-null in this branch.
        if (context.product.isSub() && context.product.discount?.discountType == 2) {
            LogUtils.e(": addObserver")
            context.callback?.showMessage(R.string.pay_sub_go_back_app)

            observer?.let {
                // After a 500 ms delay the observer is added. The lifecycle replays events up to
                // its current state on addObserver, so if the activity is still resumed then, the
                // task runs immediately; otherwise it runs on the next return.
                context.activity.lifecycleScope.launch(Dispatchers.Main) {
                    delay(500.milliseconds)
                    context.activity.lifecycle.addObserver(it)
                }
            }

        }else{
            // Other products query right away on the main dispatcher, with no observer involved.
            context.activity.lifecycleScope.launch(Dispatchers.Main, block=task)
        }
    }
}
