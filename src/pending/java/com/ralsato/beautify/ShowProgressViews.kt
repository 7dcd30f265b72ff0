/*
 * Makes the progress and overlay views visible without calling showLoad.
 */
package com.ralsato.beautify

import android.view.View

internal suspend fun BeautifyMainActivity.showProgressViews() {
    binding.progressView.visibility = View.VISIBLE
    binding.overlayView.visibility = View.VISIBLE
}
