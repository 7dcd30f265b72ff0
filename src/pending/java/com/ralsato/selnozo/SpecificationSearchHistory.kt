package com.ralsato.selnozo

import com.blankj.utilcode.util.LogUtils
import com.ralsato.selnozo.adapter.SpecificationSection
import com.ralsato.selnozo.bean.SpecificationsItem
import com.ralsato.selnozo.utils.IDPhotoSource
import com.tencent.mmkv.MMKV

/**
 * Keeps the search keyword history in MMKV and searches specification items by title.
 */
class SpecificationSearchHistory {

    private val historyKey = "history"

    private val historyItems: MutableList<String> by lazy { newHistoryList() }

    private fun newHistoryList(): MutableList<String> {
        return mutableListOf()
    }

    private val specsByTitle = HashMap<String, SpecificationSection>()

    private fun loadSpecifications() {
        IDPhotoSource.getInstance().getSpecGroups().forEach {
            // A repeated title overwrites the earlier item, and a null titleName throws.
            it.items.forEach { item ->
                val spec = createAdapterItem(item)
                // 以标题为key
                specsByTitle[item.titleName!!] = spec
            }
        }
    }

    fun addHistory(keyword: String) {
        if (!historyItems.contains(keyword)) {
            historyItems.add(keyword)
            // Stored as a set, so insertion order is not guaranteed once reloaded.
            MMKV.defaultMMKV().encode(historyKey, historyItems.toSet())
        }
    }

    fun clearHistory() {
        historyItems.clear()
        MMKV.defaultMMKV().encode(historyKey, historyItems.toSet())
    }

    fun createAdapterItem(item: SpecificationsItem): SpecificationSection {
        return SpecificationSection(item)
    }

    fun getHistory(): List<String> {
        // Storage is read only while the list is empty, so addAll never duplicates entries already
        // held.
        if (historyItems.isNullOrEmpty()) {
            // 从持久化数据中读取
            MMKV.defaultMMKV().decodeStringSet(historyKey)?.let { it ->
                historyItems.addAll(it)
            }
        }
        val historyData = historyItems.toMutableList()
        historyData.reverse() // 翻转、最新的在前
        return historyData
    }

    /**
     * specsByTitle is declared above, so it already exists when this runs.
     */
    init {
        loadSpecifications()
    }

    private val resultList: MutableList<SpecificationSection> by lazy { newResultList() }

    private fun newResultList(): MutableList<SpecificationSection> {
        return mutableListOf()
    }

    /**
     * Case-sensitive substring match, and an empty string matches every title. The returned list
     * is reused and cleared by the next search.
     */
    fun searchSpecifications(data: String):List<SpecificationSection> {
        LogUtils.e("dev","data "+data)
        // 保存最新搜索
        addHistory(data)
        // 搜索
        resultList.clear()
        specsByTitle.keys.forEach {
            if (it.contains(data)) {
                specsByTitle[it]?.let {
                    resultList.add(it)
                }
            }
        }
        return resultList
    }

}
