/*
 * Implements ProductCache as a thin layer over ProductCacheLocal. Saves and id lookups go through
 * the injected instance, while clearing and the has-products check call ProductCacheLocal's
 * companion functions instead. Reads return new mutable lists built from the loaded results.
 */
package com.ralsato.account.v2.mem.data

import com.ralsato.account.autooperation.ProductCacheLocal
import com.ralsato.account.moudle.v2.ProductDataV2

class ProductCacheRepository(
    private val cacheLocal: ProductCacheLocal = ProductCacheLocal()
) : ProductCache {
    override fun putProducts(id: Int, products: List<ProductDataV2>) {

        cacheLocal.saveProductList(id, products)
    }

    override fun addProducts(products: List<ProductDataV2>) {
        // Passes null where putProducts passes an id.
        cacheLocal.saveProductList(null, products)
    }

    override fun getProducts(id: Int): List<ProductDataV2> {
        return cacheLocal.loadProductListById(id).toMutableList()
    }

    override fun clearProducts() {
        ProductCacheLocal.clear()
    }

    override fun getProductsByIds(productIds: List<String>): List<ProductDataV2> {
        return cacheLocal.findProductsByIds(productIds.toMutableList()).toMutableList()
    }

    override fun hasCachedProducts(): Boolean {
        return ProductCacheLocal.hasCachedProducts()
    }
}
