/*
 * Parcelable wrapper carrying one optional nested saved state, null by default.
 */
package com.ralsato.album

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RecyclerViewSaveState(
    var savedState: Parcelable? = null
) : Parcelable
