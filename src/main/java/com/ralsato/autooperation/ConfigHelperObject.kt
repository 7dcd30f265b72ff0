package com.ralsato.autooperation

/**
 * The config helpers of ConfigHelper.kt, for callers that name them through ConfigHelper.
 */
object ConfigHelper {
    fun parseModel(json: String): Model? = com.ralsato.autooperation.parseModel(json)

    fun getProductIdByPackage(list: ProductList?, productPackage: String): ProductIDs? =
        com.ralsato.autooperation.getProductIdByPackage(list, productPackage)

    fun isConfigOpen(config: Config?): Boolean = com.ralsato.autooperation.isConfigOpen(config)

    fun isProductListOpen(list: ProductList?): Boolean = com.ralsato.autooperation.isProductListOpen(list)
}
