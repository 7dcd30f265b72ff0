/*
 * Coordinates social sharing and paid or share-based unlocking of fee-limited features around a
 * single shared instance. The companion object holds process-wide callbacks, the singleton, and a
 * delegate whose helper performs the actual share calls. getOrCreate builds the instance once,
 * registers it on the first activity's lifecycle and pulls the helper from the delegate, so the
 * delegate must be set first. Share entry points resolve an activity, check that the target app is
 * installed and pass shareListener, whose success path credits the current FeeConfig through
 * recordShareUnlock. showMemDialog shows the unlock dialog for a FeeConfig and routes its buttons
 * to payment, rating, invitation or loading flows, saving updated counts on an IO dispatcher and
 * announcing the fee point on a LiveEventBus channel.
 */
package com.ralsato.common_ui.dialog.share

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.PrivacyPolicyDialog
import com.ralsato.common_ui.dialog.controller.MemDialog
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.HightFeaturesUtil
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.ImageFileUtils
import com.ralsato.common_utils.PayManager
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.FeeConfig
import com.ralsato.material.utils.RatingConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import analytics.Analytics
import app.config4.AppConfig
import app.config4.ComponentNavigator
import app.dialog2.SuperDialog
import loading.LoadingUtils
import dialog.builder.DialogButtonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.SupportActivity
import kotlin.math.abs

@SuppressLint("CheckResult")
class ShareAppUtils : DefaultLifecycleObserver {
    /**
     * State here lives for the whole process and is shared by every caller; the four callbacks are
     * invoked from the payment and dialog flows in showMemDialog and stay set until resetCallbacks
     * or a new assignment replaces them.
     */
    companion object {
        var payCallback: (() -> Unit)? = null
        var cancelCallback: (() -> Unit)? = null
        var successCallback: (() -> Unit)? = null
        var dismissCallback: (() -> Unit)? = null
        /**
         * Set only by getOrCreate and cleared in onDestroy, so it holds at most one instance, tied
         * to the lifecycle of the activity that first created it.
         */
        var instance: ShareAppUtils? = null
            private set

        /**
         * Supplies both the activity-result forwarding below and, through its callback property,
         * the ShareHelper that initHelper reads once; assigning a delegate after the instance
         * exists does not change that instance's helper.
         */
        var delegate: com.ralsato.common_ui.dialog.share.ShareResultHandler? = null

        fun onActivityResult(
            activity: Activity,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ) {
            // With no delegate set the result is dropped.
            delegate?.onActivityResult(activity, requestCode, resultCode, data)
        }

        /**
         * Clears all four companion callbacks together; onCloseCallback on the instance is not
         * touched.
         */
        fun resetCallbacks(
        ) {
            payCallback = null
            cancelCallback = null
            successCallback = null
            dismissCallback = null
        }

        /**
         * Builds but does not show the dialog; with auto-dismiss off, each listener method
         * dismisses explicitly, and any of the three buttons dismisses and then runs function
         * once.
         */
        fun createUnlockDialog(
            activity: FragmentActivity,
            function: (() -> Unit)? = null
        ): SuperDialog {
            val dialog = DialogBuildFactory(activity).createMessageBuilder()
                .setCancelable(false)
                .setEnabled(true)
                .setAutoDismiss(false)
                .build()
            dialog.textViewListener = (object : SuperDialog.TextViewListener {
                override fun onCancelClick(textView: TextView) {
                    dialog.dismissIfShowing()
                    function?.invoke()
                }

                override fun onTopClick(textView: TextView) {
                    dialog.dismissIfShowing()
                    function?.invoke()
                }

                override fun onConfirmClick(textView: TextView) {
                    dialog.dismissIfShowing()
                    function?.invoke()
                }

            })
            return dialog

        }

        /**
         * Shows a message dialog titled with v_dialog_title and body resId, with outside taps
         * disabled; the top and confirm callbacks dismiss it, while onCancelClick does nothing.
         */
        fun showInstallHint(activity: FragmentActivity, resId: Int) {
            val dialog = DialogButtonBuilder.withMessage(
                DialogBuildFactory(activity).createMessageBuilder().setTitleResId(R.string.v_dialog_title),
                resId
            ).setNeutralResId(R.string.dialog_confirm).setPositiveResId(R.string.dialog_cancel).setEnabled(false).build()
            dialog.dialog.setCanceledOnTouchOutside(false)
            dialog.textViewListener = (object : SuperDialog.TextViewListener {
                override fun onCancelClick(textView: TextView) {
                }

                override fun onTopClick(textView: TextView) {
                    dialog.dismissIfShowing()
                }

                override fun onConfirmClick(textView: TextView) {
                    dialog.dismissIfShowing()
                }
            })
            dialog.showSafely()
        }

        /**
         * Checks for the messaging package on whichever activity is actually on top: if the passed
         * activity differs from the top one by class name, the top activity is used instead, and a
         * top activity that is not a FragmentActivity ends the check with false. A missing package
         * shows an install hint and returns false. Any exception in the check is printed and the
         * method falls through to true.
         */
        fun isWeChatInstalled(activity: Activity): Boolean {
            try {
                val top = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                var weChatActivity: Activity = activity
                // Fall back to the top activity when the given one is no longer on top
                if (top.javaClass.name != activity.javaClass.name) {
                    weChatActivity = (top as? FragmentActivity) ?: return false
                }
                if (!ImageFileUtils.isAppInstalled(weChatActivity, "com.tencent.mm")) {
                    if (weChatActivity is FragmentActivity) {
                        showInstallHint(weChatActivity, R.string.alert_no_install_wx)
                    }
                    return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        /**
         * Double-checked creation under the class lock. Only the creating activity gets the
         * lifecycle observer and the helper attachment; later calls from other activities return
         * the same instance without attaching anything. Once that activity's onDestroy clears
         * instance, the next call builds a fresh one for its caller.
         */
        fun getOrCreate(
            fragmentActivity: FragmentActivity
        ): ShareAppUtils? {
            if (instance == null) {
                synchronized(ShareAppUtils::class.java) {
                    if (instance == null) {
                        instance = ShareAppUtils()
                        fragmentActivity.lifecycle.addObserver(instance!!)
                        instance?.initHelper(fragmentActivity)
                    }
                }
            }
            return instance
        }

        /**
         * One AppSettings shared by all instances, used by unlockFeature and by the
         * privacy-agreement checks in the dialog listener.
         */
        private val featureUnlocker: AppSettings = AppSettings()
        const val FEE_CONFIG_KEY = "FeeConfigKey"

        /**
         * Channel on which recordShareUnlock, payment success and the rating path post the fee
         * point they changed, so observers learn which FeeConfig was updated.
         */
        fun getFeeEventBus(): Observable<String> {
            return LiveEventBus.get(FEE_CONFIG_KEY, String::class.java)
        }

        /**
         * Returns null whenever no delegate is set, which leaves the instance without a helper and
         * turns every share call into a no-op.
         */
        private fun obtainShareHelper(): ShareHelper? = delegate?.callback

    }


    /**
     * Window used by shouldThrottle; lastClickTime holds the last accepted click and starts at 0,
     * so the first click is accepted.
     */
    private val clickIntervalMs = 500L
    private var lastClickTime = 0L

    var shareEnabled = true
    /**
     * Appended to the analytics label in showMemDialog; set by showFeeDialog and otherwise kept
     * from earlier calls.
     */
    var eventName = ""
    /**
     * Analytics events fetched once per instance; the payment callbacks commit status records to
     * them.
     */
    val successStats: Analytics.BuriedPoint = Analytics.getEvent("PurchaseSuccess_statistics")
    val purchaseStats: Analytics.BuriedPoint = Analytics.getEvent("PurchaseSling_statistics")
    /**
     * Pass-through to Analytics.trackWithKey with the boolean fixed to false; used for the summary
     * records after a successful payment.
     */
    fun trackEvent(
        eventID: String,
        key: String,
        e: String,
        vararg msg: String
    ) {
        Analytics.trackWithKey(eventID, key, false, e, *msg)
    }

    /**
     * Pass-through to Analytics.trackMessages; e and msg become the event's messages.
     */
    fun trackShareEvent(
        eventID: String,
        e: String,
        vararg msg: String
    ) {
        Analytics.trackMessages(eventID, e, *msg)
    }

    var onCloseCallback: (() -> Unit)? = null
    /**
     * Default fileUrl for shareMessage and shareMessageWithHint.
     */
    val shareUrl: String = "https://work.weixin.qq.com/kfid/YOUR_KFID"
    /**
     * Guards showMemDialog against opening a second dialog; reset by the dismiss listener and by
     * several button handlers.
     */
    var isShowing = false
    /**
     * Item code that unlockFeature uses by default; handleMainEvent overwrites it, and the
     * starting value 100 matches no unlockFeature branch.
     */
    var chooseShareType: Int = 100
    /**
     * The FeeConfig of the dialog currently or last shown; recordShareUnlock credits this object,
     * so a share success counts against whatever showMemDialog stored last.
     */
    var feeConfig: FeeConfig? = null
    private var shareHelper: ShareHelper? = null
    /**
     * Called from getOrCreate; it takes the helper from the delegate, clears isShowing and
     * attaches the helper to the activity. A later call replaces the helper with whatever the
     * delegate holds at that time.
     */
    fun initHelper(
        fragmentActivity: FragmentActivity
    ) {
        shareHelper = obtainShareHelper()
        isShowing = false
        shareHelper?.attach(fragmentActivity)
    }


    /**
     * Stores the event's chooseShareType before dispatching, so a later unlockFeature() without an
     * argument unlocks the item the event named. Codes 1001 to 1005 select a share channel; any
     * other code only updates chooseShareType. For example, type 1003 routes to shareToWeChat on
     * the given activity.
     */
    fun handleMainEvent(
        activity: FragmentActivity,
        event: MainEvent
    ) {
        val handle = event.shareVipDialogType

        chooseShareType = event.chooseShareType
        when (handle) {
            1001 -> {
                shareToQq(activity)
            }

            1002 -> {
                shareToQzone(activity)
            }

            1003 -> {
                shareToWeChat(activity)
            }

            1004 -> {
                shareToWeChatMoments(activity)
            }

            1005 -> {
                shareText(activity)
            }

        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Clears the singleton when the observed activity is destroyed, so getOrCreate builds a new
     * instance and attaches a new helper for the next activity. The other lifecycle overrides only
     * call through to the defaults.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        instance = null
    }

    /**
     * Accepts at most one click per 500 ms window. Example: with lastClickTime 1000, a call at
     * 1300 gives a difference of 300, returns true and leaves lastClickTime unchanged; a call at
     * 1600 gives 600, stores 1600 and returns false. Because of abs, a clock that moved back by
     * less than 500 ms also counts as a repeat.
     */
    fun shouldThrottle(): Boolean {
        val currentTime = System.currentTimeMillis()
        return if (abs(currentTime - lastClickTime) < clickIntervalMs) {
            true
        } else {
            lastClickTime = currentTime
            false
        }
    }

    /**
     * Listener passed with every share call; only a success has an effect, crediting feeConfig
     * through recordShareUnlock, while cancel and error are ignored.
     */
    var shareListener: ShareStateListener = object : ShareStateListener {
        override fun onCancel(shareItem: ShareItem) {

        }

        override fun onError(
            shareItem: ShareItem,
            throwable: Throwable
        ) {

        }

        override fun onSuccess(shareItem: ShareItem) {
            LogUtils.e("test_", "--友盟分享： 分享成功")
            recordShareUnlock()
        }

        override fun onStart(shareItem: ShareItem) {
            LogUtils.e("test_", "onStart")
        }


    }

    /**
     * Credits one share unlock to feeConfig and does nothing when no dialog has stored a FeeConfig
     * yet. Example: with shareAppUnlockCount 2 and shareAppUnlockedCount 3, the record ends with 4
     * unlocked and 2 available. The counts change in memory at once and are written on the IO
     * dispatcher from GlobalScope, so the write is not tied to any activity.
     */
    fun recordShareUnlock() {
        feeConfig?.let {
            it.shareAppUnlockedCount += 1
            it.shareAppAvailableCount = it.shareAppUnlockCount
            GlobalScope.launch(Dispatchers.IO) {
                DatabaseProvider.feeConfigRepository.updateFeeConfig(it)
                // The two batch cutout fee points are kept in step: unlocking one reads the other,
                // zeroes its free, payment and ads allowances, restores its share allowance from
                // its own unlock count and copies this record's unlocked count before saving it.
                // Only these two names are paired; every other fee point saves just itself.
                if (it.feePoint == "batch_cutout_import") {
                    var feeConfigByFeePoint =
                        DatabaseProvider.feeConfigRepository.getFeeConfigByFeePoint("batch_cutout_save")
                    feeConfigByFeePoint?.apply {
                        this.freeAvailableCount = 0
                        this.paymentAvailableCount = 0
                        this.adsAvailableCount = 0


                        shareAppAvailableCount = shareAppUnlockCount
                        shareAppUnlockedCount = this@ShareAppUtils.feeConfig?.shareAppUnlockedCount!!
                        DatabaseProvider.feeConfigRepository.updateFeeConfig(this)
                    }
                }

                // Same pairing as the branch above with the two fee points swapped.
                if (it.feePoint == "batch_cutout_save") {
                    var feeConfigByFeePoint =
                        DatabaseProvider.feeConfigRepository.getFeeConfigByFeePoint("batch_cutout_import")
                    feeConfigByFeePoint?.apply {
                        this.freeAvailableCount = 0
                        this.paymentAvailableCount = 0
                        this.adsAvailableCount = 0


                        shareAppAvailableCount = shareAppUnlockCount
                        shareAppUnlockedCount = this@ShareAppUtils.feeConfig?.shareAppUnlockedCount!!
                        DatabaseProvider.feeConfigRepository.updateFeeConfig(this)
                    }
                }

                // Posted from the IO coroutine after the writes finish, carrying the fee point of
                // the credited record.
                postFeeEvent(it.feePoint)
            }
        }

    }

    /**
     * Uses the given activity or else the current top activity, and returns without sharing when
     * neither exists; the other share methods resolve their activity the same way. The helper does
     * the work, so nothing happens when no helper was obtained.
     */
    fun shareImage(
        activity: FragmentActivity? = null,
        imageRes: String
    ) {
        val fragmentActivity: Activity = activity ?: com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: return
        shareHelper?.shareImage(
            activity = fragmentActivity,
            listener = shareListener,
            imageUrl = imageRes
        )
    }

    fun shareThumbnail(
        activity: FragmentActivity? = null,
        imageRes: String
    ) {
        val fragmentActivity: Activity = activity ?: com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: return
        shareHelper?.shareThumbnail(
            activity = fragmentActivity,
            listener = shareListener,
            imageUrl = imageRes
        )
    }

    fun shareCover(
        activity: FragmentActivity? = null,
        imageRes: String
    ) {
        val fragmentActivity: Activity = activity ?: com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: return
        shareHelper?.shareCover(
            activity = fragmentActivity,
            listener = shareListener,
            imageUrl = imageRes
        )
    }

    /**
     * Accepts any Activity; a null text is passed to the helper unchanged.
     */
    fun shareText(
        activity: Activity? = null,
        text: String? = null
    ) {
        val fragmentActivity = activity ?: com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: return
        shareHelper?.shareText(
            activity = fragmentActivity,
            listener = shareListener,
            text = text
        )
    }

    fun isFeatureSupported(): Boolean {
        return true
    }

    /**
     * JvmOverloads gives Java callers a no-argument form that uses chooseShareType. Each code
     * grants one feature through AppSettings, an AppConfig flag or HightFeaturesUtil counts; codes
     * without a branch, such as 1021, change nothing before the final featureUnlocker call.
     */
    @JvmOverloads
    fun unlockFeature(itemType: Int = chooseShareType) {
        when (itemType) {
            1005 -> {
                featureUnlocker.allowSaveCutout()
            }

            1006 -> {
                featureUnlocker.allowSaveIdPhoto()
            }

            1007 -> {
                featureUnlocker.allowSavePortrait()
            }

            1008 -> {
                // Adds one unused VT count per remaining surplus count, read once when the range
                // is built; with a surplus of 3, addUnUsedCount runs three times.
                for (i in 0 until HightFeaturesUtil.getSurplusCount(HightFeaturesUtil.HightFun.VT)) {
                    HightFeaturesUtil.addUnUsedCount(HightFeaturesUtil.HightFun.VT)
                }
            }

            1009 -> {
                featureUnlocker.allowSaveBlend()
            }

            1010 -> {
                AppConfig.firstLaunch = true
            }
            1011 -> {
                AppConfig.nightMode = true
            }
            1012 -> {
                AppConfig.soundEnabled = true
            }

            // These five codes share one outcome: the vmUnlocked flag plus one unused VM count.
            1013, 1014, 1018, 1019, 1020 -> {
                AppConfig.vmUnlocked = true
                HightFeaturesUtil.addUnUsedCount(HightFeaturesUtil.HightFun.VM)
            }

            1015,
            1016,
                -> {
                AppConfig.vibrationEnabled = true
            }
            1017 -> {
                AppConfig.loggedIn = true
            }
            1022 -> {
                HightFeaturesUtil.addUnUsedCount(HightFeaturesUtil.HightFun.VD)
            }
            1023 -> {
                AppConfig.testMode = true
                HightFeaturesUtil.addUnUsedCount(HightFeaturesUtil.HightFun.VD)

            }
            1024 -> {
                AppConfig.premium = true
            }
        }
        featureUnlocker.doNothing()
    }

    /**
     * Chooses the package check by qZone: true checks one package, false accepts either of two. If
     * the check fails and the activity is a ComponentActivity, a hint dialog is shown before
     * returning false; other activities get false with no dialog.
     */
    fun checkAppInstalled(activity: Activity, qZone: Boolean): Boolean {
        val isInstalled = when (qZone) {
            true -> ImageFileUtils.isAppInstalled(
                activity,
                "com.qzone"
            )

            false -> ImageFileUtils.isAppInstalled(
                activity,
                "com.tencent.mobileqq"
            ) || ImageFileUtils.isAppInstalled(
                activity,
                "com.tencent.tim"
            )
        }
        if (isInstalled) {
            return true
        } else {
            if (activity is ComponentActivity) {
            } else {
                return false
            }
            val dialog = DialogButtonBuilder.withMessage(
                DialogBuildFactory(activity).createMessageBuilder().setTitleResId(R.string.v_dialog_title),
                R.string.alert_no_install_qqZone
            ).setNeutralResId(R.string.dialog_confirm).setPositiveResId(R.string.dialog_cancel).setEnabled(false).build()
            dialog.dialog.setCanceledOnTouchOutside(false)
            dialog.textViewListener = (object : SuperDialog.TextViewListener {
                override fun onCancelClick(textView: TextView) {
                }

                override fun onTopClick(textView: TextView) {
                    dialog.dismissIfShowing()
                }

                override fun onConfirmClick(textView: TextView) {
                    dialog.dismissIfShowing()
                }
            })
            dialog.showSafely()
            return false
        }
    }

    /**
     * Shares only after checkAppInstalled with qZone false succeeds; when the app is missing, the
     * hint dialog is the only result.
     */
    fun shareToQq(activity: Activity?) {
        val activity1 = activity ?: com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: return
        if (checkAppInstalled(activity1, false)) {
            shareHelper?.shareToQq(
                activity = activity1, listener = shareListener
            )
        }

    }

    /**
     * Same flow as shareToQq, using the qZone package check.
     */
    fun shareToQzone(activity: Activity?) {
        val activity1 = activity ?: com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: return
        if (checkAppInstalled(activity1, true)) {
            shareHelper?.shareToQzone(
                activity = activity1, listener = shareListener
            )
        }

    }

    /**
     * isWeChatInstalled may switch to the top activity for its own check and hint, but the share
     * itself still goes to activity1.
     */
    fun shareToWeChat(activity: Activity?) {
        val activity1 = activity ?: com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: return

        if (isWeChatInstalled(activity1)) {
            shareHelper?.shareToWeChat(
                activity = activity1, listener = shareListener
            )
        }

    }

    fun shareToWeChatMoments(activity: Activity?) {
        val activity1 = activity ?: com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: return
        if (isWeChatInstalled(activity1)) {
            shareHelper?.shareToWeChatMoments(
                activity = activity1, listener = shareListener
            )
        }

    }

    /**
     * Returns the helper's result, or false when no helper is present.
     */
    fun shareMessage(
        context: Context,
        content: String?,
        fileUrl: String? = shareUrl,
        copyToClipboard: Boolean,
        enableShareFeedback: Boolean
    ): Boolean {
        return shareHelper?.shareMessage(context, content, fileUrl, copyToClipboard, enableShareFeedback) ?: false
    }

    fun shareMessageWithHint(
        context: Context,
        content: String?,
        fileUrl: String? = shareUrl,
        copyToClipboard: Boolean,
        enableShareFeedback: Boolean,
        hint: String
    ): Boolean {
        return shareHelper?.shareMessageWithHint(
            context,
            content,
            fileUrl,
            copyToClipboard,
            enableShareFeedback,
            hint
        ) ?: false
    }

    /**
     * feePoint may be null and is posted as is.
     */
    private fun postFeeEvent(feePoint: String?) {
        getFeeEventBus().post(feePoint)
    }

    /**
     * Returns true when the package manager finds the package and false when it throws
     * NameNotFoundException; other exceptions propagate.
     */
    fun isPackageInstalled(
        context: Context,
        packageName: String
    ): Boolean {
        val pm = context.packageManager
        return try {
            pm.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /*----------------------------- 升级解锁 -----------------------------*/

    fun showMemDialog(
        _mActivity: SupportActivity,
        feeConfig: FeeConfig,
        isShowShareApp: Boolean,
        content: String? = null
    ) {
        // Shows the unlock dialog for one FeeConfig unless one is already showing. isShowing is
        // set before any other work and stays set until the dismiss listener or a button handler
        // clears it. The feeConfig is also stored on the instance, so a later share success
        // credits it.
        LogUtils.e("test__", "show:" + isShowing + "  ," + feeConfig)
        if (isShowing) return
        isShowing = true
        var label = ""
        this.feeConfig = feeConfig
        val labelName = feeConfig.feePoint
        // Maps the fee point to an analytics label; unknown fee points leave the label empty, and
        // eventName is appended afterwards. For superimpose_hd the label depends on
        // SaveFragment.saveType: 13 and 12 each select their own label, and any other value a
        // generic one.
        when (labelName) {
            "cutout_hd" -> label += "抠图_高清"
            "collage_hd" -> label += "拼图_高清"
            "batch_cutout_save" -> label += "批量抠图_次数限制"
            "custom_size" -> label += "保存_自定义"
            "video_cutout_save" -> {
                label += "视频抠图保存次数"
            }

            "idphoto_clothing_man" -> label += "证件照_男装"
            "batch_cutout_import" -> label += "批量抠图_导入_次数限制"
            "draft_copy" -> label += "草稿箱_编辑"
            "idphoto_clothing_children" -> label += "证件照_童装"
            "batch_cutout_hd" -> label += "批量抠图_高清"
            "retoucher" -> label += "专家修图"
            "picut_count" -> {
                label += "一键抠图皮卡次数限制"
            }

            "sky_hd" -> label += "替换天空_高清"
            "id_card_hd" -> label += "证件照_高清"
            "shape_hd" -> label += "形状_高清"
            "portrait_beauty_filter" -> label += "人像美容_滤镜"
            "long_pictures_album" -> label += "长图拼接_张数限制"
            "photoedit_filter" -> label += "照片编辑_滤镜"
            "idphoto_clothing_save_color" -> label += "证件照_服装和高清 (6底色)"
            "portrait_beauty_hd" -> label += "人像美容_高清"
            "superimpose_filter" -> label += "移花接木_滤镜"
            "ai_hd" -> label += "AI抠图_高清"
            "portrait_beauty_wrinkle_killer" -> label += "人像美容_去皱纹"
            "old_photo_fix_save" -> label += "画质修复"
            "photo_edit_hd" -> label += "照片编辑_高清"
            "long_pictures_save_pixel_num" -> label += "保存_最大像素"
            "batch_cutout_max_count" -> label += "批量抠图_导入张数限制"
            "erase_hd" -> label += "消除笔_高清"
            "idphoto_save_color" -> label += "证件照_6底色"
            "superimpose_hd" -> {
                label += when (SaveFragment.saveType) {
                    13 -> "贴纸_高清"
                    12 -> "图库_高清"
                    else -> "图片合成_高清"
                }
            }

            "idphoto_clothing_women" -> label += "证件照_女装"
            "idphoto_clothing" -> label += "证件照_服装"
            "draft_delete" -> label += "草稿箱_删除"
            "ai_painting_num" -> label += "AI绘画"
            "draft_unlock" -> label += "草稿箱_解锁"
            "portrait_beauty_face" -> label += "人像美容_面部重塑"
            "portrait_beauty_skin" -> label += "人像美容_美肤"
            else -> {}
        }
        if (eventName.isNotBlank()) {
            label += eventName
        }

        // The invite dialog reaches this instance through a provider lambda.
        val inviteDialog = BottomInviteFriendsDialog()
        inviteDialog.utilsProvider = { this }
        val listener = object : MemDialog.ActionListener {
            override fun onConfirm(dialog: Dialog) {
                // All handlers except onWellReceived and onClose pass through shouldThrottle, so a
                // second tap within 500 ms is dropped.
                if (shouldThrottle()) {
                    return
                }
                // Confirm posts a main event carrying the label and clears isShowing without
                // dismissing the dialog here.
                LoadingUtils.postMainEvent(MainEvent(1002, label))
                isShowing = false
            }

            override fun onCancel(dialog: Dialog) {
                if (shouldThrottle()) {
                    return
                }
                // The isNoShowOs flag is raised before the privacy check, so it is posted even
                // when the privacy dialog takes over; in that case isShowing stays true and no
                // loading indicator appears.
                LiveEventBus.get("isNoShowOs", Boolean::class.java).post(true)

                if (featureUnlocker.isShowPrivacyPolicyAgree()) {
                    PrivacyPolicyDialog(_mActivity, null, null, showMergedContent = false).refreshDialog()
                    return
                }
                isShowing = false
                LoadingUtils.showLoad()
            }

            override fun onPayUnlock(dialog: Dialog, feeConfig: FeeConfig) {
                if (shouldThrottle()) {
                    return
                }
                // Offline taps end here with a toast, before the loading indicator or any
                // callback, so isShowing and the dialog stay as they were.
                if (NetworkUtils2.isNetworkAvailable().not()) {
                    ToastUtils.showLong(R.string.home_network_error)
                    return
                }

                LoadingUtils.showLoad()
                LiveEventBus.get("isNoShowOs", Boolean::class.java).post(true)

                payCallback?.invoke()
                ComponentNavigator.notifyPayStart(label)
                // The purchase tracker is built only when isHuaweiSdk() is false; otherwise it is
                // null and the later recordPayment calls are skipped by the safe calls.
                val purchaseTracker = if (DeviceBrandUtils.isHuaweiSdk().not()) {
                    Analytics.purchaseTracker
                        .recordMessages("single")
                        .recordFrom(label, feeConfig.feePoint)
                        .commit()
                } else {
                    null
                }
                PayManager.pay(
                    _mActivity,
                    object : PayManager.PayCallback {
                        override fun onError(errorMsg: String) {
                            if (DeviceBrandUtils.isHuaweiSdk().not()) {
                                // The error text is compared with the label_pay_err_6001 string to
                                // choose between two status texts for the statistics record.
                                val msgContent =
                                    if (errorMsg == _mActivity.getString(com.ralsato.material.R.string.label_pay_err_6001)) "订阅取消" else "支付失败"
                                purchaseStats.withPayStatus("单次解锁吊起总计", msgContent, label).commit()
                                // Labels containing this marker substring are counted a second
                                // time under a shared summary label, here and in onSuccess.
                                if (label.contains("高清")) {
                                    purchaseStats.withPayStatus("单次解锁吊起总计", msgContent, "保存_高清").commit()
                                }
                            }

                            cancelCallback?.invoke()
                            purchaseTracker?.recordPayment(false, errorMsg)?.sendPayment()
                            LiveEventBus.get("isNoShowOs", Boolean::class.java)
                                .post(false)
                            trackShareEvent(
                                "InAppPurchase",
                                label,
                                "单次-" + feeConfig.feePoint,
                                "Pay failed"
                            )
                            try {
                                trackShareEvent(
                                    "InAppPurchase",
                                    label,
                                    "单次-" + feeConfig.feePoint,
                                    "Pay failed",
                                    errorMsg
                                )
                            } catch (_: Exception) {
                            }
                            // Loading is hidden before the raw error text is shown as a toast.
                            LoadingUtils.hideLoad()
                            LoadingUtils.showToastStr(errorMsg)
                        }

                        override fun onSuccess() {
                            purchaseTracker?.recordPayment(true)?.sendPayment()
                            successCallback?.invoke()
                            LiveEventBus.get("isNoShowOs", Boolean::class.java)
                                .post(false)
                            if (DeviceBrandUtils.isHuaweiSdk().not()) {
                                successStats.withMemberType("单次解锁吊起总计", label).commit()
                                if (label.contains("高清")) {
                                    successStats.withMemberType("单次解锁吊起总计", "保存_高清").commit()
                                }
                                purchaseStats.withPayStatus("单次解锁吊起总计", "支付成功", label).commit()
                                if (label.contains("高清")) {
                                    purchaseStats.withPayStatus("单次解锁吊起总计", "支付成功", "保存_高清").commit()
                                }
                            }

                            trackShareEvent(
                                "InAppPurchase",
                                label,
                                "单次-" + feeConfig.feePoint,
                                "Pay Success"
                            )
                            trackEvent(
                                "InAppPurchase",
                                "summary",
                                label,
                                "单次-" + feeConfig.feePoint,
                                "Pay Success"
                            )
                            trackShareEvent(
                                "InAppPurchaseSuccess",
                                "单次-" + feeConfig.feePoint
                            )
                            trackEvent(
                                "InAppPurchaseSuccess",
                                "summary",
                                label,
                                "单次-" + feeConfig.feePoint
                            )
                            LoadingUtils.hideLoad()
                            // Reads a Boolean from the user-center route under CC_NULL_KEY; only
                            // an explicit true picks the v_unlock_vip toast, while false, null or
                            // a non-Boolean value gives v_unlock_pay_success.
                            val isReal = ComponentNavigator.buildUserCenterRoute()
                                .get("CC_NULL_KEY") as? Boolean
                            if (isReal == true) {
                                LoadingUtils.showToastRes(com.ralsato.common_ui.R.string.v_unlock_vip)
                            } else {
                                LoadingUtils.showToastRes(com.ralsato.common_ui.R.string.v_unlock_pay_success)
                            }
                            dialog.dismiss()
                            // Grants the payment allowance before saving: paymentUnlockCount 1 and
                            // paymentUnlockedCount 2, for example, give 1 available and 3
                            // unlocked. The save runs in the activity's lifecycleScope, so it is
                            // cancelled along with that activity.
                            feeConfig.paymentAvailableCount = feeConfig.paymentUnlockCount
                            feeConfig.paymentUnlockedCount = feeConfig.paymentUnlockedCount + 1
                            _mActivity.lifecycleScope.launch(Dispatchers.IO) {
                                DatabaseProvider.feeConfigRepository.updateFeeConfig(feeConfig)
                                // Pairs the two batch fee points as recordShareUnlock does, but
                                // here all four of the partner's available counts are zeroed and
                                // only its payment allowance is restored from its own
                                // paymentUnlockCount; its unlocked counts are left as they were.
                                if (feeConfig.feePoint == "batch_cutout_import") {
                                    var feeConfigByFeePoint =
                                        DatabaseProvider.feeConfigRepository.getFeeConfigByFeePoint("batch_cutout_save")
                                    feeConfigByFeePoint?.apply {
                                        this.freeAvailableCount = 0
                                        this.paymentAvailableCount = 0
                                        this.adsAvailableCount = 0
                                        this.shareAppAvailableCount = 0

                                        paymentAvailableCount = paymentUnlockCount
                                        DatabaseProvider.feeConfigRepository.updateFeeConfig(this)
                                    }
                                }

                                if (feeConfig.feePoint == "batch_cutout_save") {
                                    var feeConfigByFeePoint =
                                        DatabaseProvider.feeConfigRepository.getFeeConfigByFeePoint("batch_cutout_import")
                                    feeConfigByFeePoint?.apply {
                                        this.freeAvailableCount = 0
                                        this.paymentAvailableCount = 0
                                        this.adsAvailableCount = 0
                                        this.shareAppAvailableCount = 0

                                        paymentAvailableCount = paymentUnlockCount
                                        DatabaseProvider.feeConfigRepository.updateFeeConfig(this)
                                    }
                                }

                                postFeeEvent(feeConfig.feePoint)
                                // After the fee point is posted, legacyEvent receives false, as it
                                // does in onCancel.
                                LoadingUtils.legacyEvent.post(false)
                            }
                        }

                        override fun onCancel() {
                            // A cancelled payment records failure with the "sv" text, runs the
                            // shared cancel callback, dismisses the dialog and hides loading.
                            purchaseTracker?.recordPayment(false, "sv")?.sendPayment()
                            cancelCallback?.invoke()
                            dialog.dismiss()
                            LoadingUtils.hideLoad()
                            LoadingUtils.legacyEvent.post(false)
                        }
                    },
                    feeConfig
                )
            }

            // Rating path without throttling: it dismisses, starts the rating flow, sets the
            // questionnaire unlock and available counts to 1 and increments the use and unlocked
            // counts, then saves and posts the fee point on the IO dispatcher.
            override fun onWellReceived(dialog: Dialog) {
                dialog.dismiss()
                RatingConfig().rateApp(_mActivity, "vsavedialog")
                feeConfig.questionnaireUnlockCount = 1
                feeConfig.questionnaireAvailableCount = 1
                feeConfig.questionnaireAvailableCount = 1
                feeConfig.questionnaireUseCount = feeConfig.questionnaireUseCount + 1
                feeConfig.questionnaireUnlockedCount = feeConfig.questionnaireUnlockedCount + 1
                _mActivity.lifecycleScope.launch(Dispatchers.IO) {
                    DatabaseProvider.feeConfigRepository.updateFeeConfig(feeConfig)
                    postFeeEvent(feeConfig.feePoint)
                }
            }

            override fun onSecondary(dialog: Dialog) {
                if (shouldThrottle()) {
                    return
                }
                // When the privacy agreement has to be shown first, the invite dialog opens only
                // from onAgree, and isShowing stays true unless the user agrees; otherwise the
                // dialog is dismissed and the invite dialog opens directly.
                if (featureUnlocker.isShowPrivacyPolicyAgree()) {
                    PrivacyPolicyDialog(
                        activity = _mActivity,
                        onAgree = {
                            isShowing = false
                            dialog.dismiss()
                            //邀请好友
                            inviteDialog.showInviteDialog(_mActivity.supportFragmentManager)
                        },
                        onDisagree = null,
                        showMergedContent = false
                    ).refreshDialog()
                    return
                }
                isShowing = false
                dialog.dismiss()
                //邀请好友
                inviteDialog.showInviteDialog(_mActivity.supportFragmentManager)
            }

            override fun onClose(dialog: Dialog) {
                dialog.dismiss()
                // Closing dismisses the dialog and posts MainEvent(1004) without going through
                // shouldThrottle.
                LoadingUtils.postMainEvent(MainEvent(1004))
            }
        }
        // Content text is applied only when it is not blank; build may return null, and then the
        // safe calls below show nothing.
        val dialog = MemDialog.Builder(_mActivity, isShowShareApp)
            .applyFeeConfig(feeConfig)
            .withListener(listener).apply {
                if (content.isNullOrBlank().not()) {
                    withContent1(content!!)
                }
            }
            .build()
        // The dismiss listener runs the shared dismissCallback and clears isShowing, so any path
        // that dismisses this dialog reopens the guard.
        dialog?.setOnDismissListener {
            dismissCallback?.invoke()
            isShowing = false
        }
        dialog?.show()
        LogUtils.e("test__", "dialog.show()=======" , "dialog == null :" + (dialog == null))
    }
    /*----------------------------- 升级解锁 -----------------------------*/
    fun showFeeDialog(
        _mActivity: SupportActivity,
        feeConfig: FeeConfig,
        isShowShareApp: Boolean,
        eventName: String?,
        content: String? = null
    ) {
        // Only a non-null, non-empty eventName replaces the stored one; null or empty keeps the
        // value from an earlier call, which showMemDialog then appends to the label.
        if (eventName != null) {
            if (eventName.isNotEmpty()) {
                this.eventName = eventName
            }
        }
        LogUtils.e("test__", "--show--EventName:"+this.eventName)
        showMemDialog(_mActivity, feeConfig, isShowShareApp,content)
    }
}
