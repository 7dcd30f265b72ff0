/*
 * Builds a non-cancelable hint dialog with a transparent window and a lazily inflated binding,
 * whose setters return the dialog so calls can chain. Because the binding exists before show(),
 * setters may run first, and onCreate later uses that same root as content.
 */
package com.ralsato.graft.controller.text.font

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.ralsato.graft.databinding.DialogVipHint1Binding

class VipHint1Dialog(context: Context) : Dialog(context) {

    /**
     * Inflated on first access, from a setter or from onCreate.
     */
    val binding by lazy { DialogVipHint1Binding.inflate(layoutInflater) }

    /**
     * Runs on the first show(); these dismiss listeners apply only where tvConfirm or ivClose has
     * no listener set earlier.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)

        if (!binding.tvConfirm.hasOnClickListeners()) binding.tvConfirm.setOnClickListener {
            dismiss()
        }
        if (!binding.ivClose.hasOnClickListeners()) binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    fun setOnClickListener(click: View.OnClickListener): VipHint1Dialog {
        // Both buttons run the caller's listener and then close the dialog, since back press and
        // outside taps cannot cancel it.
        val clickAndDismiss = View.OnClickListener { click.onClick(it); dismiss() }
        binding.tvConfirm.setOnClickListener(clickAndDismiss)
        binding.ivClose.setOnClickListener(clickAndDismiss)
        return this
    }

    fun setMessage(text: String): VipHint1Dialog {
        binding.tvActivityTime.text = text
        return this
    }

    fun setButton(buttonStr: String, click: View.OnClickListener): VipHint1Dialog {
        binding.tvPayVip.text = buttonStr
        // This listener is not wrapped, so a tap on the pay button leaves the dialog open.
        binding.tvPayVip.setOnClickListener(click)
        dismiss()
        return this
    }
}
