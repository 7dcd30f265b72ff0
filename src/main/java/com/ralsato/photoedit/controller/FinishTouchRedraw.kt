/*
 * Clears the redraw flag and notifies listeners on the calling thread.
 */
package com.ralsato.photoedit.controller

fun PhotoFocusController.finishTouchRedraw() {
    needsRedraw = false
    photoEditManager.notifyListenerChanged()
}
