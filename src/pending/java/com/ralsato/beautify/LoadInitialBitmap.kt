/*
 * Loads the source bitmap off the main thread behind a loading indicator, then builds the edit
 * layer, views and touch handling around it. If the load fails, it shows a toast and closes the
 * activity.
 */
package com.ralsato.beautify

import android.view.ViewTreeObserver
import android.widget.Toast
import com.ralsato.common_utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.crop.transform.BitmapEditLayer

internal suspend fun loadInitialBitmap(activity: BeautifyMainActivity) {
    activity.showLoad()
    val bp = withContext(Dispatchers.IO) {
        prepareBitmap(activity)
        getWorkingBitmap(activity)
    }
    activity.hideLoad()
    // A null bitmap ends setup here, so no edit layer or listeners are created.
    if (bp == null) {
        ToastHelper.showToastText(
            activity,
            activity.getString(R.string.beautify_fail_to_load_image),
            Toast.LENGTH_LONG
        )
        activity.finish()
        return
    }
    setEditLayer(activity, BitmapEditLayer(bp))
    setupViews(activity)
    setupBitmap(activity, bp)
    // Rendering waits for the first layout so that the view has its size. The listener removes
    // itself afterwards.
    getBinding(activity).editView.viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            refreshLayout(activity)
            getEditLayer(activity)?.let { getBinding(activity).editView.setRenderContent(it) }
            getBinding(activity).editView.render()
            getBinding(activity).editView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
    setupTouch(activity)
    getInitialValue(activity)?.let { applyInitialValue(activity, null, defValue = it.toInt()) }
}
