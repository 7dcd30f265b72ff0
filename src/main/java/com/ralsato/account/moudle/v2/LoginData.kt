/*
 * Login result sent as a Parcelable; unlike DiscountData, every field here is required and
 * non-null.
 */
package com.ralsato.account.moudle.v2

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LoginData(
    var token: String,
    var userNo: String,
    var userName: String,
    var userAvatar: String,
    var register:Boolean
) : Parcelable
