/*
 * Fades this view out as the bound content layout folds: it registers a listener that sets alpha
 * to 1 minus the fold progress and hides the view when progress is exactly 1.
 */
package com.ralsato.common_ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View

class HomeExpandTopLayout @JvmOverloads  constructor(context: Context, attributeSet: AttributeSet? = null) :
    BindHomeContentDelegate(context, attributeSet) {
    var scrollChangeListener: HomeContentLayout.ScrollListener = object : HomeContentLayout.ScrollListener {
        override fun onScrollProgress(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int,expendY:Int,foldY:Int,
            progress: Float) {
            // Progress 0.25 gives alpha 0.75, and INVISIBLE keeps the view's space in the layout.
            if(progress==1f){
                visibility= View.INVISIBLE
            }else{
                visibility= View.VISIBLE
                alpha=1-progress
            }
        }

        override fun onStateChanged(newState: Int) {
        }

    }

    override fun onHomeContentLayoutChanged() {
        super.onHomeContentLayoutChanged()
        homeContentLayout?.scrollListener?.add(scrollChangeListener)
        post {
        }
    }
}
