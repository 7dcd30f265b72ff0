/*
 * Requests the function data, splits it by type, and in the callback publishes that data, a fixed
 * recommended list and search results for any text already typed.
 */
package com.ralsato.knockout.newMain.ui.search

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.update

fun SearchViewModel.loadFunctionsInBackground(activity: AppCompatActivity) {
    try {
        NewSearchHelper.requestFunctions(activity) { data ->
            val functionData = SearchFunctionData.splitByFunctionType(data)
            // Ids are looked up in this order, and mapNotNull drops ids missing from the fetched
            // data, so the hot list keeps this order without them.
            val recommendItems = listOf(
                "home_fun_cutout",
                "home_fun_batch_cutout",
                "home_fun_retouch",
                "home_fun_photo_restoration",
                "beautify_face",
                "beautify_skin",
                "photo_edit_clone",
                "photo_edit_watermark_plus",
                "photo_edit_graffiti"
            )
            val recommendList = recommendItems.mapNotNull { id ->
                functionData.allFunctionList.firstOrNull { it.id == id }
            }.toMutableList()
            // The all-functions entry always ends the hot list.
            recommendList.add(SearchFunctionBean.allFunction)
            state.update {
                it.copy(
                    functionData = functionData,
                    hotFunctionList = recommendList,
                    funcBeans = if (it.searchText.isEmpty()) {
                        listOf()
                    } else {
                        NewSearchHelper.searchFunctions(
                            it.searchText,
                            functionData.allFunctionList.toMutableList(),
                            true
                        )
                    }
                )
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
