/*
 * Acts as the shared view pool for the album classification lists, and also pools data sources,
 * linear layout managers and overscroll decors so nested lists can reuse them instead of
 * rebuilding them. Each pooled kind has an obtain method that reuses a released instance or
 * creates one, and a matching recycle method that resets the instance and hands it back. The same
 * pool also assigns view types per binder class and keeps one saved position state. Callers are
 * expected to recycle what they obtained before the same instance can be handed out again.
 */
package com.ralsato.album.adapter.classification

import android.content.Context
import androidx.core.util.Pools
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.album.adapter.classification.dataSource.ColorDataSource
import com.ralsato.album.adapter.classification.dataSource.DataSource
import com.ralsato.album.adapter.classification.dataSource.GalleryDataSource
import com.ralsato.album.adapter.classification.dataSource.PhotoDataSource
import com.ralsato.album.adapter.classification.dataSource.SizeDataSource
import com.ralsato.album.adapter.classification.dataSource.StickerDataSource
import com.ralsato.album.adapter.classification.dataSource.TemplateDataSource
import layout.IOverScrollDecor
import layout.OverScrollDecorHelper
import layout.HorizontalOverScrollBounce
import layout.VerticalOverScrollBounce
import java.util.HashMap
import java.util.NoSuchElementException

class RecycledViewPool : RecyclerView.RecycledViewPool() {
    /**
     * Stays null until something reads or sets positionSaveState, which is what
     * hasPositionSaveState reports.
     */
    private var positionSaveStateOrNull: PositionSaveState? = null
    var positionSaveState: PositionSaveState
        get() {
            // The first read creates and stores a PositionSaveState(-1, -1), so
            // hasPositionSaveState turns true from then on.
            return positionSaveStateOrNull ?: PositionSaveState(-1, -1).apply {
                positionSaveStateOrNull = this
            }
        }
        set(value) {
            positionSaveStateOrNull = value
        }

    /**
     * Last view type handed out; registerViewType increments it before use, so the first
     * registered class gets 10025 and the next 10026.
     */
    private var id = 10024
    private val viewTypeMap: HashMap<Class<*>, Int> by lazy {
        HashMap()
    }

    fun getViewType(key: Class<*>): Int {
        // Unknown classes are registered on the spot, so this never fails and keeps returning the
        // same number for a class.
        return viewTypeMap[key] ?: registerViewType(key)
    }

    private val horizontalOverScrollDecorPool: Pools.SimplePool<IOverScrollDecor<RecyclerView>> by lazy {
        Pools.SimplePool(20)
    }
    private val verticalOverScrollDecorPool: Pools.SimplePool<IOverScrollDecor<RecyclerView>> by lazy {
        Pools.SimplePool(20)
    }

    private val horizontalLinearLayoutManagerPool: Pools.SimplePool<LinearLayoutManager> by lazy {
        Pools.SimplePool(20)
    }
    private val verticalLinearLayoutManagerPool: Pools.SimplePool<LinearLayoutManager> by lazy {
        Pools.SimplePool(20)
    }

    fun hasPositionSaveState(): Boolean {
        return positionSaveStateOrNull != null
    }

    /**
     * Holds at most one idle data source per concrete class; recycling a second instance of the
     * same class replaces the first.
     */
    val dataSourceMap: HashMap<Class<*>, DataSource> by lazy {
        HashMap()
    }

    /** Reuses a recycled data source of type [T] if one is pooled, otherwise creates a new one. */
    inline fun <reified T : DataSource> obtainDadaSource(vararg specialItems: Any): T {
        val dataSource = dataSourceMap[T::class.java]
        return if (dataSource != null) {
            // Removed so the same instance is not handed to two lists at once.
            dataSourceMap.remove(T::class.java)
            // The pooled instance was cleared on recycle, so the special items are added again
            // here on every reuse.
            specialItems.map { specialItem ->
                dataSource.addSpecialItem(specialItem)
            }
            dataSource as T
        } else {
            createDataSource(T::class.java).apply {
                specialItems.map { specialItem ->
                    addSpecialItem(specialItem)
                }
            } as T
        }
    }

    fun obtainLinearLayoutManager(
        context: Context,
        @RecyclerView.Orientation orientation: Int
    ): LinearLayoutManager {
        return when (orientation) {
            // SimplePool.acquire returns null when empty, which falls through to building a new
            // non-reversed manager.
            RecyclerView.HORIZONTAL -> horizontalLinearLayoutManagerPool.acquire()

            else -> verticalLinearLayoutManagerPool.acquire()
        } ?: LinearLayoutManager(context, orientation, false)
    }

    fun obtainOverScrollDecor(
        recyclerView: RecyclerView,
        @RecyclerView.Orientation orientation: Int
    ): IOverScrollDecor<RecyclerView>? {
        return when (orientation) {
            RecyclerView.HORIZONTAL -> {
                horizontalOverScrollDecorPool.acquire()
            }

            RecyclerView.VERTICAL -> {
                verticalOverScrollDecorPool.acquire()
            }

            else -> {
                // This returns from the function itself, so unknown orientations yield null
                // without reaching the helper.
                return null
            }
        }?.apply {
            // A pooled decor was detached when recycled, so it is attached to the new RecyclerView
            // before reuse.
            attach(recyclerView)
        } ?: OverScrollDecorHelper.create(recyclerView, orientation)
    }

    fun <T : DataSource> recycledDataSource(dataSource: T) {
        dataSource.clear()
        dataSourceMap[dataSource::class.java] = dataSource
    }

    fun recycledLinearLayoutManager(manager: RecyclerView.LayoutManager?): Boolean {
        // GridLayoutManager extends LinearLayoutManager, so it is excluded explicitly to keep grid
        // managers out of the linear pools.
        return if (manager is LinearLayoutManager && manager !is GridLayoutManager) {
            when (manager.orientation) {
                RecyclerView.HORIZONTAL -> {
                    horizontalLinearLayoutManagerPool.release(manager)
                }

                else -> verticalLinearLayoutManagerPool.release(manager)
            }
            // Reports true whenever the manager was offered to a pool, whether or not the pool
            // still had room to keep it.
            true
        } else {
            false
        }

    }

    fun recycledOverScrollDecor(overScrollDecor: IOverScrollDecor<RecyclerView>?) {
        // Only the two bounce types are pooled; any other decor, or null, is left as is.
        when (overScrollDecor) {
            is HorizontalOverScrollBounce -> {
                overScrollDecor.detach()
                horizontalOverScrollDecorPool.release(overScrollDecor)
            }

            is VerticalOverScrollBounce -> {
                overScrollDecor.detach()
                verticalOverScrollDecorPool.release(overScrollDecor)
            }
        }
    }


    fun registerViewType(clazz: Class<*>): Int {
        return if (viewTypeMap.keys.contains(clazz)) {
            // Unreachable fallback for a key that is present but mapped to null.
            viewTypeMap[clazz] ?: 0
        } else {
            (id + 1).apply {
                viewTypeMap[clazz] = this
                id = this
            }
        }
    }

    fun <T : DataSource> createDataSource(key: Class<T>): DataSource {
        return when (key) {
            ColorDataSource::class.java -> {
                ColorDataSource()
            }

            GalleryDataSource::class.java -> {
                GalleryDataSource()
            }

            PhotoDataSource::class.java -> {
                PhotoDataSource()
            }

            SizeDataSource::class.java -> {
                SizeDataSource()
            }

            TemplateDataSource::class.java -> {
                TemplateDataSource()
            }
            StickerDataSource::class.java -> {
                StickerDataSource()
            }
            else -> throw NoSuchElementException("No Such Element $key")
        }
    }
}
