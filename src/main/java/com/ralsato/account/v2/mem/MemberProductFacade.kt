/*
 * Offers suspend functions that look up member products. Each one builds a ProductSelection, runs
 * one shared GetProductsUseCase, and turns the resulting MemberProduct list into a mutable
 * ProductDataV2 list. The use case, its repository, and the remote, cache and channel sources are
 * built together, once, on first use. Failures from the use case or from the conversion come back
 * as Result.failure and are not thrown.
 */
package com.ralsato.account.v2.mem

import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.v2.mem.data.ChinaProductChannelDataSource
import com.ralsato.account.v2.mem.data.ChinaProductRemoteDataSource
import com.ralsato.account.v2.mem.data.ProductCacheRepository
import com.ralsato.account.v2.mem.data.ProductRepositoryImpl
import com.ralsato.account.v2.mem.data.toProductData
import com.ralsato.account.v2.mem.domain.usecase.GetProductsUseCase
import app.member.product.MemberProduct
import app.member.product.ProductSelection

/**
 * 会员商品服务门面类
 *
 * 作为对外的统一入口，隐藏 UseCase、Repository、DataSource 的组装细节。
 * 调用方只需调用此对象的挂起方法。
 *
 * 使用方式：
 *   val result = MemberProductFacade.prefetchProducts()
 *   result.onSuccess { list -> /* 处理商品列表 */ }
 */
object MemberProductFacade {

    /**
     * Kotlin's default lazy is synchronized, so callers that race on first use all get the same
     * use case instance.
     */
    private val useCase: GetProductsUseCase by lazy {
        createUseCase()
    }

    /** 手动组装 UseCase 依赖 */
    private fun createUseCase(): GetProductsUseCase {
        val remoteDataSource = ChinaProductRemoteDataSource()
        val cacheRepository = ProductCacheRepository()
        val channelDataSource = ChinaProductChannelDataSource()

        val repository = ProductRepositoryImpl(
            remoteDataSource,
            cacheRepository,
            channelDataSource
        )
        return GetProductsUseCase(repository)
    }

    /** 便捷函数：按单个商品ID查询 */
    suspend fun getProduct(productId: String): Result<MutableList<ProductDataV2>> =
        useCase.invoke(ProductSelection.SingleProduct(productId)).mapToProductDataList()

    /** 便捷函数：按产品组编号查询 */
    suspend fun getProductsByNumber(number: Int): Result<MutableList<ProductDataV2>> =
        useCase.invoke(ProductSelection.Group(number)).mapToProductDataList()

    /** 便捷函数：按商品ID列表查询 */
    suspend fun getProductsByIds(ids: List<String>): Result<MutableList<ProductDataV2>> =
        useCase.invoke(ProductSelection.ProductIds(ids)).mapToProductDataList()

    /** 便捷函数：预拉取商品 */
    suspend fun prefetchProducts(): Result<MutableList<ProductDataV2>> =
        useCase.invoke(ProductSelection.Empty).mapToProductDataList()

    /** 将 MemberProduct 列表映射为 ProductDataV2 列表，失败结果原样传递 */
    private fun Result<List<MemberProduct>>.mapToProductDataList(): Result<MutableList<ProductDataV2>> {
        val exception = exceptionOrNull()
        // The failure is wrapped again with the same exception because a failed Result keeps its
        // element type and cannot be returned as the new list type.
        if (exception != null) return Result.failure(exception)
        // An exception thrown by toProductData for any item becomes a failure, so one bad item
        // fails the whole list.
        return runCatching {
            getOrThrow().map { it.toProductData() }.toMutableList()
        }
    }
}
