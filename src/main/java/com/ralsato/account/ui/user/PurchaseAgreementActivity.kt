/*
 * Shows a purchase-notice screen whose text views carry clickable, colored spans built from string
 * resources, and handles the contact actions those spans and buttons trigger. initUi first takes
 * the binding, hides or rewrites rows based on device checks, then passes each string with
 * computed index ranges to one of three span helpers. Span taps reach listener fields that copy
 * text to the clipboard, open a mail composer, reveal an overlay card or set the privacy-agreement
 * flag. Buttons on that card go through onClick, which saves a bundled image, launches another app
 * or hides the card again.
 */
package com.ralsato.account.ui.user

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import animation.CircularReveal
import app.config4.ComponentNavigator
import app.ui.span.ColoredClickableSpan
import com.ralsato.account.R
import com.ralsato.account.databinding.FragmentUserPurchaseAgreementBinding
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_ui.dialog.share.ShareAppUtils
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_utils.BitmapUtils2
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.ImageFileUtils

class PurchaseAgreementActivity : BaseDBActivity<FragmentUserPurchaseAgreementBinding>(),
    View.OnClickListener {

    /**
     * Set at the start of initUi from getBinding(); the listeners and onClick read it, and they
     * are only attached inside initUi after it is assigned.
     */
    private lateinit var purchaseAgreementBinding: FragmentUserPurchaseAgreementBinding

    /**
     * The five strings below are read from resources in initUi and serve as both the shown text
     * and the source of the span index ranges.
     */
    private lateinit var policyStr: String
    private lateinit var emailStr: String
    private lateinit var qqStr: String
    private lateinit var activationCodeStr: String
    private lateinit var wxStr: String

    /**
     * When non-null and showing, a back press only dismisses it instead of leaving the screen.
     */
    var dialog: Dialog? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_user_purchase_agreement
    }

    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    override fun initUi() {
        purchaseAgreementBinding = getBinding()
        // Edge-to-edge drawing lets content extend under the status bar, so the root view is
        // padded by the status-bar inset at the top only. Returning the insets unchanged still
        // passes them on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(purchaseAgreementBinding.mainLayout) { v, insets ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, 0)
            insets
        }
        // When isHuaweiSdk() is false, the four subscription rows are hidden and two labels switch
        // to their _two string variants.
        if (!DeviceBrandUtils.isHuaweiSdk()) {
            purchaseAgreementBinding.subscriptionText1.visibility = View.GONE
            purchaseAgreementBinding.subscriptionText2.visibility = View.GONE

            purchaseAgreementBinding.subscriptionText3.visibility = View.GONE

            purchaseAgreementBinding.subscriptionText4.visibility = View.GONE
            purchaseAgreementBinding.tvSubscriptionText.setText(R.string.purchase_notice_tag4_two)
            purchaseAgreementBinding.tvWxAT.setText(R.string.purchase_notice_tag10_two)
        }
        // When isGoogleSdk() is true, the activation-code row is hidden, although its span is
        // still built further down.
        if (DeviceBrandUtils.isGoogleSdk()) {
            purchaseAgreementBinding.tvActivationCode.visibility = View.GONE
        }

        policyStr = getString(R.string.label_buying_16)
        emailStr = getString(R.string.label_buying_13)
        qqStr = getString(R.string.label_buying_12)
        activationCodeStr = getString(R.string.label_buying_18)
        wxStr = getString(R.string.label_buying_wx)

        // Both labels must match the wording inside label_buying_16 exactly, because their indexOf
        // positions become the span bounds. The choice between them follows the cached
        // Chinese-locale check.
        val userPolicyStr =
            if (DeviceBrandUtils.isChineseLocaleCached()) "《用户协议》" else "User Agreement"
        val privacyPolicyStr =
            if (DeviceBrandUtils.isChineseLocaleCached()) "《隐私条款》" else "Privacy Policy"

        // Only the user label is checked here; the privacy label must also be present, since
        // indexOf would return -1 and setSpan rejects a negative start. Tapping the first range
        // sets the privacy flag to true, and tapping the second sets it to false.
        if (policyStr.contains(userPolicyStr)) {
            applyTwoLinkSpans(
                purchaseAgreementBinding.tvPolicyA,
                policyStr,
                policyStr.indexOf(userPolicyStr),
                policyStr.indexOf(userPolicyStr) + userPolicyStr.length,
                policyStr.indexOf(privacyPolicyStr),
                policyStr.indexOf(privacyPolicyStr) + privacyPolicyStr.length,
                "#00ffbf",
                false, { enableAgreement(it) }, { disableAgreement(it) })
        }
        applyColorLinkSpan(
            purchaseAgreementBinding.tvEmail,
            emailStr,
            emailStr.length - 19,
            emailStr.length,
            "#00ffbf", false, emailClickListener
        )
        purchaseAgreementBinding.back.setOnClickListener {
            onBackClick(it)
        }
        purchaseAgreementBinding.tvPhone.visibility = View.GONE

        // Makes the trailing 9 characters of qqStr a cyan link that copies a fixed value to the
        // clipboard; qqStr needs at least 9 characters.
        applyIntColorLinkSpan(
            purchaseAgreementBinding.tvQQ,
            qqStr,
            qqStr.length - 9,
            qqStr.length,
            Color.CYAN, false, qqCopyClickListener
        )
        // Makes the last 22 characters of emailStr a cyan link that opens the mail composer.
        applyIntColorLinkSpan(
            purchaseAgreementBinding.tvEmail,
            emailStr,
            emailStr.length - 22,
            emailStr.length,
            Color.CYAN, false, emailClickListener
        )
        // The span starts just after the first '>' and runs to the end. For "Code>ABC12", indexOf
        // gives 4, so characters 5 to 10 are cyan and enlarged. With no '>', indexOf gives -1 and
        // the whole string is spanned. Taps do nothing.
        applyIntColorLinkSpan(
            purchaseAgreementBinding.tvActivationCode,
            activationCodeStr,
            activationCodeStr.indexOf(">") + 1,
            activationCodeStr.length,
            Color.CYAN,
            true, noOpClickListener
        )

        // First range is the text between the first and last single quote, and the second runs
        // from after the last '~' to the end. For "Add 'abc' or tap ~card", the quotes sit at 4
        // and 8, so "abc" (5..8) copies and reveals the card, and '~' sits at 17, so "card"
        // (18..22) only reveals it.
        applyTwoLinkSpans(
            purchaseAgreementBinding.tvWx,
            wxStr,
            wxStr.indexOf("'") + 1,
            wxStr.lastIndexOf("'"),
            wxStr.lastIndexOf("~") + 1,
            wxStr.length,
            "#00ffbf",
            true, wxCopyClickListener, wxCardClickListener
        )
        // All three buttons on the overlay card share onClick, which dispatches on the view id.
        purchaseAgreementBinding.wxLayout.btnSaveQrCode.setOnClickListener(this)
        purchaseAgreementBinding.wxLayout.btnGoWx.setOnClickListener(this)
        purchaseAgreementBinding.wxLayout.btnCloseWxCard.setOnClickListener(this)
    }

    /**
     * Both onCreate overloads turn on edge-to-edge before delegating, which is why the insets
     * listener in initUi pads the top.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun openDataBind(): Boolean {
        return true
    }


    /**
     * A showing dialog consumes the back press; only otherwise does the default back handling run.
     * The layout's back button also comes through here via onBackClick.
     */
    override fun onBackPressedSupport() {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
                return
            }
        }
        super.onBackPressedSupport()
    }

    private val policyClickListener = View.OnClickListener {
        val url = policyStr
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = url.toUri()
        startActivity(intent)
    }

    /**
     * Copies a fixed plain-text value under a generic clip label and confirms with a toast.
     */
    private val qqCopyClickListener = View.OnClickListener { _ ->
        // Copy QQ number logic
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", "123456789")
        clipboard.setPrimaryClip(clip)
        toast(R.string.label_clip_qq)
    }

    /**
     * Besides copying, it reveals the overlay card so the save and launch buttons become
     * reachable.
     */
    private val wxCopyClickListener = View.OnClickListener { _ ->
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", "sample_account")
        clipboard.setPrimaryClip(clip)
        toast(R.string.label_clip_wx)
        CircularReveal.show(purchaseAgreementBinding.wxLayout.wxConstraint)
    }

    /**
     * Reveals the same card without touching the clipboard.
     */
    private val wxCardClickListener = View.OnClickListener { _ ->
        CircularReveal.show(purchaseAgreementBinding.wxLayout.wxConstraint)
    }

    /**
     * Takes the color as an int. Bounds must satisfy 0 <= startIndex <= endIndex <=
     * fullText.length, or setSpan throws. A new SpannableString is built on each call, so calling
     * again on the same TextView discards its earlier spans.
     */
    fun applyIntColorLinkSpan(
        textView: TextView,
        fullText: String,
        startIndex: Int,
        endIndex: Int,
        colorRes: Int,
        isAllBold: Boolean,
        onclickL: View.OnClickListener
    ) {
        val spannableString = SpannableString(fullText)
        // isAllBold only adds this 1.4x size span over the range; no bold style is set.
        val relativeSizeSpan = RelativeSizeSpan(1.4f)
        spannableString.setSpan(
            ColoredClickableSpan(colorRes, onclickL),
            startIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        if (isAllBold) {
            spannableString.setSpan(
                relativeSizeSpan,
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // make the TextView interactive and clickable
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannableString
    }

    /**
     * Same steps as applyIntColorLinkSpan, but the color is handed to ColoredClickableSpan as a
     * hex string.
     */
    fun applyColorLinkSpan(
        textView: TextView,
        fullText: String,
        startIndex: Int,
        endIndex: Int,
        hexColor: String,
        isAllBold: Boolean,
        onclickL: View.OnClickListener
    ) {
        val spannableString = SpannableString(fullText)
        val relativeSizeSpan = RelativeSizeSpan(1.4f)
        spannableString.setSpan(
            ColoredClickableSpan(hexColor, onclickL),
            startIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        if (isAllBold) {
            spannableString.setSpan(
                relativeSizeSpan,
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // make the TextView interactive and clickable
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannableString
    }

    /**
     * Puts two clickable ranges with one shared color into a single text, with the same bounds
     * rule as the single-span helpers applied to each range.
     */
    fun applyTwoLinkSpans(
        textView: TextView,
        fullText: String,
        startOne: Int,
        endOne: Int,
        startTwo: Int,
        endTwo: Int,
        hexColor: String,
        isAllBold: Boolean,
        clickListenerOne: View.OnClickListener,
        clickListenerTwo: View.OnClickListener,
    ) {
        val spannableString = SpannableString(fullText)
        val relativeSizeSpan = RelativeSizeSpan(1.4f)
        spannableString.setSpan(
            ColoredClickableSpan(hexColor, clickListenerOne),
            startOne,
            endOne,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        if (isAllBold) {
            spannableString.setSpan(
                relativeSizeSpan,
                startOne,
                endOne,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        spannableString.setSpan(
            ColoredClickableSpan(hexColor, clickListenerTwo),
            startTwo,
            endTwo,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // A fresh RelativeSizeSpan is needed here, because setting relativeSizeSpan again would
        // move it off the first range rather than add a second copy.
        if (isAllBold) {
            spannableString.setSpan(
                RelativeSizeSpan(1.4f),
                startTwo,
                endTwo,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // make the TextView interactive and clickable
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannableString
    }

    /**
     * Opens a mail composer for a fixed mailto URI. If no app handles it, startActivity throws and
     * the exception is only printed, so the tap has no visible effect.
     */
    private val emailClickListener = View.OnClickListener {
        try {
            val intent = Intent(
                Intent.ACTION_SENDTO,
                "mailto:support@vendor.example".toUri()
            )
            startActivity(
                intent
            )
            return@OnClickListener
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Used where a range needs the colored span and LinkMovementMethod styling, but a tap should
     * do nothing.
     */
    private val noOpClickListener = View.OnClickListener {

    }

    /**
     * The view argument is ignored; only the global privacy-agreed flag changes, as it also does
     * in disableAgreement.
     */
    private fun enableAgreement(v: View) {
        ComponentNavigator.setPrivacyAgreed(true)
    }

    private fun disableAgreement(v: View) {
        ComponentNavigator.setPrivacyAgreed(false)
    }

    private fun onBackClick(v: View) {
        onBackPressedSupport()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Saves a bundled drawable into the DCIM directory, and the millisecond timestamp
            // keeps each saved file name distinct.
            R.id.btn_save_QrCode -> {
                SaveHelper.launchSaveBitmap(
                    this,
                    object : SaveHelper.BaseSaveCallback(
                        ImageFileUtils.dcimDir,
                        "knockout_wx_${System.currentTimeMillis()}",
                        true,
                        false,
                        true
                    ) {
                        // Supplies the bitmap to be written, loaded raw from the drawable
                        // resource.
                        override suspend fun awaitResult(): Bitmap? {
                            return BitmapUtils2.loadRawBitmap(R.drawable.save_img_wx)
                        }

                        override fun onProgress(progress: Int) {

                        }

                        // Only a toast is shown; the saved-image result is not used.
                        override fun onSuccess(savedImage: ImageFileUtils.SavedImage?) {
                            toast(R.string.success_save)
                        }

                        override fun onError(throwable: Throwable?) {
                            toast(R.string.error_save_error)
                        }

                    })
            }

            // Does nothing if the install check fails. getLaunchIntentForPackage returns null when
            // the package has no launchable activity, which the null check covers. Any exception
            // is printed and swallowed.
            R.id.btn_go_wx -> {
                try {
                    if (ShareAppUtils.isWeChatInstalled(this@PurchaseAgreementActivity)) {
                        val intent =
                            packageManager.getLaunchIntentForPackage("com.tencent.mm")
                        if (intent != null) {
                            intent.putExtra(
                                "LauncherUI.From.Scaner.Shortcut",
                                true
                            ) // 可以传递参数给微信
                            startActivity(intent) // 启动微信
                        }
                    }
                } catch (exception: java.lang.Exception) {
                    exception.printStackTrace()
                }
            }

            // Hides the card that the copy or card spans revealed.
            R.id.btn_close_wx_card -> {
                CircularReveal.hide(purchaseAgreementBinding.wxLayout.wxConstraint)
            }
        }
    }
}
