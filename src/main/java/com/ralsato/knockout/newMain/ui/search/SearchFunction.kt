/*
 * Describes one searchable function entry with its icon and title resources, id, display name,
 * type and optional extra texts. The companion keeps a single shared "all functions" entry
 * recognised by its id.
 */
package com.ralsato.knockout.newMain.ui.search

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralsato.knockout.R

class SearchFunction(
    @param:DrawableRes var iconResId: Int,
    @param:StringRes var titleResId: Int,
    val id: String,
    var name: String,
    var searchFunctionType: SearchFunctionType,
    var index: Int = -1,
    var auxiliaryText: String? = null,
    var secondaryText: String? = null,
    var tertiaryText: String? = null
) {
    /**
     * Compares ids, so any instance built with the same id also counts, not just the shared one.
     */
    val isAllFunction: Boolean
        get() = id == ALL_FUNCTION_ID

    companion object {
        private const val ALL_FUNCTION_ID = "all_function"

        private val ALL_FUNCTION = SearchFunction(
            R.drawable.ic_search_all, R.string.all_fun,
            ALL_FUNCTION_ID, ALL_FUNCTION_ID, 
            SearchFunctionType.FUNCTION_TYPE_ALL_FUNCTION
        )

        @JvmStatic
        val allFunction: SearchFunction
            get() = ALL_FUNCTION
    }
}
