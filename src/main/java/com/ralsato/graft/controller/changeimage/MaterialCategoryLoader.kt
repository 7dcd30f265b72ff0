/*
 * Handles a loaded category list. It stops loading if the list is empty or the background
 * repository is not idle; otherwise it marks categories as loaded and shows them with a colors
 * entry inserted at index 0.
 */
package com.ralsato.graft.controller.changeimage

import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.repository.MaterialRepository
import com.ralsato.material.repository.Result2
import com.ralsato.material.repository.Status

internal fun loadMaterialCategories(
    result: Result2<List<MaterialCategoryBean>>,
    controller: ChangeImageController
) {
    // Assumes a success result; any other Result2 throws ClassCastException.
    val data = (result as Result2.Success<List<MaterialCategoryBean>>).value.toMutableList()
    if (data.isEmpty()) {
        controller.loading = false
        return
    }
    if (MaterialRepository.getState(MaterialType.BACKGROUND) !is Status.Idle) {
        controller.loading = false
        return
    }
    controller.categoryLoaded = true
    data.add(0, MaterialCategoryBean.getColors())
    controller.categoryAdapter?.setNewInstance(data)
}
