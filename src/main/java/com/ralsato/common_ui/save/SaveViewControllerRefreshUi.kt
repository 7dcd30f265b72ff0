/*
 * Refreshes the controller's UI only while its fragment is not detached.
 */
package com.ralsato.common_ui.save

internal fun SaveViewController.refreshUiIfAttached() {
    if (!fragment.isDetached) {
        refreshUI()
    }
}
