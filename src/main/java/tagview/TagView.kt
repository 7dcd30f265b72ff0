/*
 * A FrameLayout that keeps a checked flag and exposes it as the checked drawable state. State-list
 * drawables on the frame then follow it.
 */
package tagview

import android.content.Context
import android.widget.Checkable
import android.widget.FrameLayout

/** The checkable frame that holds one tag's view (the tag draws the frame's checked state). */
class TagView(context: Context) : FrameLayout(context), Checkable {
    private var checked = false

    override fun isChecked() = checked

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            // Only a real change refreshes the drawable state, so repeated calls with the same
            // value do nothing.
            refreshDrawableState()
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves one extra slot, which mergeDrawableStates needs for state_checked.
        val states = super.onCreateDrawableState(extraSpace + 1)
        if (checked) mergeDrawableStates(states, intArrayOf(android.R.attr.state_checked))
        return states
    }
}
