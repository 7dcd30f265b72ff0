/*
 * Routes payment requests to the Xiaomi game-center SDK and turns its numeric result codes into
 * PayCallback calls. pay() first stops if a Xiaomi login is still needed. A PayBean, FeeConfig or
 * PiCutConfig from an AppCompatActivity goes through an asynchronous component check and then one
 * of the payWith methods, which build a MiBuyInfo with a generated order id and call miUniPay. Any
 * other input is read as raw arguments (order id, product code or amount, user info). Top-level
 * functions map SDK codes to onSuccess or onError; codes they do not list produce no callback at
 * all.
 */
package com.ralsato.knockout

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import app.config4.ComponentNavigator
import app.events.LoadingUtils
import billing.PayBean
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.LogUtils
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.PayManager
import com.ralsato.common_utils.PiCutConfig
import com.ralsato.common_utils.ThirdPartyLogin
import com.ralsato.material.R
import com.ralsato.material.room.FeeConfig
import com.tencent.mmkv.MMKV
import com.xiaomi.gamecenter.appjoint.MiCommplatform
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random

class XiaomiPayHandler : PayManager.PayHandler {

    /**
     * Both lifecycle hooks are empty because every payment result arrives through the SDK lambdas.
     */
    override fun onActivityResult(activity: ComponentActivity, requestCode: Int, resultCode: Int, data: Intent) {
    }

    override fun onDestroy() {

    }

    override fun pay(activity: ComponentActivity, requestCode: Int, callback: PayManager.PayCallback, vararg parameters: Any) {
        //先登录
        if (needXiaomiLogin()) {
            // On this path the callback is never invoked, so the caller gets no success, error or
            // skip.
            CC.ʻʿ("UserCenter").ˊ("asduhxzbxm").ʿ().call()
            LoadingUtils.hideLoad()
            return
        }
        // Other activity types skip this branch, so a config object falls to the raw path, fails
        // the String cast and is reported as xiaomi_pay_other_err.
        if (activity is AppCompatActivity) {
            if (parameters[0] is PayBean || parameters[0] is FeeConfig || parameters[0] is PiCutConfig) {
                // The result arrives later; pay() itself returns at the following return without
                // waiting.
                ComponentNavigator.openAs834Async { cc, result ->
                    if (result.ᴵ() && result.ـ(false)) {
                        // A PayBean always proceeds, while a FeeConfig or PiCutConfig proceeds
                        // only when this check is false; otherwise the payment is reported as
                        // skipped.
                        val isLogin = ComponentNavigator.buildUserCenterRoute().ـ(false)
                        if (parameters[0] is PayBean || !isLogin) {
                            if (parameters[0] is PayBean) {
                                payWithPayBean(activity, requestCode, callback, *parameters)
                            } else if (parameters[0] is FeeConfig) {
                                payWithFeeConfig(activity, requestCode, callback, *parameters)
                            }else if(parameters[0] is PiCutConfig){
                                payWithPiCutConfig(activity, requestCode, callback, *parameters)
                            }
                        } else {
                            callback.onPaySkipped()
                        }
                    }
                    else {
                        // Reached when the asynchronous check does not pass, for any config type.
                        val errStr = activity.getString(R.string.xiaomi_login_faild)
                        callback.onError(errStr)
                    }
                }
                return
            }
        }
        //如果不是符合条件的
        try {
            LogUtils.e("miUniPay: " + parameters.joinToString())
            val buyinfo = MiBuyInfo()
            val cpOrderId = parameters[0] as String
            buyinfo.cpOrderId = cpOrderId
            if (parameters.size == 3 && parameters[2] is String) {
                val productCode = parameters[1] as String
                buyinfo.setProductCode(productCode)
                buyinfo.quantity = 1

                val userInfo = parameters[2] as String
                buyinfo.cpUserInfo = userInfo
                //商品码含 _per 时走一次性支付，否则走订阅
                if (buyinfo.getProductCode().contains("_per")) {
                    MiCommplatform.getInstance().miUniPay(activity, buyinfo) { code, result ->
                        onPayResult(callback, activity, code, result)
                    }
                } else {
                    MiCommplatform.getInstance().miSubscribe(activity, buyinfo) { code, result ->
                        onSubscribeResult(callback, activity, code, result)
                    }
                }
            } else if (parameters.size == 3) {
                //使用一次性接口
                val amount = parameters[2] as Int
                // The third argument must already be an Int; a Long or Float fails the cast and
                // lands in the catch below.
                buyinfo.feeValue = amount
                MiCommplatform.getInstance().miUniPay(activity, buyinfo) { code, result ->
                    onPayResultLogged(callback, activity, code, result)
                }
            }

        } catch (e: Exception) {
            // Covers casts and indexing here, including an empty parameters array, by reporting
            // the generic pay error.
            e.printStackTrace()
            val errStr = activity.getString(R.string.xiaomi_pay_other_err)
            callback.onError(errStr)
        }
        return
    }

    /**
     * feeConfig 下发金额支付
     */
    fun payWithFeeConfig(activity: ComponentActivity, requestCode: Int, callback: PayManager.PayCallback, vararg parameters: Any) {
        val config = parameters[0] as FeeConfig
        val buyinfo = MiBuyInfo()
        buyinfo.cpOrderId = createOrderId(System.currentTimeMillis())
        // The amount is multiplied by 100 and truncated, so a paymentAmount of 12.5 becomes a
        // feeValue of 1250.
        buyinfo.feeValue = (config.paymentAmount * 100).toInt()
        MiCommplatform.getInstance().miUniPay(activity, buyinfo) { code, result ->
            onFeeConfigPayResult(callback, activity, code, result)
        }
    }

    fun payWithPayBean(activity: ComponentActivity, requestCode: Int, callback: PayManager.PayCallback, vararg parameters: Any) {
        val bean = parameters[0] as PayBean
        val buyinfo = MiBuyInfo()
        buyinfo.cpOrderId = createOrderId(System.currentTimeMillis())
        // A zero price leaves feeValue at whatever default MiBuyInfo has.
        if (bean.price != 0F) {
            buyinfo.feeValue = (bean.price * 100).toInt()
        }

        MiCommplatform.getInstance().miUniPay(activity, buyinfo) { code, result ->
            onPayBeanResult(callback, activity, code, result)
        }


    }
    fun payWithPiCutConfig(activity: ComponentActivity, requestCode: Int, callback: PayManager.PayCallback, vararg parameters: Any) {
        val config = parameters[0] as PiCutConfig
        val buyinfo = MiBuyInfo()
        buyinfo.cpOrderId = createOrderId(System.currentTimeMillis())
        // Same ×100 truncation as the FeeConfig path; only the success handler differs.
        buyinfo.feeValue = (config.paymentAmount * 100).toInt()
        MiCommplatform.getInstance().miUniPay(activity, buyinfo) { code, result ->
            onPiCutPayResult(callback, activity, code, result)
        }
    }


    //创建订单号
    fun createOrderId(cuuenttime: Long): String {
        // The pattern gives 14 characters and the random int adds at least one more, so
        // substring(0, 15) never throws; only the first character of the random part survives,
        // which is a '-' whenever the int is negative.
        return (SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(cuuenttime) + Random().nextInt()).substring(0, 15)
    }

    fun needXiaomiLogin(): Boolean {
        val loginInfo = MMKV.mmkvWithID("user")
        val needLogin = !loginInfo.decodeBool("isXiaomiLogin", false)
        // True only on devices where DeviceBrandUtils reports the Xiaomi SDK, and then when either
        // the MMKV "user" flag isXiaomiLogin is unset or false, or ThirdPartyLogin.hasLogin(10103)
        // is false.
        return (DeviceBrandUtils.isXiaomiSdk()&&  (needLogin || !ThirdPartyLogin.hasLogin(10103)))
    }

}
//自动续费回调
private fun onSubscribeResult(
    callback: PayManager.PayCallback,
    activity: ComponentActivity,
    code: Int,
    result: String?,
) {
    LogUtils.e("miSubscribe: $code $result")
    // Two pairs share a message: -4205 and -3201 both give the cancel text, and -4002 and -4202
    // both give the parameter error; any other code leaves the caller without a callback.
    when (code) {
        -4206 -> {
            //支付成功处理
            callback.onSuccess()
        }

        -4205 -> {
            //取消订阅
            val errStr = activity.getString(R.string.xiaomi_sub_pay_error_cancel)
            callback.onError(errStr)
        }

        -4203 -> {
            //已经订阅了
            val errStr = activity.getString(R.string.xiaomi_sub_pay_error_subed)
            callback.onError(errStr)
        }

        -4201 -> {
            val errStr = activity.getString(R.string.xiaomi_sub_pay_error_not_login)
            callback.onError(errStr)
        }

        -4200 -> {
            val errStr = activity.getString(R.string.xiaomi_sub_pay_error)
            callback.onError(errStr)
        }

        -4002, -4202 -> {
            val errStr = activity.getString(R.string.xiaomi_sub_pay_error_parm_vaild)
            callback.onError(errStr)
        }

        -3201 -> {
            val errStr = activity.getString(R.string.xiaomi_sub_pay_error_cancel)
            callback.onError(errStr)
        }
    }
}

//按商品码支付的回调
private fun onPayResult(
    callback: PayManager.PayCallback,
    activity: ComponentActivity,
    code: Int,
    result: String?,
) {
    // The result string is ignored here; only -4006, -4005 and -4002 reach the callback.
    when (code) {
        -4006 -> {
            //支付成功处理
            callback.onSuccess()
        }

        -4005 -> {
            //支付失败处理
            val errStr = activity.getString(R.string.xiaomi_label_pay_err_6001)
            callback.onError(errStr)

        }

        -4002 -> {
            val errStr = activity.getString(R.string.xiaomi_pay_other_err)
            callback.onError(errStr)
        }
    }
}

//一次性支付的回调
private fun onPayResultLogged(
    callback: PayManager.PayCallback,
    activity: ComponentActivity,
    code: Int,
    result: String?,
) {
    // This mapping matches onPayResult, but it also logs the code, and the SDK result string is
    // unused.
    LogUtils.e("miUniPay: $code ")
    when (code) {
        -4006 -> {
            //支付成功处理
            callback.onSuccess()
        }

        -4005 -> {
            //支付失败处理
            val errStr = activity.getString(R.string.xiaomi_label_pay_err_6001)
            callback.onError(errStr)
        }

        -4002 -> {
            val errStr = activity.getString(R.string.xiaomi_pay_other_err)
            callback.onError(errStr)
        }
    }

}
//服务端下发金额的一次性支付回调
private fun onFeeConfigPayResult(
    callback: PayManager.PayCallback,
    activity: ComponentActivity,
    code: Int,
    result: String?,
) {

    when (code) {
        -4006 -> {
            //支付成功处理
            callback.onSuccess()
            // The counter goes up only after the callback has run, and only on success.
            AutoOperationConfig.increaseOnetimePayCount()
        }

        -4005 -> {
            //支付失败处理
            val errStr = activity.getString(R.string.xiaomi_label_pay_err_6001)
            callback.onError(errStr)
        }

        -4002 -> {
            val errStr = activity.getString(R.string.xiaomi_pay_other_err)
            callback.onError(errStr)
        }
    }
}
//PayBean 支付的回调
private fun onPayBeanResult(
    callback: PayManager.PayCallback,
    activity: ComponentActivity,
    code: Int,
    result: String?,
) {
    // Same mapping as onPayResult, with no counter update.
    when (code) {
        -4006 -> {
            //支付成功处理
            callback.onSuccess()
        }

        -4005 -> {
            //支付失败处理
            val errStr = activity.getString(R.string.xiaomi_label_pay_err_6001)
            callback.onError(errStr)
        }

        -4002 -> {
            val errStr = activity.getString(R.string.xiaomi_pay_other_err)
            callback.onError(errStr)
        }
    }
}

private fun onPiCutPayResult(
    callback: PayManager.PayCallback,
    activity: ComponentActivity,
    code: Int,
    result: String?,
) {

    when (code) {
        -4006 -> {
            //支付成功处理
            callback.onSuccess()
            // As with FeeConfig, a successful PiCut payment also raises the one-time pay count.
            AutoOperationConfig.increaseOnetimePayCount()
        }

        -4005 -> {
            //支付失败处理
            val errStr = activity.getString(R.string.xiaomi_label_pay_err_6001)
            callback.onError(errStr)
        }

        -4002 -> {
            val errStr = activity.getString(R.string.xiaomi_pay_other_err)
            callback.onError(errStr)
        }
    }
}
