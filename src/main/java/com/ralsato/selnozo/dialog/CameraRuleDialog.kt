/*
 * Shows the dialog_camera_raiders layout through BaseDialog; initViews wires the OK button so that
 * a tap simply dismisses the dialog.
 */
package com.ralsato.selnozo.dialog

import android.content.Context

import com.ralsato.common_ui.dialog.base.BaseDialog
import com.ralsato.selnozo.R
import com.ralsato.selnozo.databinding.DialogCameraRaidersBinding

class CameraRuleDialog(context: Context) : BaseDialog<DialogCameraRaidersBinding>(context) {

    override fun getLayoutId() = R.layout.dialog_camera_raiders

    override fun initViews() {
        binding.btnOk.setOnClickListener { dismiss() }
    }
}
