/*
 * Keeps product records and product lists as JSON in an MMKV store named cache_dir, each under
 * keyPrefix plus a product id, pid or list id. initLocalCache seeds the store once per data
 * version by parsing a bundled asset in the background. saveBeans and saveProductList write later
 * data, and the find and load methods read it back with Gson, skipping blank entries. The
 * companion object separately tracks, in memory only, whether and when a sync was marked, with a
 * one-day validity window.
 */
package com.ralsato.account.autooperation

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.account.App
import com.ralsato.account.moudle.LoginStatusListModel
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.common_utils.DeviceBrandUtils
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ProductCacheLocal {
    companion object {

        /**
         * Held in memory only, so it is false again on each process start; only markSynced and
         * clear change it.
         */
        var cacheInitialized = false
        var lastSyncTime: Long = 0

        fun isCacheValid(): Boolean {
            // 24 * 60 * 60 * 1000 is one day in milliseconds (86,400,000), so a sync marked at
            // time T counts as valid until just before T plus one day.
            return cacheInitialized && (System.currentTimeMillis() - lastSyncTime < 24 * 60 * 60 * 1000)
        }

        fun markSynced() {
            cacheInitialized = true
            lastSyncTime = System.currentTimeMillis()
        }

        /** Forgets the sync, so the cache counts as empty until markSynced runs again. */
        fun clear() {
            cacheInitialized = false
            lastSyncTime = 0
        }

        /**
         * Unlike isCacheValid, this ignores how old the sync is.
         */
        fun hasCachedProducts(): Boolean = cacheInitialized
    }

    fun findBeanByPid(pid: String): LoginStatusListModel.DataBean? {
        // Reads the same key space as findBeanByProductId, so a bean saved under either its pid or
        // its productId is found by both; a missing key yields the empty default, hence the blank
        // check.
        val str = store.decodeString("$keyPrefix$pid", "") ?: return null
        if (str.isBlank()) return null
        return GsonUtils.fromJson(str, LoginStatusListModel.DataBean::class.java)
    }

    // Asset list name depends on the device/SDK flavour
    val listId by lazy {
        when {
            DeviceBrandUtils.isUmengSdk() -> "UmProductLocalList"
            DeviceBrandUtils.isXiaomiSdk() -> "XMProductLocalList"
            else -> "OVProductLocalList"
        }
    }
    val cacheDir = "cache_dir"
    val keyPrefix = "pro_V2_"

    val store: MMKV by lazy { MMKV.mmkvWithID(cacheDir) }

    /**
     * The int id shares the prefixed key space with product ids, so id 7 reads pro_V2_7; a null
     * read returns an empty list.
     */
    fun loadProductListById(id: Int): MutableList<ProductDataV2> {
        val result = mutableListOf<ProductDataV2>()
        val listData = store.decodeString("$keyPrefix$id", "") ?: return result
        // A list that no sync has stored: the app's bundled products (res/raw) for this flavour.
        if (listData.isBlank()) return bundledProducts()
        return GsonUtils.fromJson(
            listData, object : TypeToken<MutableList<ProductDataV2>>() {}.type
        ) as MutableList<ProductDataV2>
    }

    private fun bundledProducts(): MutableList<ProductDataV2> {
        // Round-trips the beans through JSON to turn them into ProductDataV2, matching fields by
        // name.
        val beans = (if (DeviceBrandUtils.isXiaomiSdk()) ProductCache.loadXmProducts() else ProductCache.loadAllProducts()).orEmpty()
        val products: MutableList<ProductDataV2> =
            GsonUtils.fromJson(GsonUtils.toJson(beans), object : TypeToken<MutableList<ProductDataV2>>() {}.type)
        // the bundled beans name it "subtitle", the page's products "subTitle"
        products.forEachIndexed { i, product -> product.subTitle = beans[i].subtitle }
        return products
    }

    fun findBeanByProductId(productId: String): LoginStatusListModel.DataBean? {
        val str = store.decodeString("$keyPrefix$productId", "") ?: return null
        if (str.isBlank()) return null
        return GsonUtils.fromJson(str, LoginStatusListModel.DataBean::class.java)
    }

    fun findBeansByIds(products: MutableList<String>): List<LoginStatusListModel.DataBean> {
        val result = ArrayList<LoginStatusListModel.DataBean>()
        products.forEach { pID ->
            val str = store.decodeString("$keyPrefix$pID", "") ?: return result
            if (str.isBlank()) {
                return@forEach
            }
            val dataBean =
                GsonUtils.fromJson(str, LoginStatusListModel.DataBean::class.java) as LoginStatusListModel.DataBean
            result.add(dataBean)
        }
        return result
    }

    fun findProductsByIds(products: MutableList<String>): List<ProductDataV2> {
        val result = ArrayList<ProductDataV2>()
        products.forEach { pID ->
            val str = store.decodeString("$keyPrefix$pID", "") ?: return result
            if (str.isBlank()) {
                return@forEach
            }
            val dataBean =
                GsonUtils.fromJson(str, ProductDataV2::class.java) as ProductDataV2
            result.add(dataBean)
        }
        return result
    }

    suspend fun loadAssetCache() {
        withContext(Dispatchers.IO) {
            try {
                val asset = App.getAppContext().assets ?: return@withContext
                // The asset name is built from listId's hash, so each flavour reads its own file;
                // a missing asset throws and lands in the catch.
                val assetOpen = asset.open("cdu_st_${listId.hashCode()}") ?: return@withContext
                assetOpen.use {
                    val bufferedReader = BufferedReader(InputStreamReader(it))
                    val stringBuilder = StringBuilder()
                    // readLine drops line breaks, so the lines are joined without them before
                    // parsing.
                    while (bufferedReader.ready()) {
                        stringBuilder.append(bufferedReader.readLine())
                    }
                    val json = stringBuilder.toString()
                    val jsonObject = JSONObject(json)
                    val version = jsonObject.getInt("version")
                    // This stored version is what initLocalCache later compares with dataVersion.
                    store.encode("version", version)

                    val dataArray = jsonObject.getJSONArray("data")
                    for (idx in 0 until dataArray.length()) {
                        val dataObject = dataArray.getJSONObject(idx)
                        // An object carrying both fields is stored twice, once under each key.
                        if (dataObject.has("productId")) {
                            val productId = dataObject.getString("productId")
                            store.encode("$keyPrefix${productId}", dataObject.toString())
                        }
                        if (dataObject.has("pid")) {
                            val pid = dataObject.getString("pid")
                            store.encode("$keyPrefix${pid}", dataObject.toString())
                        }
                    }
                }
            } catch (e: Exception) {
                // Any I/O or JSON error is only printed, and entries already encoded stay in the
                // store.
                e.printStackTrace()
            }
        }
    }

    val dataVersion = 2;

    // Reloads the bundled product data only when the stored version differs
    fun initLocalCache(activity: AppCompatActivity? = null) {
        // Example: a fresh store reads 0, which differs from 2, so the asset loads; once the
        // asset's own version 2 is stored, later calls return here.
        val currentVersion = store.decodeInt("version", 0)
        if (currentVersion == dataVersion) return

        // With an activity, the load runs in its lifecycleScope and is cancelled when the activity
        // is destroyed; otherwise it runs in GlobalScope. Either way launch returns at once, so
        // reads made right after may not see the asset data yet.
        val lifecycleScope = if (activity != null) {
            activity.lifecycleScope
        } else {
            GlobalScope
        }
        lifecycleScope.launch {
            loadAssetCache()
        }
    }

    /**
     * Each bean is written under its productId and under its pid when non-blank, so lookups by
     * either key find the same JSON.
     */
    fun saveBeans(list: List<LoginStatusListModel.DataBean>) {
        list.forEach { bean ->
            if (!bean.productId.isNullOrBlank()) {
                store.encode("$keyPrefix${bean.productId!!}", GsonUtils.toJson(bean))
            }
            if (!bean.pid.isNullOrBlank()) {
                store.encode("$keyPrefix${bean.pid!!}", GsonUtils.toJson(bean))
            }
        }
    }

    /**
     * With an id, the whole list is stored as one JSON array under that id, the form
     * loadProductListById reads; without one, each product is stored on its own, and pid here only
     * needs to be non-null.
     */
    fun saveProductList(id: Int? = null, list: List<ProductDataV2>) {
        if (id != null) {
            store.encode("$keyPrefix${id}", GsonUtils.toJson(list))
            return
        }
        list.forEach { bean ->
            if (!bean.productId.isNullOrBlank()) {
                store.encode("$keyPrefix${bean.productId!!}", GsonUtils.toJson(bean))
            }
            if (bean.pid != null) {
                store.encode("$keyPrefix${bean.pid!!}", GsonUtils.toJson(bean))
            }
        }
    }
}
