/*
 * Base adapter that keeps an isDarkMode flag for subclasses to read while binding. On attach it
 * takes the starting value from the resource configuration and registers with the dark-mode state
 * found for the RecyclerView, and on detach it unregisters from that same lookup.
 */
package com.ralsato.common_ui.home

import android.content.res.Configuration
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import darkmode.DarkModeAware
import app.darkmode.DarkModeLookup

abstract class BaseQuickAdapterDark<T, VH : BaseViewHolder> @JvmOverloads
  constructor(@LayoutRes private val layoutResId: Int, list: List<T>? = null)  : BaseQuickAdapter<T, VH>(layoutResId, list?.toMutableList()),
  DarkModeAware {
  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    // Only UI_MODE_NIGHT_YES counts as dark, so an undefined night mode leaves the flag false.
    isDarkMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    DarkModeLookup.findDarkModeState(recyclerView)?.register(this)
  }

  var isDarkMode: Boolean = false

  // Rebinds every row, since any row may depend on the flag.
  override fun onDarkModeChanged(isDarkMode: Boolean) {
    this.isDarkMode = isDarkMode
    notifyDataSetChanged()
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
  super.onDetachedFromRecyclerView(recyclerView)
  DarkModeLookup.findDarkModeState(recyclerView)?.unregister(this)
  }
}
