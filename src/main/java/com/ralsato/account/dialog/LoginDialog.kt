/*
 * Shows a non-cancelable prompt with a confirm button, a cancel button and an optional button for
 * not being reminded again. In onCreate, nonzero resource IDs replace the layout's default texts,
 * and initDialog wires the buttons through the companion handlers. Confirm and cancel report the
 * choice to resultCallback before dismissing. The remind button instead stores a flag in MMKV and
 * dismisses without calling back.
 */
package com.ralsato.account.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import com.ralsato.common_base.BaseVBDialog
import com.ralsato.common_ui.databinding.DialogHwLoginBinding
import com.tencent.mmkv.MMKV

/**
 * 登录Dialog
 */
class LoginDialog(
        context: Context,
        var titleRes: Int = 0,
        var confirmTextRes: Int = 0,
        var cancelTextRes: Int = 0,
        val underlineText: Boolean = true,
        val showNotRemindAgain: Boolean = false   //是否显示不再提醒按钮
) : BaseVBDialog<DialogHwLoginBinding>(context) {

    /**
     * Giving the setter a different JVM name avoids a clash with setResultCallback below, which
     * has the same erased signature.
     */
    @set:JvmName("assignResultCallback")
    var resultCallback: ((dialog: Dialog, isConfirm: Boolean) -> Unit)? = null

    fun setResultCallback(callback: (dialog: Dialog, isConfirm: Boolean) -> Unit) {
        resultCallback = callback
    }

    companion object {
        // 不再提醒保持状态用 key
        const val NOT_REMIND_AGAIN_KEY = "LoginDialogNotRemindAgain"

        /**
         * Stores NOT_REMIND_AGAIN_KEY as true in the default MMKV instance. resultCallback is not
         * invoked, so the caller receives neither a confirm nor a cancel result.
         */
        private fun onNotRemindClick(dialog: LoginDialog, view: View) {
            // 保存不再提醒状态
            MMKV.defaultMMKV().encode(NOT_REMIND_AGAIN_KEY, true)
            dialog.dismiss()
        }

        private fun onConfirmClick(dialog: LoginDialog, view: View) {
            dialog.resultCallback?.invoke(dialog, true)
            dialog.dismiss()
        }

        private fun onCancelClick(dialog: LoginDialog, view: View) {
            dialog.resultCallback?.invoke(dialog, false)
            dialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // With both flags off, neither the back press nor an outside tap can close the dialog, so
        // only the buttons do.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // A resource value of 0 means no override, so the text from the layout is kept.
        if (titleRes != 0) {
            binding.tvContent.text = context.getString(titleRes)
        }

        if (confirmTextRes != 0) {
            binding.btnGoLogin.text = context.getString(confirmTextRes)
        }

        if (cancelTextRes != 0) {
            binding.btnNotNeed.text = context.getString(cancelTextRes)
        }

    }

    override fun initDialog() {


        binding.btnNotRemindAgain.visibility = if (showNotRemindAgain) View.VISIBLE else View.GONE
        binding.btnNotRemindAgain.setOnClickListener {
            onNotRemindClick(this, it)
        }

        binding.btnGoLogin.setOnClickListener {
            onConfirmClick(this, it)
        }

        binding.btnNotNeed.setOnClickListener {
            onCancelClick(this, it)
        }

        if (underlineText) {
            // Wraps whatever text the button holds at this point in an underline tag and sets the
            // parsed, styled result back on the button.
            binding.btnNotNeed.text =
                Html.fromHtml("<u>" + binding.btnNotNeed.text + "</u>")
        }
    }
}
