/*
 * Parcelable subscription status holder whose checks compare subStatus with fixed strings, so a
 * null subStatus makes every check return false.
 */
package com.ralsato.account.moudle.v2

import android.os.Parcelable
import android.text.TextUtils

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PayStatusDataV2(
    var subStatus: String? = null
) : Data(), Parcelable {
    //是否未签约支付宝订阅
    fun isAliSubStateNoSign(): Boolean {
        return !TextUtils.isEmpty(subStatus) && "UNSIGN" == subStatus
    }

    //支付宝已订阅中
    fun isAliSubStateNormal(): Boolean {
        return !TextUtils.isEmpty(subStatus) && "NORMAL" == subStatus
    }

    //是否需要恢复订阅请求
    fun isNeedResumeRequestSubState(): Boolean {
        // No emptiness check is needed here, because Kotlin's == on a literal returns false when
        // subStatus is null.
        return "NEED_RESUME_REQUEST_SUB_STATE" == subStatus
    }
}
