/*
 * A ConstraintLayout that restyles its direct children whenever its selected state is set.
 * TextViews switch between the selected and grey colours, ImageViews are left unchanged, and any
 * other view is shown or hidden; mySelected is then notified.
 */
package com.ralsato.common_ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class SelectConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var mySelected: SelectListener? = null
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val viewCount = childCount
        for (i in 0 until viewCount) {
            val child = getChildAt(i)
            if (child is TextView) {
                child.setTextColor(
                    context.resources.getColor(
                        if (selected) com.ralsato.material.R.color.base_icon_text_select_color else R.color.text_FF808080
                    )
                )
            } else if (child !is ImageView) {
                // INVISIBLE keeps the view's space, so siblings do not shift when it is hidden.
                child.visibility = if (selected) VISIBLE else INVISIBLE
            }
        }
        // Called on every setSelected, including false and repeated values.
        mySelected?.onSelected(this)
    }

    interface SelectListener {
        fun onSelected(view: View)
    }
}
