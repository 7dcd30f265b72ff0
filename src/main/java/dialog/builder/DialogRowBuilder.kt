/*
 * Describes how one dialog list row looks and applies that to the row's views in bind, returning
 * the owner from build() for chaining. Each create*TextStyle method makes a fresh TextStyleBuilder
 * and stores it in the matching slot, replacing any earlier one. bind then picks the normal or
 * selected style for the main text, shows the right text only when a right style exists, and sets
 * the split line and a fixed height.
 */
package dialog.builder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.BaseBuilder

class DialogRowBuilder<T>(
    private val owner: T,
) : BaseBuilder<T>() {

    var showSplitLine = false
        private set

    var normalTextStyle: TextStyleBuilder<DialogRowBuilder<T>>? = null
    var selectedTextStyle: TextStyleBuilder<DialogRowBuilder<T>>? = null
    var rightTextStyle: TextStyleBuilder<DialogRowBuilder<T>>? = null

    var textHeight: Int? = null
        private set

    override fun build(): T {
        return owner
    }

    fun bind(
        textView: TextView,
        rightTextView: TextView,
        splitLineView: View,
        position: Int,
        isSelected: Boolean = false
    ) {
        if (isSelected) {
            selectedTextStyle?.applyTo(textView)
        } else {
            normalTextStyle?.applyTo(textView)
        }
        if (rightTextStyle == null) {
            rightTextView.visibility = View.GONE
        } else {
            rightTextView.visibility = View.VISIBLE
            rightTextStyle?.applyTo(rightTextView)
        }

        // The line is hidden on the first row, so with showSplitLine set it appears only between
        // rows.
        if (!showSplitLine || position == 0) {
            splitLineView.visibility = View.GONE
        } else {
            splitLineView.visibility = View.VISIBLE
        }
        // Layout params change only when the height differs, since assigning layoutParams requests
        // a new layout. The cast requires the text view to sit inside a ConstraintLayout.
        textHeight?.let {
            if (textView.height != it) {
                val layoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
                if (it != layoutParams.height) {
                    layoutParams.height = it
                    textView.layoutParams = layoutParams
                }
            }
        }
    }

    fun createRightTextStyle(): TextStyleBuilder<DialogRowBuilder<T>> {
        return TextStyleBuilder(this).also {
            rightTextStyle = it
        }
    }

    fun createNormalTextStyle(): TextStyleBuilder<DialogRowBuilder<T>> {
        return TextStyleBuilder(this).also {
            normalTextStyle = it
        }
    }

    fun createSelectedTextStyle(): TextStyleBuilder<DialogRowBuilder<T>> {
        return TextStyleBuilder(this).also {
            selectedTextStyle = it
        }
    }

    fun setTextHeight(height: Int?) = apply { textHeight = height }

    fun setShowSplitLine(value: Boolean) = apply { showSplitLine = value }

    /**
     * Refreshes only the normal and selected styles.
     */
    fun reset(textView: TextView) {
        normalTextStyle?.refreshSpan()
        selectedTextStyle?.refreshSpan()
    }
}
