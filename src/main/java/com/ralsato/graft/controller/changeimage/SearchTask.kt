/*
 * Finds the first category whose name contains the keyword and loads its results by class name; an
 * empty category list or no match shows the empty search state instead.
 */
package com.ralsato.graft.controller.changeimage

import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.repository.Result2

internal suspend fun ChangeImageController.searchTask(
    materialDataState: Result2<List<MaterialCategoryBean>>,
    keyword: String
) {
    val categories = (materialDataState as Result2.Success).value.toMutableList()
    if (categories.isEmpty()) {
        showSearchEmpty(false)
        return
    }
    // The match is a case-sensitive substring test, and list order decides which category wins.
    val bean = categories.firstOrNull { it.name.contains(keyword) }
    if (bean != null) {
        getResult(bean.className)
    } else {
        showSearchEmpty(false)
    }
}
