/*
 * Supplies tag views to a TagFlowLayout from a list of items. populate clears the layout, then for
 * each item whose getView returns non-null, wraps that view in a new TagView that takes over the
 * item's layout params and receives its clicks. Clicks go through onTagClick, which toggles the
 * tag in the layout and then calls the layout's click listener. notifyDataChanged only calls the
 * one listener set through setOnDataChangedListener and does not rebuild any views itself.
 */
package com.ralsato.common_ui.layout.flow

import android.view.View
import android.view.ViewGroup
import tagview.TagView

abstract class TagAdapter<T>(mTagDatas: List<T>) {
    /**
     * Assigned in init and reassignable; count and getItem read it directly, but existing tag
     * views change only when populate runs again.
     */
    var tagDatas: List<T>
    private var mOnDataChangedListener: OnDataChangedListener? = null

    /**
     * Positions outside 0 until count throw IndexOutOfBoundsException from the list.
     */
    fun getItem(position: Int): T {
        return tagDatas[position]
    }

    val count: Int
        get() = tagDatas.size

    /**
     * Returning null makes populate skip the item, so the layout then holds fewer children than
     * count.
     */
    abstract fun getView(parent: FlowLayout?, position: Int, t: T?): View?

    fun notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener!!.onChanged()
        }
    }

    fun setOnDataChangedListener(listener: OnDataChangedListener?) {
        mOnDataChangedListener = listener
    }

    /**
     * Always returns false and is not open, so populate never preselects a tag through it.
     */
    fun setSelected(position: Int, t: T): Boolean {
        return false
    }

    fun onSelected(position: Int, view: View?) {}

    fun unSelected(position: Int, view: View?) {}

    /**
     * Rebuilds the tag views of the flow layout from the current data.
     */
    fun populate(flowLayout: TagFlowLayout) {
        // Clearing first makes each call replace the earlier tags rather than append to them.
        flowLayout.removeAllViews()
        val count: Int = count
        for (i in 0 until count) {
            val view: View = getView(flowLayout, i, getItem(i)) ?: continue

            val tagView = TagView(flowLayout.context)

            // The item view mirrors its TagView parent's pressed and selected state, so state
            // drawables on the item follow the wrapper.
            view.isDuplicateParentStateEnabled = true
            // Params set in getView move to the wrapper, because the item itself is made to fill
            // the wrapper just below.
            if (view.layoutParams != null) {
                tagView.layoutParams = view.layoutParams
            } else {
                val lp = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Default spacing is 5 dp on every side, converted to pixels for this context.
                lp.setMargins(
                    TagFlowLayout.dpToPx(flowLayout.context,5f),
                    TagFlowLayout.dpToPx(flowLayout.context,5f),
                    TagFlowLayout.dpToPx(flowLayout.context,5f),
                    TagFlowLayout.dpToPx(flowLayout.context,5f)
                )
                tagView.layoutParams = lp
            }

            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            tagView.addView(view)
            flowLayout.addView(tagView)

            // Runs after addView, so the TagView is already a child of the layout when selectTag
            // gets it.
            if (setSelected(i, getItem(i))) {
                flowLayout.selectTag(i, tagView)
            }
            // With the item not clickable, taps are not consumed by it and reach the TagView's
            // click listener.
            view.isClickable = false
            // The lambda captures i, so the click reports the data position.
            tagView.setOnClickListener { view1 ->
                onTagClick(
                    flowLayout,
                    tagView,
                    i,
                    view1
                )
            }
        }
    }

    companion object {
        fun onTagClick(
            layout: TagFlowLayout,
            tagView: TagView,
            i: Int,
            view: View?
        ) {

            // The toggle runs before the layout's listener is called.
            layout.toggleTag(tagView, i)
            val onTagClickListener: TagFlowLayout.OnTagClickListener? = layout.mOnTagClickListener
            onTagClickListener?.onTagClick(tagView, i, layout)
        }
    }

    interface OnDataChangedListener {
        fun onChanged()
    }

    init {
        this.tagDatas = mTagDatas
    }
}
