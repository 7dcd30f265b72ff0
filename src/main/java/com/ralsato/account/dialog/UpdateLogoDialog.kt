/*
 * Confirmation dialog that shows the drawable given by imageResId; confirm runs onConfirmAction
 * and then dismisses, cancel only dismisses.
 */
package com.ralsato.account.dialog

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.ralsato.account.databinding.DialogUpdateLogoBinding
import com.ralsato.common_base.BaseVBDialog

@StabilityInferred(parameters = 0)
class UpdateLogoDialog(context: Context, val imageResId: Int) : BaseVBDialog<DialogUpdateLogoBinding>(context) {

    /**
     * Set by the caller after construction; if it is still null, confirm just closes the dialog.
     */
    var onConfirmAction: (() -> Unit)? = null

    override fun initDialog() {
        binding.sivLogo.setImageResource(imageResId)
        binding.dialogConfirm.setOnClickListener {
            onConfirmAction?.invoke()
            dismiss()
        }
        binding.dialogCancel.setOnClickListener {
            dismiss()
        }

    }

}
