/*
 * Serves product lists as flows that first emit whatever the cache holds, then refresh from the
 * remote source and write successful results back. Both observers delegate to one fallback routine
 * that takes loader and saver lambdas. Each emitted list first goes through the processor, and the
 * raw list is used if that returns null. Cache reads and remote calls run on the injected
 * dispatcher.
 */
package com.ralsato.account.v2.mem.compat

import com.blankj.utilcode.util.LogUtils
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.v2.mem.data.ProductCache
import com.ralsato.account.v2.mem.data.ProductProcessor
import com.ralsato.account.v2.mem.data.ProductRemoteSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class MemberProductFlowLoader(
    private val remoteDataSource: ProductRemoteSource,
    private val localDataSource: ProductCache,
    private val channelDataSource: ProductProcessor,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    fun observeProducts(productGroupId: Int): Flow<List<ProductDataV2>> {
        return observeWithFallback(
            localLoader = { localDataSource.getProducts(productGroupId) },
            remoteLoader = { remoteDataSource.fetchProductsByType(productGroupId) },
            cacheSaver = { localDataSource.putProducts(productGroupId, it) }
        )
    }

    fun observeProductsByIds(productIds: List<String>): Flow<List<ProductDataV2>> {
        return observeWithFallback(
            localLoader = { localDataSource.getProductsByIds(productIds) },
            remoteLoader = { remoteDataSource.fetchProductsByIds(productIds) },
            cacheSaver = { localDataSource.addProducts(it) }
        )
    }

    suspend fun completeProducts(list: List<ProductDataV2>): List<ProductDataV2> {
        // A null from the processor leaves the input list unchanged.
        return channelDataSource.processProducts(list) ?: list
    }

    fun observeWithFallback(
        localLoader: () -> List<ProductDataV2>,
        remoteLoader: suspend () -> Result<List<ProductDataV2>>,
        cacheSaver: (List<ProductDataV2>) -> Unit
    ): Flow<List<ProductDataV2>> = flow {
        // When the cache is empty, nothing is emitted here, so collectors first hear from the
        // remote result.
        val cached = withContext(ioDispatcher) { completeProducts(localLoader()) }
        if (cached.isNotEmpty()) {
            emit(cached)
        }

        val remoteResult = withContext(ioDispatcher) { remoteLoader() }
        // On success, the cache is cleared, then the unprocessed remote list is saved, then the
        // processed list is emitted.
        remoteResult.fold(
            onSuccess = { remote ->
                localDataSource.clearProducts()
                cacheSaver(remote)
                emit(
                    withContext(ioDispatcher) { completeProducts(remote) }
                )
            },
            onFailure = { throwable ->
                runCatching { LogUtils.e("loadRemoteData: ", throwable) }
                if (cached.isEmpty()) {
                    // Reached only when the cache was empty. It emits that empty list so a failed
                    // load still yields one value. A non-empty cache was already emitted above.
                    emit(cached)
                }
            }
        )
    }
}
