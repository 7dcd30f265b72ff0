package app.darkmode

import android.view.View

import com.ralsato.common_ui.R

/**
 * Find the dark mode state for a view by searching up the view hierarchy.
 */
fun View.findDarkModeState(): DarkModeState? {
  // The search starts at the view itself, and the nearest tagged ancestor wins. A view with no
  // tagged ancestor gets null.
  var current: View? = this
  while (current != null) {
    val tag = current.getTag(R.id.DarkModeManager)
    if (tag is DarkModeState) {
      return tag
    }
    current = current.parent as? View
  }
  return null
}
