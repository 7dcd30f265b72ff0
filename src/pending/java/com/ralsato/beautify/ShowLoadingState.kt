/*
 * Shows the loading effect and makes the progress and overlay views visible.
 */
package com.ralsato.beautify

import android.view.View

internal suspend fun BeautifyMainActivity.showLoadingState() {
    // 显示加载效果
    showLoad()
    binding.progressView.visibility = View.VISIBLE
    binding.overlayView.visibility = View.VISIBLE
}
