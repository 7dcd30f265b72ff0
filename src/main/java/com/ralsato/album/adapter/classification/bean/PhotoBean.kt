/*
 * Builds the photo section of the album classification list: an adapter that renders image items
 * and, when the camera is allowed, a leading camera tile, backed by a PhotoDataSource taken from
 * the shared RecycledViewPool. createAdapter must run before refresh, because it stores the
 * adapter in mAdapter and refresh binds the data source to that adapter. Taps on images and on the
 * camera tile, and the section's more, multiple choice and system album actions, are all forwarded
 * to the OnPhotoListener.
 */
package com.ralsato.album.adapter.classification.bean

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.adapter.classification.ItemDecoration
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.binder.BaseRecycleBinderAdapter
import com.ralsato.album.adapter.classification.binder.DrawableBinder
import com.ralsato.album.adapter.classification.binder.PhotoBinder
import com.ralsato.album.adapter.classification.dataSource.DataSource
import com.ralsato.album.adapter.classification.dataSource.PhotoDataSource
import com.ralsato.album.adapter.classification.listener.OnPhotoListener
import com.ralsato.album.databinding.ItemAlbumClassificationBinding
import com.ralsato.common_ui.R
import com.ralsato.material.bean.ImageBean

import kotlinx.coroutines.CoroutineScope

class PhotoBean(
    private val mediaType: Int,
    hasMore: Boolean,
    private val canOpenCamera: Boolean,
    private val listener: OnPhotoListener,
    hasMultipleChoice: Boolean = false,
    recycledViewPool: RecycledViewPool
) : AlbumClassificationBean(
    com.ralsato.album.R.string.album_photo,
    com.ralsato.album.R.string.album_all_photo,
    hasMore,
    hasMultipleChoice,
    recycledViewPool
) {

    /**
     * Set only inside createAdapter, so calling refresh before the adapter exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: BaseQuickAdapter<Any, *>

    override fun createAdapter(context: Context): BaseQuickAdapter<Any, *> =
        BaseRecycleBinderAdapter(recycledViewPool).apply {
            // The camera tile is a drawable resource id that the data source holds as a special
            // item, and tapping it calls onCamera; the size argument is 34dp converted to pixels
            // for the current screen density.
            val drawableBinder = DrawableBinder(SizeUtils.dp2px(34F)) {
                listener.onCamera()
            }
            // register the binder's view type in the shared pool before adding it
            map[this.recycledViewPool.registerViewType(drawableBinder.javaClass)] = map.size + 1
            // Int::class.javaObjectType is java.lang.Integer, the class a boxed resource id
            // reports at runtime, so the camera id in the item list is matched to the drawable
            // binder.
            addItemBinder(Int::class.javaObjectType, drawableBinder)
            // ImageBean items go to PhotoBinder, which reports each tapped image through onImage.
            val photoBinder = PhotoBinder(listener::onImage)
            map[this.recycledViewPool.registerViewType(photoBinder.javaClass)] = map.size + 1
            addItemBinder(ImageBean::class.java, photoBinder)
        }.apply {
            mAdapter = this
        }

    override fun createItemDecoration(context: Context): RecyclerView.ItemDecoration =
        ItemDecoration(1003, dp2px(context, 5F).toInt())

    override fun getDataSourceKey(): Any = mediaType

    override fun onBindHolder(holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>, coroutineScope: CoroutineScope, binding: ItemAlbumClassificationBinding) {

    }

    override fun onMore() {
        listener.onMorePhoto()
    }

    override fun onMultipleChoice() {
        listener.onMultipleChoice()
    }

    override fun onRecycledHolder(holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>, coroutineScope: CoroutineScope, binding: ItemAlbumClassificationBinding) {

    }

    override fun onSystemAlbum() {
        listener.onSystemAlbum()
    }

    /**
     * Gets a data source by the same cached-or-new rule as obtainDataSource, then clears
     * restriction and binds it to mAdapter using the adapter's own context.
     */
    override suspend fun refresh() {
        // reuse a pooled data source if one is cached, else create a new one
        val dataSource =
            if (canOpenCamera) {
                    recycledViewPool.run {
                        val cached = dataSourceMap[PhotoDataSource::class.java] as DataSource?
                        if (cached != null) {
                            // Removing the entry gives this section sole use of the cached source,
                            // so a second lookup for the same class finds nothing and creates a
                            // new one.
                            dataSourceMap.remove(PhotoDataSource::class.java)
                            // With the camera enabled, the camera drawable id is added as a
                            // special item to both cached and newly created sources, so the tile
                            // appears either way.
                            cached.addSpecialItem(R.drawable.ic_album_camera)
                            cached as PhotoDataSource
                        } else {
                            val created = createDataSource(PhotoDataSource::class.java)
                            created.addSpecialItem(R.drawable.ic_album_camera)
                            created as PhotoDataSource
                        }
                    }
            }
            else recycledViewPool.run {
                val cached = dataSourceMap[PhotoDataSource::class.java] as DataSource?
                if (cached != null) {
                    dataSourceMap.remove(PhotoDataSource::class.java)
                    cached as PhotoDataSource
                } else {
                    createDataSource(PhotoDataSource::class.java) as PhotoDataSource
                }
            }
        dataSource.run {
            restriction = false
            bindDataSource(mAdapter.context, mAdapter)
        }
    }

    /**
     * Follows the same cached-or-new rule as refresh, including the camera special item, but does
     * not bind the source or change restriction.
     */
    override fun obtainDataSource(context: Context): PhotoDataSource =
        if (canOpenCamera) {
            recycledViewPool.run {
                val cached = dataSourceMap[PhotoDataSource::class.java] as DataSource?
                if (cached != null) {
                    dataSourceMap.remove(PhotoDataSource::class.java)
                    cached.addSpecialItem(R.drawable.ic_album_camera)
                    cached as PhotoDataSource
                } else {
                    val created = createDataSource(PhotoDataSource::class.java)
                    created.addSpecialItem(R.drawable.ic_album_camera)
                    created as PhotoDataSource
                }
            }
        }
        else recycledViewPool.run {
            val cached = dataSourceMap[PhotoDataSource::class.java] as DataSource?
            if (cached != null) {
                dataSourceMap.remove(PhotoDataSource::class.java)
                cached as PhotoDataSource
            } else {
                createDataSource(PhotoDataSource::class.java) as PhotoDataSource
            }
        }
}
