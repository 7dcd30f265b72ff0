/*
 * Routes a numeric feature code and a list of selected images to a screen opened through
 * ComponentNavigator, then reports completion through the caller's callback. dispatchFunction
 * checks the list, takes the first image (or a blank ImageParcelable) and a tracking title from
 * functionTitle, and branches on the code; some branches first pass through an authorization flow
 * or the restoration path. startPhotoRestoration runs on the main dispatcher and, when
 * GlobalConfig reports the feature locked, stores a recheck and a deferred callback in the
 * object's two shared fields instead of opening the screen. getMimeType backs isImageUri and
 * isVideoUri by asking the content resolver for the MIME type.
 */
package com.ralsato.common_ui.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.compose.ui.node.Ref
import androidx.lifecycle.LifecycleCoroutineScope
import app.config4.ComponentNavigator
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.UriUtils
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.material.utils.SettingsStore
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 按功能编号分发到对应功能页面的工具
 */
object FunUtils {

    /** 照片修复功能被锁定时登记的回调 */
    var restorationCallback: (() -> Unit)? = null

    /** 照片修复功能被锁定时登记的重新检查 */
    val restorationSuspender = Ref<suspend () -> Boolean>()

    /**
     * 根据 homeBtnFun 值分发到对应的功能页面
     *
     * @param context Activity Context（用于 CC 调用和 isImageUri 解析）
     * @param homeBtnFun 功能编号
     * @param imageList 传入的图片列表
     * @param lifecycleScope 协程作用域（用于照片修复等需要异步操作的场景）
     * @param batchFlag 批量抠图（16）时传给页面的标记，默认 null 视为 false
     * @param finishCallback 处理完成后的回调
     */
    fun dispatchFunction(
        context: Activity,
        homeBtnFun: Int,
        imageList: ArrayList<ImageParcelable>,
        lifecycleScope: LifecycleCoroutineScope,
        batchFlag: Boolean? = null,
        finishCallback: () -> Unit
    ) {
        // Logs every call, including the early exits below.
        LogUtils.e("test_", "goFun--homeBtnFun=${homeBtnFun},imageList.size=${imageList.size}")

        // 特殊取值 -1：不执行任何功能，直接回调
        if (homeBtnFun == -1) {
            finishCallback()
            return
        }

        // 检查列表是否为空（特定功能除外）
        if (homeBtnFun != 17 &&
            homeBtnFun != 5 &&
            imageList.isEmpty()
        ) {
            // Codes 5 and 17 open screens that need no image, so only other codes end early on an
            // empty list; e.g. code 0 with no images just calls finishCallback.
            finishCallback()
            return
        }

        // The single-image branches use only the first item; codes 5 and 17 can arrive with an
        // empty list, so a blank ImageParcelable keeps data non-null.
        val data = imageList.firstOrNull() ?: ImageParcelable()
        // Every opened screen receives this title; codes without a mapping get the generic one.
        val title = functionTitle(homeBtnFun)

        // A code with no branch here, such as 1, opens nothing and does not call finishCallback.
        when (homeBtnFun) {
            // 抠图（单图时按图片/视频分流）
            0 -> {
                // One item is routed by its MIME type; two or more go straight to the batch list
                // with the flag false.
                if (imageList.size == 1) {
                    if (data.uri == null && data.path.isNullOrBlank()) {
                        finishCallback()
                        return
                    }

                    // Prefers the stored uri and otherwise builds one from the path, which the
                    // check above ensures is not blank.
                    val uri = data.uri ?: UriUtils.file2Uri(File(data.path!!))

                    if (isImageUri(context, uri!!)) {
                        ComponentNavigator.openAutoCutout(data, true, title)
                    } else {
                        ComponentNavigator.openHwVideoEdit(
                            MediaFile().apply {
                                this.uri = data.uri
                                this.absolutePath = data.path
                            },
                            title
                        )
                    }
                } else {
                    ComponentNavigator.openBatchCutoutList(imageList, false, title)
                }
                finishCallback()
            }

            // 画质修改
            18 -> {
                // When isGoogleSdk is true restoration starts directly; otherwise it starts only
                // from the authorization callback and only when isAs834Enabled is true, and
                // startPhotoRestoration then decides when finishCallback runs.
                if (DeviceBrandUtils.isGoogleSdk()) {
                    startPhotoRestoration(lifecycleScope, data, title, finishCallback)
                } else {
                    ComponentNavigator.openAuthorizeFlow(context) { _, _ ->
                        if (ComponentNavigator.isAs834Enabled()) {
                            startPhotoRestoration(lifecycleScope, data, title, finishCallback)
                        }
                    }
                }
            }

            // 证件照
            5 -> {
                ComponentNavigator.openIdPhotoSub(title, true)
                finishCallback()
            }

            // 拼图
            17 -> {
                ComponentNavigator.openCollageSub(title, true)
                finishCallback()
            }

            // 人像美容
            19 -> {
                ComponentNavigator.openBeautifyFromString(data, title)
                finishCallback()
            }

            // 图片合成
            2 -> {
                ComponentNavigator.openGraftBackground(data, true, title)
                finishCallback()
            }

            // 消除笔
            4 -> {
                if (DeviceBrandUtils.isGoogleSdk()) {
                    ComponentNavigator.openEraseFromString(data, title, true)
                    finishCallback()
                } else {
                    // Unlike code 18, this callback calls finishCallback whether or not the eraser
                    // screen opened.
                    ComponentNavigator.openAuthorizeFlow(context) { cc, result ->
                        if (ComponentNavigator.isAs834Enabled()) {
                            ComponentNavigator.openEraseFromString(data, title, true)
                        }
                        finishCallback()
                    }
                }
            }

            // 批量抠图
            16 -> {
                SettingsStore.isBathCutoutFreeOne = true
                ComponentNavigator.openBatchCutoutList(imageList, batchFlag == true, title)
                finishCallback()
            }

            // 批量加水印
            25 -> {
                ComponentNavigator.openBatchWatermarkFromString(data, title)
                finishCallback()
            }

            // 照片编辑
            3 -> {
                // Codes 3 and 24 share the photo editor and differ only in this boolean, which is
                // true for 24.
                ComponentNavigator.openPhotoEdit(data, false, title)
                finishCallback()
            }

            // 加水印
            24 -> {
                ComponentNavigator.openPhotoEdit(data, true, title)
                finishCallback()
            }
        }
    }

    /**
     * 生成埋点功能标题
     */
    fun functionTitle(homeBtnFun: Int): String {
        // Any unmapped code, including -1, gets the bare prefix.
        return when (homeBtnFun) {
            18 -> "功能选择页_画质修改"
            16 -> "功能选择页_批量抠图"
            19 -> "功能选择页_人像美容"
            17 -> "功能选择页_拼图"
            0 -> "功能选择页_抠图"
            3 -> "功能选择页_照片编辑"
            24 -> "功能选择页_加水印"
            25 -> "功能选择页_批量加水印"
            5 -> "功能选择页_证件照"
            4 -> "功能选择页_消除笔"
            2 -> "功能选择页_图片合成"
            else -> "功能选择页"
        }
    }

    fun getMimeType(context: Context, uri: Uri): String? =
        context.contentResolver.getType(uri)

    /**
     * A null type from the resolver makes both this and isVideoUri return false.
     */
    fun isImageUri(context: Context, uri: Uri): Boolean =
        getMimeType(context, uri)?.startsWith("image/") == true

    fun isVideoUri(context: Context, uri: Uri): Boolean =
        getMimeType(context, uri)?.startsWith("video/") == true

    /**
     * 执行照片修复功能：功能被锁定时只登记重新检查与回调，否则直接打开修复页面
     */
    fun startPhotoRestoration(
        lifecycleScope: LifecycleCoroutineScope,
        data: ImageParcelable,
        title: String,
        finishCallback: () -> Unit
    ) {
        // Launched in the caller's lifecycle scope on the main dispatcher, so the suspend lock
        // check and the navigation run on the UI thread; if that scope is already cancelled,
        // nothing opens and finishCallback is not called.
        lifecycleScope.launch(Dispatchers.Main) {
            // When locked, nothing opens now: a recheck with useIt false and a callback are
            // stored, replacing any earlier ones, and finishCallback moves into that stored
            // callback.
            if (GlobalConfig.isFunUseLock("old_photo_fix_save", useIt = true)) {
                // 登记解锁后的重新检查
                restorationSuspender.value = {
                    GlobalConfig.isFunUseLock("old_photo_fix_save", useIt = false)
                }

                // 设置回调：跳转到照片修复页面
                restorationCallback = {
                    ComponentNavigator.openPhotoRestorationFromString(title)
                    finishCallback()
                }
            } else {
                // The unlocked path passes the image data, while the stored callback opens
                // restoration with the title only.
                ComponentNavigator.openPhotoRestoration(data, title)
                finishCallback()
            }
        }
    }
}
