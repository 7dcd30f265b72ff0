/*
 * Holds a product's optional price, display texts and discount terms; every property defaults to
 * null, so callers may fill in any subset.
 */
package app.member.product

/**
 * Being a data class, equals and copy cover all ten properties; the discount start and end times
 * are kept as plain strings.
 */
data class MemberProductDiscount(
    val price: Double? = null,
    val supDesc: String? = null,
    val buttonDesc: String? = null,

    val discountName: String? = null,
    val discountType: Int? = null,
    val discountSampleType: Int? = null,
    val discountSamplePeriod: Int? = null,
    val discountDesc: String? = null,
    val discountStartTime: String? = null,
    val discountEndTime: String? = null,
)
