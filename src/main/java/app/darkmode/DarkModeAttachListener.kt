package app.darkmode

import android.view.View

/**
 * Listens for view attachment to window to register/unregister dark mode listeners.
 * @property action Listener to call when dark mode changes
 */
class DarkModeAttachListener(
  val action: DarkModeListener
) : View.OnAttachStateChangeListener {
  private var manager: DarkModeState? = null

  /**
   * Looked up on every attach. If no state is found up the hierarchy, nothing is registered and
   * manager stays null.
   */
  override fun onViewAttachedToWindow(v: View) {
    v.findDarkModeState()?.also {
      it.addListener(action)
      manager = it
    }
  }

  override fun onViewDetachedFromWindow(v: View) {
    manager?.removeListener(action)
    manager = null
  }

  fun attachTo(view: View) {
    view.addOnAttachStateChangeListener(this)
    // if already attached, trigger immediate attach event
    if (view.isAttachedToWindow) {
      // Attach events only fire on later changes. Without this, a view that is already attached
      // would not register until re-attached.
      onViewAttachedToWindow(view)
    }
  }
}
