/*
 * Builds and drives a VIP upgrade prompt dialog for a single FeeConfig. The dialog is built lazily
 * on the first read of multipleTipController or dialog. The build picks message and footer text
 * from feeConfig.feePoint, then adds upgrade, pay-unlock and share buttons depending on the
 * config. Button clicks go through replaceable lambdas that forward to listener by default. While
 * shown, a forever observer on the "OpenVipActivityDestoroy" bus key refreshes the login button.
 * If the dialog is dismissed before that observer fires, showDialog registers it again on the next
 * call.
 */
package com.ralsato.common_ui.dialog.controller

import android.app.Dialog
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import com.ralsato.autooperation.AutoOperation
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.save.utils.HightFeaturesUtil
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.PayManager
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.material.room.FeeConfig
import com.ralsato.material.utils.ValueMapper
import com.jeremyliao.liveeventbus.LiveEventBus
import app.config4.ComponentNavigator
import app.dialog2.SuperDialog2

/**
 * VIP 升级提示弹窗统一控制器
 * 封装提示弹窗的构建逻辑、事件回调及文本组装。
 */
class VipController(
    feeConfig: FeeConfig,
    shareAllowed: Boolean,
    var factory: DialogBuildFactory,
    ) {
    /**
     * When null, every default button lambda does nothing.
     */
    var listener: VipActionListener? = null
    /**
     * Set once the bus observer runs; on dismiss it decides whether the observer is kept for
     * re-registration.
     */
    private var tipObserverFired = false
    /**
     * Holds an observer removed on dismiss before it fired; showDialog consumes and clears it.
     */
    private var detachedObserver: Observer<Any>? = null

    // 对话框事件回调接口
    interface VipActionListener {
        /**
         * Called from the matching button lambdas while they keep their default values.
         */
        fun onUpgradeVip(dialog: Dialog)
        fun onShareApp(dialog: Dialog)
        fun onCancel(dialog: Dialog)
        fun onPayUnlock(dialog: Dialog, feeConfig: FeeConfig)
    }

    // 延迟创建的提示弹窗
    private val tipControllerLazy = lazy { buildTipController(feeConfig, shareAllowed) }
    /**
     * Reading this builds the whole tip controller first, because createDialog goes through
     * multipleTipController.
     */
    private val dialogLazy = lazy { createDialog() }


    // 按钮点击回调
    var upgradeVipListener: (View, Dialog) -> Unit = { v, d -> listener?.onUpgradeVip(d) }
    var shareAppListener: (View, Dialog) -> Unit = { v, d -> listener?.onShareApp(d) }
    var cancelListener: (View, Dialog) -> Unit = { v, d -> listener?.onCancel(d) }
    /**
     * Runs handleDismiss; buildTipController does not attach it to any button.
     */
    var dismissListener: (View, Dialog) -> Unit = { v, dialog -> handleDismiss(v, dialog) }

    /**
     * First access runs buildTipController, which also registers the bus observer.
     */
    val multipleTipController: SuperDialog2 by tipControllerLazy
    val dialog: Dialog by dialogLazy

    // 暴露给外部的公共方法
    fun showDialog() {
        // Shows first, then re-registers a previously detached observer once, so the dialog again
        // reacts to the bus event.
        multipleTipController.showSafely()
        detachedObserver?.let {
            detachedObserver = null
            LiveEventBus.get("OpenVipActivityDestoroy", Any::class.java).observeForever(it)
        }
    }

    fun dismissDialog() {
        // Safe to call when not showing, but it still forces the lazy build if nothing was built
        // yet.
        multipleTipController.dismissIfShowing()
    }

    // --- 私有辅助方法 ---

    private fun createDialog(): Dialog {
        return multipleTipController.dialog
    }

    /**
     * The share and payment text arguments mix the Int 1 with Strings inside a vararg Any.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun buildTipController(feeConfig: FeeConfig, shareAllowed: Boolean): SuperDialog2 {
        val builder =
            factory.createConfirmBuilder()
                .setCancelable(true)
                .setTitleRes(R.string.v_dialog_title)
        // 根据功能类型定制提示信息
        when (feeConfig.feePoint) {
            "sky_hd",
            "shape_hd",
            "batch_cutout_hd",
            "collage_hd",
            "portrait_beauty_hd",
            "superimpose_hd",
            "erase_hd",
            "portrait_beauty_face",
            "portrait_beauty_skin",
            "portrait_beauty_wrinkle_killer",
            "cutout_hd",
            "ai_hd",
            "photo_edit_hd",
            "id_card_hd",
            "portrait_beauty_filter",
            "photoedit_filter",
            "superimpose_filter",
            "custom_size",
            "long_pictures_save_pixel_num",
            "draft_copy",
            "draft_delete",
            "draft_unlock",
            "ai_painting_num",-> {
                // Feature-type points get the generic message plus a highlighted footer.
                builder.setMessage(
                    getFormattedString(
                        R.string.v_dialog_content_fun,
                    ),
                )
                    .setFooter(getFormattedString(R.string.v_dialog_content_high_light_fun))
            }

            // 无额外提示内容
            "picut_count",
            "video_cutout_save",-> {
            }

            "batch_cutout_import",-> {
                builder.setMessage(
                    getFormattedString(
                        R.string.v_dialog_batch_matting_number,
                    ),
                )
            }

            "retouch_num",
            "old_photo_fix_save",
            "batch_cutout_save",-> {
                // freeCount fills the format argument, so a freeCount of 3 shows 3 in the message.
                builder.setMessage(
                    getFormattedString(
                        R.string.v_dialog_free_count,
                        feeConfig.freeCount,
                    ),
                )
            }

            "idphoto_save_color",-> {
                builder.setMessage(
                    getFormattedString(
                        R.string.v_dialog_content_material,
                    ),
                )
                    .setFooter(getFormattedString(R.string.v_dialog_content_high_light_material))
            }

            "retoucher",-> {
                builder.setMessage(
                    getFormattedString(
                        R.string.v_dialog_content_only_vip,
                    ),
                )
            }

            "long_pictures_album",-> {
                builder.setMessage(
                    getFormattedString(
                        R.string.v_dialog_content_fun,
                    ),
                )
                    .setFooter(getFormattedString(R.string.v_dialog_content_album_num_fun))
            }

            "idphoto_clothing_man",
            "idphoto_clothing_women",
            "idphoto_clothing_children",
            "idphoto_clothing",-> {
                builder.setMessage(
                    getFormattedString(
                        R.string.v_dialog_content_material,
                    ),
                )
                    .setFooter(getFormattedString(R.string.v_dialog_content_high_light_material))
            }

            "batch_cutout_max_count",-> {
                // Only a footer is set here, so the title stays above no message.
                builder.setFooter(getFormattedString(R.string.v_dialog_content_album_num_fun_batch_cutout))

            }

            "batch_watermark_count",-> {
                builder.setFooter(getFormattedString(R.string.v_dialog_content_album_num_fun_batch_watermark))

            }

            else-> {
                // Unknown fee points fall back to the generic message with no footer.
                builder.setMessage(getFormattedString(R.string.v_dialog_content_fun))
            }
        }

        // 添加通用按钮
        if (feeConfig.showUpdateVip) {
            // "retoucher" always uses the resource label and ignores any discount text.
            if (feeConfig.feePoint == "retoucher") {
                builder.addResButton(R.string.v_dialog_upgrade_vip, upgradeVipListener)
            } else {
                // If packageDiscount and its text both exist, a text button is tried and falls
                // back to the resource label when addTextButton returns null. If either is null,
                // the inner let yields null, and the elvis branch adds the resource label instead.
                AutoOperation.packageDiscount?.let {
                    it.paidDialogStr?.getStr()?.let {
                        if (builder.addTextButton(it, upgradeVipListener) == null) {
                            builder.addResButton(
                                R.string.v_dialog_upgrade_vip,
                                upgradeVipListener,
                            )
                        }
                    }

                } ?: run {
                    builder.addResButton(
                        R.string.v_dialog_upgrade_vip,
                        upgradeVipListener,
                    )
                }

            }

        }


        if (feeConfig.paymentAmount > 0) {
            // With paymentUseCount 3 and paymentUnlockedCount 3 no pay button appears, and with 4
            // it does. paymentUseCount -1 also shows it.
            if ((feeConfig.paymentUseCount > feeConfig.paymentUnlockedCount) || (feeConfig.paymentUseCount == -1)) {
                builder.addTextButton(buildPaymentText(feeConfig)) {
                        v, dialog ->
                    handlePayUnlock(feeConfig, v, dialog)
                }
            }
        }
        // 添加分享应用按钮
        if (feeConfig.shareAppUseCount > 0) {
            // Batch cutout points always show 1 as the count, while other points show
            // shareAppUnlockCount.
            if (shareAllowed) {
                builder.addResButtonWithText(
                    R.string.v_dialog_share_app_unlock,
                    getFormattedString(
                        R.string.v_dialog_unlock_count,
                        if (feeConfig.feePoint == "batch_cutout_import" || feeConfig.feePoint == "batch_cutout_save") {
                            1
                        } else feeConfig.shareAppUnlockCount.toString(),
                    ),
                    shareAppListener,
                )
            }
        }

        val superdialog = builder.build()
        try {
            // 非谷歌 SDK 时才设置登录入口
            if (!DeviceBrandUtils.isGoogleSdk() && !ComponentNavigator.isUserFlagB()) {
                superdialog.setupLoginText()
            }
        } catch (e: Exception) {
            // 忽略异常
        }
        // 创建 Observer 并保存引用
        val observer = object : Observer<Any> {
            override fun onChanged(t: Any) {
                // Marks the observer as used, so a later dismiss drops it instead of storing it
                // for re-registration.
                tipObserverFired = true
                // 更新登录按钮的可见性
                superdialog.updateLoginButtonVisibility()
                // 标记已设置时关闭对话框
                if (CUtils.isMmkvFlagSet()) {
                    // Closes the prompt when the MMKV flag is set after the VIP activity event.
                    dismissDialog()
                }
                // Removes itself so each registration reacts at most once.
                LiveEventBus.get("OpenVipActivityDestoroy", Any::class.java)
                    .removeObserver(this)
            }
        }
        val liveEvent = LiveEventBus.get("OpenVipActivityDestoroy", Any::class.java)
        liveEvent.observeForever(observer)
        // Removing the observer on dismiss keeps the forever observer from outliving the dialog.
        superdialog.dialog.setOnDismissListener {
            liveEvent.removeObserver(observer)
            if (!tipObserverFired) detachedObserver = observer
        }
        return superdialog
    }

    /**
     * 格式化字符串（提取公共逻辑）
     */
    fun getFormattedString(
        @StringRes strId: Int,
        vararg argm: Any,
        ): String {
        // Resolves through the factory's context, so the text follows that context's locale.
        return factory.context.getString(strId, *argm)
    }

    /**
     * 构建支付解锁按钮文本
     */
    fun buildPaymentText(feeConfig: FeeConfig): String {
        if (DeviceBrandUtils.isGoogleSdk()) {
            val currentHandler = PayManager.getCurrentHandler()
            // The nullable type check also passes for null, so the explicit null check below is
            // still needed.
            if (currentHandler is ValueMapper?) {
                if (DeviceBrandUtils.isGoogleSdk() && (currentHandler != null)) {
                    val formatString = currentHandler.format(feeConfig)
                    if (formatString != null) {
                        // A non-null formatted price fills the first argument, and the first
                        // character of the result is dropped.
                        return getFormattedString(
                            R.string.v_dialog_pay_unlock,
                            formatString,
                            feeConfig.paymentUnlockCount.toString(),
                        ).substring(1)
                    }
                }
            }
            // Without a usable handler or price, "?" takes the price's place.
            return getFormattedString(
                R.string.v_dialog_pay_unlock,
                "?",
                feeConfig.paymentUnlockCount.toString(),
            )
        } else {
            // Outside the Google SDK the raw paymentAmount is shown, and batch cutout points use 1
            // as the count.
            return getFormattedString(
                R.string.v_dialog_pay_unlock,
                feeConfig.paymentAmount.toString(),
                if (feeConfig.feePoint == "batch_cutout_import" || feeConfig.feePoint == "batch_cutout_save") {
                    1
                } else feeConfig.paymentUnlockCount.toString(),
            )
        }

    }

    // --- 对话框事件处理 ---

    private fun handlePayUnlock(feeConfig: FeeConfig, view: View, dialog: Dialog) {
        // Passes the same feeConfig the button was built with.
        listener?.onPayUnlock(dialog, feeConfig)
    }

    private fun handleDismiss(view: View, dialog: Dialog) {
        // The dialog is closed before the questionnaire opens, and the counter updates run after
        // it.
        dialog.dismiss()
        val configString = RemoteConfigManager.getLocalizedConfigString()
        if (configString != null) {
            ComponentNavigator.openQuestionnaire(configString)
        }
        // The range 0..10 is inclusive, so the VM unused count is incremented eleven times.
        for (i in 0..10) {
            HightFeaturesUtil.addUnUsedCount(
                HightFeaturesUtil.HightFun.VM,
            )
        }

    }
}
