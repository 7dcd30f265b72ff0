/*
 * Multi-type list adapter that shows Integer items and ImageBean items, each through its own item
 * binder. It tracks whether night mode is on, first from the configuration when it is attached and
 * then from a dark-mode state found for the RecyclerView. It rebinds every item when that state
 * changes.
 */
package com.zenrazo.material.adapter

import android.content.res.Configuration
import androidx.recyclerview.widget.RecyclerView
import app.darkmode.DarkModeListener
import app.darkmode.DarkModeLookup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.ralsato.album.adapter.ImageBinder
import com.ralsato.album.adapter.OnItemResultClick
import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.ImageBean
import kotlinx.coroutines.CoroutineScope
import itembinder.IntegerItemBinder

class MaterialAdapter(
    var materialType: MaterialType,
    datas: MutableList<Any>,
    var lifecycleScope: CoroutineScope,
    click: OnItemResultClick?
) : BaseBinderAdapter(), DarkModeListener {

    var imageBinder: ImageBinder = MaterialImageBinder(materialType, lifecycleScope, click)
    var isDarkMode = false

    /**
     * Init blocks and property initializers run top to bottom, so imageBinder already exists when
     * the second block registers it and loads the data.
     */
    init {
        addItemBinder(java.lang.Integer::class.java, IntegerItemBinder())
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // For example, a uiMode of 0x21 masked with 0x30 gives 0x20, which is UI_MODE_NIGHT_YES,
        // so this yields true.
        isDarkMode =
            (context.resources.getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        DarkModeLookup.findDarkModeState(recyclerView)?.addListener(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        DarkModeLookup.findDarkModeState(recyclerView)?.removeListener(this)
    }

    init {
        addItemBinder(ImageBean::class.java, imageBinder)
        setNewInstance(datas)
    }

    override fun onDarkModeChanged(enabled: Boolean) {
        isDarkMode = enabled
        notifyDataSetChanged()
    }

}
