/*
 * Each call builds a new ShareFailDialog on this activity and shows it.
 */
package com.ralsato.common_base

import com.ralsato.common_ui.dialog.share.ShareFailDialog

/**
 * 显示分享失败弹窗
 */
fun BaseActivity.showShareFailDialog() {
    val dialog = ShareFailDialog(this)
    dialog.show()
}
