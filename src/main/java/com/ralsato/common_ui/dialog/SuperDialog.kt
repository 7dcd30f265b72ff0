/*
 * Declares a dialog built on BaseDialog that the back key cannot cancel, whose layout id is
 * dialog_super and which adds no behavior of its own.
 */
package com.ralsato.common_ui.dialog

import android.content.Context
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.DialogSuperBinding
import com.ralsato.common_ui.dialog.base.BaseDialog

class SuperDialog(context: Context) : BaseDialog<DialogSuperBinding>(context) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_super
    }

    override fun initViews() {
        setCancelable(false)
    }
}
