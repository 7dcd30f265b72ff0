/*
 * Handles the buttons of a dialog for PriviZoActivity. The top button moves the indicator and the
 * pager to page 1 in picture mode, or to page 0 otherwise. If the fragment has the matching page
 * type, it is returned to its input state. The button then dismisses the dialog and hides the save
 * button. Cancel does nothing, and confirm only dismisses the dialog.
 */
package com.ralsato.renlelor

import android.view.View
import android.widget.TextView

import app.dialog2.SuperDialog

import com.ralsato.common_base.BaseFragment
import com.ralsato.renlelor.page.PictureToPicturePage
import com.ralsato.renlelor.page.RenleLorPage

class PriviZoActivityTextListener(
    private val pictureMode: Boolean,
    private val activity: PriviZoActivity,
    private val fragment: BaseFragment,
    private val dialog: SuperDialog
) : SuperDialog.TextViewListener {

    override fun onCancelClick(textView: TextView) {
    }

    override fun onTopClick(textView: TextView) {
        if (pictureMode) {
            activity.indicatorAdapter.selectPage(1)
            activity.binding.vp2Main.currentItem = 1
            (fragment as? PictureToPicturePage)?.resetToInputState()
        } else {
            activity.indicatorAdapter.selectPage(0)
            activity.binding.vp2Main.currentItem = 0
            (fragment as? RenleLorPage)?.showInputState()
        }
        dialog.dismissIfShowing()
        activity.binding.tvSave.visibility = View.GONE
    }

    override fun onConfirmClick(textView: TextView) {
        dialog.dismissIfShowing()
    }
}
