/*
 * Fills an adapter with solid-colour items after the base special items. bindDataSource lets the
 * base add its special items, then, on the given scope, builds a list that starts from the
 * adapter's current data. It appends one ImageBean per colour resource, taken from either the
 * all_colors array or the palette id range, and the finished list replaces the adapter data on the
 * main thread.
 */
package com.ralsato.album.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.album.R
import com.ralsato.common_utils.BaseApp
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import analytics2.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaletteDataSource(
    private val isAll: Boolean,
    lifecycleScope: CoroutineScope
) : ImageDataSource(lifecycleScope) {

    constructor(lifecycleScope: CoroutineScope) : this(false, lifecycleScope)

    override fun bindDataSource(adapter: BaseQuickAdapter<Any, *>) {
        super.bindDataSource(adapter)
        lifecycleScope.launch {
            try {
                // Copying the adapter data keeps the special items just added at the front.
                val imageList = ArrayList<Any>(adapter.data)
                if (isAll) {
                    val paletteColors = BaseApp.context.resources.obtainTypedArray(R.array.all_colors)
                    val colorArraySize = paletteColors.length()
                    for (index in 0 until colorArraySize) {
                        // An unreadable entry falls back to the transparent colour.
                        imageList.add(ImageBean(
                            ImageType.RES,
                            state = 0,
                            resId = paletteColors.getResourceId(index, com.ralsato.common_ui.R.color.transparent)
                        ))
                    }
                    // The typed array has to be recycled once read.
                    paletteColors.recycle()
                } else {
                    // Iterates every integer id from palette_00 through palette_23 inclusive,
                    // treating each as a colour resource.
                    for (index in com.ralsato.common_ui.R.color.palette_00..com.ralsato.common_ui.R.color.palette_23) {
                        imageList.add(ImageBean(
                            ImageType.RES,
                            resId = index
                        ))
                    }
                }

                withContext(Dispatchers.Main) {
                    adapter.setNewInstance(imageList)
                }
            } catch (e: Exception) {
                // On any exception the adapter keeps only what super added, and the error is
                // reported, not rethrown.
                Analytics.instance.reportThrowable(e)
            }
        }
    }
}
