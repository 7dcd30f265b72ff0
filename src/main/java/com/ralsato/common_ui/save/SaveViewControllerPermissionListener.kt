/*
 * Permission listener whose grant and cancel callbacks both do nothing.
 */
package com.ralsato.common_ui.save

import com.ralsato.common_ui.dialog.PermissionDialog

internal class SaveViewControllerPermissionListener : PermissionDialog.PermissionListener {
    override fun onGranted() {
        // no-op
    }

    override fun onCancel() {
        // no-op
    }
}
