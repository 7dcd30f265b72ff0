/*
 * A permission listener whose grant and cancel callbacks do nothing.
 */
package com.ralsato.funindividuation

import com.ralsato.common_ui.dialog.PermissionListener

class EmptyPermissionListener : PermissionListener {
    override fun onGranted() {
    }

    override fun onCancel() {
    }
}
