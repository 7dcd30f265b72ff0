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
        // Runs on the first show(); the dismiss listeners set here replace any set earlier through
        // setOnClickListener.
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back press and outside taps do not close it; only the two buttons do.
        setCancelable(false)

        binding.tvConfirm.setOnClickListener {
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    fun setOnClickListener(click: View.OnClickListener): VipHintDialog {
        binding.tvConfirm.setOnClickListener(click)
        binding.ivClose.setOnClickListener(click)
        return this
    }

    fun setMessage(text: String): VipHintDialog {
        binding.tvActivityTime.text = text
        return this
    }

}
