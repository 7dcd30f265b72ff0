package com.ralsato.common_ui.save

import androidx.lifecycle.lifecycleScope
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_utils.ImageFileUtils
import app.draft.DraftListener
import app.ui.config.Result2

internal class SaveViewControllerDraftListener(
    private val controller: SaveViewController,
    private val callback: (Result2<ImageFileUtils.SavedImage>) -> Unit,
) : DraftListener {
    /**
     * Success and error both go on to save, so a draft failure never blocks the save.
     */
    override fun onSuccess() {
        saveAgain()
    }

    override fun onError() {
        saveAgain()
    }

    private fun saveAgain() {
        // Launch only while the fragment's activity exists and is not destroyed.
        if (controller.fragment.activity != null &&
            controller.fragment.activity?.isDestroyed != true
        ) {
            // The controller keeps the returned job of the save now running.
            SaveViewController.setSaveJob(
                controller,
                SaveUtils.launchSave(
                    controller.fragment.lifecycleScope,
                    SaveViewController.getSaveRequest(controller),
                    SaveViewController.getSaveParams(controller),
                    callback,
                ),
            )
        }
    }
}
