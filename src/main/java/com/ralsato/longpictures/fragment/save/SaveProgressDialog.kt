/*
 * Progress dialog that cannot be cancelled and shows itself the first time updateProgress is
 * called, then passes the value to the saveProgress view.
 */
package com.ralsato.longpictures.fragment.save

import android.content.Context
import com.ralsato.common_ui.dialog.base.BaseDialog
import com.ralsato.longpictures.R
import com.ralsato.longpictures.databinding.DialogSaveProgressBinding

class SaveProgressDialog(context: Context) :
    BaseDialog<DialogSaveProgressBinding>(context) {

    init {
        setCancelable(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_save_progress
    }

    override fun initViews() {
    }

    /**
     * 更新进度，未显示时先显示弹窗
     * @param progress 进度值
     */
    fun updateProgress(progress: Int) {
        // Lets callers report progress without calling show first; later calls only update the
        // value.
        if (!isShowing) {
            show()
        }
        binding.saveProgress.setProgress(progress)
    }
}
