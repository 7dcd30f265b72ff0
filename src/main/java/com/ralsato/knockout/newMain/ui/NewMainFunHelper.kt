/*
 * Routes taps on home-screen feature entries to the screen or component each feature opens.
 * handleFunction switches on the FeatureTypeInfo type and usually requests a storage or camera
 * permission first. It hands the permission result to a private go… method, which does nothing
 * when that result is 3 (or false for the camera case), records a usage event when the item has a
 * from-page value, and navigates with a stat string made of the item's from value plus a label
 * read in the Chinese locale. Cutout goes through one shared album picker: initAlbumLauncher must
 * run before any cutout entry is handled, and goFunCutout stores the item's values in object
 * fields that onImagesPicked reads when the picker returns. Batch cutout and photo restoration
 * check fee-point quotas; when a quota is locked, they leave a pending action and a re-check
 * lambda on the activity instead of opening the feature.
 */
package com.ralsato.knockout.newMain.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.lifecycleScope
import app.album.launcher.MediaPicker
import app.album.launcher.MediaPickerFactory
import app.config4.ComponentNavigator
import analytics.Analytics
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.ralbenex.permissions.PermissionsDispatcher
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.album.launcher.PickMediaResult
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.utils.ConfirmDialogHelper
import com.ralsato.common_ui.utils.Router
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.MaterialType
import com.ralsato.knockout.R
import com.ralsato.knockout.newMain.ui.search.SearchActivity
import com.ralsato.knockout.newMain.ui.template.NewMaterialActivity
import com.ralsato.knockout.newMain.ui.template.NewStickerEditActivity
import com.ralsato.knockout.pager.draft.DraftAdapter
import com.ralsato.knockout.ui.video.TutorialActivity
import com.ralsato.knockout.utils.MmkvSettings
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageParcelable
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import com.ralsato.material.utils.LabelFormatter
import com.ralsato.material.utils.UriPathUtils
import com.ralsato.material.v2.domain.bean.VideoTutorialBean
import app.dialog2.SuperDialog
import app.events.UiEvents
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import android.widget.TextView

/**
 * Because this is an object, the picker and the pending fields live for the whole process and are
 * shared by every NewMainActivity that uses it; the latest initAlbumLauncher call decides which
 * activity receives picker results.
 */
object NewMainFunHelper {
    /**
     * Assigned only by initAlbumLauncher; goFunCutout calls launch on it, and as a lateinit
     * property it throws if read before that assignment.
     */
    private lateinit var albumLauncher: MediaPicker
    /**
     * From-page value of the item that last opened the picker, set only in goFunCutout and never
     * cleared; when it is empty, onImagesPicked records no usage event for still-image or batch
     * picks.
     */
    private var pendingUsageSource: String = ""
    /**
     * From value of the item that last opened the picker; onImagesPicked puts it in front of the
     * localized label to build the stat string passed to the cutout screens.
     */
    private var pendingTitlePrefix: String = ""

    /**
     * The questionnaire opens only when remote config returns a non-null, non-empty string;
     * otherwise the call does nothing and shows no message.
     */
    fun openQuestionnaire() {
        val url = RemoteConfigManager.getLocalizedConfigString()
        if (!url.isNullOrEmpty()) {
            ComponentNavigator.openQuestionnaire(url)
        }
    }

    /**
     * Builds the stat string before tracking, then opens the photo edit component with false;
     * goWatermark passes true to the same call.
     */
    private fun goEditImage(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize != 3) {
            val statEvent =
                item.fromValueOrEmpty + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_edit_img, Locale.CHINA)
            trackFeatureUsage(
                item,
                "FunctionsUsageCount",
                item.fromPageValueOrEmpty,
                "图片编辑",
                null
            )
            ComponentNavigator.openPhotoEditWatermark(false, statEvent)
        }
    }

    /**
     * On devices where isGoogleSdk is true the eraser opens at once; elsewhere the authorize flow
     * runs first and onEraseResult continues only if it succeeds.
     */
    private fun goRetouch(context: NewMainActivity, item: FeatureTypeInfo, authorize: Int) {
        if (authorize == 3) return
        if (DeviceBrandUtils.isGoogleSdk()) {
            startEraseActivity(context, item)
        } else {
            ComponentNavigator.openAuthorizeFlow(context) { cc, result ->
                onEraseResult(context, item, cc, result)
            }
        }
    }

    /**
     * cc is not used; a failed result ends the flow with no message.
     */
    private fun onEraseResult(context: NewMainActivity, item: FeatureTypeInfo, cc: CC, result: CCResult) {
        if (result.isSuccess) {
            startEraseActivity(context, item)
        }
    }

    /**
     * Stores the feature label in GlobalConfig.dialogContent, the same field isFunUseLock reads
     * for its dialog events and then clears. The tracking and navigation run in a coroutine on the
     * activity's lifecycleScope, so they are skipped if the activity is destroyed first.
     */
    private fun startEraseActivity(context: NewMainActivity, item: FeatureTypeInfo) {
        GlobalConfig.dialogContent = "橡皮檫"
        context.lifecycleScope.launch(Dispatchers.Main) {
            trackFeatureUsage(
                item,
                "FunctionsUsageCount",
                item.fromPageValueOrEmpty,
                "橡皮檫",
                null
            )
            ComponentNavigator.openEraseByKey(
                item.fromValueOrEmpty +
                        LabelFormatter.getLocaleString(context, R.string.home_fun_btn_retouch, Locale.CHINA)
            )
        }
    }

    /**
     * Same pattern as the other go… methods: stop on authorize 3, track, then navigate with the
     * item's from value followed by the Chinese-locale label, so a from value of "Home" gives
     * "Home" followed by that label text.
     */
    private fun goIdPhoto(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize == 3) return
        trackFeatureUsage(
            item,
            "FunctionsUsageCount",
            item.fromPageValueOrEmpty,
            "证件照",
            null
        )
        ComponentNavigator.openIdPhotoFromString(
            item.fromValueOrEmpty + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_id_card, Locale.CHINA)
        )
    }

    /**
     * Opens NewMaterialActivity directly with a MaterialType extra instead of going through
     * ComponentNavigator, and passes no stat string.
     */
    private fun goSticker(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize == 3) return
        trackFeatureUsage(
            item,
            "FunctionsUsageCount",
            item.fromPageValueOrEmpty,
            "贴纸",
            null
        )
        context.
            startActivity(Intent(context, NewMaterialActivity::class.java).
            putExtra("MaterialType", MaterialType.STICKER))
    }

    /**
     * Uses the same activity as goSticker; only the MaterialType extra differs.
     */
    private fun goBackground(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize == 3) return
        trackFeatureUsage(
            item,
            "FunctionsUsageCount",
            item.fromPageValueOrEmpty,
            "背景",
            null
        )
        context.
        startActivity(Intent(context, NewMaterialActivity::class.java).
        putExtra("MaterialType", MaterialType.BACKGROUND))
    }

    /**
     * Guarded, tracked and built like goIdPhoto, using the shape label.
     */
    private fun goShape(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize == 3) return
        trackFeatureUsage(
            item,
            "FunctionsUsageCount",
            item.fromPageValueOrEmpty,
            "形状",
            null
        )
        ComponentNavigator.openShapeCutoutFromString(
            item.fromValueOrEmpty + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_shape, Locale.CHINA)
        )
    }

    /**
     * Guarded, tracked and built like goIdPhoto, using the design label.
     */
    private fun goDesign(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize == 3) return
        trackFeatureUsage(
            item,
            "FunctionsUsageCount",
            item.fromPageValueOrEmpty,
            "设计",
            null
        )
        ComponentNavigator.openDesignFromString(
            item.fromValueOrEmpty + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_design, Locale.CHINA)
        )
    }

    /**
     * Has no authorize guard because every caller reaches it only after the platform check or a
     * successful authorize flow. It passes an empty fromKey and the feature name as eventKey,
     * unlike most go… methods.
     */
    private fun runRenleLor(item: FeatureTypeInfo, context: NewMainActivity) {
        trackFeatureUsage(
            item,
            "FunctionsUsageCount",
            item.fromPageValueOrEmpty,
            "",
            "AI绘画"
        )
        // A second, separate event is recorded under its own name, with the same from-page gate
        // that trackFeatureUsage uses.
        if (item.fromPageValueOrEmpty.isNotEmpty()) {
            Analytics.trackMessages(
                "AIPaintingUsageCount",
                item.fromPageValueOrEmpty,
                "AI绘画",
                "进入"
            )
        }
        ComponentNavigator.openRenleLor(
            item.fromValueOrEmpty + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_text_to_picture, Locale.CHINA)
        )
    }

    /**
     * The gate tests the item's own from-page value, not the fromPage argument. Every caller here
     * passes that same value, so an item with an empty from-page never produces a usage event.
     */
    private fun trackFeatureUsage(
        item: FeatureTypeInfo,
        eventName: String,
        fromPage: String,
        fromKey: String,
        eventKey: String?
    ) {
        // Example: an item whose from-page is empty sends nothing, even though eventName and
        // fromKey are filled in.
        if (item.fromPageValueOrEmpty.isNotEmpty()) {
            Analytics.trackEvent(eventName, fromPage, fromKey, eventKey)
        }
    }

    /**
     * Picker callback. A null result, a null media list or an empty list returns without doing
     * anything. For a single pick, the mediaType of the pick chooses between still-image cutout
     * and video cutout. For several picks, all items are converted and sent to batch cutout, but
     * only if the first pick has mediaType 1.
     */
    private fun onImagesPicked(context: NewMainActivity, result: PickMediaResult?) {
        val items = result?.selectedMedia ?: return
        if (items.isEmpty()) return
        // Logs every selected item before any branching, including selections that are later
        // dropped.
        items.forEach {
            LogUtils.e("test__", "selectedMedia:", it)
        }

        // Reads the values goFunCutout stored just before it launched the picker; they stay set
        // after this call.
        val source = pendingUsageSource
        val fragmentTitle = pendingTitlePrefix

        if (items.size == 1) {
            // A single pick whose mediaBean is null is ignored with no message.
            val picture = items.first().mediaBean ?: return
            if (picture.mediaType != 2) {
                // Still-image picks are tracked only when a source was stored; the video branch
                // below records its event every time.
                if (source.isNotEmpty()) {
                    Analytics.trackEvent(
                        "FunctionsUsageCount",
                        source,
                        "抠图",
                        null
                    )
                }
                val statEvent =
                    fragmentTitle + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_cutout, Locale.CHINA)
                // MIUI gallery URIs are copied to a local file URI before use
                items.first().mediaBean?.uri?.let {
                    // The URI is rewritten inside the mediaBean itself, so the toImageParcelable
                    // call below carries the local file URI. That conversion must therefore happen
                    // after this step.
                    if (it.toString().contains("com.miui.gallery.open")) {
                        items.first().mediaBean?.uri =
                            UriPathUtils.getUriForFile(context, File(UriPathUtils.getPathFromUri(context, it)))
                    }
                }
                ComponentNavigator.openAutoCutout(
                    items.first().toImageParcelable(),
                    true,
                    statEvent
                )
            } else {
                // Records the event with fixed labels whatever pendingUsageSource holds.
                Analytics.trackEvent("FunctionsUsageCount", "抠图", "视频抠图", null)
                // The builder sends nothing until commit is called.
                Analytics.buriedPointWithKeys("HwVideoCutout", "total")
                    .addKeyValue("抠图", "enter")
                    .commit()
                val statEvent =
                    fragmentTitle + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_video_cutout, Locale.CHINA)

                // Passes the picked bean itself rather than a converted parcelable.
                ComponentNavigator.openHwVideoEdit(items.first().mediaBean, statEvent)
            }
        } else {
            if (source.isNotEmpty()) {
                Analytics.trackEvent("FunctionsUsageCount", source, "抠图", null)
            }
            // Items whose conversion returns null are skipped, so the list can be shorter than the
            // selection.
            val itemList = ArrayList<ImageParcelable>(items.size)
            items.forEach {
                it.toImageParcelable()?.let { img -> itemList.add(img) }
            }
            val statEvent =
                fragmentTitle + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_cutout, Locale.CHINA)

            // Only the first pick's mediaType is checked. If the first pick is a video, the whole
            // selection gets the toast, even when the other picks are images.
            if (items.first().mediaBean?.mediaType == 1) {
                // The crop flag is false unless isCrop is exactly true.
                ComponentNavigator.openBatchCutoutList(
                    itemList, result?.isCrop == true, statEvent
                )
            } else {
                ToastUtils.showShort("不支持多选视频")
            }
        }
    }

    /**
     * Guarded, tracked and built like goIdPhoto, using the AI label.
     */
    private fun goAiCutout(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize == 3) return
        trackFeatureUsage(
            item,
            "FunctionsUsageCount",
            item.fromPageValueOrEmpty,
            "AI抠图",
            null
        )
        ComponentNavigator.openAiCutoutFromString(
            item.fromValueOrEmpty + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_ai, Locale.CHINA)
        )
    }

    /**
     * Takes no context because it builds no stat string here. Draft entries open straight from the
     * draft file's absolute path with a fixed label and no event. Any other item stores its values
     * and launches the picker, and the result comes back through onImagesPicked.
     */
    private fun goFunCutout(item: FeatureTypeInfo, authorize: Int) {
        if (authorize == 3) return
        if (item.type == FeatureType.FunCutoutFromDraft) {
            // A raw value that is not a DraftItem ends the call silently.
            val draft = item.rawValue as? DraftAdapter.DraftItem ?: return
            ComponentNavigator.openCutoutFromDraftPath(draft.file.absolutePath, "草稿")
            return
        }
        // Both fields must be set before launch, because onImagesPicked reads them when the picker
        // returns.
        pendingTitlePrefix = item.fromValueOrEmpty
        pendingUsageSource = item.fromPageValueOrEmpty
        albumLauncher.launch()
    }

    /**
     * Takes a Boolean, because the camera permission check in handleFunction reports a Boolean
     * rather than the Int the storage checks report.
     */
    private fun goRealTimePeople(item: FeatureTypeInfo, context: NewMainActivity, authorize: Boolean) {
        if (!authorize) return
        trackFeatureUsage(
            item,
            "FunctionsUsageCount",
            item.fromPageValueOrEmpty,
            "实时扣人像",
            null
        )
        ComponentNavigator.openVideoPortrait(
            item.fromValueOrEmpty +
                    LabelFormatter.getLocaleString(context, R.string.home_fun_btn_real_time_people, Locale.CHINA)
        )
    }

    /**
     * Passes null as the media, whereas onImagesPicked passes the picked bean to the same call.
     */
    private fun goVideoCutout(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize == 3) return
        trackFeatureUsage(
            item,
            "FunctionsUsageCount",
            item.fromPageValueOrEmpty,
            "视频抠图",
            null
        )
        ComponentNavigator.openHwVideoEdit(
            null, item.fromValueOrEmpty +
                    LabelFormatter.getLocaleString(context, R.string.home_fun_btn_video_cutout, Locale.CHINA)
        )
    }

    /**
     * Same guard as the others, written as a wrapping if instead of an early return.
     */
    private fun goSkyReplace(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize != 3) {
            trackFeatureUsage(
                item,
                "FunctionsUsageCount",
                item.fromPageValueOrEmpty,
                "替换天空",
                null
            )
            ComponentNavigator.openReplaceSkyFromString(
                item.fromValueOrEmpty + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_sky, Locale.CHINA)
            )
        }
    }

    /**
     * Guarded, tracked and built like goSkyReplace, using the collage label.
     */
    private fun goCollage(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize != 3) {
            trackFeatureUsage(
                item,
                "FunctionsUsageCount",
                item.fromPageValueOrEmpty,
                "拼贴图",
                null
            )
            ComponentNavigator.openCollageFromString(
                item.fromValueOrEmpty + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_collage, Locale.CHINA)
            )
        }
    }

    /**
     * The quota checks run in a coroutine on the activity's lifecycleScope. VIP users open at
     * once. For everyone else, both the import and the save fee point must have an available
     * count; otherwise a quota event is posted and the activity keeps a pending open action plus a
     * lambda that reports whether batch cutout is still locked. No count is consumed here.
     */
    private fun goBatchCutout(context: NewMainActivity, item: FeatureTypeInfo, authorize: Int) {
        if (authorize == 3) return
        context.lifecycleScope.launch(Dispatchers.Main) {
            val fromValue =
                item.fromValueOrEmpty + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_batch_cutout, Locale.CHINA)
            val jsonObj = ComponentNavigator.buildUserCenterRoute()
            // The route result must hold a Boolean under this key for the cast to succeed.
            val isVip = jsonObj.get("CC_NULL_KEY") as Boolean
            if (isVip) {
                ComponentNavigator.openBatchCutout(fromValue)
                return@launch
            }
            val importConfig = DatabaseProvider.getFeeConfigRepository().getFeeConfigByFeePoint("batch_cutout_import")
            val saveConfig = DatabaseProvider.getFeeConfigRepository().getFeeConfigByFeePoint("batch_cutout_save")
            // isShareApp returning 0 becomes true and is passed along with the quota event.
            val shareApp = DatabaseProvider.getFeeConfigRepository().isShareApp() == 0
            // Cleared before any return, so an earlier tap's pending action does not linger when
            // this tap opens the feature or finds a config missing.
            context.currentPendingAction = null
            // If either fee config is missing, nothing opens and no event is posted.
            if (importConfig == null || saveConfig == null) return@launch
            if (importConfig.hasAvailableCount() && saveConfig.hasAvailableCount()) {
                ComponentNavigator.openBatchCutout(fromValue)
                return@launch
            }
            // Import is checked first, so when both lack counts only the import config is posted.
            if (!importConfig.hasAvailableCount()) {
                UiEvents.postMainEvent(MainEvent(1003, importConfig, shareApp))
            } else if (!saveConfig.hasAvailableCount()) {
                UiEvents.postMainEvent(MainEvent(1003, saveConfig, shareApp))
            }
            // Stored together with pendingCheck; the activity is expected to run it once the check
            // reports the feature unlocked.
            context.currentPendingAction = { ComponentNavigator.openBatchCutout(fromValue) }
            // Re-check returns true while batch cutout is still locked
            context.pendingCheck.value = {
                val saveCfg = DatabaseProvider.getFeeConfigRepository().getFeeConfigByFeePoint("batch_cutout_save")
                val importCfg = DatabaseProvider.getFeeConfigRepository().getFeeConfigByFeePoint("batch_cutout_import")
                val unlocked = if (saveCfg != null && importCfg != null) {
                    // Example: the import config has a count and the save config has none, so the
                    // lambda returns true. Once save gains a count, it returns false.
                    saveCfg.hasAvailableCount() && importCfg.hasAvailableCount()
                } else if (saveCfg != null) {
                    // With only the save config present, its count alone decides.
                    saveCfg.hasAvailableCount()
                } else {
                    // With neither config present, the feature counts as still locked.
                    importCfg != null && importCfg.hasAvailableCount()
                }
                !unlocked
            }
        }
    }

    /**
     * cc is not used; photo restoration starts only on success, and a failure gives no message.
     */
    private fun onPhotoRestorationResult(
        context: NewMainActivity,
        item: FeatureTypeInfo,
        cc: CC,
        result: CCResult
    ) {
        if (result.isSuccess) {
            startPhotoRestoration(context, item)
        }
    }

    /** Returns true when the fee point stays locked for the user. */
    private suspend fun isFunUseLock(
        needLock: Ref.BooleanRef,
        feePoint: String,
        checkRight: Boolean,
        consumeOnCheck: Boolean
    ): Boolean {
        // A false element on entry, meaning a VIP caller, skips every lookup and event and returns
        // false. Otherwise a missing config or an available count unlocks; a config with
        // rightEnterVipUI posts event 1002; and any other locked config posts event 1003 only when
        // checkRight is true.
        if (needLock.element) {
            val repo = DatabaseProvider.getFeeConfigRepository()
            val feeConfig = repo.getFeeConfigByFeePoint(feePoint)
            if (feeConfig == null) {
                // A fee point with no config is treated as unlocked.
                needLock.element = false
            } else if (feeConfig.hasAvailableCount()) {
                // Both photo-restoration calls pass false, so checking never spends a count there.
                if (consumeOnCheck) repo.consumeUnlock(feeConfig)
                needLock.element = false
            } else if (feeConfig.rightEnterVipUI) {
                UiEvents.postMainEvent(MainEvent(1002, GlobalConfig.dialogContent))
                needLock.element = true
            } else {
                // With checkRight false, the lock is reported silently; the re-check lambda in
                // startPhotoRestoration relies on this to avoid posting a second quota event.
                if (!checkRight) {
                    needLock.element = true
                } else {
                    val isShareFree = repo.isShareApp() == 0
                    val featureName = GlobalConfig.dialogContent
                    UiEvents.postMainEvent(MainEvent(1003, feeConfig, isShareFree, featureName))
                    needLock.element = true
                }
            }
        }
        // Cleared on every path, including the VIP shortcut, so a label set by a caller applies to
        // one check only.
        GlobalConfig.dialogContent = null
        return needLock.element
    }

    /**
     * VIP status comes from the MMKV flag, and any exception is treated as not VIP so the quota
     * check still runs. The lock check runs on the IO dispatcher. When locked, the activity gets
     * the open action and a re-check that repeats the lookup without posting events.
     */
    private fun startPhotoRestoration(context: NewMainActivity, item: FeatureTypeInfo) {
        context.lifecycleScope.launch(Dispatchers.Main) {
            val fromValue =
                item.fromValueOrEmpty + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_photo_restoration, Locale.CHINA)
            // Example: if the flag read throws, isNotVip is true, and a fee point with an
            // available count still opens directly because consumeOnCheck is false.
            val isNotVip = try {
                !CUtils.isMmkvFlagSet()
            } catch (_: Exception) {
                true
            }
            val need = withContext(Dispatchers.IO) {
                // A fresh BooleanRef is created per call, and the returned value equals its final
                // element.
                isFunUseLock(Ref.BooleanRef().also { it.element = isNotVip }, "old_photo_fix_save", true, false)
            }
            if (need) {
                context.currentPendingAction = { ComponentNavigator.openPhotoRestorationFromString(fromValue) }
                // The lambda reads the VIP flag again, so a user who became VIP after the first
                // check passes without a fee lookup.
                context.pendingCheck.value = {
                    val isNotVip2 = try {
                        !CUtils.isMmkvFlagSet()
                    } catch (_: Exception) {
                        true
                    }
                    withContext(Dispatchers.IO) {
                        isFunUseLock(Ref.BooleanRef().also { it.element = isNotVip2 }, "old_photo_fix_save", false, false)
                    }
                }
            } else {
                ComponentNavigator.openPhotoRestorationFromString(fromValue)
            }
        }
    }

    /**
     * Mirrors goRetouch: a direct start where isGoogleSdk is true, otherwise the authorize flow
     * with onPhotoRestorationResult as its callback.
     */
    private fun goPhotoRestoration(context: NewMainActivity, item: FeatureTypeInfo, authorize: Int) {
        if (authorize == 3) return
        if (DeviceBrandUtils.isGoogleSdk()) {
            startPhotoRestoration(context, item)
        } else {
            ComponentNavigator.openAuthorizeFlow(context) { cc, result ->
                onPhotoRestorationResult(context, item, cc, result)
            }
        }
    }

    /**
     * Guarded, tracked and built like goIdPhoto, using the long-pictures label.
     */
    private fun goLongPictures(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize == 3) return
        trackFeatureUsage(
            item,
            "FunctionsUsageCount",
            item.fromPageValueOrEmpty,
            "长图拼接",
            null
        )
        ComponentNavigator.openLongPictures(
            item.fromValueOrEmpty +
                    LabelFormatter.getLocaleString(context, R.string.home_fun_btn_long_pictures, Locale.CHINA)
        )
    }

    /**
     * Uses openVideoEditor, a different entry point from goVideoCutout and goVideoClip.
     */
    private fun goGreenVideoCutout(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize != 3) {
            trackFeatureUsage(
                item,
                "FunctionsUsageCount",
                item.fromPageValueOrEmpty,
                "绿幕抠图",
                null
            )
            ComponentNavigator.openVideoEditor(
                item.fromValueOrEmpty +
                        LabelFormatter.getLocaleString(context, R.string.home_fun_btn_green_video_cutout, Locale.CHINA)
            )
        }
    }

    /**
     * Shares the watermark label with goWatermark. Like runRenleLor, it tracks with an empty
     * fromKey and the feature name as eventKey.
     */
    private fun goBatchWatermark(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize == 3) return
        val statEvent =
            item.fromValueOrEmpty + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_watermark, Locale.CHINA)
        trackFeatureUsage(
            item,
            "FunctionsUsageCount",
            item.fromPageValueOrEmpty,
            "",
            "批量加水印"
        )
        ComponentNavigator.openBatchWatermarkWithPath(statEvent)
    }

    /**
     * cc is not used; AI drawing runs only when the authorize result succeeds.
     */
    private fun onRenleLorResult(
        item: FeatureTypeInfo,
        context: NewMainActivity,
        cc: CC,
        result: CCResult
    ) {
        if (result.isSuccess) {
            runRenleLor(item, context)
        }
    }

    /**
     * Guarded, tracked and built like goSkyReplace, using the beautify label.
     */
    private fun goBeautify(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize != 3) {
            trackFeatureUsage(
                item,
                "FunctionsUsageCount",
                item.fromPageValueOrEmpty,
                "人像美容",
                null
            )
            ComponentNavigator.openBeautifyByString(
                item.fromValueOrEmpty +
                        LabelFormatter.getLocaleString(context, R.string.home_fun_btn_photo_beautify, Locale.CHINA)
            )
        }
    }

    /**
     * Four graft types arrive here from one handleFunction branch and split on item.type. Template
     * and draft entries open without tracking. The material entry needs an ImageBean raw value,
     * and any other type opens plain graft with the localized stat string.
     */
    private fun goGraft(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize == 3) return
        if (item.type == FeatureType.FunGraftFromTemplate) {
            item.rawValue?.let {
                // The template branch requires a non-empty String raw value and passes the from
                // value without any label appended.
                if (it is String && it.isNotEmpty()) {
                    ComponentNavigator.openGraftTemplate(
                        item.rawValue as String, item.fromValueOrEmpty
                    )
                }
            }
            return
        }
        if (item.type == FeatureType.FunGraftFromDraft) {
            val draft = item.rawValue as? DraftAdapter.DraftItem ?: return
            ComponentNavigator.openGraftFromDraftPath(draft.file.absolutePath, "草稿")
            return
        }
        if (item.type == FeatureType.FunGraftFromMaterial) {
            // Tracking happens before the cast, so a raw value that is not an ImageBean is still
            // counted but opens nothing.
            trackFeatureUsage(
                item,
                "FunctionsUsageCount",
                item.fromPageValueOrEmpty,
                "移花接木",
                null
            )
            val material = item.rawValue as? ImageBean ?: return
            val image = material.toImageParcelable()
            // Only the exact text BACKGROUND sets the flag; a null materialBean or any other type
            // gives false.
            val isBackground = material.materialBean?.materialType == "BACKGROUND"
            ComponentNavigator.openGraftBackground(
                image,
                isBackground,
                item.fromValueOrEmpty
            )
        } else {
            trackFeatureUsage(
                item,
                "FunctionsUsageCount",
                item.fromPageValueOrEmpty,
                "移花接木",
                null
            )
            ComponentNavigator.openGraft(
                item.fromValueOrEmpty + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_graft, Locale.CHINA)
            )
        }
    }

    /**
     * Guarded, tracked and built like goIdPhoto, using the cut-video label.
     */
    private fun goVideoClip(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize == 3) return
        trackFeatureUsage(
            item,
            "FunctionsUsageCount",
            item.fromPageValueOrEmpty,
            "剪裁视频",
            null
        )
        ComponentNavigator.openVideoEditorVideo(
            item.fromValueOrEmpty + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_cut_video, Locale.CHINA)
        )
    }

    private fun goWatermark(item: FeatureTypeInfo, context: NewMainActivity, authorize: Int) {
        if (authorize == 3) return
        val statEvent =
            item.fromValueOrEmpty + LabelFormatter.getLocaleString(context, R.string.home_fun_btn_watermark, Locale.CHINA)
        trackFeatureUsage(
            item,
            "FunctionsUsageCount",
            item.fromPageValueOrEmpty,
            "",
            "加水印"
        )
        // Passes true where goEditImage passes false; both use the same watermark label in their
        // stat strings.
        ComponentNavigator.openPhotoEditWatermark(true, statEvent)
    }

    private fun openUrl(url: String, context: Activity) {
        // Uri.parse does not validate the text; the system picks a handler from the URI's scheme.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }

    /**
     * Builds the shared picker for images and videos and routes every result to onImagesPicked
     * with this activity. It must run before any cutout entry reaches goFunCutout, and each call
     * replaces the previous picker.
     */
    fun initAlbumLauncher(newMainActivity: NewMainActivity) {
        albumLauncher = MediaPickerFactory.createMediaPicker(newMainActivity)
            .withOptions(true)
            .selectImageAndVideo()
            .onResultCallback { result ->
                onImagesPicked(newMainActivity, result)
            }
    }

    /**
     * Formats the string with the given arguments. If that throws, it prints the stack trace and
     * returns the unformatted resource text from the application context.
     */
    private fun getLocalizedString(context: Activity, resId: Int, vararg formatArgs: Any?): String {
        return try {
            context.getString(resId, *formatArgs)
        } catch (e: Exception) {
            e.printStackTrace()
            BaseApp.appContext.getString(resId)
        }
    }

    /**
     * Entry point for every feature tap. Most branches first ask for a permission and pass the
     * result to a go… method, which decides whether to continue. FunCustom does nothing, and
     * FunStickerEdit starts its screen with no permission check.
     */
    fun handleFunction(newMainActivity: NewMainActivity, typeInfo: FeatureTypeInfo) {
        when (typeInfo.type) {
            FeatureType.FunSearch -> {
                newMainActivity.startActivity(
                    Intent(newMainActivity, SearchActivity::class.java)
                        .putExtra(
                            "STARTING_MODE",
                            typeInfo.fromValueOrEmpty
                        )
                )
                // Turns off the opening animation for the search screen; it must follow
                // startActivity to apply to that transition.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    newMainActivity.overrideActivityTransition(
                        Activity.OVERRIDE_TRANSITION_OPEN,
                        0,
                        0
                    )
                } else {
                    @Suppress("DEPRECATION")
                    newMainActivity.overridePendingTransition(0, 0)
                }
            }

            FeatureType.FunRenleLor -> {
                // Three routes: isGoogleSdk runs AI drawing directly, a stored consent flag goes
                // through the authorize flow, and otherwise an explanatory dialog is shown first.
                if (DeviceBrandUtils.isGoogleSdk()) {
                    runRenleLor(typeInfo, newMainActivity)
                } else if (MmkvSettings.isPriviZoAuthorize()) {
                    ComponentNavigator.openAuthorizeFlow(newMainActivity) { cc, result ->
                        onRenleLorResult(typeInfo, newMainActivity, cc, result)
                    }
                } else {
                    val dialogFactory = DialogBuildFactory(newMainActivity)
                    val dialog = dialogFactory.createMessageBuilder()
                        .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
                        .setMessageResId(R.string.ai_drawing_authorize_hint)
                        .setNeutralResId(com.ralsato.common_ui.R.string.dialog_label_continue_after_accepting)
                        .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
                        .setEnabled(false)
                        .build()
                    // Outside touches do not dismiss it, so the user must pick a button.
                    dialog.dialog.setCanceledOnTouchOutside(false)
                    dialog.textViewListener = object : SuperDialog.TextViewListener {
                        override fun onTopClick(v: TextView) {
                            dialog.dismissIfShowing()
                        }

                        // Of the three callbacks, only this one stores the consent flag and starts
                        // the authorize flow; after that, later taps skip the dialog.
                        override fun onCancelClick(v: TextView) {
                            dialog.dismissIfShowing()
                            MmkvSettings.setPriviZoAuthorize(true)
                            ComponentNavigator.openAuthorizeFlow(newMainActivity) { cc, result ->
                                if (result.isSuccess()) {
                                    runRenleLor(typeInfo, newMainActivity)
                                }
                            }
                        }

                        override fun onConfirmClick(v: TextView) {
                            dialog.dismissIfShowing()
                        }
                    }
                    dialog.showSafely()
                }
            }

            FeatureType.FunHelpMe -> {
                // Called from a coroutine in the activity's lifecycleScope, with the from-page
                // value rather than the from value.
                newMainActivity.lifecycleScope.launch {
                    Router.goToHelpMeInBackground(typeInfo.fromPageValueOrEmpty)
                }
            }

            FeatureType.GoVip -> {
                ComponentNavigator.openVipPage(typeInfo.fromValueOrEmpty)
            }

            FeatureType.FuncWebUrl -> {
                // Goes through getLocalizedString so a formatting failure falls back to the raw
                // text instead of throwing.
                val string = getLocalizedString(
                    newMainActivity, com.ralsato.material.R.string.skip_third_hint,
                    getLocalizedString(newMainActivity, com.ralsato.material.R.string.browser),
                    getLocalizedString(newMainActivity, com.ralsato.material.R.string.label_next)
                )
                // The string template turns a null raw value into the text null.
                val realRes = "${typeInfo.rawValue}"
                ConfirmDialogHelper.showConfirmDialog(
                    DialogBuildFactory(newMainActivity), string, realRes
                ) {
                    openUrl(realRes, newMainActivity)
                }
            }

            FeatureType.FuncQuestionnaire -> {
                // Unlike FuncWebUrl, this branch uses getString directly, with no fallback.
                // Confirming may still show nothing if remote config has no URL.
                val string = newMainActivity.getString(
                    com.ralsato.material.R.string.skip_third_hint,
                    newMainActivity.getString(com.ralsato.material.R.string.browser),
                    newMainActivity.getString(com.ralsato.material.R.string.label_next)
                )
                ConfirmDialogHelper.showConfirmDialog(DialogBuildFactory(newMainActivity), string, "banner_questionnaire") {
                    openQuestionnaire()
                }
            }

            FeatureType.FunTutorials -> {
                // A raw value that is not a VideoTutorialBean starts nothing.
                val bean = typeInfo.rawValue as? VideoTutorialBean
                bean?.let {
                    val intent = Intent(newMainActivity, TutorialActivity::class.java)
                    intent.putExtra("KET_TUTORIAL_BEAN", it)
                    newMainActivity.startActivity(intent)
                }
            }

            FeatureType.FunFeedback -> {
                // Any exception from opening feedback is printed and swallowed.
                try {
                    ComponentNavigator.openFeedback()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // FunCustom is matched but does nothing here.
            FeatureType.FunCustom -> {
            }

            FeatureType.FunLongPictures -> {
                // The permission callback's Int result becomes the authorize argument, where 3
                // stops the go… method.
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goLongPictures(typeInfo, newMainActivity, it)
                }
            }

            FeatureType.FunEditImg -> {
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goEditImage(typeInfo, newMainActivity, it)
                }
            }

            FeatureType.FunRetouch -> {
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goRetouch(newMainActivity, typeInfo, it)
                }
            }

            FeatureType.FunIdPhoto -> {
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goIdPhoto(typeInfo, newMainActivity, it)
                }
            }

            FeatureType.FunSticker -> {
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goSticker(typeInfo, newMainActivity, it)
                }
            }

            FeatureType.FunBackground -> {
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goBackground(typeInfo, newMainActivity, it)
                }
            }

            FeatureType.FunShape -> {
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goShape(typeInfo, newMainActivity, it)
                }
            }

            FeatureType.FunDesign -> {
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goDesign(typeInfo, newMainActivity, it)
                }
            }

            FeatureType.FunBeautify -> {
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goBeautify(typeInfo, newMainActivity, it)
                }
            }

            FeatureType.FunAI -> {
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goAiCutout(typeInfo, newMainActivity, it)
                }
            }

            FeatureType.FunVideoCutout -> {
                // Video and cutout entries use this call with the same flag list, and the callback
                // result goes straight to the go… method.
                PermissionsDispatcher.checkAndObtainStoragePermission(
                    newMainActivity, true, true, false, true, true, true, false, false
                ) {
                    goVideoCutout(typeInfo, newMainActivity, it)
                }
            }

            FeatureType.FunGreenVideoCutout -> {
                PermissionsDispatcher.checkAndObtainStoragePermission(
                    newMainActivity, true, true, false, true, true, true, false, false
                ) {
                    goGreenVideoCutout(typeInfo, newMainActivity, it)
                }
            }

            FeatureType.FunRealTimePeople -> {
                // This check reports a Boolean, which goRealTimePeople reads as permission granted
                // or not.
                PermissionsDispatcher.checkAndObtainCameraVideotapePermission(newMainActivity) {
                    goRealTimePeople(typeInfo, newMainActivity, it)
                }
            }

            FeatureType.FunSky -> {
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goSkyReplace(typeInfo, newMainActivity, it)
                }
            }

            FeatureType.FunCollage -> {
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goCollage(typeInfo, newMainActivity, it)
                }
            }

            FeatureType.FunBatchCutout -> {
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goBatchCutout(newMainActivity, typeInfo, it)
                }
            }

            FeatureType.FunWatermark -> {
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goWatermark(typeInfo, newMainActivity, it)
                }
            }

            FeatureType.FunVideoClip -> {
                PermissionsDispatcher.checkAndObtainStoragePermission(
                    newMainActivity, true, true, false, true, true, true, false, false
                ) {
                    goVideoClip(typeInfo, newMainActivity, it)
                }
            }

            // All four graft types share one permission check; goGraft separates them by type.
            FeatureType.FunGraft, FeatureType.FunGraftFromMaterial, FeatureType.FunGraftFromTemplate, FeatureType.FunGraftFromDraft -> {
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goGraft(typeInfo, newMainActivity, it)
                }
            }

            FeatureType.FunPhotoRestoration -> {
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goPhotoRestoration(newMainActivity, typeInfo, it)
                }
            }

            // Draft and picker cutout share one check; goFunCutout separates them.
            FeatureType.FunCutout,
            FeatureType.FunCutoutFromDraft -> {
                PermissionsDispatcher.checkAndObtainStoragePermission(
                    newMainActivity, true, true, false, true, true, true, false, false
                ) {
                    goFunCutout(typeInfo, it)
                }
            }

            FeatureType.FunStickerEdit -> {
                // Starts without any permission request or usage event.
                NewStickerEditActivity.start(newMainActivity)
            }

            FeatureType.FunBatchWatermark ->{
                // Uses the image storage check, like single watermark.
                PermissionsDispatcher.checkAndObtainImageStoragePermission(newMainActivity) {
                    goBatchWatermark(typeInfo,newMainActivity,it)
                }
            }
        }
    }
}
