/*
 * Keeps the search keyword lists for templates, stickers and backgrounds in MMKV as JSON arrays,
 * exposes them through LiveData, and forwards material and category loading to MaterialRepository
 * inside viewModelScope. Each keyword edit finds the mutable list through listFor, then
 * persistAndPost stores a JSON copy and posts it to the matching LiveData. Material lists fetched
 * by field are kept in a ten-entry LruCache keyed by type name and id. Downloads are serialised by
 * a Mutex. tryStartDownload sets a flag that downloadMaterial clears once it holds the lock, so
 * isBusy stays true from the claim until the locked download ends.
 */
package com.ralsato.material.viewmodel

import android.util.LruCache
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralsato.common_utils.net.RetrofitFactoryKit
import com.ralsato.knockout.MaterialType
import com.ralsato.material.BaseApp
import com.ralsato.material.api.bean.MaterialBean
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.repository.MaterialRepository
import com.ralsato.material.repository.MaterialRepository2
import com.ralsato.material.repository.Result2
import com.ralsato.material.repository.updateNetMaterial
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.util.Collections
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 在类成员变量里面持有各分类下的素材缓存及搜索关键字
 */
class MaterialViewModel : ViewModel() {

    /**
     * Set by tryStartDownload and cleared by downloadMaterial or finishDownload. Together with
     * lock.isLocked it lets isBusy cover both the gap before the lock is taken and the download
     * itself.
     */
    private var downloading = false

    private val localSource =
        MaterialRepository2(BaseApp.context)

    private val repository =
        MaterialRepository(localSource)

    // 素材缓存
    private val cache: LruCache<String, List<MaterialBean>> = LruCache(10)

    // 记录搜索关键字
    private val store = MMKV.mmkvWithID("material")
    /**
     * Each key holds one MMKV string: either a JSON array of keywords or an empty string when the
     * list is empty.
     */
    private val templateSearchKey = "template-search"
    private val stickerSearchKey = "sticker-search"
    private val backgroundSearchKey = "background-search"

    /**
     * Starts out holding the same list instance as templateList, so observers see in-place edits
     * until the first persistAndPost. After that, each posted value is a copy.
     */
    val templateLiveData: MutableLiveData<List<String>> by lazy {
        MutableLiveData(templateList)
    }

    val stickerLiveData: MutableLiveData<List<String>> by lazy {
        MutableLiveData(stickerList)
    }

    val backgroundLiveData: MutableLiveData<List<String>> by lazy {
        MutableLiveData(backgroundList)
    }

    /**
     * The value is the MutableList returned by loadList, read from MMKV on first access. After
     * that, addKeyword, moveToLast and clearMaterialList edit it in place.
     */
    val backgroundList by lazy {
        MutableLiveData<List<String>>().run {
            loadList(backgroundSearchKey)
        }
    }

    val stickerList by lazy {
        MutableLiveData<List<String>>().run {
            loadList(stickerSearchKey)
        }
    }

    val templateList by lazy {
        MutableLiveData<List<String>>().run {
            loadList(templateSearchKey)
        }
    }

    private val lock = Mutex()


    /**
     * Checks and sets downloading in one step. It returns false and changes nothing while a
     * download is claimed or the lock is held.
     */
    fun tryStartDownload(): Boolean {
        if (isBusy()) {
            return false
        }

        downloading = true
        return true
    }

    fun finishDownload() {
        downloading = false
    }

    fun isBusy(): Boolean {
        return downloading || lock.isLocked
    }

    /**
     * 更新网络素材
     */
    fun refreshMaterialByNet(
        type: MaterialType,
        field: String,
        callback: (Result2<List<MaterialBean>>) -> Unit
    ) {
        // The repository call runs in viewModelScope, so it is cancelled when the ViewModel is
        // cleared and the callback may then never fire.
        viewModelScope.launch {
            repository.updateNetMaterial(
                type, field, callback,
            )
        }
    }

    /**
     * 将现有数据清空
     */
    fun clearMaterialList(type: MaterialType) {
        // For MASK, SHAPE and NONE, listFor gives null, so nothing is cleared and persistAndPost
        // returns early.
        listFor(type)?.clear()
        persistAndPost(type)
    }

    /**
     * 更新素材分类
     */
    fun refreshMaterialCategoryByNet(
        type: MaterialType,
        callback: (Result2<List<MaterialCategoryBean>>) -> Unit
    ) {
        viewModelScope.launch {
            repository.updateNetMaterialCategory(
                type, callback,
            )
        }
    }


    fun addKeyword(s: String, type: MaterialType) {
        listFor(type)?.also { list ->
            val index = list.indexOf(s)
            // A keyword already in the list is not added again, but persistAndPost still runs,
            // storing and posting the unchanged list.
            if (index < 0) {
                list.add(s)
            }
        }
        persistAndPost(type)
    }

    /**
     * When index is already the last position, nothing is stored or posted.
     */
    fun moveToLast(index: Int, type: MaterialType) {
        listFor(type)?.also { reflect ->
            if (index != reflect.size - 1) {
                // This shifts the chosen keyword to the end. For [a, b, c] with index 0, the result
                // is [b, c, a]. An index out of range throws.
                reflect.add(reflect.removeAt(index))
                persistAndPost(type)
            }
        }
    }

    fun loadList(key: String): MutableList<String> {
        // A missing or blank value gives an empty list. A string that is not a JSON array is
        // logged and also yields an empty list.
        val reflectString = store.decodeString(key, "")
        val arrayList = ArrayList<String>()
        if (!reflectString.isNullOrBlank()) {
            try {
                // 将数据转为jsonArray类型
                val jsonArray = JSONArray(reflectString)
                for (index in 0 until jsonArray.length()) {
                    arrayList.add(jsonArray.getString(index))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return arrayList
    }

    suspend fun downloadMaterial(bean: MaterialBean): Boolean {
        // downloading is cleared as soon as the lock is acquired, and isBusy stays true through
        // lock.isLocked until the block returns. The result is the value from downFile, with
        // progress updates ignored, or false if it throws.
        return lock.withLock {
            downloading = false
            try {
                RetrofitFactoryKit.downFile(
                    bean.dir.absolutePath,
                    bean.localName,
                    bean.big
                ) { _: Int ->
                }
            } catch (e: Exception) {
                false
            }
        }
    }

    fun observeCategories(type: MaterialType): Flow<List<MaterialCategoryBean>> {
        return repository.observeMaterialCategories(type)
    }

    suspend fun fetchCategories(type: MaterialType): List<MaterialCategoryBean> {
        return repository.getLocalMaterialCategories(type)
    }

    private fun persistAndPost(type: MaterialType) {
        // toList copies the list so the stored and posted value does not change with later edits.
        // Types without a list return here.
        val snapshot = listFor(type)?.toList() ?: return
        val key = when (type) {
            MaterialType.TEMPLATE -> templateSearchKey
            MaterialType.STICKER -> stickerSearchKey
            MaterialType.BACKGROUND -> backgroundSearchKey
            else -> return
        }

        // Example: [cat, dog] is stored as ["cat","dog"]. An emptied list is stored as an empty
        // string, which loadList reads back as an empty list.
        if (snapshot.isNotEmpty()) {
            val jsonArray = JSONArray()
            for (item in snapshot) {
                jsonArray.put(item)
            }
            store.encode(key, jsonArray.toString())
        } else {
            store.encode(key, "")
        }

        // postValue can be called from any thread, and the value reaches observers on the main
        // thread.
        when (type) {
            MaterialType.TEMPLATE -> templateLiveData.postValue(snapshot)
            MaterialType.STICKER -> stickerLiveData.postValue(snapshot)
            MaterialType.BACKGROUND -> backgroundLiveData.postValue(snapshot)
            else -> {}
        }
    }

    /**
     * Only the three keyword types have lists. The when names every constant without an else, so
     * adding a MaterialType constant stops compilation here until it is handled.
     */
    private fun listFor(type: MaterialType): MutableList<String>? = when (type) {
        MaterialType.TEMPLATE -> templateList
        MaterialType.STICKER -> stickerList
        MaterialType.BACKGROUND -> backgroundList
        MaterialType.MASK,
        MaterialType.SHAPE,
        MaterialType.NONE -> null
    }

    suspend fun clearCache(type: MaterialType) {
        repository.updateMaterialCategoryToRoom(type)
    }

    suspend fun fetchMaterials(type: MaterialType, id: String): List<MaterialBean> {
        return repository.getMaterial(type, id)
    }

    fun getMaterial(
        type: MaterialType,
        field: String,
        callback: (Result2<List<MaterialBean>>) -> Unit
    ) {
        viewModelScope.launch {
            repository.observeMaterial(type, field) {
                callback(it)
            }
        }
    }

    suspend fun loadMaterialCache(type: MaterialType, id: String): List<MaterialBean> {
        // Uses the same key format as getMaterialCache, so STICKER with id 42 gives "STICKER-42"
        // and finds entries stored there. A miss or an empty entry goes to fetchMaterials, whose
        // result is not cached.
        val key = "${type.name}-$id"
        // 当缓存不为空时直接返回，否则调用 fetchMaterials
        val materials = cache[key]
        if (!materials.isNullOrEmpty()) {
            return Result2.Success(materials).value
        }
        return fetchMaterials(type, id)
    }

    /**
     * 有缓存取缓存，否则调用 getMaterial 并将非空结果放入缓存
     */
    fun getMaterialCache(
        type: MaterialType,
        field: String,
        callback: (Result2<List<MaterialBean>>) -> Unit
    ) {
        viewModelScope.launch {
            val key = "${type.name}-$field"
            // 当缓存不为空时直接回调结果，否则调用 getMaterial
            val materials = cache[key]
            // On a miss, the repository callback may fire more than once. Each result is passed to
            // callback on the main thread, and only non-empty successes are cached, so an empty
            // result is fetched again on the next call.
            if (materials.isNullOrEmpty()) {
                getMaterial(type, field) {
                    if (it is Result2.Success) {
                        viewModelScope.launch(Dispatchers.Main) {
                            callback.invoke(Result2.Success(it.value))
                        }
                        // The launch that delivers the result is already queued, so this return
                        // only skips caching.
                        if (it.value.isEmpty()) {
                            return@getMaterial
                        }
                        cache.put(key, it.value)
                    } else {
                        viewModelScope.launch(Dispatchers.Main) {
                            callback.invoke(it)
                        }
                    }
                }
            } else {
                // A cache hit is delivered without calling the repository, still on the main
                // thread.
                withContext(Dispatchers.Main) {
                    callback.invoke(Result2.Success(materials))
                }
            }
        }
    }

    suspend fun getMaterialCategories(type: MaterialType): Result2<List<MaterialCategoryBean>> {
        // Turns the callback API into a suspend call. The first result resumes the coroutine and
        // later ones are dropped, because resuming twice throws IllegalStateException. If the
        // callback never fires, the caller stays suspended.
        return suspendCoroutine { continuation ->
            // 只恢复第一次回调的结果
            var isFirst = true
            getMaterialCategory(type) {
                if (isFirst) {
                    isFirst = false
                    continuation.resume(it)
                }
            }
        }
    }

    fun getMaterialCategory(
        type: MaterialType,
        callback: (Result2<List<MaterialCategoryBean>>) -> Unit
    ) {
        viewModelScope.launch {
            repository.observeMaterialCategory(type, callback)
        }
    }
}
