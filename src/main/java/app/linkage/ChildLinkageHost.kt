/*
 * Linkage adapter around a single View that reports linkage as disabled, ignores click listener
 * registration and uses orientation 0.
 */
package app.linkage

import android.view.View

class ChildLinkageHost: NoOpLinkage(), ILinkage {
    /**
     * Must be assigned before either count is queried, or lateinit access throws.
     */
    lateinit var view: View
    override fun setChildLinkageEvent(childLinkageEvent: ItemClickListener?) {

    }

    /**
     * Both item and child counts report the view's height in pixels.
     */
    override fun getItemCount(): Int {
        return view.height
    }

    override fun getChildCount(): Int {
        return view.height
    }

    override fun getOrientation(): Int {
        return  0
    }

    override fun isLinkageEnabled(): Boolean {
        return false
    }

    override fun getLinkageHelper(): ChildLinkageHost {
        return this
    }
}
