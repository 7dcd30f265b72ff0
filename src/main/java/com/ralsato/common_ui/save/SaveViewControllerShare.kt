/*
 * Module-internal extension that hands the view straight to the controller's share method.
 */
package com.ralsato.common_ui.save

import android.view.View

internal fun SaveViewController.shareFromView(view: View) {
    share(view)
}
