package app.member.product

/**
 * Sealed, so an exhaustive when must cover Empty, SingleProduct, ProductIds and Group.
 */
sealed class ProductSelection {
    /**
     * A singleton with no ids and no cache flag.
     */
    object Empty : ProductSelection()

    /**
     * @param allowCacheFallback false = 完全不需要查 cache
     */
    data class SingleProduct(val productId: String, val allowCacheFallback: Boolean = true) :
        ProductSelection()

    /**
     * @param allowCacheFallback false = 完全不需要查 cache
     */
    data class ProductIds(val productIds: List<String>, val allowCacheFallback: Boolean = true) :
        ProductSelection()

    /**
     * @param allowCacheFallback false = 完全不需要查 cache
     */
    data class Group(
        val productGroupId: Int,
        val allowCacheFallback: Boolean = true
    ) : ProductSelection()
}
