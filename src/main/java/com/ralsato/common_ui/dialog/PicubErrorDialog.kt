package com.ralsato.common_ui.dialog

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import analytics.Analytics
import app.config4.ComponentNavigator
import app.dialog2.SuperDialog
import com.ralsato.common_utils.LoadingUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.autooperation.HuaweiSubscriptionApi
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.controller.MemDialog
import com.ralsato.common_ui.dialog.week.WeekDialog
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.RemoteConfigManager as Contour
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.PayManager
import com.ralsato.common_utils.PiCutConfig
import com.ralsato.common_utils.picub.PicubConfig
import com.ralsato.common_utils.picub.PicubException
import com.ralsato.material.utils.ValueMapper
import dialog.builder.DialogButtonBuilder

/**
 * 抠图失败时的提示弹窗
 */
class PicubErrorDialog(private val activity: AppCompatActivity, private val useAutoCutout: Boolean) : SuperDialog.TextViewListener {

    /**
     * Callbacks for the quota tip dialog's buttons; close is called from the dialog's dismiss
     * hook, so it also fires after a button has already been handled.
     */
    interface ActionListener {
        fun close()

        fun onBecomeVip(dialog: Dialog)
        fun onShowFallback()
        fun onDetermine(dialog: Dialog)
    }


    /**
     * Gets the error dialog's clicks: the top text view maps to onDismiss and confirm maps to
     * onRetry. onDismiss is also called after a pay-unlock ends, but only through
     * combinedListener.
     */
    interface PayListener {

        fun onRetry(dialog: Dialog)
        fun onDismiss(dialog: Dialog)
    }

    var payListener: PayListener? = null;
    var actionListener: ActionListener? = null

    /**
     * Fills both listener slots with one object. Assigning payListener or actionListener later
     * replaces only that slot, and combinedListener keeps the old object, which notifyPayUnlock
     * still calls.
     */
    var combinedListener: CombinedListener? = null
        set(value) {
            field = value
            payListener = value
            actionListener = value
        }


    interface CombinedListener : PayListener, ActionListener

    /**
     * Built on first access, and this class is registered as its text view listener so that
     * onTopClick and onConfirmClick receive its clicks.
     */
    private val errorDialog by lazy { createErrorDialog().also { it.textViewListener = this } }

    /**
     * The error dialog's message as first built, before any error-code suffix.
     */
    private val errorDialogBaseText by lazy { errorDialog.binding.tvContent1.text.toString() }

    /**
     * Three cases. If the vendor check passes and the pay handler is a ValueMapper that returns a
     * price, the price and count are filled in and the first character of the result is dropped.
     * If the price is missing there, "?" takes its place. Otherwise the raw paymentAmount is used,
     * so an amount of 6 with a count of 10 fills the resource with "6" and "10".
     */
    fun formatPayUnlockText(feeConfig: PiCutConfig): String {
        if (DeviceBrandUtils.isGoogleSdk()) {
            val priceFormatter = (PayManager.getPayHandler() as? ValueMapper)
            if (DeviceBrandUtils.isGoogleSdk() && priceFormatter != null) {
                val priceStr = priceFormatter.format(feeConfig);
                if (priceStr != null) {
                    val fStr = activity.getString(
                        R.string.v_dialog_pay_unlock,
                        priceStr,
                        feeConfig.paymentUnlockCount.toString()
                    )
                    return fStr.substring(1)
                }
            }

            return activity.getString(
                R.string.v_dialog_pay_unlock,
                "?",
                feeConfig.paymentUnlockCount.toString()
            )
        } else {
            return activity.getString(
                R.string.v_dialog_pay_unlock,
                feeConfig.paymentAmount.toString(),
                feeConfig.paymentUnlockCount.toString()
            )
        }
    }


    /**
     * Lazy, so the text and buttons come from the remote config and discount as they are on first
     * show. Later config changes do not reach this instance.
     */
    private val multipleTipsDialog: MemDialog by lazy { buildMultipleTipsDialog() }


    private fun buildMultipleTipsDialog(): MemDialog {

        val tipId =
            if (useAutoCutout) R.string.picup_dialog_4 else R.string.picup_dialog_3
        val btnRes =
            if (useAutoCutout) R.string.picup_go_to_manual_cutout else R.string.picup_dialog_use_current_effect


        // With no section-seven config, the free count shown falls back to DEFAULT_COUNT, which is
        // 8.
        val sectionSeven = Contour.getSectionSeven()
        val tipText = activity.getString(tipId, sectionSeven?.freeNum ?: DEFAULT_COUNT)
        val discount = HuaweiSubscriptionApi.getPackageDiscount()
        // The VIP button label comes from the discount's save-page text, or from the become_vip
        // string when either is null.
        var hsp = discount?.savePageStr?.str
        if (hsp == null) {
            hsp = BaseApp.context.getString(R.string.become_vip)
        }

        val builder = MemDialog.Builder(activity, true)
            .withTitleRes(R.string.v_dialog_title)
            .withContent1(tipText)
            .withPrimaryButton(
                null,
                hsp
            ) { v, dialog ->
                onBecomeVip(
                    v,
                    dialog
                )
            }


        // The pay-unlock secondary button is added before the mode-dependent one, and only when
        // the config exists and isPayUnlock is set.
        Contour.getSectionSeven()?.let { feeConfig ->
            if (feeConfig.isPayUnlock) {
                builder.withSecondaryButton(null, formatPayUnlockText(feeConfig) ) { v, dialog ->
                    onPayUnlock(v, dialog)
                }
            }
        }

        return builder
            .withSecondaryButton(btnRes, null) { v, dialog ->
                onDetermine(
                    v,
                    dialog
                )
            }.withOnDismiss { onClose() }.build()
    }


    private val multipleTipsOnlyOneDialog: MemDialog by lazy { buildMultipleTipsOnlyOneDialog() }

    /**
     * Uses a single default button plus the optional pay-unlock button, and sets no content text.
     */
    private fun buildMultipleTipsOnlyOneDialog(): MemDialog {

        val btnRes = R.string.v_dialog_content_fun1
        val builder = MemDialog.Builder(activity, true)
            .withTitleRes(R.string.v_dialog_title)
            .withButtonRes(btnRes)
        val sectionSeven = Contour.getSectionSeven()
        sectionSeven?.let { feeConfig ->
            if (feeConfig.isPayUnlock) {
                builder.withSecondaryButton(
                    null,
                    formatPayUnlockText(feeConfig)
                ) { v, dialog ->
                    onPayUnlock(
                        v,
                        dialog
                    )
                }
            }
        }
        return builder.withOnDismiss { onClose() }.build()
    }


    /**
     * These on* methods only forward to the matching notify* methods, and the listeners receive
     * the Dialog without the clicked View.
     */
    private fun onBecomeVip(v: View, dialog: Dialog) {
        notifyBecomeVip(v, dialog)
    }

    private fun onPayUnlock(v: View, dialog: Dialog) {
        notifyPayUnlock(v, dialog)

    }

    private fun onDetermine(v: View, dialog: Dialog) {
        notifyDetermine(v, dialog)
    }

    private fun onClose() {
        notifyClose()
    }

    /**
     * show chooses between the error dialog and a bad-network toast. It is not consulted on the
     * state-0 path, which returns early.
     */
    fun showError(
        t: Throwable?,
        show: Boolean = true,
        multipleErrors: Boolean = false,
        forceShowFee: Boolean = false
    ) {
        LogUtils.e("test_", "PicubErrorDialog show: $show  $multipleErrors  $forceShowFee", t)
        // Tracking is wrapped in a try block so an analytics failure cannot stop the dialog from
        // showing. A null throwable is reported as "null".
        try {
            val ex = t?.toString() ?: "null"

            Analytics.trackWithKey("PicupFail", "DIALOG", false, ex);
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Null and non-PicubException throwables skip the state handling and show the dialog with
        // whatever text it last had.
        if (t is PicubException) {

            when (t.state) {
                0 -> {

                    val tipId =
                        if (useAutoCutout) R.string.picup_dialog_4 else R.string.picup_dialog_3
                    val sectionSeven = Contour.getSectionSeven()
                    val tipStr =
                        activity.getString(tipId, sectionSeven?.freeNum ?: DEFAULT_COUNT)
                    // The fallback is only considered for a single error in auto mode.
                    // PicubConfig's shouldShowDialog then decides whether to skip the tip
                    // entirely.
                    if (!multipleErrors && useAutoCutout) {
                        if (!PicubConfig.getInstance().shouldShowDialog()) {
                            actionListener?.onShowFallback()
                            return
                        }
                    }
                    // The vendor check chooses the MemDialog with its buttons, or else a
                    // WeekDialog with the same tip text and a confirm that does nothing.
                    if (DeviceBrandUtils.isDomesticVendorSdk()) {
                        multipleTipsDialog.show()
                    } else {
                        WeekDialog(activity, text = tipStr, onConfirm = {}).show()
                    }
                    return
                }

                2, 5 -> {
                    errorDialog
                    // This appends to the dialog's original message, so the suffix replaces any
                    // earlier one. States 2 and 5 add no code number.
                    errorDialog.binding.tvContent1.text =
                        errorDialogBaseText + " " + errorDialog.binding.tvContent1.context.getString(
                            R.string.error_code
                        ) + "  "
                }
                // States 1, 3 and 4 append the exception's errorCode, so a base of "X" with code
                // 1003 becomes "X <error_code> 1003". States above 5 leave the text from the
                // previous call.
                1, 3, 4
                -> {
                    errorDialog
                    errorDialog.binding.tvContent1.text =
                        errorDialogBaseText + " " + errorDialog.binding.tvContent1.context.getString(
                            R.string.error_code
                        ) + " " + t.errorCode
                }
            }

        }
        if (show) {
            errorDialog.showSafely()
        } else {
            ToastUtils.showShort(R.string.bad_network)
        }
    }

    /**
     * The message depends on the mode, and the dialog has only a retry button. Auto-dismiss is
     * off, so clicks leave the dialog open until a listener dismisses it. It cannot be cancelled,
     * and its dim is set to zero.
     */
    fun createErrorDialog(): SuperDialog {
        val content = if (useAutoCutout) {
            R.string.picup_dialog_1
        } else {
            R.string.picup_dialog_2
        }
        val errorDialog =
            DialogButtonBuilder.withMessage(
                DialogBuildFactory(activity)
                    .createMessageBuilder()
                    .setTitleResId(R.string.v_dialog_title)
                    .setNeutralResId(
                        R.string.dialog_retry
                    ), content
            )
                .setAutoDismiss(false)
                .setCancelable(false)
                .setEnabled(false).build()
        // Cancelable is set again on the underlying Dialog, as well as through the builder.
        errorDialog.dialog.setCancelable(false)
        val window: Window? = errorDialog.dialog.window
        window?.setDimAmount(0.0F)
        return errorDialog
    }

    override fun onCancelClick(textView: TextView) {
    }

    override fun onTopClick(textView: TextView) {
        payListener?.onDismiss(errorDialog.dialog)
    }

    override fun onConfirmClick(textView: TextView) {
        payListener?.onRetry(errorDialog.dialog)
    }

    private fun notifyBecomeVip(v: View, dialog: Dialog) {
        actionListener?.onBecomeVip(dialog)
    }

    private fun notifyClose() {
        actionListener?.close()
    }

    private fun notifyDetermine(v: View, dialog: Dialog) {
        actionListener?.onDetermine(dialog)
    }

    /**
     * Re-reads the config at click time and does nothing if it is null. The loading indicator
     * shown here is hidden in each of the three callbacks.
     */
    private fun notifyPayUnlock(v: View, dialog: Dialog) {
        val feeConfig: PiCutConfig? = Contour.getSectionSeven()
        if (feeConfig != null) {
            LoadingUtils.UiEvents.showLoad()
            // The purchase tracker is only created when the vendor check fails. Otherwise every
            // safe call on it skips reporting.
            val payTracker = if (!DeviceBrandUtils.isHuaweiSdk()) {
                Analytics.getPurchaseTracker()
                    .recordMessages("single")
                    .recordFrom("cutout-auto", feeConfig.hwPayId)
                    .commit()
            } else {
                null
            }
            // Notifies the navigator that a payment is starting, passing a fixed label string,
            // before PayManager.pay is called.
            ComponentNavigator.notifyPayStart("一键抠图皮卡次数限制")
            PayManager.pay(activity, object : PayManager.PayCallback {
                override fun onError(errorMsg: String) {
                    // An error hides the loading indicator and toasts the message, but does not
                    // call onDismiss, so the tip dialog stays up.
                    payTracker?.recordPayment(false, errorMsg)?.sendPayment()
                    LoadingUtils.UiEvents.hideLoad()
                    LoadingUtils.UiEvents.showToastStr(errorMsg);
                }

                override fun onSuccess() {
                    payTracker?.recordPayment(true)?.sendPayment()
                    LoadingUtils.UiEvents.hideLoad()
                    LoadingUtils.UiEvents.showToastRes(R.string.v_unlock_pay_success);

                    // Sets the available count to the config's paymentUnlockCount, for example 10,
                    // rather than adding to what remains.
                    PicubConfig.getInstance()
                        .setAvailableCount(feeConfig.paymentUnlockCount);
                    combinedListener?.onDismiss(dialog)
                }

                override fun onCancel() {
                    // A cancel is recorded as a failed payment with the reason "sv", and still
                    // calls onDismiss.
                    payTracker?.recordPayment(false, "sv")?.sendPayment()
                    LoadingUtils.UiEvents.hideLoad()
                    combinedListener?.onDismiss(dialog)
                }

            }, feeConfig)

        }

    }

    companion object {
        /**
         * Fallback free count, used whenever the section-seven config is missing.
         */
        const val DEFAULT_COUNT = 8  // 免费使用次数

    }
}
