/*
 * Base layout holding an optional HomeContentLayout: each assignment calls the
 * onHomeContentLayoutChanged hook, and release clears that layout's scroll listener before
 * dropping the reference.
 */
package com.ralsato.common_ui.home

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

abstract class BindHomeContentDelegate @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

  var homeContentLayout: HomeContentLayout? = null
    set(value) {
      field = value
      onHomeContentLayoutChanged()
    }

  open fun onHomeContentLayoutChanged() {
  }

  var noSetFoldScrollY = false

  open fun onContentReset() {}

  open fun release() {
    homeContentLayout?.scrollListener?.clear()
    // Goes through the setter, so the hook also runs with null.
    homeContentLayout = null
  }
}
