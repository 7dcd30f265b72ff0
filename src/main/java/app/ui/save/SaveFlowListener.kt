/*
 * Callbacks a save screen's host implements: next and back, draft saving, the image options once
 * loading ends, and an optional bitmap task per save step.
 */
package app.ui.save

import android.graphics.Bitmap

import com.ralsato.common_ui.save.utils.ImageOptions
import com.ralsato.common_ui.save.utils.SaveHelper

import app.draft.DraftListener

interface SaveFlowListener {
    fun onNext()
    fun onBack()

    fun onSaveDraft(listener: DraftListener)

    suspend fun onLoadingFinishAsync(): ImageOptions?

    fun onGetResultAsync(@SaveStep step: Int): SaveHelper.ProgressTask<Bitmap, Int>?
}
