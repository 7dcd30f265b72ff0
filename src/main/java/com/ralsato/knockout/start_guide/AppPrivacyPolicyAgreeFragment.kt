/*
 * Shows the first-run privacy policy screen and handles its agree and disagree choices.
 * onInitCreate hides the title, text and agree button, then fades them in once the first layout
 * completes. onLazyInitView fills the text with clickable markers and builds the second notice
 * ahead of time. Agreeing records the choice, posts "InitUm" and hands the fragment to
 * policyListener. The first disagree fades in the second notice and the second disagree closes the
 * activity. The disagree button's isSelected flag holds which of those two steps comes next.
 */
package com.ralsato.knockout.start_guide

import android.animation.Animator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewTreeObserver
import app.config4.ComponentNavigator
import animation.ViewAnimations
import app.fragments.FragmentCallback
import com.blankj.utilcode.util.AppUtils
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.R
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.ColorClickableSpan
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.knockout.databinding.IncludePrivacyPolicyBinding
import com.jeremyliao.liveeventbus.LiveEventBus

class AppPrivacyPolicyAgreeFragment : BaseDBFragment<IncludePrivacyPolicyBinding>() {

    companion object {

        /**
         * The listener is stored in a field, not in the argument Bundle, which stays empty.
         */
        fun newInstance(listener: FragmentCallback?): AppPrivacyPolicyAgreeFragment {
            val args = Bundle()
            val fragment = AppPrivacyPolicyAgreeFragment()
            fragment.arguments = args
            fragment.policyListener = listener
            return fragment
        }
    }

    /**
     * Receives this fragment when the user agrees, or when starting the disagree fade-out throws.
     */
    var policyListener: FragmentCallback? = null

    override fun openDataBind(): Boolean {
        return true
    }

    override fun initUi() {
        binding?.let {
            it.agreePrivacyPolicyButton.setOnClickListener {
                // Stops the screen from being shown again before any other party is told about the
                // agreement.
                AppSettings().disableShowPrivacyPolicy()

                // Broadcasts true on the "InitUm" channel to any observers of that key.
                LiveEventBus
                    .get("InitUm", Boolean::class.java)
                    .post(true)

                policyListener?.onFragment(this@AppPrivacyPolicyAgreeFragment)
            }

            // First press shows the follow-up notice, a second press exits
            it.disagreePrivacyPolicyButton.setOnClickListener { button ->
                if (!button.isSelected) {
                    try {
                        it.privacyPolicyContent.animate()
                            .alpha(0f)
                            .setListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}
                                // The text swap waits until the fade-out ends, so the old text
                                // never changes while it is still visible.
                                override fun onAnimationEnd(animation: Animator) {
                                // Animation callbacks can arrive after the fragment is gone, so
                                // the views are left alone in that case.
                                if (isDestroy) return
                                    it.privacyPolicyContent.text = linkedContent
                                    it.disagreePrivacyPolicyButton.setText(R.string.label_disagree_exit)
                                    // The listener is cleared first because the view's animator
                                    // reuses it; otherwise the fade-in's end would run this block
                                    // again.
                                    it.privacyPolicyContent.animate().setListener(null).alpha(1f).start()
                                    // The button is marked only after the swap, so a second tap
                                    // during the fade-out restarts the fade instead of exiting.
                                    button.isSelected = true
                                }
                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}

                            })

                            .start()
                    } catch (e: java.lang.Exception) {
                        policyListener?.onFragment(this@AppPrivacyPolicyAgreeFragment)
                    }

                } else {
                    // This is the second press: the host activity is closed.
                    activity?.let {
                        it.finish()
                    }
                }
            }
        }
    }

    /**
     * Back is consumed and closes the activity, so this screen cannot be skipped.
     */
    override fun onBackPressedSupport(): Boolean {
        _mActivity.finish()
        return true
    }

    val agreementContent by lazy {
        getString(R.string.privacy_policy_user_agreement_content)
    }

    val agreementContentSecond by lazy {
        getString(R.string.privacy_policy_user_agreement_content1)
    }

    /**
     * The second notice text is built once on first access. Each marker is located by its last
     * occurrence, and a marker that is absent simply gets no span.
     */
    val linkedContent by lazy {
        val str = SpannableStringBuilder(agreementContentSecond)
        val agreementMarker = if (DeviceBrandUtils.isChineseLocaleCached()) {
            "《用户协议》"
        } else {
            "User Agreement"
        }

        val privacyPolicyMarker = if (DeviceBrandUtils.isChineseLocaleCached()) {
            "《隐私政策》"
        } else {
            "Privacy Policy"
        }
        val agreementIndex = agreementContentSecond.lastIndexOf(agreementMarker)
        val privacyIndex = agreementContentSecond.lastIndexOf(privacyPolicyMarker)
        if (agreementIndex != -1) {
            applyClickSpan(
                str,
                agreementIndex,
                agreementIndex + agreementMarker.length,
                Color.RED,
                true
            ) {
                // Tapping the agreement marker passes true; the privacy-policy marker below passes
                // false.
                ComponentNavigator.setPrivacyAgreed(true)
            }
        }
        if (privacyIndex != -1) {
            applyClickSpan(
                str,
                privacyIndex,
                privacyIndex + privacyPolicyMarker.length,
                Color.RED,
                true
            ) {
                ComponentNavigator.setPrivacyAgreed(false)
            }
        }
        str
    }

    @SuppressLint("StringFormatInvalid")
    override fun onInitCreate(rootLayout: View) {
        binding?.let {
            // Without LinkMovementMethod the ClickableSpans in this TextView would not receive
            // taps.
            it.privacyPolicyContent.movementMethod = android.text.method.LinkMovementMethod.getInstance()
            // The title is replaced, formatted with the app's version name, only under a Chinese
            // locale.
            if (DeviceBrandUtils.isChineseLocaleCached()) {
                it.welcomeTitle.apply {
                    text = getString(R.string.welcome_use_app, AppUtils.getAppVersionName())
                }
            }
            // Views start transparent at -20 and animate to +20, so each one slides 40 pixels
            // downward while fading in. The disagree button is not preset, so it animates from its
            // layout values.
            it.welcomeTitle.alpha = 0f
            it.welcomeTitle.translationY = -20f

            it.privacyPolicyContent.alpha = 0f
            it.privacyPolicyContent.translationY = -20f

            it.agreePrivacyPolicyButton.alpha = 0f
            it.agreePrivacyPolicyButton.translationY = -20f


            // Runs after the first layout pass and removes itself at the end, so the entrance
            // plays only once. Durations of 500, 700 and 900 ms stagger the views.
            rootLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    it.welcomeTitle.animate()
                        .alpha(1f)
                        .translationY(20f)
                        .setDuration(500)
                        .start()

                    it.privacyPolicyContent.animate()
                        .alpha(1f)
                        .translationY(20f)
                        .setDuration(700)
                        .start()

                    it.agreePrivacyPolicyButton.animate()
                        .alpha(1f)
                        .translationY(20f)
                        .setDuration(900)
                        .start()

                    it.disagreePrivacyPolicyButton.animate()
                        .alpha(1f)
                        .translationY(20f)
                        .setDuration(900)
                        .start()

                    ViewAnimations.setFadeInEnter(rootLayout)
                    rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * Marks the range [start, end) with a colored clickable span. The bold flag adds a 1.1x size
     * span rather than a font weight. SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at start join
     * the span.
     */
    fun applyClickSpan(
        str: SpannableStringBuilder,
        start: Int,
        end: Int,
        color: Int,
        bold: Boolean,
        listener: View.OnClickListener?
    ) {
        val sizeSpan = RelativeSizeSpan(1.1f)
        str.setSpan(
            ColorClickableSpan(color, listener),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        if (bold) str.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * Builds the first notice the same way as linkedContent, but from agreementContent. It then
     * reads linkedContent so that text already exists when the disagree animation swaps it in.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        val str = SpannableStringBuilder(agreementContent)
        val agreementMarker = if (DeviceBrandUtils.isChineseLocaleCached()) {
            "《用户协议》"
        } else {
            "User Agreement"
        }

        val privacyPolicyMarker = if (DeviceBrandUtils.isChineseLocaleCached()) {
            "《隐私政策》"
        } else {
            "Privacy Policy"
        }
        val agreementIndex = agreementContent.lastIndexOf(agreementMarker)
        val privacyIndex = agreementContent.lastIndexOf(privacyPolicyMarker)
        if (agreementIndex != -1) {
            applyClickSpan(str, agreementIndex, agreementIndex + agreementMarker.length, Color.RED, true) {
                ComponentNavigator.setPrivacyAgreed(true)
            }
        }
        if (privacyIndex != -1) {
            applyClickSpan(str, privacyIndex, privacyIndex + privacyPolicyMarker.length, Color.RED, true) {
                ComponentNavigator.setPrivacyAgreed(false)
            }
        }
        binding?.privacyPolicyContent?.text = str

        linkedContent
    }


    override fun getLayoutResId() = com.ralsato.knockout.R.layout.include_privacy_policy

}
