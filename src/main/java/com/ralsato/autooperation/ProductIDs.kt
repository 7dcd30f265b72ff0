/*
 * Holds lists of permanent and member product ids plus default and recommended ids; Gson fills it
 * from JSON and Parcelize lets it travel in Android parcels.
 */
package com.ralsato.autooperation

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * recommendedProductId accepts any of three key spellings; if several are present, Gson keeps the
 * last one it reads.
 */
@Keep
@Parcelize
data class ProductIDs(
    /**
     * 终身 id
     */
    val permanentIDs: List<String>?,

    /**
     * 会员 id
     */
    val memberIDs: List<String>?,

    /**
     * 默认购买项
     */
    val defaultSelectID: String?,

    /**
     * 推荐
     */
    @SerializedName(value = "recommendedProductId", alternate = ["recommendedProductID", "recommendProductId"])
    val recommendedProductId: String? = null,

    /**
     * 新的推荐字段
     */
    @SerializedName(value = "newRecommendedProductId")
    val newRecommendedProductId: String? = null
) : Parcelable
