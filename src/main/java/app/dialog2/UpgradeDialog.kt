/*
 * Builds an upgrade prompt whose text and buttons depend on the constructor's type code. Two
 * dialogs are assembled lazily. The first is a confirm-builder dialog, which showDialog,
 * hideDialog and the public dialog property all use. The second is a separate message-builder
 * dialog wired to a text-view listener. Button taps run replaceable action lambdas that forward to
 * the optional UpgradeListener, or, for the questionnaire, open it and grant feature credits. Both
 * builders label the upgrade button with the subscription discount string when one exists, falling
 * back to a resource string.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.ralsato.autooperation.HuaweiSubscriptionApi
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.save.utils.HightFeaturesUtil
import com.ralsato.common_ui.utils.DimenUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.RemoteConfigManager as Contour
import com.tencent.mmkv.MMKV
import app.config4.ComponentNavigator

@Suppress("unused")
internal class UpgradeDialog(var factory: DialogBuildFactory, type: Int, variant: Int = 1) {

    /**
     * Read at tap time, so it can be set or replaced after the dialogs are built; while it is null
     * the watch-ad, share and buy actions do nothing.
     */
    var listener: UpgradeListener? = null


    private val margin = DimenUtils.dpToPx(20f).toInt()

    /**
     * The action lambdas are captured when builderLazy first runs, so replacing one only takes
     * effect if done before the first access to dialog or the first showDialog call.
     */
    var watchAdAction: (View, Dialog) -> Unit = { view: View, dialog: Dialog ->
        listener?.onWatchAd(dialog)
    }

    var shareAction: (View, Dialog) -> Unit = { view: View, dialog: Dialog ->
        listener?.onShare(dialog)
    }

    var buyAction: (View, Dialog) -> Unit = { view: View, dialog: Dialog ->
        listener?.onBuy(dialog)
    }

    /**
     * Dismisses first, then opens the questionnaire only when the localized config string is
     * non-null, and grants the VM credits whether or not it opened.
     */
    var questionnaireAction: (View, Dialog) -> Unit = { view: View, dialog: Dialog ->
        dialog.dismiss()
        Contour.getLocalizedConfigString()?.let {
            ComponentNavigator.openQuestionnaire(it)
        }
        for (i in 0..10){
            HightFeaturesUtil.addUnUsedCount(HightFeaturesUtil.HightFun.VM)
        }
    }

    /**
     * Backs the message-builder dialog; its callbacks pass the dialog property, which is the
     * confirm-builder dialog rather than the one this listener is attached to, and a cancel tap
     * does nothing.
     */
    private val textListenerLazy = lazy {
        object : SuperDialog.TextViewListener {
            override fun onCancelClick(textView: TextView) {

            }

            override fun onTopClick(textView: TextView) {
                listener?.onWatchAd(dialog)
            }

            override fun onConfirmClick(textView: TextView) {
                listener?.onShare(dialog)
            }

        }
    }

    /**
     * Builds the confirm dialog that showDialog and hideDialog act on. Its first button is the
     * upgrade button, labelled with the discount string only when the package discount, its
     * paidDialogStr and getStr() are all non-null, otherwise with v_dialog_upgrade_vip.
     */
    private val builderLazy = lazy {
        val b1 = factory.createConfirmBuilder().setTitleRes(R.string.v_dialog_title);

        var packageDiscount = HuaweiSubscriptionApi.getPackageDiscount()
        if (packageDiscount != null) {
            val firstDiscount = packageDiscount.paidDialogStr
            if (firstDiscount != null) {
                val firstDealStr = firstDiscount.getStr()
                if (firstDealStr != null) {
                    b1.addTextButton(firstDealStr, watchAdAction)
                } else {
                    b1.addResButton(R.string.v_dialog_upgrade_vip, watchAdAction)
                }
            } else {
                b1.addResButton(R.string.v_dialog_upgrade_vip, watchAdAction)
            }
        } else {
            b1.addResButton(R.string.v_dialog_upgrade_vip, watchAdAction)
        }

        // Defaults for the shared steps below; unlimited is the argument handed to the share text
        // and stays "1" unless the template or save branches change it.
        var title = ""
        var unlimited = "1"
        var useSave = false
        var useSaveOnly = false
        var showShare = true
        var hasQuestionnaire = false
        when (type) {
            TYPE_MATERIAL -> {
                b1.setMessage(getString(R.string.v_dialog_content_material))
                b1.setFooter(getString(R.string.v_dialog_content_high_light_material))
                val localizedConfigString = Contour.getLocalizedConfigString()
                // The questionnaire button can only appear for material prompts, and only when a
                // non-blank localized config string exists.
                hasQuestionnaire = !localizedConfigString.isNullOrBlank()
            }
            TYPE_ENHANCE -> {
                b1.setMessage(getString(R.string.v_dialog_content_fun))
                b1.setFooter(getString(R.string.v_dialog_content_high_light_fun))
            }
            TYPE_SAVE -> useSave = true
            TYPE_SAVE_CUTOUT -> {
                useSaveOnly = true;
                title = getString(R.string.title_cutout)
            }
            TYPE_SAVE_BLEND -> {
                useSaveOnly = true;
                title = getString(R.string.title_blend)
            }
            TYPE_SAVE_PORTRAIT_CUTOUT -> {
                useSaveOnly = true;
                title = getString(R.string.title_portrait_cutout)
            }
            // Template prompts show the remaining VT count: with 3 left, unlimited becomes "3" and
            // the footer is formatted with it; with 0 or fewer, no footer is set and share is
            // switched off.
            TYPE_TEMPLATE -> {
                val format = String.format(
                    getString(R.string.v_dialog_content_use),
                    getString(R.string.title_template)
                );
                b1.setMessage(format)
                val surplusCount = HightFeaturesUtil.getSurplusCount(HightFeaturesUtil.HightFun.VT)
                unlimited = surplusCount.toString()
                if (surplusCount > 0){
                    val format = String.format(
                        getString(R.string.v_dialog_content_high_light_use),
                        unlimited
                    );
                    b1.setFooter(format)
                }else{
                    // 模板次数已用完时不提供分享解锁
                    showShare = false
                }
            }
        }

        // Save variants overwrite any message and footer chosen above and replace unlimited with
        // the v_dialog_unlimited text; TYPE_SAVE passes the initial title while the cutout, blend
        // and portrait variants pass their feature title.
        if (useSave || useSaveOnly) {
            unlimited = getString(R.string.v_dialog_unlimited)
            b1.setMessage(getSaveText(title))
            b1.setFooter(getString(R.string.v_dialog_content_high_light_save))
        }

        // The questionnaire button sits inside this check, so it disappears together with the
        // share button when template credits run out.
        if (showShare) {
            // 分享文案
            b1.addTextButton(
                getShareAppUnlockText(BaseApp.context, unlimited), shareAction
            )

            // Besides a material prompt with a config string, the stored questionnaire_click flag
            // in the default MMKV instance must be true.
            if (hasQuestionnaire && MMKV.defaultMMKV().decodeBool("questionnaire_click")){
                b1.addTextButton(
                    getEditQuestionnaireText(BaseApp.context), questionnaireAction
                )
            }
        }
        return@lazy b1.build()
    }

    /**
     * Builds a second dialog from the message builder, using icon text and cancel text where the
     * confirm dialog uses message and footer. It starts disabled and is enabled only for template
     * prompts with no VT credits left; neutral and positive buttons carry the upgrade and share
     * labels.
     */
    private val viewLazy = lazy {
        val builder = factory.createMessageBuilder().setTitleResId(R.string.v_dialog_title)
        builder.setEnabled(false)
        var unlimited = ""
        var useSaveOnly = false
        when (type) {
            TYPE_MATERIAL -> {
                builder.setIconText(getString(R.string.v_dialog_content_material))
                builder.setCancelText(getString(R.string.v_dialog_content_high_light_material))
            }
            TYPE_ENHANCE -> {
                builder.setIconText(getString(R.string.v_dialog_content_fun))
                builder.setCancelText(getString(R.string.v_dialog_content_high_light_fun))
            }
            // Here all save variants share useSaveOnly, and unlimited holds the feature title that
            // getSaveText receives, not a count.
            TYPE_SAVE -> useSaveOnly = true
            TYPE_SAVE_CUTOUT -> {
                useSaveOnly = true;
                unlimited = getString(R.string.title_cutout)
            }
            TYPE_SAVE_BLEND -> {
                useSaveOnly = true;
                unlimited = getString(R.string.title_blend)
            }
            TYPE_SAVE_PORTRAIT_CUTOUT -> {
                useSaveOnly = true;
                unlimited = getString(R.string.title_portrait_cutout)
            }
            TYPE_TEMPLATE -> {
                val format = String.format(
                    getString(R.string.v_dialog_content_use),
                    getString(R.string.title_template)
                );
                builder.setIconText(format)
                val surplusCount = HightFeaturesUtil.getSurplusCount(HightFeaturesUtil.HightFun.VT)
                if (surplusCount > 0){
                    val format = String.format(
                        getString(R.string.v_dialog_content_high_light_use),
                        surplusCount.toString()
                    );
                    builder.setCancelText(format)
                }else{
                    builder.setEnabled(true)
                }
            }
        }

        if (useSaveOnly) {
            builder.setIconText(getSaveText(unlimited))
            builder.setCancelText(getString(R.string.v_dialog_content_high_light_save))
        }

        builder.setAutoDismiss(true)
        var packageDiscount = HuaweiSubscriptionApi.getPackageDiscount()
        if (packageDiscount != null) {
            val firstDiscount = packageDiscount.paidDialogStr
            if (firstDiscount != null) {
                val firstDealStr = firstDiscount.getStr()
                if (firstDealStr != null) {
                    builder.setNeutralText(firstDealStr)
                } else {
                    builder.setNeutralResId(R.string.v_dialog_upgrade_vip)
                }
            } else {
                builder.setNeutralResId(R.string.v_dialog_upgrade_vip)
            }
        } else {
            builder.setNeutralResId(R.string.v_dialog_upgrade_vip)
        }
        builder.setPositiveResId(R.string.v_dialog_share_app)
        val superDialog = builder.build()

        superDialog.apply {
            // Reading textListener forces textListenerLazy, whose callbacks in turn force dialog,
            // and so the confirm builder, when tapped.
            textViewListener = textListener
        }

        val dialog = superDialog.dialog
        val window = dialog.window
        // The animation style is applied only when the dialog already has a window.
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimations)
        }
        return@lazy superDialog
    }

    /**
     * Touching dialog builds the confirm dialog through builder if it has not been built yet.
     */
    private val dialogLazy = lazy {
        builder.dialog
    }

    private val viewDialog by viewLazy
    private val builder by builderLazy
    val dialog by dialogLazy

    private val textListener: SuperDialog.TextViewListener by textListenerLazy

    /**
     * Both methods act on the confirm dialog; the first call builds it, freezing the action
     * lambdas.
     */
    fun showDialog() {
        builder.showSafely()
    }

    fun hideDialog() {
        builder.dismissIfShowing()
    }

    /**
     * Resolves against the factory's context, whereas the share and questionnaire labels use
     * BaseApp.context.
     */
    private fun getString(@StringRes resId: Int): String {
        return factory.context.getString(resId);
    }

    private fun getString(@StringRes resId: Int, vararg formatArgs: String): String {
        return factory.context.getString(resId, formatArgs);
    }

    private fun getShareAppUnlockText(context: Context, argStr: String): String {
        return context.getString(R.string.v_dialog_share_app_unlock)
    }

    private fun getSeeAdsUnlockText(context: Context, argStr: String): String {
        return context.getString(R.string.v_dialog_see_ads_unlock)
    }
    private fun getEditQuestionnaireText(context: Context): String {
        return context.getString(R.string.v_dialog_edit_questionnaire_unlock)
    }

    /**
     * Fills the save message's format argument with the given feature title.
     */
    private fun getSaveText(argStr: String): String {
        return factory.context.getString(R.string.v_dialog_content_save, argStr)
    }

    /**
     * The action lambdas call these without dismissing first, unlike the questionnaire action, so
     * closing the dialog is left to the implementation or the builder.
     */
    interface UpgradeListener {
        fun onWatchAd(dialog: Dialog);
        fun onShare(dialog: Dialog)
        fun onBuy(dialog: Dialog)
    }

    /**
     * Type codes passed to the constructor and matched in both builders' when blocks.
     */
    companion object {
        const val TYPE_MATERIAL = 1003
        const val TYPE_ENHANCE = 1002
        const val TYPE_SAVE = 1001
        const val TYPE_SAVE_CUTOUT = 1004
        const val TYPE_SAVE_BLEND = 1005
        const val TYPE_SAVE_PORTRAIT_CUTOUT = 1006
        const val TYPE_TEMPLATE = 1007
    }
}
