package com.ralsato.common_utils.baidu

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A service token and the epoch milliseconds when it expires; stored as a parcelable. */
@Parcelize
data class AccessToken(val values: String, val expirationTime: Long) : Parcelable {
    companion object
}
