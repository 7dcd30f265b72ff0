/*
 * A RecyclerView that keeps the last touch listener set on it, so AddImageAdapter can read it back
 * before clearing it for a drag and restore it afterward.
 */
package com.ralsato.longpictures.fragment.add

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class AddRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var touchListener: OnTouchListener? = null

    fun getOnTouchListener(): OnTouchListener? = touchListener

    @SuppressLint("ClickableViewAccessibility")
    override fun setOnTouchListener(listener: OnTouchListener?) {
        touchListener = listener
        super.setOnTouchListener(listener)
    }
}
