package com.ralsato.graft.controller.changeimage

import com.chad.library.adapter.base.BaseQuickAdapter

/** Runs the content selection for a clicked item; any failure clears the busy flag. */
internal suspend fun ChangeImageController.itemClickSelectTask(
    position: Int,
    adapter: BaseQuickAdapter<*, *>
) {
    try {
        // A non-ContentAdapter throws ClassCastException here, which the catch turns into clearing
        // the busy flag.
        val colorAdapter = adapter as ContentAdapter
        setContent(position, colorAdapter) { success ->
            if (success) {
                selectIndex = position
                colorAdapter.selectIndex = position
            }
        }
    } catch (e: Exception) {
        busy = false
    }
}
