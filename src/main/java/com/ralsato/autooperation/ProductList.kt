/*
 * Pairs the parsed configUrl content with the open string and can be passed in Android parcels.
 */
package com.ralsato.autooperation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ProductList(
    val configUrl: ProductListContent?,

    val open: String?
) : Parcelable
