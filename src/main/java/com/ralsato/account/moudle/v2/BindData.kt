/*
 * Holds an account's binding state as one Boolean flag per sign-in channel, each paired with a
 * nullable identifier: phone number, email address, or an open ID. Nothing ties a flag to its
 * value, so a true flag may still carry null.
 */
package com.ralsato.account.moudle.v2

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can be passed through Bundles and Intents.
 */
@Keep
@Parcelize
data class BindData(
    var isBindMobile: Boolean,
    var mobile: String? = null,
    var isBindEmail: Boolean,
    var email: String? = null,
    var isBindQQ: Boolean,
    var openIdQQ: String? = null,
    var isBindWechat: Boolean,
    var openIdWechat: String? = null,
    var isBindHuawei: Boolean,
    var openIdHuawei: String? = null,
    var isBindXiaomi: Boolean,
    var openIdXiaomi: String? = null,
    var isBindGoogle: Boolean,
    var openIdGoogle: String? = null,
    var isBindFacebook: Boolean,
    var openIdFacebook: String? = null,
    var isBindWechatPublic: Boolean,
    var openIdWechatPublic: String? = null,
): Parcelable
