/*
 * Routes feature entry points to their screens by checking permissions and gates first. Each
 * public start method runs a chain of checks before the matching ComponentNavigator screen opens:
 * storage, camera or video permission, the privacy dialog in requireLogin, or the authorize flow.
 * On success it records analytics and builds a source label from fromTemp plus a string resource.
 * Batch cutout and photo restoration also read fee configs from DatabaseProvider. When uses are
 * exhausted they post a MainEvent and fill the caller's autoTask and isFunUseLock Refs, so the
 * caller can re-check the lock later and open the screen. GlobalConfig's from-source is shared
 * state: openEraseActivity sets it, and checkFunUseLock reads it into events and then clears it.
 */
package com.ralsato.knockout.pager.search

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.Ref
import androidx.lifecycle.lifecycleScope
import app.config4.ComponentNavigator
import app.dialog2.SuperDialog
import app.events.UiEvents
import analytics.Analytics
import com.ralbenex.permissions.PermissionsDispatcher
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.blankj.utilcode.util.LogUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.PrivacyPolicyDialog
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.knockout.R
import com.ralsato.knockout.utils.MmkvSettings
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import com.ralsato.material.utils.LabelFormatter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FunctionHelper {

    /**
     * Runs the function at once on the caller's thread; requireLogin passes it the block for the
     * dialog's accept path.
     */
    fun invokeCallback(function: () -> Unit) {
        function()
    }




    /**
     * Used as the decline callback of the privacy dialog, so declining ends the chain and the
     * feature's block never runs.
     */
    fun doNothing() {
    }

    // Runs the block directly, or only after the privacy policy dialog when that has to be shown.
    fun requireLogin(activity: AppCompatActivity, block: () -> Unit) {
        // A new AppSettings is created on every call; when it reports no dialog is needed, the
        // block runs synchronously here.
        if(AppSettings().isShowPrivacyPolicyAgree()) {
            // The first lambda runs on accept and the second on decline; refreshDialog is what
            // shows it.
            PrivacyPolicyDialog(activity, {
                invokeCallback(block)
            }, {
                doNothing()
            }).refreshDialog()
        } else {
            block()
        }
    }


    /**
     * The chain runs in this order: privacy gate, image storage permission, then the fee check in
     * launchBatchCutout. The Refs belong to the caller and are written only when a fee point has
     * no uses left.
     */
    fun startBatchCutout(
        _mActivity: AppCompatActivity,
        fromTemp: String,
        autoTask: Ref<(() -> Unit)?>,
        isFunUseLock: Ref<(suspend () -> Boolean)?>
    ) {
        requireLogin(_mActivity) {
            requestBatchCutout(_mActivity, fromTemp, autoTask, isFunUseLock)
        }
    }

    fun requestBatchCutout(
        activity: AppCompatActivity,
        fromTemp: String,
        autoTask: Ref<(() -> Unit)?>,
        isFunUseLock: Ref<(suspend () -> Boolean)?>
    ) {
        // The launch step runs only once storage access is obtained; otherwise nothing further
        // happens.
        AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
            launchBatchCutout(activity, fromTemp, autoTask, isFunUseLock)
        }
    }

    fun launchBatchCutout(
        activity: AppCompatActivity,
        fromTemp: String,
        autoTask: Ref<(() -> Unit)?>,
        isFunUseLock: Ref<(suspend () -> Boolean)?>
    ) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // The label is fromTemp followed by the formatted batch cutout string, using
            // Locale.CHINA rather than the device locale; for example, fromTemp "Home_" gives
            // "Home_" plus that text.
            val from =
                fromTemp + LabelFormatter.format(
                    activity,
                    R.string.home_fun_btn_batch_cutout,
                    Locale.CHINA
                )
            // The value read under "CC_NULL_KEY" must be a non-null Boolean or the cast throws.
            // When it is true, the screen opens with no fee check and the Refs stay untouched.
            val notVip = ComponentNavigator.buildUserCenterRoute().getDataItem<Any?>("CC_NULL_KEY") as Boolean
            if(notVip) {
                ComponentNavigator.openBatchCutout(from)
                return@launch
            }
            val configImport = DatabaseProvider.getFeeConfigRepository().getFeeConfigByFeePoint("batch_cutout_import")
            val configSave = DatabaseProvider.getFeeConfigRepository().getFeeConfigByFeePoint("batch_cutout_save")
            // isShared is true only when isShareApp returns 0; it is passed along in the 1003
            // event.
            val isShared = DatabaseProvider.getFeeConfigRepository().isShareApp() == 0
            // If either fee point has no config row, nothing opens and the Refs are not set.
            if(configImport == null || configSave == null) {
                return@launch
            }
            // Both points need available uses to open directly. Import is tested before save, so
            // when both are exhausted only the import config is posted.
            if(configImport.hasAvailableCount() && configSave.hasAvailableCount()) {
                ComponentNavigator.openBatchCutout(from)
            } else if(!configImport.hasAvailableCount()) {
                UiEvents.postMainEvent(MainEvent(1003, configImport, isShared))
                // The deferred task opens the same screen once the caller decides the lock is
                // gone.
                autoTask.value = {
                    ComponentNavigator.openBatchCutout(from)
                }
                // The re-check reads only the import config and returns true (still locked) while
                // it is missing or has no uses; the save point is not re-checked here.
                isFunUseLock.value = {
                    val config = DatabaseProvider.getFeeConfigRepository().getFeeConfigByFeePoint("batch_cutout_import")

                    config == null || !config.hasAvailableCount()
                }
            } else if(!configSave.hasAvailableCount()) {
                // This branch is reached only when import has uses but save does not; the re-check
                // reads the save config the same way.
                UiEvents.postMainEvent(MainEvent(1003, configSave, isShared))
                isFunUseLock.value = {
                    val config = DatabaseProvider.getFeeConfigRepository().getFeeConfigByFeePoint("batch_cutout_save")

                    config == null || !config.hasAvailableCount()
                }
                autoTask.value = {
                    ComponentNavigator.openBatchCutout(from)
                }
            }
        }
    }

    /**
     * Watermark opens only after image storage access is obtained.
     */
    fun startWatermark(_mActivity: AppCompatActivity, fromTemp: String, fromPage: String) {
        AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
            addWatermark(fromTemp, _mActivity, fromPage)
        }
    }

    private fun addWatermark(fromTemp: String, activity: AppCompatActivity, fromPage: String) {
        val fromEntry = fromTemp + LabelFormatter.format(
            activity,
            R.string.home_fun_btn_watermark,
            Locale.CHINA
        )
        // The feature label goes in the fourth argument with an empty third, unlike collage and
        // design, which pass the label third and null fourth.
        Analytics.trackEvent(
            "FunctionsUsageCount",
            fromPage,
            "",
            "加水印"
        )
        ComponentNavigator.openPhotoEditWatermark(true, fromEntry)
    }

    fun startBatchWatermark(_mActivity: AppCompatActivity, fromTemp: String, fromPage: String) {
        AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
            addBatchWatermark(fromTemp, _mActivity, fromPage)
        }
    }

    private fun addBatchWatermark(fromTemp: String, activity: AppCompatActivity, fromPage: String) {
        // This uses the same string resource as the single watermark, so both produce the same
        // entry label; they differ only in the analytics label and the screen opened.
        val fromEntry = fromTemp + LabelFormatter.format(
            activity,
            R.string.home_fun_btn_watermark,
            Locale.CHINA
        )
        Analytics.trackEvent(
            "FunctionsUsageCount",
            fromPage,
            "",
            "批量加水印"
        )
        ComponentNavigator.openBatchWatermarkWithPath(fromEntry)
    }

    fun startCollage(_mActivity: AppCompatActivity, fromTemp: String, fromPage: String) {
        // The collage screen opens only after image storage access is obtained.
        AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
            openCollage(fromTemp, fromPage, _mActivity)
        }
    }

    private fun openCollage(fromTemp: String, fromPage: String, activity: AppCompatActivity) {
        Analytics.trackEvent(
            "FunctionsUsageCount",
            fromPage,
            "拼贴图",
            null
        )
        ComponentNavigator.openCollageFromString(
            fromTemp + LabelFormatter.format(
                activity,
                R.string.home_fun_btn_collage,
                Locale.CHINA
            )
        )
    }

    fun startDesign(_mActivity: AppCompatActivity, fromTemp: String, fromPage: String) {
        AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
            openDesign(fromPage, fromTemp, _mActivity)
        }
    }

    /**
     * This method is public, so it can be called directly without the storage check that
     * startDesign runs first.
     */
    fun openDesign(fromPage: String, fromTemp: String, activity: AppCompatActivity) {
        Analytics.trackEvent(
            "FunctionsUsageCount",
            fromPage,
            "设计",
            null
        )
        ComponentNavigator.openDesignFromString(
            fromTemp + LabelFormatter.format(
                activity,
                R.string.home_fun_btn_design,
                Locale.CHINA
            )
        )
    }

    fun startEraseActivity(_mActivity: AppCompatActivity, fromTemp: String, fromPage: String) {
        AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
            requestEraseActivity(_mActivity, fromPage, fromTemp)
        }
    }

    fun requestEraseActivity(activity: AppCompatActivity, fromPage: String, fromTemp: String) {
        // The erase screen opens only on a successful authorize result; a failed result ends
        // silently, and cc is not used.
        ComponentNavigator.openAuthorizeFlow(activity) { cc, result ->
            if (result.isSuccess) {
                openEraseActivity(activity, fromPage, fromTemp)
            }
        }
    }

    private fun openEraseActivity(activity: AppCompatActivity, fromPage: String, fromTemp: String) {
        // The shared from-source is set before opening. checkFunUseLock later reads it into events
        // and resets it to null, so this value stays until that runs.
        GlobalConfig.setFromSource("橡皮檫")
        // Analytics and navigation run in a coroutine tied to the activity's lifecycle on the main
        // thread.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            Analytics.trackEvent(
                "FunctionsUsageCount",
                fromPage,
                "橡皮檫",
                null
            )
            ComponentNavigator.openEraseByKey(
                fromTemp + LabelFormatter.format(
                    activity,
                    R.string.home_fun_btn_retouch,
                    Locale.CHINA
                )
            )
        }
    }

    fun startCutVideo(_mActivity: AppCompatActivity, fromTemp: String, fromPage: String) {
        // Video features use the video storage check instead of the image one.
        AlbumChoiceFactory.checkAndObtainVideoStorage(_mActivity) {
            openCutVideo(fromPage, fromTemp, _mActivity)
        }
    }

    private fun openCutVideo(fromPage: String, fromTemp: String, activity: AppCompatActivity) {
        Analytics.trackEvent(
            "FunctionsUsageCount",
            fromPage,
            "剪裁视频",
            null
        )
        ComponentNavigator.openVideoEditorVideo(
            fromTemp + LabelFormatter.format(
                activity,
                R.string.home_fun_btn_cut_video,
                Locale.CHINA
            )
        )
    }

    fun startVideoCutout(_mActivity: AppCompatActivity, fromTemp: String, fromPage: String) {
        AlbumChoiceFactory.checkAndObtainVideoStorage(_mActivity) {
            openVideoCutout(fromPage, fromTemp, _mActivity)
        }
    }

    private fun openVideoCutout(fromPage: String, fromTemp: String, activity: AppCompatActivity) {
        Analytics.trackEvent(
            "FunctionsUsageCount",
            fromPage,
            "视频抠图",
            null
        )
        // Video cutout also sends a second event under "HwVideoCutout", with fromPage as the
        // parameter key and "enter" as its value.
        Analytics.newEvent("HwVideoCutout", "total").putParam(fromPage, "enter").send()
        // The first argument is passed as null; only the label is supplied.
        ComponentNavigator.openHwVideoEdit(
            null,
            fromTemp + LabelFormatter.format(
                activity,
                R.string.home_fun_btn_video_cutout,
                Locale.CHINA
            )
        )
    }


    fun startGreenVideoCutout(_mActivity: AppCompatActivity, fromTemp: String, fromPage: String) {
        AlbumChoiceFactory.checkAndObtainVideoStorage(_mActivity) {
            openGreenVideoCutout(fromPage, fromTemp, _mActivity)
        }
    }

    private fun openGreenVideoCutout(fromPage: String, fromTemp: String, activity: AppCompatActivity) {
        Analytics.trackEvent(
            "FunctionsUsageCount",
            fromPage,
            "绿幕抠图",
            null
        )
        ComponentNavigator.openVideoEditor(
            fromTemp + LabelFormatter.format(
                activity,
                R.string.home_fun_btn_green_video_cutout,
                Locale.CHINA
            )
        )
    }


    fun startIdCard(_mActivity: AppCompatActivity, fromTemp: String, fromPage: String) {
        // The privacy gate runs before the storage check here, so the dialog appears before any
        // permission prompt.
        requireLogin(_mActivity) {
            AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                openIdCardPhoto(fromPage, fromTemp, _mActivity)
            }
        }
    }


    private fun openIdCardPhoto(fromPage: String, fromTemp: String, activity: AppCompatActivity) {
        Analytics.trackEvent(
            "FunctionsUsageCount",
            fromPage,
            "证件照",
            null
        )
        ComponentNavigator.openIdPhotoFromString(
            fromTemp + LabelFormatter.format(
                activity,
                R.string.home_fun_btn_id_card,
                Locale.CHINA
            )
        )
    }


    /**
     * The long-picture stitching screen opens only after image storage access is obtained.
     */
    fun startLongPictures(_mActivity: AppCompatActivity, fromTemp: String, fromPage: String) {
        AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
            openLordeVoStitch(fromPage, fromTemp, _mActivity)
        }
    }

    private fun openLordeVoStitch(fromPage: String, fromTemp: String, activity: AppCompatActivity) {
        Analytics.trackEvent(
            "FunctionsUsageCount",
            fromPage,
            "长图拼接",
            null
        )
        ComponentNavigator.openLongPictures(
            fromTemp + LabelFormatter.format(
                activity,
                R.string.home_fun_btn_long_pictures,
                Locale.CHINA
            )
        )
    }

    fun startRealTimePeopleCutout(_mActivity: AppCompatActivity, fromTemp: String, fromPage: String) {
        // The callback fires with the permission result; when it is false, nothing else happens
        // and no privacy dialog appears.
        PermissionsDispatcher.checkAndObtainCameraVideotapePermission(_mActivity) { isAvailable ->
            if (isAvailable) {
                requireLogin(_mActivity) {
                    runRealTimePeopleCutout(fromPage, fromTemp, _mActivity)
                }
            }
        }
    }

    private fun runRealTimePeopleCutout(fromPage: String, fromTemp: String, activity: AppCompatActivity) {
        Analytics.trackEvent(
            "FunctionsUsageCount",
            fromPage,
            "实时扣人像",
            null
        )
        ComponentNavigator.openVideoPortrait(
            fromTemp + LabelFormatter.format(
                activity,
                R.string.home_fun_btn_real_time_people,
                Locale.CHINA
            )
        )
    }

    fun startSkyReplacement(_mActivity: AppCompatActivity, fromTemp: String, fromPage: String) {
        // The privacy gate runs first, then image storage, then replaceSky.
        requireLogin(_mActivity) {
            requestSkyReplacement(_mActivity, fromPage, fromTemp)
        }
    }

    private fun requestSkyReplacement(activity: AppCompatActivity, fromPage: String, fromTemp: String) {
        AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
            replaceSky(fromPage, fromTemp, activity)
        }
    }

    private fun replaceSky(fromPage: String, fromTemp: String, activity: AppCompatActivity) {
        Analytics.trackEvent(
            "FunctionsUsageCount",
            fromPage,
            "替换天空",
            null
        )
        ComponentNavigator.openReplaceSkyFromString(
            fromTemp + LabelFormatter.format(
                activity,
                R.string.home_fun_btn_sky,
                Locale.CHINA
            )
        )
    }

    fun startAiPainting(_mActivity: AppCompatActivity, fromTemp: String, fromPage: String) {
        // The consent flag is stored in MMKV. Until it is true, a dialog is shown first;
        // afterwards the authorize flow starts directly.
        if(!MmkvSettings.instance.isPriviZoAuthorize()) {
            val builder = DialogBuildFactory(_mActivity).createMessageBuilder()
            val dialog = builder
                .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
                .setIconDetails(R.string.ai_drawing_authorize_hint)
                .setNeutralResId(com.ralsato.common_ui.R.string.dialog_label_continue_after_accepting)
                .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
                .setEnabled(false)
                .build()
            // Tapping outside does not dismiss, so the user has to choose one of the buttons.
            dialog.dialog.setCanceledOnTouchOutside(false)
            dialog.textViewListener = (object : SuperDialog.TextViewListener {
                // Cancel and confirm only dismiss; onTopClick is the only listener that stores
                // consent and continues.
                override fun onCancelClick(textView: TextView) {
                    dialog.dismissIfShowing()
                }

                override fun onTopClick(textView: TextView) {
                    dialog.dismissIfShowing()
                    // Consent is saved before the authorize result is known, so later calls skip
                    // the dialog even if this authorize attempt fails.
                    MmkvSettings.instance.setPriviZoAuthorize(true)
                    ComponentNavigator.openAuthorizeFlow(_mActivity) { _, result ->
                        if (result.isSuccess) {
                            openAiPaintingNow(fromPage, fromTemp, _mActivity)
                        }
                    }
                }

                override fun onConfirmClick(textView: TextView) {
                    dialog.dismissIfShowing()
                }
            })
            dialog.showSafely()
        } else {
            // Consent already given: only a successful authorize result opens the painting screen.
            ComponentNavigator.openAuthorizeFlow(_mActivity) { _, result ->
                if (result.isSuccess) {
                    openAiPainting(fromPage, fromTemp, _mActivity)
                }
            }
        }
    }

    /**
     * Delegates unchanged to openAiPainting; the dialog path and the direct path end in the same
     * method.
     */
    private fun openAiPaintingNow(fromPage: String, fromTemp: String, activity: AppCompatActivity) {
        openAiPainting(fromPage, fromTemp, activity)
    }

    private fun openAiPainting(fromPage: String, fromTemp: String, activity: AppCompatActivity) {
        // Two events are recorded, a general usage count and an AI painting entry count.
        Analytics.trackEvent(
            "FunctionsUsageCount",
            fromPage,
            "",
            "AI绘画"
        )
        Analytics.trackMessages(
            "AIPaintingUsageCount",
            fromPage,
            "AI绘画",
            "进入"
        )
        ComponentNavigator.openRenleLor(
            fromTemp + LabelFormatter.format(
                activity,
                R.string.home_fun_btn_text_to_picture,
                Locale.CHINA
            )
        )
    }

    /**
     * The chain runs in this order: image storage, authorize flow, privacy gate, then the fee lock
     * check in launchPhotoRestoration.
     */
    fun startPhotoRestoration(
        _mActivity: AppCompatActivity,
        fromTemp: String,
        autoTask: Ref<(() -> Unit)?>,
        isFunUseLock: Ref<(suspend () -> Boolean)?>
    ) {
        AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
            requestPhotoRestoration(fromTemp, _mActivity, autoTask, isFunUseLock)
        }
    }

    private fun requestPhotoRestoration(
        fromTemp: String,
        activity: AppCompatActivity,
        autoTask: Ref<(() -> Unit)?>,
        isFunUseLock: Ref<(suspend () -> Boolean)?>
    ) {
        // The label is built before authorizing, so the later callbacks and the deferred task
        // reuse the same string.
        val fromEntry = fromTemp + LabelFormatter.format(
            activity,
            R.string.home_fun_btn_photo_restoration,
            Locale.CHINA
        )
        // The callback only forwards to onPhotoRestorationLogin, which ignores every unsuccessful
        // result.
        ComponentNavigator.openAuthorizeFlow(activity) { cc, result ->
            onPhotoRestorationLogin(activity, autoTask, isFunUseLock, fromEntry, cc, result)
        }
    }

    private fun invokePhotoRestoration(
        activity: AppCompatActivity,
        autoTask: Ref<(() -> Unit)?>,
        isFunUseLock: Ref<(suspend () -> Boolean)?>,
        fromEntry: String
    ) {
        launchPhotoRestoration(activity, autoTask, isFunUseLock, fromEntry)
    }

    private fun launchPhotoRestoration(
        activity: AppCompatActivity,
        autoTask: Ref<(() -> Unit)?>,
        isFunUseLock: Ref<(suspend () -> Boolean)?>,
        fromEntry: String
    ) {
        LogUtils.e("test__", "==startPhotoRestoration1==")
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // The value is the negation of CUtils.isMmkvFlagSet(); if that call throws, it counts
            // as true, so the fee check runs. For example, when the flag is set, the value is
            // false, checkFunUseLock returns false without a database read, and the screen opens.
            val isMmkvFlagSet = try {
                !CUtils.isMmkvFlagSet()
            } catch (e: Exception) {
                true
            }
            // The check runs on the IO dispatcher. isShowDialog is true, so an exhausted config
            // posts an event, and isRightConsume is false, so no use is consumed.
            val isNeedLock = withContext(Dispatchers.IO) {
                checkFunUseLock(
                    isMmkvFlagSet, "old_photo_fix_save",
                    true, isRightConsume = false
                )
            }
            if (isNeedLock) {
                LogUtils.e("test__", "==sss==")
                // When locked, the caller receives a task that opens the screen and a suspend
                // re-check to run before it.
                autoTask.value = {
                    ComponentNavigator.openPhotoRestorationFromString(fromEntry)
                }
                // The re-check recomputes the flag and passes isShowDialog false. An exhausted
                // config then returns true without a 1003 event, although the rightEnterVipUI
                // branch still posts 1002.
                isFunUseLock.value = {
                    val isMmkvFlagSet1 = try {
                        !CUtils.isMmkvFlagSet()
                    } catch (e: Exception) {
                        true
                    }
                    withContext(Dispatchers.IO) {
                        checkFunUseLock(
                            isMmkvFlagSet1, "old_photo_fix_save",
                            false, isRightConsume = false
                        )
                    }
                }
            } else {
                // Unlocked: the restoration screen opens immediately and the Refs are left as they
                // were.
                LogUtils.e("test__", "==start==")
                ComponentNavigator.openPhotoRestorationFromString(fromEntry)
            }
        }
    }

    private fun onPhotoRestorationLogin(
        activity: AppCompatActivity,
        autoTask: Ref<(() -> Unit)?>,
        isFunUseLock: Ref<(suspend () -> Boolean)?>,
        fromEntry: String,
        cc: CC,
        result: CCResult
    ) {
        // The privacy gate runs only after a successful authorize result; its block then starts
        // the fee check.
        if (result.isSuccess) {
            requireLogin(activity) {
                invokePhotoRestoration(activity, autoTask, isFunUseLock, fromEntry)
            }
        }
    }

    // Returns whether the fee point is still locked; may post an unlock event on the way.
    private suspend fun checkFunUseLock(
        isMmkvFlagSet1: Boolean,
        feePoint: String,
        isShowDialog: Boolean,
        isRightConsume: Boolean
    ): Boolean {
        // When the flag is false, no database read happens and the result is false, but the
        // from-source is still cleared below.
        var isNeedLock = isMmkvFlagSet1
        if (isNeedLock) {
            val feeConfigRepository = DatabaseProvider.getFeeConfigRepository()
            val feeConfig = feeConfigRepository.getFeeConfigByFeePoint(
                feePoint
            )
            // A fee point with no config counts as unlocked.
            if (feeConfig == null) {
                isNeedLock = false
            } else if (feeConfig.hasAvailableCount()) {
                // Only when isRightConsume is true is a use consumed; either way, available uses
                // unlock.
                if (isRightConsume) {
                    feeConfigRepository.consumeUnlock(feeConfig)
                }
                isNeedLock = false
            } else if (feeConfig.rightEnterVipUI) {
                UiEvents.postMainEvent(
                    MainEvent(1002, GlobalConfig.getFromSource())
                )
                isNeedLock = true
            } else if (!isShowDialog) {
                isNeedLock = true
            } else {
                var isShare = false
                // isShare is true only when isShareApp returns 0; the event carries the config,
                // that flag and the from-source.
                if (feeConfigRepository.isShareApp() == 0) {
                    isShare = true
                }
                UiEvents.postMainEvent(
                    MainEvent(
                        1003,
                        feeConfig,
                        isShare,
                        GlobalConfig.getFromSource()
                    )
                )
                isNeedLock = true
            }
        }
        // The from-source is reset on every path after the events have read it, so the next
        // feature starts with no source unless it sets one.
        GlobalConfig.setFromSource(null)
        return isNeedLock
    }
}
