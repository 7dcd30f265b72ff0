/*
 * Shows a dialog that cannot be cancelled and asks why a subscription is being cancelled. The
 * three reason buttons act as one exclusive choice through isSelected. Each action button reports
 * the chosen reason with a second label through BuriedPointTracker and then dismisses the dialog.
 * The pay button also navigates away and takes its text and report label from packageDiscount. The
 * handlers live in the companion and take the binding explicitly, so they depend only on their
 * arguments.
 */
package com.ralsato.autooperation

import android.content.Context
import android.view.View
import app.config4.ComponentNavigator
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.DialogAutooperationBinding
import com.ralsato.common_ui.dialog.base.BaseDialog

class DialogAutoOperation(context: Context, var packageDiscount: Configs.PackageDiscount) : BaseDialog<DialogAutooperationBinding>(context) {
    companion object {

        fun getSelectResultText(binding: DialogAutooperationBinding): String {
            // Reads isSelected rather than a checked state, and radioButton1 wins if several are
            // selected; with none selected, the fallback label is reported.
            return when {
                binding.radioButton1.isSelected -> "误订阅后取消订阅"
                binding.radioButton2.isSelected -> "价格贵"
                binding.radioButton3.isSelected -> "不想用了"
                else -> "未选择"
            }
        }

        fun onMisSubscribeClick(binding: DialogAutooperationBinding, view: View) {
            selectReason(binding, view)
        }

        fun onTooExpensiveClick(binding: DialogAutooperationBinding, view: View) {
            selectReason(binding, view)
        }

        fun onNoLongerNeededClick(binding: DialogAutooperationBinding, view: View) {
            selectReason(binding, view)
        }

        /**
         * Clearing all three before selecting the clicked view keeps at most one reason selected;
         * clicking the selected one again leaves it selected.
         */
        private fun selectReason(binding: DialogAutooperationBinding, view: View) {
            binding.radioButton1.isSelected = false
            binding.radioButton2.isSelected = false
            binding.radioButton3.isSelected = false
            view.isSelected = true
        }

        /**
         * Reports a fixed label, whichever reason is chosen.
         */
        fun onRejectClick(dialog: DialogAutoOperation, binding: DialogAutooperationBinding, view: View) {
            reportDialogClick(binding, "残忍拒绝")
            dialog.dismiss()
        }

        fun onConfirmClick(dialog: DialogAutoOperation, binding: DialogAutooperationBinding, view: View) {
            reportDialogClick(binding, "确认")
            dialog.dismiss()
        }

        fun onCancelReasonConfirmClick(packageDiscount: Configs.PackageDiscount, dialog: DialogAutoOperation, binding: DialogAutooperationBinding, view: View) {
            // Navigation starts before the report and the dismiss.
            ComponentNavigator.openVipOrSdVvWithFlag("询问取消订阅原因弹窗", false)
            // A missing savePageStr or zh text is reported as "无".
            val upgradeType = packageDiscount.savePageStr?.zh ?: "无"
            reportDialogClick(binding, upgradeType)
            dialog.dismiss()
        }

        private fun reportDialogClick(binding: DialogAutooperationBinding, upgradeType: String) {
            val label1 = getSelectResultText(binding)
            BuriedPointTracker.reportDialogCancel(label1, upgradeType)
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_autooperation
    }

    override fun initViews() {
        // Back presses and outside touches are both ignored, so only the three buttons close the
        // dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val packageDiscount = this.packageDiscount
        binding.radioButton1.setOnClickListener { view -> onMisSubscribeClick(binding, view) }
        binding.radioButton2.setOnClickListener { view -> onTooExpensiveClick(binding, view) }
        binding.radioButton3.setOnClickListener { view -> onNoLongerNeededClick(binding, view) }
        // Falls back to the string resource when the discount gives no button text.
        binding.btnPay.text = packageDiscount.savePageStr?.str ?: context.getText(R.string.label_subscribe_now)
        binding.btnPay.setOnClickListener { v -> onCancelReasonConfirmClick(packageDiscount, this, binding, v) }

        binding.btnCancel.setOnClickListener { v -> onRejectClick(this, binding, v) }

        binding.btnConfirm.setOnClickListener { v -> onConfirmClick(this, binding, v) }
    }
}
