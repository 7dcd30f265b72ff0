/*
 * Fills the search page's horizontal sticker strip by fetching the sticker categories first and
 * then the materials of one chosen category, binding the list itself instead of delegating. On the
 * main thread, the converted ImageBean list is applied to binding.stickersList, either through the
 * existing ImageAdapter or through a freshly built one whose item taps call clickEvent. The same
 * pass wires the more-stickers button to open a MaterialFragment in main_id_content. Both
 * asynchronous steps stop once the activity is destroyed.
 */
package com.ralsato.knockout.pager.search

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.toImageBean
import app.events.UiEvents
import com.zenrazo.material.MaterialFragment
import com.ralsato.album.adapter.OnItemResultClick
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.knockout.MaterialType
import com.ralsato.knockout.R
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.repository.Result2
import com.ralsato.material.viewmodel.MaterialViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import layout.applyOverScroll
import ralreno.setItemDecoration
import android.view.View

internal fun initSticker(
    materialViewModel: MaterialViewModel,
    activity: SearchActivityOld,
    clickEvent: (mst: ImageBean) -> Unit
) {
    materialViewModel.getMaterialCategory(MaterialType.STICKER){ cat ->
        when(cat){
            is Result2.Success -> {
                // Prefer the "Hot" category, otherwise fall back to the first one
                val c = cat.value.find { it.className == "Hot"} ?: cat.value.firstOrNull()
                // With an empty category list, c is null, so no material request is made.
                if (!activity.isDestroyed) {
                    c?.let {
                        materialViewModel.getMaterial(MaterialType.STICKER, c.className){
                            when(it){
                                is Result2.Success -> {
                                    // Here the list is built before the destroyed check, so the
                                    // conversion runs even when the result is then discarded.
                                    val images = arrayListOf<ImageBean>()
                                    it.value.forEach {
                                        images.add(it.toImageBean(true))
                                    }

                                    if (!activity.isDestroyed) {
                                        // View and binding changes are dispatched to
                                        // Dispatchers.Main so they run on the UI thread, whatever
                                        // thread delivered the callback.
                                        activity.lifecycleScope.launch(Dispatchers.Main){
                                            val activityBinding = activity.binding
                                            // This runs on every successful load;
                                            // setOnClickListener replaces the earlier listener
                                            // instead of adding another.
                                            activityBinding.moreStickers.setOnClickListener {
                                                activity.loadRootFragment(R.id.main_id_content, MaterialFragment.newInstance(1004, true, false))
                                            }

                                            val list : RecyclerView = activityBinding.stickersList

                                            // The safe cast yields null when the list has no
                                            // adapter yet or has one of another type. SearchHelper
                                            // gets that value, the images, and a block that
                                            // creates, configures and attaches a new adapter.
                                            SearchHelper.setImageAdapterData(list.adapter as? ImageAdapter, images){
                                                val adapter = ImageAdapter(activity, object :
                                                    OnItemResultClick {
                                                    override fun onResult(view: View?, data: ImageBean, position: Int) {
                                                        clickEvent(data)
                                                    }
                                                })
                                                adapter.setNewInstance(images)
                                                adapter.setOnItemClickListener { adapter, view, position ->

                                                }
                                                // Items are spaced by 3dp, converted to pixels for
                                                // the device density.
                                                list.setItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(activity, 3f)))
                                                list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL , false)
                                                list.adapter = adapter
                                                list.applyOverScroll()
                                            }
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
                // Only a category failure shows the no-network toast; any other result, including
                // a failed material request, changes nothing.
                UiEvents.showToastRes(com.ralsato.common_utils.R.string.error_no_network)
            }

            else ->{

            }
        }
    }
}
