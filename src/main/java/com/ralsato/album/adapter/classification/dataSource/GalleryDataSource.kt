/*
 * Supplies grid items for a background gallery from the "Popular" background materials, moving up
 * to three recently selected backgrounds to the front. selectANewGallery keeps those three names
 * in MMKV as a most-recent-first queue, and both retrieve methods read them back to choose the
 * leading items. retrieveDataAsDelegate first shows placeholders on the adapter and then replaces
 * them on the main thread once materials load. forEachGalleryGridData is a separate path that
 * hands each material, or placeholders, to a callback as GridGalleryBean entries.
 */
package com.ralsato.album.adapter.classification.dataSource

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.bean.GridGalleryBean
import com.ralsato.album.adapter.classification.listener.OnGalleryListener
import com.ralsato.common_utils.BaseApp
import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.repository.MaterialRepository
import com.ralsato.material.repository.MaterialRepository2
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.config.toImageBean

class GalleryDataSource : DataSource() {
    /**
     * Built once, on first access, from the application context and then shared by both retrieve
     * methods.
     */
    val materialRepository: MaterialRepository by lazy {
        val materialRepository2 = MaterialRepository2(BaseApp.context)
        MaterialRepository(materialRepository2)
    }

    /**
     * Calls function once per Popular background in repository order; when the list is empty, or
     * when any step throws, it calls function exactly 10 times with wide placeholders instead.
     */
    suspend inline fun forEachGalleryGridData(
        listener: OnGalleryListener,
        pool: RecycledViewPool,
        function: (GridGalleryBean) -> Unit,
    ) {
        try {
            // Builds its own repository pair on each call instead of using the lazy
            // materialRepository property.
            val materialRepository2 = MaterialRepository2(BaseApp.context)
            val materialRepository = MaterialRepository(materialRepository2)
            // Every item carries the view type the pool assigns to GridGalleryBean, so all entries
            // render with the same holder type.
            val viewType = pool.getViewType(GridGalleryBean::class.java)
            val backgroundList = materialRepository.getMaterial(MaterialType.BACKGROUND, "Popular")
            if (backgroundList.isEmpty()) {
                repeat(10) {
                    function(
                        GridGalleryBean(
                            listener = listener,
                            itemType = viewType,
                            data = ImageBean.EMPTY_ADAPT_WIDE
                        )
                    )
                }
            } else {
                backgroundList.forEach {
                    val imageBean = it.toImageBean(false)
                    function(
                        GridGalleryBean(
                            listener = listener,
                            itemType = viewType,
                            data = imageBean
                        )
                    )
                }
            }
        } catch (ignore: Exception) {
            // Covers failures from the repository, the pool lookup and the callback itself, so the
            // caller still receives 10 placeholder cells.
            repeat(10) {
                function(
                    GridGalleryBean(
                        listener = listener,
                        itemType = pool.getViewType(GridGalleryBean::class.java),
                        data = ImageBean.EMPTY_ADAPT_WIDE
                    )
                )
            }
        }
    }

    override suspend fun bindDataSource(
        context: Context,
        adapter: BaseQuickAdapter<Any, *>,
        item: Any?,
    ) {
        // Already bound; keep the current items
        if (adapter.itemCount > 0) return
        // Runs only when the adapter is empty, so re-binding does not reload or duplicate the
        // list.
        super.bindDataSource(context, adapter, item)
    }

    override suspend fun retrieveData(context: Context) {
        // Reads the three most recent selections in the order written by selectANewGallery.
        val firstGallery = MMKV.defaultMMKV().decodeString(firstGalleryKey, "")
        val secondGallery = MMKV.defaultMMKV().decodeString(secondGalleryKey, "")
        val thirdGallery = MMKV.defaultMMKV().decodeString(thirdGalleryKey, "")

        var firstCanonicalGallery: ImageBean? = null
        var secondCanonicalGallery: ImageBean? = null
        var thirdCanonicalGallery: ImageBean? = null
        // Fourteen wide placeholders go in before loading, so the list has entries even before any
        // material arrives.
        itemList.addAll(
            MutableList(14) { ImageBean.EMPTY_ADAPT_WIDE })

        val list =
            materialRepository.getMaterial(MaterialType.BACKGROUND, "Popular")
        if (list.isNotEmpty()) {

            val itemBeanList = mutableListOf<ImageBean>()
            // Because of the else-if chain, each material fills at most one slot and is checked
            // against the first name before the second and the third.
            list.forEach {
                val imageBean = it.toImageBean(false)
                if (it.localName == firstGallery) {
                    firstCanonicalGallery = imageBean
                } else if (it.localName == secondGallery) {
                    secondCanonicalGallery = imageBean
                } else if (it.localName == thirdGallery) {
                    thirdCanonicalGallery = imageBean
                }
                itemBeanList.add(imageBean)
            }
            // Drops the matched beans from the general list so that they appear only once, in the
            // leading slots.
            itemBeanList.remove(firstCanonicalGallery)
            itemBeanList.remove(secondCanonicalGallery)
            itemBeanList.remove(thirdCanonicalGallery)

            // Each match is inserted at index 0, so adding third, then second, then first leaves
            // the order first, second, third.
            if (thirdCanonicalGallery != null) {
                itemList.add(0, thirdCanonicalGallery!!)
            }
            if (secondCanonicalGallery != null) {
                itemList.add(0, secondCanonicalGallery!!)
            }
            if (firstCanonicalGallery != null) {
                itemList.add(0, firstCanonicalGallery!!)
            }
            this.itemList.addAll(itemBeanList)
        } else {

            // No materials available: fill with placeholders
            val emptyItems: List<ImageBean> = MutableList(14) { ImageBean.EMPTY_ADAPT_WIDE }
            this.itemList.addAll(emptyItems)
        }
    }

    override suspend fun retrieveDataAsDelegate(
        context: Context,
        dataBinding:Any?,
        itemList: MutableList<Any>?,
        adapter: BaseQuickAdapter<Any, *>,
    ):Boolean {
        val firstGallery = MMKV.defaultMMKV().decodeString(firstGalleryKey, "")
        val secondGallery = MMKV.defaultMMKV().decodeString(secondGalleryKey, "")
        val thirdGallery = MMKV.defaultMMKV().decodeString(thirdGalleryKey, "")

        var firstCanonicalGallery: ImageBean? = null
        var secondCanonicalGallery: ImageBean? = null
        var thirdCanonicalGallery: ImageBean? = null
        this.itemList.addAll(
            MutableList(14) { ImageBean.EMPTY_ADAPT_WIDE })

        // The adapter must be updated on the main thread, so the placeholders are published there
        // before the slow repository call.
        withContext(Dispatchers.Main) {
            adapter.setList(this@GalleryDataSource.itemList)

        }
        val list =
            materialRepository.getMaterial(MaterialType.BACKGROUND, "Popular")
        if (list.isNotEmpty()) {

            val itemBeanList = mutableListOf<ImageBean>()
            list.forEach {
                val imageBean = it.toImageBean(false)
                if (it.localName == firstGallery) {
                    firstCanonicalGallery = imageBean
                } else if (it.localName == secondGallery) {
                    secondCanonicalGallery = imageBean
                } else if (it.localName == thirdGallery) {
                    thirdCanonicalGallery = imageBean
                }
                itemBeanList.add(imageBean)
            }
            itemBeanList.remove(firstCanonicalGallery)
            itemBeanList.remove(secondCanonicalGallery)
            itemBeanList.remove(thirdCanonicalGallery)
            // Clears the placeholders so the rebuilt list holds only the matched selections
            // followed by the remaining materials.
            this.itemList.clear()
            if (thirdCanonicalGallery != null) {
                this.itemList.add(0, thirdCanonicalGallery!!)
            }
            if (secondCanonicalGallery != null) {
                this.itemList.add(0, secondCanonicalGallery!!)
            }
            if (firstCanonicalGallery != null) {
                this.itemList.add(0, firstCanonicalGallery!!)
            }
            this.itemList.addAll(itemBeanList)
            // Publishes the rebuilt list; if no materials came back, the adapter keeps showing the
            // placeholders.
            withContext(Dispatchers.Main) {
                adapter.setList(this@GalleryDataSource.itemList)

            }
        }
        // Returns true on every path that completes; an exception from the repository propagates
        // instead.
        return true
    }

    companion object {
        private const val firstGalleryKey = "firstGalleryKey"

        private const val secondGalleryKey = "secondGalleryKey"

        private const val thirdGalleryKey = "thirdGalleryKey"

        /**
         * Pushes a name onto a three-slot queue: with A, B and C stored, selecting D leaves D, A
         * and B, and C is dropped.
         */
        fun selectANewGallery(newNetBeanUrl: String) {
            val secondGallery = MMKV.defaultMMKV().decodeString(secondGalleryKey, "")
            val firstGallery = MMKV.defaultMMKV().decodeString(firstGalleryKey, "")
            // Shifts from the oldest slot down, so each value is copied before its own slot is
            // overwritten.
            MMKV.defaultMMKV().encode(thirdGalleryKey, secondGallery)
            MMKV.defaultMMKV().encode(secondGalleryKey, firstGallery)
            MMKV.defaultMMKV().encode(firstGalleryKey, newNetBeanUrl)
        }
    }
}
