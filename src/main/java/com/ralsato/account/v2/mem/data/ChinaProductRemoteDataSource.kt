/*
 * Fetches product lists from the order service by type, by an id list, or all at once. Each
 * service Result goes through queryProducts, which unwraps the ProductModel envelope. A failed
 * call keeps its original exception. A successful call with null data becomes a ResultException
 * carrying the server code and message.
 */
package com.ralsato.account.v2.mem.data

import com.blankj.utilcode.util.GsonUtils
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.moudle.v2.ProductModel
import com.ralsato.account.netV2.exception.ResultException
import com.ralsato.account.netV2.servicesV2.OrderServicesV2

class ChinaProductRemoteDataSource : ProductRemoteSource {
    override suspend fun fetchProductsByType(type: Int): Result<List<ProductDataV2>> {
        return queryProducts(
            OrderServicesV2.queryProducts(type)
        )
    }
    
    override suspend fun fetchProductsByIds(ids: List<String>): Result<List<ProductDataV2>> {
        // Ids are serialized to a JSON array string, such as ["a","b"], before being sent.
        return queryProducts(OrderServicesV2.queryProductsByIds(ids = GsonUtils.toJson(ids)))
    }

    override suspend fun fetchAllProducts(): Result<List<ProductDataV2>> {
        return queryProducts(OrderServicesV2.queryProducts(null)) // Explicitly pass null for "All"
    }

    fun queryProducts(data: Result<ProductModel>): Result<List<ProductDataV2>>{
        val exception = data.exceptionOrNull()
        if (exception == null) {
            val productModelData = data.getOrThrow()
            val productData = productModelData.data
            if (productData == null) {
                // The message falls back to fixed text when the server sends none. An empty list
                // still counts as success.
                return Result.failure(ResultException(errCode =  productModelData.code,
                    errMsg = productModelData.msg?:"商品列表为空"))
            }
            return Result.success(productData)
        }
        return Result.failure(exception)
    }
}
