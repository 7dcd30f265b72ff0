/*
 * Holds one member product's display texts, price, identifiers, numeric type and status codes and
 * optional discount as an immutable value.
 */
package app.member.product

/**
 * Every field has a default, so partial instances can be built: price defaults to 0.0,
 * offerUsedStatus to -1, isDefaultSel to false, and all other fields to null.
 */
data class MemberProduct(
    val pid: Int? = null,
    val subject: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val desc: String? = null,
    val supDesc: String? = null,
    val buttonDesc: String? = null,
    val price: Double = 0.0,
    val productId: String? = null,
    val productSubGroup: String? = null,
    val payType: Int? = null,
    val productType: Int? = null,
    val rightsType: Int? = null,
    val rightsNum: String? = null,
    val status: Int? = null,
    val discount: MemberProductDiscount? = null,
    val offerUsedStatus: Int = -1,
    val isDefaultSel: Boolean = false,
)
