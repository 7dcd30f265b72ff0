/*
 * Makes a dialog keep the host activity's hidden system bars instead of letting them reappear when
 * it shows. The dialog window is made non-focusable before it is shown. When its decor view
 * attaches, the activity's legacy visibility flags are copied, focusability is restored and the
 * same bars are hidden on the dialog through an insets controller. A window-focus listener hides
 * them again each time the dialog gains focus, and it is removed when the decor view detaches.
 * Call showImmersive, or hideSystemBarsOnFocus before show, so the flag and listener are in place
 * first.
 */
package com.ralsato.common_ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

private fun applySystemUiVisibility(
    dialog: Dialog,
    activityWindow: Window?,
    state: DialogSystemBarsState
) {
    // Legacy flags are copied only when the activity window exists and hides a bar; an all-visible
    // state leaves the dialog's decor flags untouched.
    if (state.hasAnyBarHidden() && activityWindow != null) {
        dialog.window?.decorView?.apply {
            @Suppress("DEPRECATION")
            systemUiVisibility = activityWindow.decorView.systemUiVisibility
        }
        hideSystemBars(dialog, state)
    }
    // Undoes the flag added in hideSystemBarsOnFocus, so the dialog can take input and focus only
    // after its bars have been set up.
    dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    hideSystemBars(dialog, state)
}

fun getSystemBarsState(window: Window): DialogSystemBarsState {
    // Root insets are null until the decor view is attached, so the deprecated visibility flags
    // are read instead.
    val computedInsets = ViewCompat.getRootWindowInsets(window.decorView)
    return if (computedInsets != null) {
        DialogSystemBarsState(
            statusBarHidden = !computedInsets.isVisible(WindowInsetsCompat.Type.statusBars()),
            navigationBarHidden = !computedInsets.isVisible(WindowInsetsCompat.Type.navigationBars())
        )
    } else {
        @Suppress("DEPRECATION")
        val sysUiVisibility = window.decorView.systemUiVisibility
        DialogSystemBarsState(
            statusBarHidden = (sysUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN) != 0,
            navigationBarHidden = (sysUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0
        )
    }
}

private fun findActivity(context: Context): Activity? {
    var currentContext = context
    // Unwraps ContextWrapper layers until an Activity is found; any other context type ends the
    // walk with null.
    while (currentContext !is Activity) {
        if (currentContext !is ContextWrapper) return null
        currentContext = currentContext.baseContext
    }
    return currentContext
}

// Copy the host activity's immersive system bar state onto the dialog.
fun Dialog.hideSystemBarsOnFocus() {
    val dialog = this
    dialog.window?.let { dialogWindow ->
        val context = dialog.context
        val activityWindow = findActivity(context)?.window
        // Without a reachable activity window, the default state hides nothing, so later steps
        // only change focusability.
        val systemBarsState = activityWindow?.let { getSystemBarsState(it) } ?: DialogSystemBarsState()
        val decorView = dialogWindow.decorView

        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        // Listen for window focus changes and hide system bars when focused.
        var viewTreeObserver: ViewTreeObserver? = null
        val windowFocusChangeListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
            hideSystemBarsOnWindowFocus(dialog, systemBarsState, hasFocus)
        }

        val attachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                applySystemUiVisibility(dialog, activityWindow, systemBarsState)
                val observer = view.viewTreeObserver
                observer.addOnWindowFocusChangeListener(windowFocusChangeListener)
                viewTreeObserver = observer
            }

            override fun onViewDetachedFromWindow(view: View) {
                val observer = viewTreeObserver
                // A ViewTreeObserver that is no longer alive throws if used, hence the check.
                if (observer != null && observer.isAlive) {
                    observer.removeOnWindowFocusChangeListener(windowFocusChangeListener)
                }
                viewTreeObserver = null
                // The listener removes itself, so only one attach and detach cycle is handled per
                // call.
                view.removeOnAttachStateChangeListener(this)
            }
        }

        decorView.addOnAttachStateChangeListener(attachListener)
        // A decor view that is already attached gets no attach callback, so the callback is run
        // directly.
        if (ViewCompat.isAttachedToWindow(decorView)) {
            attachListener.onViewAttachedToWindow(decorView)
        }
    }
}

private fun hideSystemBarsOnWindowFocus(
    dialog: Dialog,
    systemBarsState: DialogSystemBarsState,
    hasFocus: Boolean
) {
    if (hasFocus) {
        hideSystemBars(dialog, systemBarsState)
    }
}

private fun hideSystemBars(
    dialog: Dialog,
    systemBarsState: DialogSystemBarsState
) {
    // Builds the mask from the hidden bars only; for example, a hidden status bar with a visible
    // navigation bar hides just statusBars(). A swipe then shows the bars temporarily.
    if (systemBarsState.hasAnyBarHidden()) {
        dialog.window?.let { dialogWindow ->
            var bars = 0
            if (systemBarsState.statusBarHidden) bars = bars or WindowInsetsCompat.Type.statusBars()
            if (systemBarsState.navigationBarHidden) bars = bars or WindowInsetsCompat.Type.navigationBars()
            val insetsController = WindowInsetsControllerCompat(dialogWindow, dialogWindow.decorView)
            insetsController.hide(bars)
            insetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}

fun Dialog.showImmersive(showAction: () -> Unit) {
    hideSystemBarsOnFocus()
    showAction()
}

/** The same as [Dialog.showImmersive], with the dialog passed in. */
@JvmName("showImmersiveOf")
fun showImmersive(dialog: Dialog, showAction: () -> Unit) = dialog.showImmersive(showAction)
