package app.darkmode

import androidx.annotation.UiThread
import androidx.collection.mutableScatterSetOf

/**
 * Manages the state of dark mode and notifies listeners when the state changes.
 * @property darkMode Current dark mode state
 */
@UiThread
class DarkModeState(var darkMode: Boolean) {
  /**
   * A scatter set keeps one entry per listener, so adding twice registers once. Iteration order is
   * not defined.
   */
  private val listeners = mutableScatterSetOf<DarkModeListener>()

  /**
   * Updates the dark mode state and notifies all listeners if the state changed.
   * @param newMode New dark mode state
   * @param immediately Invoked before the new state is applied, only if the state changes
   */
  fun setDarkMode(newMode: Boolean, immediately: (()-> Unit)? = null) {
    // Setting the same value runs neither the callback nor the listeners.
    if (darkMode != newMode) {
      immediately?.invoke()
      darkMode = newMode
      // Listeners run after darkMode is updated, so reading it inside a callback gives newMode.
      listeners.forEach { it.onDarkModeChanged(newMode) }
    }
  }

  fun addListener(listener: DarkModeListener) = listeners.add(listener)

  fun removeListener(listener: DarkModeListener) = listeners.remove(listener)

  fun register(listener: DarkModeListener) = addListener(listener)

  fun unregister(listener: DarkModeListener) = removeListener(listener)
}
