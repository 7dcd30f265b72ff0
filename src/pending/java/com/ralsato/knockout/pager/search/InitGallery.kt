/*
 * Loads background materials for the search page's gallery in two asynchronous steps: first the
 * background categories, then the materials of one chosen category. The results become ImageBean
 * items, which are handed to loadGalleryResults on the main thread together with clickEvent. Each
 * step checks that the activity is still alive before going on, so a screen closed mid-request
 * gets no further work.
 */
package com.ralsato.knockout.pager.search

import androidx.lifecycle.lifecycleScope
import app.config.toImageBean
import app.events.UiEvents
import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.repository.Result2
import com.ralsato.material.viewmodel.MaterialViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun initGallery(
    materialViewModel: MaterialViewModel,
    activity: SearchActivityOld,
    clickEvent: (mst : ImageBean) -> Unit) {
    materialViewModel.getMaterialCategory(MaterialType.BACKGROUND){ cat ->
        when(cat){
            is Result2.Success -> {
                // Prefer the "Popular" category, otherwise fall back to the first one
                val c = cat.value.find { it.className == "Popular"} ?: cat.value.firstOrNull()
                // With an empty category list, c is null, so no material request is made and
                // nothing is shown.
                if (!activity.isDestroyed) {
                    c?.let {
                        materialViewModel.getMaterial(MaterialType.BACKGROUND, c.className){
                            when(it){
                                is Result2.Success -> {
                                    if (!activity.isDestroyed) {
                                        val images = arrayListOf<ImageBean>()
                                        it.value.forEach {
                                            images.add(it.toImageBean(true))
                                        }
                                        activity.lifecycleScope.launch(Dispatchers.Main){
                                            loadGalleryResults(activity, images, clickEvent)
                                        }
                                    }
                                }
                                else -> {

                                }
                            }
                        }
                    }
                }
            }
            is Result2.Error -> {
                // Only a failure to load the categories shows a toast; a failed material request
                // falls into the empty branch and leaves the gallery as it was.
                UiEvents.showToastRes(com.ralsato.common_utils.R.string.error_no_network)
            }
            else ->{

            }
        }
    }

}
