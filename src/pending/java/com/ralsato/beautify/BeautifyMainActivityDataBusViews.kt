/*
 * Makes the loading view and the content view visible together.
 */
package com.ralsato.beautify

import android.view.View

internal fun BeautifyMainActivity.showDataBusViews() {
    binding.loadingView.visibility = View.VISIBLE
    binding.contentView.visibility = View.VISIBLE
}
