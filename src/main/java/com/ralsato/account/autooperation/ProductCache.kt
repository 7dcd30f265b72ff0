/*
 * Holds product lists in memory, backed by JSON in a disk cache and by bundled raw resources. Each
 * load method first re-parses the stored JSON. If that yields nothing, it keeps the previous
 * in-memory list or reads the raw resource. The result is written back to the matching field. The
 * MMKV stores are opened by ID; umStore opens lazily on first access.
 */
package com.ralsato.account.autooperation

import androidx.annotation.RawRes
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.ralsato.account.R
import com.ralsato.account.moudle.LoginStatusListModel
import com.ralsato.material.utils.TypeTokenUtils
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * 缓存工具类，用于管理商品数据
 */
object ProductCache {
    // 商品列表缓存
    var allProducts: List<LoginStatusListModel.DataBean>? = null

    var xmProducts: List<LoginStatusListModel.DataBean>? = null

    // 缓存键
    val xmProKey = "xmpro"
    val umProKey = "umpro"
    val allProKey = "allpro"
    /**
     * Entry key read inside each CacheDiskUtils instance named by the store IDs above.
     */
    val productKey = "p"

    // MMKV 存储实例
    private val umStoreLazy: Lazy<MMKV> = lazy { openUmStore() }
    val xiaomiStore: MMKV = MMKV.mmkvWithID("xiaomiProduct")
    val xiaomiStoreCopy: MMKV = MMKV.mmkvWithID("xiaomiProduct")

    /**
     * 打开 UM 存储
     */
    private fun openUmStore(): MMKV = MMKV.mmkvWithID("umProduct")

    /**
     * The MMKV instance is created on the first read of this property, not when the object is
     * initialised.
     */
    val umStore: MMKV
        get() = umStoreLazy.value

    /**
     * 加载所有商品
     */
    fun loadAllProducts(): List<LoginStatusListModel.DataBean>? {
        // If a list is already cached and the stored JSON is missing or empty, the cached list is
        // kept. If nothing is cached, the allpl raw resource becomes the result.
        return (allProducts?.let { cached ->
            // 如果已经有缓存，尝试重新解析以确保数据最新
            parseProductList(allProKey)?.takeIf { it.isNotEmpty() } ?: cached
        } ?: run {
            // 没有缓存，先读取存储的数据，没有时读取 raw 资源
            parseProductList(allProKey)?.takeIf { it.isNotEmpty() }
                ?: loadRawProducts(R.raw.allpl)
        }).also { allProducts = it }
    }

    /**
     * 加载小米商品
     */
    fun loadXmProducts(): List<LoginStatusListModel.DataBean>? {
        return (xmProducts?.let { cached ->
            parseProductList(xmProKey)?.takeIf { it.isNotEmpty() } ?: cached
        } ?: run {
            parseProductList(xmProKey)
                ?: loadRawProducts(R.raw.xmpl)
        }).also { xmProducts = it }
    }

    /**
     * 从存储解析产品列表，为空时返回 null
     */
    fun parseProductList(storeId: String): List<LoginStatusListModel.DataBean>? {
        // A missing entry returns null so that callers fall back to the cache or raw data.
        val jsonText = CacheDiskUtils.getInstance(storeId).getString(productKey) ?: return null
        @Suppress("UNCHECKED_CAST")
        val listType = TypeToken.getParameterized(
            List::class.java,
            LoginStatusListModel.DataBean::class.java
        ) as TypeToken<List<LoginStatusListModel.DataBean>>
        // An empty JSON array also becomes null, so an empty stored list is treated as absent.
        return TypeTokenUtils.getGson2()
            .fromJson(jsonText, listType)
            ?.takeIf { it.isNotEmpty() }
    }

    /**
     * 从资源文件加载产品列表（默认值）
     */
    fun loadRawProducts(@RawRes resourceId: Int): List<LoginStatusListModel.DataBean> {
        val jsonText = ResourceUtils.readRaw2String(resourceId)
        @Suppress("UNCHECKED_CAST")
        val listType = TypeToken.getParameterized(
            List::class.java,
            LoginStatusListModel.DataBean::class.java
        ) as TypeToken<List<LoginStatusListModel.DataBean>>

        // A null parse result becomes an empty list, which keeps the non-null return type.
        return TypeTokenUtils.getGson2()
            .fromJson(jsonText, listType)
            .orEmpty()
    }
}
