/*
 * Binder adapter that translates between its own per-adapter item types and view types registered
 * in a shared RecycledViewPool, so holders can be recycled across adapters. It also tracks dark
 * mode while attached to a RecyclerView.
 */
package com.ralsato.album.adapter.classification.binder

import android.content.res.Configuration
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.darkmode.DarkModeListener
import app.darkmode.DarkModeLookup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.album.adapter.classification.RecycledViewPool

open class BaseRecycleBinderAdapter(
    val recycledViewPool: RecycledViewPool,
    data: MutableList<Any>? = null
) :
    BaseBinderAdapter(data), DarkModeListener {

    /**
     * Maps the pool view type to a local index. Each new entry's value is the map's size before
     * insertion plus one, so the first binder gets 1 and the second gets 2.
     */
    val map by lazy { hashMapOf<Int, Int>() }

    /**
     * Finds the local type for the item's class, then returns the pool view type whose entry holds
     * that local value. If none matches, it falls back to the base result.
     */
    override fun getDefItemViewType(position: Int): Int {
        val key = findViewType(getItem(position).javaClass)
        map.containsValue(key)
        map.forEach {
            if (key == it.value) {
                return it.key
            }
        }

        return super.getDefItemViewType(position)
    }

    /**
     * The binder's class is registered in the pool first, so its view type becomes the map key
     * before the binder is added to the base adapter.
     */
    inline fun <reified T : Any> addItemBinderAndRegister(
        baseItemBinder: BaseRecycleItemBinder<T, *>,
        damCallback: DiffUtil.ItemCallback<T>? = null
    ): BaseRecycleBinderAdapter {
        map[recycledViewPool.registerViewType(baseItemBinder.javaClass)] = map.size + 1
        addItemBinder(T::class.java, baseItemBinder, damCallback)
        return this
    }

    /**
     * The argument is treated as a pool view type and converted back to the local index. An
     * unknown type becomes 0.
     */
    override fun getItemBinder(position: Int): BaseItemBinder<Any, BaseViewHolder> {
        val key = map[position] ?: 0
        return super.getItemBinder(key)
    }

    override fun getItemBinderOrNull(position: Int): BaseItemBinder<Any, BaseViewHolder>? {
        val key = map[position] ?: 0
        return super.getItemBinderOrNull(key)
    }

    var isDarkMode = false

    /**
     * Rebinds every visible item so binders can read the new isDarkMode value.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        this.isDarkMode = isDarkMode
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val config = context.resources.configuration

        // Takes the initial dark-mode state from the night bits of the current UI mode. Later
        // changes come through the registered listener.
        isDarkMode = config.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
        DarkModeLookup.findDarkModeState(recyclerView)?.register(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Unregisters on detach so the dark-mode state stops calling an adapter that is no longer
        // shown.
        DarkModeLookup.findDarkModeState(recyclerView)?.unregister(this)
    }

    override fun setList(list: Collection<Any>?) {
        super.setList(list)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // holder.itemViewType holds the pool view type, which getItemBinderOrNull maps back to the
        // local binder before the recycle hook is forwarded.
        val itemBinder = getItemBinderOrNull(holder.itemViewType)
        if (itemBinder is BaseRecycleItemBinder<*, *>) {
            (itemBinder as BaseRecycleItemBinder<Any, BaseViewHolder>).onViewRecycled(holder)
        }
    }

}
