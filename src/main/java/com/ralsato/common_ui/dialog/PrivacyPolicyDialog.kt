/*
 * Shows a non-cancelable privacy consent dialog whose body text links the user agreement and the
 * privacy policy. The underlying dialog is built lazily from the host activity. Its body shows the
 * first non-null of a plain text, a SpannableString, a SpannableStringBuilder, or the default
 * content with red clickable labels. The setters store a content source and show the dialog, while
 * the listener callbacks run the agree or disagree handler and dismiss it. When the activity is
 * not a ComponentActivity, the dialog is null and every show and dismiss call does nothing.
 */
package com.ralsato.common_ui.dialog

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.DialogSuperBinding
import com.ralsato.common_utils.ColorClickableSpan
import com.ralsato.common_utils.DeviceBrandUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import dialog.builder.DialogButtonBuilder
import app.config4.ComponentNavigator
import app.dialog2.SuperDialog

/**
 * PrivacyPolicyDialog
 *
 * @param activity 展示该弹窗的宿主 Activity。
 * @param onAgree 用户同意隐私政策并确认后执行的回调。
 * @param onDisagree 用户点击“不同意”后执行的回调。
 * @param useCancelLabel 是否使用“取消”文案（默认使用“不同意”）。
 */
class PrivacyPolicyDialog(
    private val activity: Activity,
    var onAgree: (() -> Unit)? = null,
    var onDisagree: (() -> Unit)? = null,
    var showMergedContent: Boolean = false,
    var useCancelLabel: Boolean = false
) : SuperDialog.TextViewListener {

    val contentText: String by lazy {
        val base = activity.getString(R.string.dialog_privacy_policy_user_agreement_content1)
        // The "_and" text is read but the base text is returned as is.
        if (showMergedContent) {
            activity.getString(R.string.dialog_privacy_policy_user_agreement_content1_and)
        }
        base
    }

    val spannedContent by lazy {
        // Built once on first use, and the locale is checked only then, so later locale changes
        // don't restyle it. Only the last occurrence of each label is linked, and a missing label
        // leaves that part plain.
        SpannableStringBuilder(contentText).apply {
            val userAgreement = if (DeviceBrandUtils.isChineseLocaleCached()) "《用户协议》" else "User Agreement"
            val privacyPolicy = if (DeviceBrandUtils.isChineseLocaleCached()) "《隐私政策》" else "Privacy Policy"

            val userAgreementIndex = contentText.lastIndexOf(userAgreement)
            val privacyIndex = contentText.lastIndexOf(privacyPolicy)

            if (userAgreementIndex != -1) {
                applyClickSpan(
                    str = this,
                    start = userAgreementIndex,
                    end = userAgreementIndex + userAgreement.length,
                    color = Color.RED,
                    true
                ) { openUserAgreement(it) }
            }
            if (privacyIndex != -1) {
                applyClickSpan(
                    str = this,
                    start = privacyIndex,
                    end = privacyIndex + privacyPolicy.length,
                    color = Color.RED,
                    true
                ) { openPrivacyPolicy(it) }
            }
        }
    }

    private fun openPrivacyPolicy(it: View) {
        ComponentNavigator.setPrivacyAgreed(false)
    }

    private fun openUserAgreement(it: View) {
        ComponentNavigator.setPrivacyAgreed(true)
    }

    private val dialog by lazy {
        val owner = when (activity) {
            is AppCompatActivity -> activity
            is ComponentActivity -> activity
            else -> return@lazy null
        }

        // Auto-dismiss is off, so the dialog closes only through dismissDialog, which onTopClick
        // and onConfirmClick call.
        DialogButtonBuilder.withMessage(
            builder = DialogBuildFactory(owner).createMessageBuilder().setTitleResId(R.string.v_dialog_title),
            contentResId = R.string.dialog_privacy_policy_user_agreement_content1
        )
            .setPositiveResId(if (useCancelLabel) R.string.dialog_cancel else R.string.dialog_label_disagree)
            .setNeutralResId(R.string.dialog_label_continue_after_accepting)
            .setAutoDismiss(false)
            .setEnabled(false)
            .setCancelable(false)
            .build()
            .apply {
                with(builder.binding as DialogSuperBinding) {
                    tvContent1.apply {
                        // This value is read only when the dialog is first built; later changes
                        // reach the view through updateContentText.
                        this.text = this@PrivacyPolicyDialog.text ?: spannedString ?: spannedBuilder ?: spannedContent
                        setOnClickListener(clickListener)
                        // ClickableSpan clicks fire only when the TextView has a
                        // LinkMovementMethod.
                        movementMethod = LinkMovementMethod()
                    }
                }
                // Back presses and outside touches cannot close the dialog, so the user must pick
                // a button.
                this.dialog.setCancelable(false)
                this.dialog.setCanceledOnTouchOutside(false)
                textViewListener = this@PrivacyPolicyDialog
            }
    }

    private var spannedString: SpannableString? = null

    private var spannedBuilder: SpannableStringBuilder? = null

    private var text: CharSequence? = null

    private var clickListener: View.OnClickListener? = null

    /**
     * Does nothing, so this callback neither invokes a handler nor dismisses the dialog.
     */
    override fun onCancelClick(textView: TextView) {
    }

    override fun onTopClick(textView: TextView) {
        // Posts true on the InitUm event before the agree callback, so subscribers receive it even
        // when onAgree is null.
        LiveEventBus.get("InitUm", Boolean::class.java).post(true)
        onAgree?.invoke()
        dismissDialog()
    }

    override fun onConfirmClick(textView: TextView) {
        onDisagree?.invoke()
        dismissDialog()
    }

    /**
     * Dismisses the dialog.
     */
    fun dismissDialog() {
        dialog?.dismissIfShowing()
    }

    /**
     * A non-null text overrides both span sources. It does not refresh the view, so if the dialog
     * already exists the old content stays until another setter runs.
     */
    fun setText2(text: CharSequence?, clickListener: View.OnClickListener? = null) {
        this.text = text
        this.clickListener = clickListener
        dialog?.showSafely()
    }

    /**
     * Adds a colored clickable span to the given range, optionally enlarging its text.
     */
    fun applyClickSpan(str: SpannableStringBuilder, start: Int, end: Int, color: Int, enlarge: Boolean, listener: View.OnClickListener?) {
        // INCLUSIVE_EXCLUSIVE makes text inserted at start take the spans, while text inserted at
        // end does not.
        val spanSize = RelativeSizeSpan(1.1f)
        str.setSpan(
            ColorClickableSpan(color, listener),
            start, end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        if (enlarge) {
            str.setSpan(spanSize, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 重新展示弹窗。
     */
    fun refreshDialog() {
        dialog?.showSafely()
    }

    fun setSpannableString(spannable: SpannableString?) {
        // Clearing the other span source keeps only the latest one; a text set through setText2
        // still takes precedence.
        spannedString = spannable
        spannedBuilder = null
        updateContentText()
        dialog?.showSafely()
    }

    fun setSpannableBuilder(builder: SpannableStringBuilder?) {
        spannedBuilder = builder
        spannedString = null
        updateContentText()
        dialog?.showSafely()
    }

    private fun updateContentText() {
        // Accessing dialog here builds it if it was not yet created.
        dialog?.apply {
            (builder.binding as DialogSuperBinding).tvContent1.text =
                this@PrivacyPolicyDialog.text ?: spannedString ?: spannedBuilder ?: spannedContent
        }
    }

}
