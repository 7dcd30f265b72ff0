/*
 * A Parcelable holder for one required residue count, which has no default.
 */
package com.ralsato.account.moudle.v2

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FunctionData(
    var residue: Int,
) : Parcelable
