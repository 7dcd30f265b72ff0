package com.ralsato.common_ui.utils

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.dialog.DialogBuildFactory

/** Asks before leaving the app for a third party (a browser, a store); the jump runs only on confirm. */
object ThirdPartyDialogHelper {

    /** target names where the jump goes; it is logged when the user confirms. */
    @JvmStatic
    fun showSkipDialog(factory: DialogBuildFactory, hint: String, target: String, onConfirm: () -> Unit) {
        DialogUtils.showHintDialog(factory, hint) {
            LogUtils.d("skip to third party", target)
            onConfirm()
        }
    }
}
