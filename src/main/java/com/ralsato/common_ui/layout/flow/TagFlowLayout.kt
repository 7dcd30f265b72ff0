/*
 * Keeps a set of checked tag positions in step with each TagView's checked state. The set ignores
 * duplicates, so selecting a position twice keeps one entry.
 */
package com.ralsato.common_ui.layout.flow

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import tagview.TagView

/** A flow layout of checkable tags: a tap toggles a tag, then tells the click listener. */
class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FlowLayout(context, attrs, defStyleAttr) {

    @JvmField
    var mOnTagClickListener: OnTagClickListener? = null

    /** The positions of the checked tags. */
    val selectedList = mutableSetOf<Int>()

    fun interface OnTagClickListener {
        fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean
    }

    fun selectTag(position: Int, tagView: TagView) {
        tagView.isChecked = true
        selectedList.add(position)
    }

    fun toggleTag(tagView: TagView, position: Int) {
        // Flips the view first and then reads it back, so the set follows the view's new state.
        tagView.isChecked = !tagView.isChecked
        if (tagView.isChecked) selectedList.add(position) else selectedList.remove(position)
    }

    companion object {
        /**
         * Converts dp to pixels and truncates the result: at density 2, 1.5 dp gives 3 px and 0.4
         * dp gives 0.
         */
        fun dpToPx(context: Context, dp: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }
}
