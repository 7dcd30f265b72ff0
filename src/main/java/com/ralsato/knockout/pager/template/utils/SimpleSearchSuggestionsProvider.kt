/*
 * Content provider that stores recent search queries under its authority in query-only mode.
 */
package com.ralsato.knockout.pager.template.utils

import android.content.SearchRecentSuggestionsProvider

/**
 * 推荐提示功能
 */
class SimpleSearchSuggestionsProvider() : SearchRecentSuggestionsProvider(){

    init {
        // The authority must match the provider's manifest declaration for suggestion lookups to
        // reach it.
        setupSuggestions(AUTHORITY, DATABASE_MODE)
    }

    companion object {
        val AUTHORITY = "com.ralsato.knockout.free.cn.pager.template.utils.SimpleSearchSuggestionsProvider"
        val DATABASE_MODE = SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES
    }
}
