/*
 * Loads member product lists for legacy callback callers by racing a remote request against the
 * local cache. If the cache already holds products, the callback is answered from it at once. If
 * not, a delayed job answers from the cache only when the remote request is still running after
 * DELAY_MILLIS. The remote result, or the cache as a fallback on failure, then answers the
 * callback again. A successful remote load clears and refills the cache, and every callback answer
 * goes through publishProducts.
 */
package com.ralsato.account.v2.mem.compat

import com.blankj.utilcode.util.LogUtils
import com.ralsato.account.App
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.v2.mem.data.ChinaProductChannelDataSource
import com.ralsato.account.v2.mem.data.ChinaProductRemoteDataSource
import com.ralsato.account.v2.mem.data.ProductCacheRepository
import com.ralsato.common_utils.DeviceBrandUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Compatibility gateway for legacy member-center callers.
 *
 * Preserves the legacy loading branches that decide whether local data or remote data
 * answers a callback.
 */
object MemberProductCompatGateway {

    /**
     * Delay of 2000 ms before the local fallback answers when the cache was empty at the start.
     */
    const val DELAY_MILLIS = 2_000L

    /**
     * These lazy sources are built on first use, and flowLoader below shares the same three
     * instances.
     */
    private val remoteSource by lazy { ChinaProductRemoteDataSource() }
    private val localCache by lazy { ProductCacheRepository() }
    private val channelSource by lazy { ChinaProductChannelDataSource() }
    private val flowLoader by lazy { MemberProductFlowLoader(remoteSource, localCache, channelSource) }

    fun getProducts(
        coroutineScope: CoroutineScope,
        preferCache: Boolean,
        productGroupId: Int,
        callback: BaseHelper.BaseListCallback<ProductDataV2>?
    ) {
        // Only preferCache triggers onStart; without it the callback gets no start signal.
        if (preferCache) {
            callback?.onStart()
        }

        coroutineScope.launch {
            // This flag is read by the delayed fallback job's lambda and set only after the remote
            // call returns.
            var remoteFinished = false
            // hasCachedProducts is read once here; when it is true the callback is answered before
            // the remote fetch starts, so it can receive onResult twice.
            val localFallbackJob = dispatchLocalProducts(
                scope = coroutineScope,
                hasCachedProducts = localCache.hasCachedProducts(),
                isRemoteFinished = { remoteFinished },
                localLoader = { localCache.getProducts(productGroupId) },
                callback = callback
            )

            val remoteResult = withContext(Dispatchers.IO) {
                remoteSource.fetchProductsByType(productGroupId)
            }
            // The flag is set and the job cancelled so the delayed fallback cannot answer after
            // the remote result has arrived.
            remoteFinished = true
            localFallbackJob?.cancel()

            remoteResult.onSuccess { remoteList ->
                localCache.clearProducts()
                localCache.putProducts(productGroupId, remoteList)
                emitCallbackProducts(remoteList, callback)
            }.onFailure { throwable ->
                LogUtils.e("loadRemoteData: ", throwable)
                // The fallback list may be empty, and the callback is still answered with it.
                val fallbackList = localCache.getProducts(productGroupId)
                emitCallbackProducts(fallbackList, callback)
            }
        }
    }

    /**
     * Works like the group overload but looks products up by id and stores them with addProducts
     * instead of putProducts.
     */
    fun getProducts(
        coroutineScope: CoroutineScope,
        preferCache: Boolean,
        productIds: List<String>,
        callback: BaseHelper.BaseListCallback<ProductDataV2>?
    ) {
        if (preferCache) {
            callback?.onStart()
        }

        coroutineScope.launch {
            var remoteFinished = false
            val localFallbackJob = dispatchLocalProducts(
                scope = coroutineScope,
                hasCachedProducts = localCache.hasCachedProducts(),
                isRemoteFinished = { remoteFinished },
                localLoader = { localCache.getProductsByIds(productIds) },
                callback = callback
            )

            val remoteResult = withContext(Dispatchers.IO) {
                remoteSource.fetchProductsByIds(productIds)
            }
            remoteFinished = true
            localFallbackJob?.cancel()

            remoteResult.onSuccess { remoteList ->
                localCache.clearProducts()
                localCache.addProducts(remoteList)
                emitCallbackProducts(remoteList, callback)
            }.onFailure { throwable ->
                LogUtils.e("loadRemoteData: ", throwable)
                val fallbackList = localCache.getProductsByIds(productIds)
                emitCallbackProducts(fallbackList, callback)
            }
        }
    }

    fun observeProductGroup(productType: Int): Flow<List<ProductDataV2>> {
        return flowLoader.observeProducts(productType)
    }

    fun observeProductsByIds(productIds: List<String>): Flow<List<ProductDataV2>> {
        return flowLoader.observeProductsByIds(productIds)
    }

    fun prefetchProducts() {
        // Runs in a new IO scope that no caller owns, so nothing cancels it, and a failure is only
        // logged.
        CoroutineScope(Dispatchers.IO).launch {
            val remoteResult = remoteSource.fetchAllProducts()
            remoteResult.onSuccess { remoteList ->
                localCache.clearProducts()
                localCache.addProducts(remoteList)
            }.onFailure { throwable ->
                LogUtils.e("getNetProduct: ", throwable)
            }
        }
    }

    /**
     * Returns cached products of the group if there are any, else loads them remotely,
     * caches them and passes them through the channel source.
     */
    suspend fun getProducts(productGroupId: Int): List<ProductDataV2>? {
        // Cached products are returned as they are; only remotely fetched ones pass through
        // channelSource.processProducts.
        if (localCache.hasCachedProducts()) {
            val cachedProducts = localCache.getProducts(productGroupId)
            if (cachedProducts.isNotEmpty()) {
                LogUtils.e("test__", "有本地缓存===${cachedProducts.size}", cachedProducts)
                return cachedProducts
            }
        }

        val remoteResult = withContext(Dispatchers.IO) {
            remoteSource.fetchProductsByType(productGroupId)
        }

        // The lambda's return leaves getProducts itself, so a failed fetch yields null.
        val remoteProducts = remoteResult.getOrElse { throwable ->
            LogUtils.e("test__", "getProductList($productGroupId) 拉取商品列表失败: ", throwable)
            return null
        }

        // An empty remote list also yields null and leaves the cache untouched.
        if (remoteProducts.isEmpty()) {
            LogUtils.e("test__", "获取的商品列表为空")
            return null
        }
        localCache.clearProducts()
        localCache.putProducts(productGroupId, remoteProducts)
        return channelSource.processProducts(remoteProducts)
    }

    /**
     * Answers the callback from the local cache at once when it holds products; otherwise
     * answers it after [DELAY_MILLIS] if the remote request has not finished by then.
     */
    private fun dispatchLocalProducts(
        scope: CoroutineScope,
        hasCachedProducts: Boolean,
        isRemoteFinished: () -> Boolean,
        localLoader: () -> List<ProductDataV2>,
        callback: BaseHelper.BaseListCallback<ProductDataV2>?
    ): Job? {
        // The cache answer runs synchronously on the caller's thread, and null is returned because
        // there is no job to cancel.
        if (hasCachedProducts) {
            callback?.let { safeCallback ->
                publishProducts(localLoader(), safeCallback)
            }
            return null
        }

        // Launched in the caller's scope, so cancelling that scope also drops the pending
        // fallback.
        return scope.launch {
            delay(DELAY_MILLIS)
            // If the remote call takes 3 s, at 2 s the flag is still false, so the cache answers
            // first and the remote result follows at 3 s. If the remote call takes 1 s, the job is
            // cancelled during its delay.
            if (!isRemoteFinished()) {
                callback?.let { safeCallback ->
                    publishProducts(localLoader(), safeCallback)
                }
            }
        }
    }

    private suspend fun emitCallbackProducts(
        products: List<ProductDataV2>,
        callback: BaseHelper.BaseListCallback<ProductDataV2>?
    ) {
        // Callbacks always run on Dispatchers.Main, whichever thread produced the list.
        withContext(Dispatchers.Main) {
            callback?.let { safeCallback ->
                publishProducts(products, safeCallback)
            }
        }
    }

    private fun publishProducts(
        products: List<ProductDataV2>,
        callback: BaseHelper.BaseListCallback<ProductDataV2>
    ) {
        try {
            // On this branch the list goes to loginProvider, and the return skips onResult below,
            // leaving the answer to the provider.
            if (DeviceBrandUtils.isHuaweiSdk()) {
                App.loginProvider?.loadProductList(products, callback)
                return
            }
            products.forEach { product ->
                val productRecords = LoginHelper.productRecords
                // Products whose productId is a key in productRecords are marked with
                // offerUsedStatus = 1; the list's objects are changed in place.
                if (productRecords != null && productRecords.containsKey(product.productId)) {
                    product.offerUsedStatus = 1
                }
            }
        } catch (e: Exception) {
            // The exception is only printed, and onResult still receives the list, possibly only
            // partly marked.
            e.printStackTrace()
        }
        callback.onResult(products)
    }

    /**
     * Fetches a single product with no onStart and no cache-first answer, and adds it to the cache
     * without clearing it.
     */
    fun getProduct(productId: String, callback: BaseHelper.BaseListCallback<ProductDataV2>?) {
        CoroutineScope(Dispatchers.IO).launch {
            // The call already runs on IO, so no withContext is needed here.
            val result = remoteSource.fetchProductsByIds(listOf(productId))
            result.onSuccess { remoteList ->
                localCache.addProducts(remoteList)
                emitCallbackProducts(remoteList, callback)
            }.onFailure { throwable ->
                LogUtils.e("loadRemoteData: ", throwable)
                // 失败时从本地缓存获取
                val fallbackList = localCache.getProductsByIds(listOf(productId))
                emitCallbackProducts(fallbackList, callback)
            }
        }
    }

}
