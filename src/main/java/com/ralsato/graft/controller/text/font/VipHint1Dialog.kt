package com.ralsato.graft.controller.text.font

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.ralsato.graft.databinding.DialogVipHint1Binding

class VipHint1Dialog(context: Context) : Dialog(context) {

    val binding by lazy { DialogVipHint1Binding.inflate(layoutInflater) }

    /**
     * Runs on the first show(); these dismiss listeners replace tvConfirm and ivClose listeners
     * set earlier.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)

        binding.tvConfirm.setOnClickListener {
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    fun setOnClickListener(click: View.OnClickListener): VipHint1Dialog {
        binding.tvConfirm.setOnClickListener(click)
        binding.ivClose.setOnClickListener(click)
        return this
    }

    fun setMessage(text: String): VipHint1Dialog {
        binding.tvActivityTime.text = text
        return this
    }

    /**
     * onCreate never touches tvPayVip, so this listener survives the first show().
     */
    fun setButton(buttonStr: String, click: View.OnClickListener): VipHint1Dialog {
        binding.tvPayVip.text = buttonStr
        binding.tvPayVip.setOnClickListener(click)
        dismiss()
        return this
    }
}
