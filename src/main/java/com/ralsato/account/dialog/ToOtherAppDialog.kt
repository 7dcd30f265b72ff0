/*
 * Two-button dialog: the go button runs the optional onConfirmAction and then dismisses, while the
 * refuse button only dismisses.
 */
package com.ralsato.account.dialog

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.ralsato.account.R
import com.ralsato.account.databinding.DialogToOtherAppBinding
import com.ralsato.common_ui.dialog.base.BaseDialog

@StabilityInferred(parameters = 0)
class ToOtherAppDialog(context: Context, var onConfirmAction: (() -> Unit)? = null) : BaseDialog<DialogToOtherAppBinding>(context) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_to_other_app
    }

    override fun initViews() {

        // The callback runs before dismiss, and a null callback still closes the dialog; being a
        // var, it can be assigned after construction as long as that happens before the tap.
        binding.tvGo.setOnClickListener {
            onConfirmAction?.invoke()
            dismiss()
        }

        binding.tvRefuse.setOnClickListener {
            dismiss()
        }

    }

}
