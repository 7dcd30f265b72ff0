package com.ralsato.replacesky

import android.view.View
import app.callback.MultiTouchDetector

/** Runs the action on the view's thread once the current frame's work is done */
internal fun View.postAction(action: () -> Unit) {
    post(action)
}

/** The setter call form of MultiTouchDetector.listener */
internal fun MultiTouchDetector.setListener(listener: MultiTouchDetector.GestureListener?) {
    this.listener = listener
}
