/*
 * Shows the effect layout only when the network is connected. Otherwise it shows netErrorDialog
 * and hides the loading indicator instead.
 */
package com.ralsato.graft.controller.erasepen

import com.ralsato.common_utils.net.NetworkUtils2
import events.LoadingUtils

/**
 * 说明：检查网络并显示效果布局
 *
 */
internal fun GraftEraseEffectController.checkNetworkAndShow() {
    if (!NetworkUtils2.isConnected()) {
        netErrorDialog.show()
        LoadingUtils.hideLoad()
        return
    }

    effectLayoutShowEnd()
}
