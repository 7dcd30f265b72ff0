package com.ralsato.graft.controller.text.font

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.ralsato.graft.databinding.DialogVipHintBinding

class VipHintDialog(context: Context) : Dialog(context) {

    /**
     * Lazy, so setMessage and setOnClickListener can be called before show(); onCreate then uses
     * the same inflated views.
     */
    val binding by lazy { DialogVipHintBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs on the first show(); the dismiss listeners set here apply only to buttons that have
        // no listener set earlier through setOnClickListener.
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back press and outside taps do not close it; only the two buttons do.
        setCancelable(false)

        if (!binding.tvConfirm.hasOnClickListeners()) binding.tvConfirm.setOnClickListener {
            dismiss()
        }
        if (!binding.ivClose.hasOnClickListeners()) binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    fun setOnClickListener(click: View.OnClickListener): VipHintDialog {
        // The buttons still close the dialog after the caller's click, as the cancel paths are off.
        val clickAndDismiss = View.OnClickListener { click.onClick(it); dismiss() }
        binding.tvConfirm.setOnClickListener(clickAndDismiss)
        binding.ivClose.setOnClickListener(clickAndDismiss)
        return this
    }

    fun setMessage(text: String): VipHintDialog {
        binding.tvActivityTime.text = text
        return this
    }

}
