/*
 * Wraps an Android Dialog with overridable hooks for rendering, view visibility changes and cancel
 * clicks, plus several ways to show or hide it. Subclasses implement render and override only the
 * hooks they need; the other hooks do nothing by default.
 */
package app.dialog

import android.app.Dialog
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.ralsato.common_ui.dialog.showImmersive

abstract class BaseDialog2(
    var dialog: Dialog,
) {
    abstract fun render()

    open fun onViewShown(view: View) {}

    open fun onViewHidden(view: View) {}

    /**
     * By default, cancel closes the dialog only if it is currently showing.
     */
    open fun onCancelClick(view: View) {
        dismissIfShowing()
    }

    open fun onViewChanged(view: View) {}

    open fun dismissIfShowing() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    open fun onDialogReady() {}

    /** Shows or dismisses the held [dialog], for callers that treat this as the dialog itself. */
    fun show() = dialog.show()

    /**
     * Unlike dismissIfShowing, this calls dismiss without checking isShowing.
     */
    fun dismiss() = dialog.dismiss()

    /**
     * Failures while showing are logged and swallowed, so callers get no exception.
     */
    open fun showSafely() {
        try {
            dialog.showImmersive {
                dialog.show()
            }
        } catch (e: Exception) {
            Log.e("test_", "show dialog error", e)
        }
    }

    open fun showFullscreen(immersive: Boolean) {
        // The window is non-focusable while show() attaches it, then made focusable again once it
        // is up.
        try {
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            )
            dialog.show()
            dialog.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            )
            // The immersive flags are applied only after the window is shown; when immersive is
            // false the system bars are left as they are.
            if (immersive) {
                dialog.window?.decorView?.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // keep bars hidden after a swipe
                )
            }
        } catch (e: Exception) {
            Log.e("test_", "show dialog error", e)
        }
    }

    open fun toggleDialog() {
        if (dialog.isShowing) {
            dialog.dismiss()
        } else {
            dialog.show()
        }
    }
}
