/*
 * Assembles a dialog entirely in code: a vertical LinearLayout holding a title, a content text and
 * a column of buttons. Builder gathers texts and click handlers through chained calls that each
 * return the builder, and build() turns them into views in one fixed order. Whether the ad, share,
 * payment and questionnaire buttons appear depends on the fee config, the share flag and whether
 * an ActionListener was given. Each handler receives the dialog itself, and apart from the close
 * button when no listener is set, no button dismisses it.
 */
package com.ralsato.common_ui.dialog.controller

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ralsato.common_ui.R
import com.ralsato.material.room.FeeConfig

/** The become-member dialog: title, content, a primary button, secondary buttons and a close button. */
class MemDialog(context: Context) : Dialog(context) {

    /**
     * What the default buttons report: primary (become member), ad unlock, share, single payment,
     * rating, close.
     */
    interface ActionListener {
        fun onConfirm(dialog: Dialog)
        fun onCancel(dialog: Dialog)
        fun onClose(dialog: Dialog)
        fun onPayUnlock(dialog: Dialog, feeConfig: FeeConfig)
        fun onWellReceived(dialog: Dialog)
        fun onSecondary(dialog: Dialog)
    }

    /**
     * isShowShareApp adds the share-unlock button, but only when a listener is also set.
     */
    class Builder(private val activity: Activity, private val isShowShareApp: Boolean) {
        private var titleRes = R.string.v_dialog_title
        private var content: String? = null
        private var contentRes = R.string.v_dialog_content_fun
        private var primaryText: String? = null
        private var primaryRes = R.string.v_dialog_upgrade_vip
        private var primaryClick: ((View, Dialog) -> Unit)? = null
        private val secondary = mutableListOf<Pair<String, (View, Dialog) -> Unit>>()
        private var listener: ActionListener? = null
        private var onDismiss: (() -> Unit)? = null

        fun withTitleRes(res: Int) = apply { titleRes = res }
        fun withContent1(text: String) = apply { content = text }
        /**
         * Clearing primaryText makes the resource the label, because build() prefers a text over a
         * resource.
         */
        fun withButtonRes(res: Int) = apply { primaryRes = res; primaryText = null }
        fun withListener(l: ActionListener) = apply { listener = l }
        fun withOnDismiss(block: () -> Unit) = apply { onDismiss = block }
        private var feeConfig: FeeConfig? = null
        /**
         * The content resource chosen here is shown only when withContent1 gave no text, because
         * build() prefers that text.
         */
        fun applyFeeConfig(config: FeeConfig) = apply { contentRes = resolveFeeText(config, activity); feeConfig = config }

        /**
         * A null res keeps the previous resource, and a null text lets that resource label the
         * button.
         */
        fun withPrimaryButton(res: Int?, text: String?, click: (View, Dialog) -> Unit) = apply {
            if (res != null) primaryRes = res
            primaryText = text
            primaryClick = click
        }

        fun withSecondaryButton(res: Int?, text: String?, click: (View, Dialog) -> Unit) = apply {
            // The label is fixed here: the text if given, else the resource, else the pay-unlock
            // string.
            secondary.add((text ?: activity.getString(res ?: R.string.v_dialog_pay_unlock)) to click)
        }

        fun build(): MemDialog {
            val dialog = MemDialog(activity)
            val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
            fun button(text: String, click: (View) -> Unit) =
                root.addView(Button(activity).apply { this.text = text; setOnClickListener(click) })
            root.addView(TextView(activity).apply { setText(titleRes) })
            root.addView(TextView(activity).apply { text = content ?: activity.getString(contentRes) })
            // A set primaryClick returns Unit, which is not null, so onConfirm is reached only
            // when no primaryClick was given.
            button(primaryText ?: activity.getString(primaryRes)) { v ->
                primaryClick?.invoke(v, dialog) ?: listener?.onConfirm(dialog)
            }
            secondary.forEach { (text, click) -> button(text) { v -> click(v, dialog) } }
            val fee = feeConfig
            if (fee != null && fee.adsVideoUnlockCount > 0 && listener != null) {
                button(activity.getString(R.string.v_dialog_see_ads_unlock)) { listener?.onCancel(dialog) }
            }
            if (isShowShareApp && listener != null) {
                button(activity.getString(R.string.v_dialog_share_app_unlock)) { listener?.onSecondary(dialog) }
            }
            if (fee != null && fee.paymentUnlockCount > 0 && listener != null) {
                button(activity.getString(R.string.v_dialog_pay_unlock)) { listener?.onPayUnlock(dialog, fee) }
            }
            // This button is shown only while questionnaireUnlockedCount is still 0.
            if (fee != null && fee.questionnaireUnlockCount > 0 && fee.questionnaireUnlockedCount == 0 && listener != null) {
                button(activity.getString(R.string.v_dialog_edit_questionnaire_unlock)) { listener?.onWellReceived(dialog) }
            }
            button(activity.getString(android.R.string.cancel)) {
                // With a listener, onClose returns Unit and dismiss is skipped, which leaves
                // closing to the listener. Without a listener the dialog closes itself.
                listener?.onClose(dialog) ?: dialog.dismiss()
            }
            dialog.setContentView(root)
            // No dismiss listener is set when withOnDismiss was never called.
            onDismiss?.let { block -> dialog.setOnDismissListener { block() } }
            return dialog
        }
    }

    companion object {
        /** The content text for a fee point: HD points get the HD text, others the general one. */
        @JvmStatic
        fun resolveFeeText(config: FeeConfig, context: Context): Int =
            if (config.feePoint.endsWith("_hd")) R.string.v_dialog_content_high_light_save
            else R.string.v_dialog_content_fun
    }
}
