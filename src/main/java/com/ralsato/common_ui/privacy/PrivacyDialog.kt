/*
 * Shows a non-cancelable privacy and terms dialog whose body marks the user agreement and privacy
 * policy titles as red, slightly enlarged, clickable spans. onCreate sizes the window, inflates
 * the binding and then calls setupViews, which reads the lazily built welcome and agreement
 * strings and wires the two buttons. Agreeing stores the choice through AppSettings, posts an
 * "InitUm" event and hands this dialog to onAgreeListener. Disagreeing only calls
 * onDisagreeListener, so closing the dialog is left to those callbacks.
 */
package com.ralsato.common_ui.privacy

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.blankj.utilcode.util.AppUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.DialogPrivacyBinding
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.ColorClickableSpan
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.BaseApp
import com.jeremyliao.liveeventbus.LiveEventBus
import app.config4.ComponentNavigator

/**
 * 隐私和服务弹窗
 */
open class PrivacyDialog(context: Context) : AppCompatDialog(context) {

    /**
     * Assigned in onCreate; setupViews reads it, so calling setupViews before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogPrivacyBinding

    // 弹窗内容是否已显示
    private var contentShown = false

    var onAgreeListener: ((dialog: Dialog) -> Unit)? = null

    var onDisagreeListener: (() -> Unit)? = null

    /**
     * Only in a Chinese locale is appVersion passed as a format argument; otherwise the resource
     * is read with no arguments.
     */
    @get:SuppressLint("StringFormatInvalid")
    open val welcomeText: String by lazy {
        if (DeviceBrandUtils.isChineseLocaleCached()) {
            context.getString(R.string.welcome_use_app, appVersion)
        } else {
            context.getString(R.string.welcome_use_app)
        }
    }

    open val appVersion: String by lazy { AppUtils.getAppVersionName() }
    open val appVersionSummary: String by lazy { appVersion }
    /**
     * Formats the agreement resource with appVersion and then appVersionSummary, which equals
     * appVersion unless a subclass overrides it.
     */
    val agreementText: String by lazy {
        context.getString(
            R.string.privacy_policy_user_agreement_content2,
            appVersion, appVersionSummary
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置窗口背景透明，为控件提供透明背景
        window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            // Width is 70% of the screen width read from the application context, e.g. 1080 px
            // gives 756 px.
            val width = (BaseApp.context.getResources().getDisplayMetrics().widthPixels * 0.7f).toInt()
            // 宽度为屏幕宽度的70%，高度自适应
            setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // 加载当前控件的根布局
        binding = DialogPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 设置弹窗内容已显示
        contentShown = true

        setupViews()

        // Back presses and outside touches cannot close the dialog, so closing depends on code
        // such as the button callbacks.
        setCancelable(false)
    }

    /**
     * Binds text and click handlers onto the views; tvContent gets LinkMovementMethod so the
     * ClickableSpans in styledAgreement react to taps and long text can scroll.
     */
    fun setupViews() = binding.run {

        tvTip.text = welcomeText

        btnAgreePrivacyPolicy.setOnClickListener { view ->
            // 用户同意隐藏弹窗
            AppSettings().disableShowPrivacyPolicy()
            // Posts true on the "InitUm" channel after 50 ms, once the agreement has already been
            // stored.
            LiveEventBus.get("InitUm", Boolean::class.java).postDelay(true, 50L)

            // The handler does not dismiss the dialog itself; the listener receives it for that.
            onAgreeListener?.invoke(this@PrivacyDialog)
        }

        btnDisagreePrivacyPolicy.setOnClickListener { view ->
            onDisagreeListener?.invoke()
        }

        //防不滚动出来text
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        // 设置带链接的文本内容
        tvContent.text = styledAgreement
    }

    val styledAgreement: SpannableStringBuilder by lazy { buildStyledAgreement() }

    /**
     * 设置带有链接的用户协议和隐私政策文本
     */
    private fun buildStyledAgreement(): SpannableStringBuilder {
        // 完整的协议文本
        val spanStr = SpannableStringBuilder(agreementText)

        // Titles are matched case-sensitively, and lastIndexOf links only the last occurrence, so
        // a title named twice is clickable only at its later position. The Chinese titles include
        // the book-title brackets, so a match spans userIndex to userIndex + 6.
        val userStr =
            if (DeviceBrandUtils.isChineseLocaleCached()) "《用户协议》" else "User Agreement"
        val secretStr =
            if (DeviceBrandUtils.isChineseLocaleCached()) "《隐私政策》" else "Privacy Policy"

        // 查找用户协议和隐私政策的位置
        val userIndex = agreementText.lastIndexOf(userStr, ignoreCase = false)
        val secretIndex = agreementText.lastIndexOf(secretStr, ignoreCase = false)

        // 设置用户协议的点击事件
        if (userIndex != -1) {
            // Runs only when the title was found (index not -1); tapping it calls
            // ComponentNavigator.setPrivacyAgreed(true), while the privacy policy link below
            // passes false.
            setClickableSpan(
                spanStr,
                userIndex,
                userIndex + userStr.length,
                color = Color.RED,
                enlargeSpans = true,
                clickListener = { ComponentNavigator.setPrivacyAgreed(true) },
            )
        }

        // 设置隐私政策的点击事件
        if (secretIndex != -1) {
            setClickableSpan(
                spanStr,
                secretIndex,
                secretIndex + secretStr.length,
                color = Color.RED,
                enlargeSpans = true,
                clickListener = { ComponentNavigator.setPrivacyAgreed(false) })
        }
        return spanStr
    }

    // 设置内容中的可点击文本
    fun setClickableSpan(
        str: SpannableStringBuilder,
        start: Int,
        end: Int,
        color: Int,
        enlargeSpans: Boolean,
        clickListener: View.OnClickListener?
    ) {
        val sizeSpan = RelativeSizeSpan(1.1f)
        // SPAN_INCLUSIVE_EXCLUSIVE extends the span over text inserted at start but not at end;
        // the caller's lambda becomes the span's View.OnClickListener.
        str.setSpan(ColorClickableSpan(color, clickListener), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        if (enlargeSpans) {
            // Enlarges the same range to 1.1 times the surrounding text size.
            str.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}
