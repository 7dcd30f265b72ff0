/*
 * Handles the buttons of the reset dialog. The top button dismisses the dialog, logs analytics,
 * applies the edits off the main thread, then restores the cached transition info. The confirm
 * button only dismisses the dialog.
 */
package com.ralsato.photoedit

import android.widget.TextView
import analytics.Analytics
import androidx.lifecycle.lifecycleScope
import app.dialog2.SuperDialog
import app.photoedit.history.PhotoEditCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 还原确认对话框监听器
 */
class ResetDialogListener(
    private val dialog: SuperDialog,
    private val activity: PhotoEditingActivity
) : SuperDialog.TextViewListener {

    @Override
    override fun onTopClick(textView: TextView) {
        dialog.dismissIfShowing()

        // 统计：还原原图点击
        Analytics.trackEvent(
            "PhotoEditUsageCount",
            activity.fromPage, activity.moduleName, "还原为原图", false
        )

        // The loading indicator is shown before the background work and is hidden only after the
        // transition info has been applied.
        activity.delayShowLoad()
        // The coroutine is tied to the activity's lifecycle, so it is cancelled when the activity
        // is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.getPhotoViewOf()?.applyEdits()
            withContext(Dispatchers.Main) {
                // 从缓存中获得传递来的业务信息
                val transitionInfo = PhotoEditCache.getInstance().getTransitionInfo()
                activity.onTransitionInfo(transitionInfo)
                activity.hideLoad()
            }
        }
    }

    @Override
    override fun onConfirmClick(textView: TextView) {
        dialog.dismissIfShowing()
    }

    @Override
    override fun onCancelClick(textView: TextView) {
    }
}
