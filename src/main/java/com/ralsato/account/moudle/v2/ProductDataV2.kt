/*
 * Holds one product entry as a Parcelable record, with every field mutable and most nullable. The
 * boolean helpers classify the entry by comparing productType, payType and status against fixed
 * integer codes, and by checking pid and the discount fields. A null code never matches, so each
 * of those helpers returns false.
 */
package com.ralsato.account.moudle.v2

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
open class ProductDataV2(
    var pid: Int? = null,
    var subject: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var desc: String? = null,
    var supDesc: String? = null,
    var buttonDesc: String? = null,
    var price: Double = 0.0,
    var productId: String? = null,
    var productSubGroup:String?=null,
    var payType: Int? = null,
    var productType: Int? = null,
    var rightsType: Int? = null,
    var rightsNum: String?=null,
    var status: Int?=null,
    var discount: DiscountData? = null,
    var offerUsedStatus:Int=-1,
    var isDefaultSel: Boolean = false,
) : Parcelable {
    /**
     * Only this check is open, so a subclass can redefine what counts as a subscription while the
     * other checks stay fixed.
     */
    open fun isSub(): Boolean = productType == 1101
    fun isPermanent(): Boolean = productType == 1201
    /**
     * An entry counts as empty only when pid is null; the other fields are not checked.
     */
    fun isEmpty() = pid == null
    fun isShow() = status == 0
    fun isAliSub() = payType == 12
    fun isHuaweiSub()= payType == 11
    fun isXiaomiSub()= payType == 16
    /**
     * The discount applies only when a discount is present and offerUsedStatus is not 1. The
     * default of -1 therefore counts as unused: with a discount set, -1 gives true and 1 gives
     * false.
     */
    fun isHasDiscount(): Boolean  =  offerUsedStatus != 1 && discount != null

    // isDefaultSel is deliberately left out
    override fun toString(): String =
        "ProductDataV2(pid=$pid, subject=$subject, title=$title, subTitle=$subTitle" +
            ", desc=$desc, supDesc=$supDesc, buttonDesc=$buttonDesc, price=$price" +
            ", productId=$productId, productSubGroup=$productSubGroup, payType=$payType" +
            ", productType=$productType, rightsType=$rightsType, rightsNum=$rightsNum" +
            ", status=$status, discount=$discount, offerUsedStatus=$offerUsedStatus)"
}
