/*
 * Extension that shows a ShareFailDialog built on the calling activity.
 */
package com.ralsato.common_base

import com.ralsato.common_ui.dialog.share.ShareFailDialog

fun BaseNoARActivity.showShareFailDialog() {
    ShareFailDialog(this).show()
}
