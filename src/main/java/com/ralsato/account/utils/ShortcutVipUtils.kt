/*
 * Rebuilds the app's dynamic shortcuts from the user's membership flags, and only on API 25 and
 * above. With auto-push off, both flags are passed as true. Otherwise checkVipStatus answers
 * through a callback, in one of three ways. It defers to App.loginProvider when the device-brand
 * SDK check passes. It replies false/false at once for a logged-out user. Otherwise it answers
 * after fetching order records. Exceptions raised inside setupShortcuts's try block are printed,
 * not rethrown.
 */
package com.ralsato.account.utils

import android.content.Context
import android.os.Build
import com.ralsato.account.App
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.PayHelper
import com.ralsato.account.moudle.v2.RecordModel
import com.ralsato.account.netV2.servicesV2.OrderServicesV2
import com.ralsato.autooperation.AutoPushSettings
import com.ralsato.common_utils.DeviceBrandUtils

object ShortcutVipUtils {

    fun setupShortcuts(mContext: Context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) { // 必须在 Android 7.1 及以上
                if (AutoPushSettings.isNoAutoPush()) {
                    // This branch skips the status lookup entirely.
                    ShortcutInitUtils.updateDynamicShortcuts(
                        mContext,
                        true,
                        true
                    )
                    return
                }
                checkVipStatus(mContext) { isVip, isRecallVip ->
		  // 根据会员状态设置动态快捷方式
                    ShortcutInitUtils.updateDynamicShortcuts(
                        mContext,
                        isVip,
                        isRecallVip
                    )
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun checkVipStatus(mContext: Context, callback: (Boolean, Boolean) -> Unit) {
        if (DeviceBrandUtils.isHuaweiSdk()
            && App.loginProvider != null
        ) {
          // The caller's callback goes straight to the provider, so the record lookup below is not
          // run.
          App.loginProvider!!.checkLoginStatus(mContext, callback)
            return
        }
        var isVipUserTemp = false
        var isRecallVipTemp = false
        if (!UserSession.isLoggedIn()) {
            // 未登录人
            callback(isVipUserTemp, isRecallVipTemp)
            return
        }

        OrderServicesV2.observeRecords(object :
            PayHelper.BaseCallbackAdapter<RecordModel>(
                callback = object :
                    BaseHelper.BaseCallback<RecordModel>() {}, false) {
            // Left empty; the callback fires only from onSuccess or onError.
            override fun onComplete() {

            }

            // On failure the callback still fires with both flags false, before the adapter's own
            // error handling.
            override fun onError(e: Throwable) {
                callback(isVipUserTemp, isRecallVipTemp)
                super.onError(e)
            }

            // Records are scanned in order. Type 1201 sets the member flag and stops the scan.
            // Types 1101 and 1002 set the recall flag when productId contains "recall". So [1201,
            // 1101 recall] yields (true, false), because the scan stops first.
            override fun onSuccess(recordModel: RecordModel) {
                val records = recordModel.data
                if (records != null) {
                    for (record in records) {
                        when (record.productType) {
                            1201 -> {
                                isVipUserTemp = true
                            }

                            1101, 1002 -> {
                                if (record.productId?.contains("recall") == true) {
                                    isRecallVipTemp = true
                                }
                            }
                        }
                        if (isVipUserTemp) {
                            break
                        }
                    }
                }
                callback(isVipUserTemp, isRecallVipTemp)
                super.onSuccess(recordModel)
            }
        })
    }
}
