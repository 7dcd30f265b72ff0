/*
 * Reloads the materials of the currently selected category while driving a refresh indicator flag.
 * The flag is raised before loading and lowered afterwards, and quick loads still keep it raised
 * for about a second.
 */
package com.ralsato.knockout.newMain.ui.template

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.MaterialImageLoader
import com.ralsato.material.viewmodel.NewMaterialViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

suspend fun refreshSelectedCategory(
    categoryList: List<MaterialCategoryBean>,
    isRefreshing: MutableState<Boolean>,
    selectIndex: MutableIntState,
    materialViewModel: NewMaterialViewModel,
    materialType: MaterialType,
    context: Context
) {
    val start = System.currentTimeMillis()
    isRefreshing.value = true
    // An out-of-range selectIndex yields null, so nothing loads, but the indicator still runs its
    // delay cycle.
    categoryList.getOrNull(selectIndex.intValue)?.let { currentCategory ->
        if (currentCategory.isMine()) {
            // Reading the user's own stickers runs on the IO dispatcher; the view model is then
            // updated back on the caller's context.
            val stickerMine = withContext(Dispatchers.IO) {
                MaterialImageLoader.getMineStickers(context).filterIsInstance<ImageBean>()
            }
            materialViewModel.setStickerImages(stickerMine)
        } else {
            materialViewModel.reloadMaterials(materialType, currentCategory.className)
        }
    }
    // A quick refresh still keeps the indicator visible for a moment
    val duration = System.currentTimeMillis() - start
    // Example: a 300 ms load then waits a full 1000 ms, not the remaining 700 ms, so the indicator
    // stays up for about 1.3 s.
    if (duration > 1000) {
        isRefreshing.value = false
    } else {
        delay(1000.milliseconds)
        isRefreshing.value = false
    }
}
