/*
 * Holds nine optional product ID groups, each of which may be null, and can be passed between
 * Android components as a Parcelable.
 */
package com.ralsato.autooperation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ProductListContent(
    val original: ProductIDs?,
    val discoun9: ProductIDs?,
    val discoun8: ProductIDs?,
    val discoun7: ProductIDs?,
    val discoun6: ProductIDs?,
    val discoun5: ProductIDs?,
    val once: ProductIDs?,
    val once2: ProductIDs?,
    val trialCancel: ProductIDs?,
) : Parcelable
