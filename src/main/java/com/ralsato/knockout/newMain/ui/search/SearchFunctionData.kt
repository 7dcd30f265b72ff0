/*
 * Sorts search functions into five lists by type and keeps the full list beside them; the category
 * lists can be copied out as mutable lists in the order cutout, photo edit, beautify, graft, home.
 */
package com.ralsato.knockout.newMain.ui.search

/**
 * Every list defaults to empty; an item whose type matches none of the five checked types shows up
 * only in allFunctionList.
 */
data class SearchFunctionData(
    val cutoutFunctionList: List<SearchFunction> = emptyList(),
    val photoEditFunctionList: List<SearchFunction> = emptyList(),
    val beautifyFunctionList: List<SearchFunction> = emptyList(),
    val graftFunctionList: List<SearchFunction> = emptyList(),
    val homeFunFunctionList: List<SearchFunction> = emptyList(),
    /** All functions, uncategorized */
    val allFunctionList: List<SearchFunction> = emptyList()
) {
    companion object {
        /**
         * Factory function to split flat list into categories
         */
        fun splitByFunctionType(allBeans: List<SearchFunction>): SearchFunctionData {
            // allFunctionList holds the passed list itself, so later changes to a mutable input
            // show through it.
            return SearchFunctionData(
                cutoutFunctionList = allBeans.filter { it.searchFunctionType == SearchFunctionType.FUNCTION_TYPE_CUTOUT },
                photoEditFunctionList = allBeans.filter { it.searchFunctionType == SearchFunctionType.FUNCTION_TYPE_EDIT_PHOTO },
                beautifyFunctionList = allBeans.filter { it.searchFunctionType == SearchFunctionType.FUNCTION_TYPE_BEAUTIFY },
                graftFunctionList = allBeans.filter { it.searchFunctionType == SearchFunctionType.FUNCTION_TYPE_GRAFT },
                homeFunFunctionList = allBeans.filter { it.searchFunctionType == SearchFunctionType.FUNCTION_TYPE_HOME },
                allFunctionList = allBeans,
            )
        }
    }

    /**
     * Mutable copies of the category lists, without the full list
     */
    fun copyToMutableLists(): List<List<SearchFunction>> = mutableListOf(
        cutoutFunctionList.toMutableList(),
        photoEditFunctionList.toMutableList(),
        beautifyFunctionList.toMutableList(),
        graftFunctionList.toMutableList(),
        homeFunFunctionList.toMutableList(),
    )
}
