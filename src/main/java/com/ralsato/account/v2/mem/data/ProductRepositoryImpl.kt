/*
 * Answers product queries remote-first: each selection kind picks a remote fetch, a way to store
 * the result in the local cache, and an optional cache read, then hands all three to one shared
 * loader. A non-empty remote list is cached and returned; otherwise the cache read is tried, and
 * only if both yield nothing does the query fail. Either returned list goes through the channel
 * processor and is then mapped to domain products.
 */
package com.ralsato.account.v2.mem.data

import com.ralsato.account.moudle.v2.ProductDataV2
import app.member.product.MemberProduct
import app.member.product.ProductSelection
import usecase.QueryUseCase

class ProductRepositoryImpl(
    private val remoteDataSource: ProductRemoteSource,
    private val localDataSource: ProductCache,
    private val channelDataSource: ProductProcessor
) : QueryUseCase {

    /**
     * Each selection kind only chooses its lambdas; the remote-then-cache order lives in
     * loadRemoteProducts.
     */
    override suspend fun query(request: ProductSelection): Result<List<MemberProduct>> {
        return when (request) {
            is ProductSelection.SingleProduct -> {
                loadRemoteProducts(
                    fetch = { remoteDataSource.fetchProductsByIds(listOf(request.productId)) },
                    store = { localDataSource.addProducts(it) },
                    fallback = {
                        if (request.allowCacheFallback) {
                            localDataSource.getProductsByIds(listOf(request.productId))
                        } else {
                            null
                        }
                    }
                )
            }
            is ProductSelection.ProductIds -> {
                loadRemoteProducts(
                    fetch = { remoteDataSource.fetchProductsByIds(request.productIds) },
                    store = { localDataSource.addProducts(it) },
                    fallback = {
                        if (request.allowCacheFallback) {
                            localDataSource.getProductsByIds(request.productIds)
                        } else {
                            null
                        }
                    }
                )
            }
            is ProductSelection.Group -> {
                loadRemoteProducts(
                    fetch = { remoteDataSource.fetchProductsByType(request.productGroupId) },
                    store = { localDataSource.putProducts(request.productGroupId, it) },
                    fallback = {
                        if (request.allowCacheFallback) {
                            localDataSource.getProducts(request.productGroupId)
                        } else {
                            null
                        }
                    }
                )
            }
            ProductSelection.Empty -> {
                loadRemoteProducts(
                    fetch = { remoteDataSource.fetchAllProducts() },
                    store = {
                        localDataSource.clearProducts()
                        localDataSource.addProducts(it)
                    },
                    fallback = null
                )
            }
        }
    }

    // Non-empty remote results are stored in the local cache; otherwise the optional fallback is used.
    private suspend fun loadRemoteProducts(
        fetch: suspend () -> Result<List<ProductDataV2>>,
        store: (List<ProductDataV2>) -> Unit,
        fallback: (() -> List<ProductDataV2>?)?
    ): Result<List<MemberProduct>> {
        val remoteResult = fetch()
        // Both a failed fetch and a successful empty fetch become an empty list here, so both fall
        // through to the cache.
        val remote = remoteResult.getOrNull().orEmpty().toMutableList()
        if (remote.isNotEmpty()) {
            // The cache receives the raw remote list, before the processor runs.
            store.invoke(remote)
            return Result.success(remote.completeProducts().toDomainProducts())
        }

        val cache = fallback?.invoke().orEmpty().toMutableList()
        if (cache.isNotEmpty()) {
            return Result.success(cache.completeProducts().toDomainProducts())
        }

        // The remote exception is kept when there was one; an empty success instead yields an
        // IllegalStateException with a fixed message.
        return Result.failure(remoteResult.exceptionOrNull() ?: IllegalStateException("商品列表为空"))
    }

    private suspend fun List<ProductDataV2>.completeProducts(): List<ProductDataV2> {
        // A null from the processor keeps the input list unchanged.
        return channelDataSource.processProducts(this) ?: this
    }

    private fun List<ProductDataV2>.toDomainProducts(): List<MemberProduct> {
        return map { it.toProductInfo() }.toMutableList()
    }
}
