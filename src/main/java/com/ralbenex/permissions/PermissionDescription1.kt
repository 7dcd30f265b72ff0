package com.ralbenex.permissions

import android.content.pm.PackageManager

/**
 * One permission the app declares: its grant state (a PackageManager.PERMISSION_* value), the
 * title and hint shown for it, and its protection level.
 */
class PermissionDescription1(val permission: String, granted: Int = PackageManager.PERMISSION_DENIED) {
    var state: Int = granted
    var title: String = ""
    var hint: String = ""
    var protectionLevel: Int = 0
}
