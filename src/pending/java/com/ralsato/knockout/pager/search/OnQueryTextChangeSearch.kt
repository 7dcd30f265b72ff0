/*
 * Feeds changes to the search-box text into the hint refresh with case normalized.
 */
package com.ralsato.knockout.pager.search

import java.util.Locale

/**
 * 搜索框文本变化时调用：输入转为小写后交给 refreshSearchHintOf 处理
 */
suspend fun SearchActivityOld.onQueryTextChangeSearch(newText: String) {
    // Locale.ROOT avoids case rules that depend on the locale.
    val highLightContent = newText.lowercase(Locale.ROOT)
    refreshSearchHintOf(highLightContent)
}
