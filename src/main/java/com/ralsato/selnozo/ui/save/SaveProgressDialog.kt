/*
 * Shows a non-cancelable progress dialog whose hint text is built from the bar's maximum and
 * current value; show resets progress to zero, and setProgress updates the bar and the text
 * together.
 */
package com.ralsato.selnozo.ui.save

import android.content.Context
import com.ralsato.common_ui.dialog.base.BaseDialog
import com.ralsato.selnozo.R
import com.ralsato.selnozo.databinding.DialogIdPhotoSaveProgressBinding

class SaveProgressDialog(context: Context) : BaseDialog<DialogIdPhotoSaveProgressBinding>(context) {
    override fun initViews() {
        setCancelable(false)
    }

    override fun show() {
        binding.progressBar.progress = 0
        binding.tvProgressHint.text =
            context.getString(
                R.string.id_photo_save_progress,
                binding.progressBar.max,
                binding.progressBar.progress
            )

        super.show()
    }

    fun setProgress(progress: Int) {
        binding.progressBar.progress = progress
        // The value is read back from the bar, so the text shows it after the bar clamps it to its
        // range, e.g. max 5 and setProgress(7) shows 5.
        binding.tvProgressHint.text =
            context.getString(
                R.string.id_photo_save_progress,
                binding.progressBar.max,
                binding.progressBar.progress
            )
    }

    /**
     * The hint is not refreshed here; the new maximum appears on the next show or setProgress.
     */
    fun setMaxProgress(max: Int) {
        binding.progressBar.max = max
    }

    override fun getLayoutId(): Int = R.layout.dialog_id_photo_save_progress
}
