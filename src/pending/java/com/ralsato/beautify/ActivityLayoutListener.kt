/*
 * On the first global layout, refreshes the layout, hands the current edit layer to editView and
 * renders it. It then unregisters itself, so it runs only once.
 */
package com.ralsato.beautify

import android.view.ViewTreeObserver

internal class ActivityLayoutListener(private val activity: BeautifyMainActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        refreshLayout(activity)
        getEditLayer(activity)?.let { getBinding(activity).editView.setRenderContent(it) }
        getBinding(activity).editView.render()
        getBinding(activity).editView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
