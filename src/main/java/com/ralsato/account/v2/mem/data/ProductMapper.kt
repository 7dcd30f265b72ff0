/*
 * Converts products and their discounts between the ProductDataV2/DiscountData types and the
 * MemberProduct/MemberProductDiscount types, in both directions. Each converter copies the listed
 * fields by name. The product converters call the matching discount converter through a safe call,
 * so a null discount stays null rather than becoming an empty discount. The two directions mirror
 * each other, so a field added to one pair must be added to all four functions to survive a round
 * trip.
 */
package com.ralsato.account.v2.mem.data

import app.member.product.MemberProduct
import app.member.product.MemberProductDiscount
import com.ralsato.account.moudle.v2.DiscountData
import com.ralsato.account.moudle.v2.ProductDataV2

//region ProductDataV2 to MemberProduct Mapping
fun DiscountData.toDiscountInfo(): MemberProductDiscount {
    // Ten discount fields pass through unchanged with no value conversion, so the property types
    // on both sides must line up.
    return MemberProductDiscount(
        price = this.price,
        supDesc = this.supDesc,
        buttonDesc = this.buttonDesc,
        discountName = this.discountName,
        discountType = this.discountType,
        discountSampleType = this.discountSampleType,
        discountSamplePeriod = this.discountSamplePeriod,
        discountDesc = this.discountDesc,
        discountStartTime = this.discountStartTime,
        discountEndTime = this.discountEndTime
    )
}

/**
 * Copies the product fields one to one; only discount is converted, through toDiscountInfo, and
 * only when it is present.
 */
fun ProductDataV2.toProductInfo(): MemberProduct {
    return MemberProduct(
        pid = this.pid,
        subject = this.subject,
        title = this.title,
        subTitle = this.subTitle,
        desc = this.desc,
        supDesc = this.supDesc,
        buttonDesc = this.buttonDesc,
        price = this.price,
        productId = this.productId,
        productSubGroup = this.productSubGroup,
        payType = this.payType,
        productType = this.productType,
        rightsType = this.rightsType,
        rightsNum = this.rightsNum,
        status = this.status,
        discount = this.discount?.toDiscountInfo(),
        offerUsedStatus = this.offerUsedStatus,
        isDefaultSel = this.isDefaultSel
    )
}

//endregion

//region MemberProduct to ProductDataV2 Mapping
fun MemberProductDiscount.toDiscountData(): DiscountData {
    // Inverse of toDiscountInfo, carrying the same ten fields.
    return DiscountData(
        price = this.price,
        supDesc = this.supDesc,
        buttonDesc = this.buttonDesc,
        discountName = this.discountName,
        discountType = this.discountType,
        discountSampleType = this.discountSampleType,
        discountSamplePeriod = this.discountSamplePeriod,
        discountDesc = this.discountDesc,
        discountStartTime = this.discountStartTime,
        discountEndTime = this.discountEndTime
    )
}

/**
 * Inverse of toProductInfo; discount goes back through toDiscountData when it is non-null.
 */
fun MemberProduct.toProductData(): ProductDataV2 {
    return ProductDataV2(
        pid = this.pid,
        subject = this.subject,
        title = this.title,
        subTitle = this.subTitle,
        desc = this.desc,
        supDesc = this.supDesc,
        buttonDesc = this.buttonDesc,
        price = this.price,
        productId = this.productId,
        productSubGroup = this.productSubGroup,
        payType = this.payType,
        productType = this.productType,
        rightsType = this.rightsType,
        rightsNum = this.rightsNum,
        status = this.status,
        discount = this.discount?.toDiscountData(),
        offerUsedStatus = this.offerUsedStatus,
        isDefaultSel = this.isDefaultSel
    )
}

//endregion
