/*
 * Pauses Glide image loading while the list is dragged or settling and resumes it once scrolling
 * stops; any other scroll state is ignored.
 */
package com.ralsato.album

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class AlbumScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val context = recyclerView.context
        // Glide rejects a finishing or destroyed activity, so these callbacks return early.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                //静止
                Glide.with(context).resumeRequests()
            }
            RecyclerView.SCROLL_STATE_DRAGGING,
            RecyclerView.SCROLL_STATE_SETTLING -> {
                //滑动
                Glide.with(context).pauseRequests()
            }
        }
    }
}
