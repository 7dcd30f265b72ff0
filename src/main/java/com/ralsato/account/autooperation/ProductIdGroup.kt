/*
 * Bundles an offer's permanent ids, subscription ids and optional recommended id; the copy methods
 * return new mutable lists.
 */
package com.ralsato.account.autooperation

data class ProductIdGroup(
    val permanentIds: List<String> = emptyList(),
    val subIds: List<String> = emptyList(),
    val recommendedProductId: String? = null
) {
    fun getPermanentIdsCopy(): MutableList<String> = permanentIds.toMutableList()

    fun getSubIdsCopy(): MutableList<String> = subIds.toMutableList()
}
