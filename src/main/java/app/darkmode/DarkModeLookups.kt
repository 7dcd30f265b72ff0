package app.darkmode

import android.view.View

/** Java-style entry to the dark mode state lookup up the view hierarchy. */
object DarkModeLookup {
  @JvmStatic
  fun findDarkModeState(view: View): DarkModeState? = view.findDarkModeState()
}
