/*
 * Routes an image shared in from the system album into one of the app's editing screens, chosen by
 * the "current_action" string extra on the activity's intent. checkGraftCache first asks the graft
 * component whether it holds a saved draft and, only if it does not, asks the cutout component,
 * reporting (draft exists, is cutout draft) to the caller. handleAlbumIntent then either shows the
 * draft dialog before the share or goes straight to the image storage permission check. In the
 * dialog, continuing opens the draft and drops the shared image, while deleting clears the draft
 * and lets the share go on. After permission, the "album_share_uri" extra is wrapped and
 * dispatched by action constant.
 */
package com.ralsato.knockout.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import com.ralbenex.permissions.PermissionsDispatcher
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.knockout.R
import app.dialog2.SuperDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.config4.ComponentNavigator

/**
 * 相册跳转选择，
 */
object AlbumReceiveUtils {
    /**
     * 抠图
     */
    const val CUTOUT_ACTION = "album_cutout"

    /**
     * 移花接木
     */
    const val GRAFT_ACTION = "album_graft"

    /**
     * 编辑
     */
    const val PHOTO_EDIT_ACTION = "album_photo_edit"
    /**
     * 美化
     */
    const val BEAUTIFY_ACTION = "album_beautify"
    /**
     * 商品消除瑕疵
     */
    const val RETOUCH_ACTION = "album_retouch"

    /**
     * act 是否有自定义的 onNewIntent 方法
     */
    fun hasCustomOnNewIntent(activity: Activity): Boolean {
        // javaClass.toString() yields "class " followed by the full name, so the contains checks
        // below still match on package prefixes.
        val activityClassName = activity.javaClass.toString()
        var isHas = false
        try {
            // getDeclaredMethod only sees methods declared on the runtime class itself, so a
            // subclass that inherits an override without redeclaring it throws here and reports
            // false.
            val method = activity.javaClass.getDeclaredMethod("onNewIntent", Intent::class.java)
            // Only activities whose class name contains one of these package prefixes can count as
            // having a custom handler.
            isHas = (activityClassName.contains("com.ralsato.") || activityClassName.contains("com.lantu") ||
                    activityClassName.contains("com.ralbenex") || activityClassName.contains("com.huawei.hms.videoeditor"))
            // declaringClass here is the runtime class, so it equals Activity only for a bare
            // Activity instance.
            return method.declaringClass != Activity::class.java && isHas
        } catch (e: NoSuchMethodException) {
            // 如果没有自定义，则会调用 Activity 的 onNewIntent 方法
            return false
        }
    }

    /**
     * 抠图缓存校验，是否有放开真机抠图或移花接木功能，
     * @param activity 进入的Activity 判段activity 是否已经销毁
     * @param backCall 返回第一个值是 是否存在，第二个值是 是真机放开了还是移花接木
     */
    fun checkGraftCache(
        activity: AppCompatActivity,
        backCall: (objectIsSuccess: Boolean, isRealDevice: Boolean) -> Unit
    ) {
        //  优先移花接木的缓存校验，  返回 移花接木
        CC.obtain("ComponentGraft").setActionName("graft_cache")
            .build().callAsync { _, ccResult ->
                checkCutoutCache(activity, backCall, ccResult)
            }
    }

    /**
     * 标记抠图缓存是否存在
     * @param activity 需要判断的activity
     * @param backCall 回调的方法 <校验结果，返回的是真机抠图true，还是移花接木false>
     * @param ccResult 移花接木缓存校验结果，没有移花接木缓存时再去校验抠图缓存
     */
    private fun checkCutoutCache(
        activity: AppCompatActivity,
        backCall: (objectIsSuccess: Boolean, isRealDevice: Boolean) -> Unit,
        ccResult: CCResult
    ) {
        //  页面已经销毁，  不处理
        if (activity.isDestroyed) {
            // The component answers asynchronously, so the activity may have been destroyed while
            // waiting; backCall is then never invoked.
            return
        }
        // Reads the unkeyed result item with false as the fallback; a graft draft wins even when a
        // cutout draft also exists, reported as (true, false).
        if (ccResult.isSuccess && ccResult.getDataItemWithNoKey(false)) {
            //  同时存在的时候，并且真机抠图和移花接木都有缓存的时候以移花接木缓存为主
            backCall(true, false)
            return
        }
        // Reached only when there is no graft draft, so the two queries always run in order: graft
        // first, cutout second.
        CC.obtain("Cutout").setActionName("cutout_cache")
            .build().callAsync { _, ccResult ->
                checkCutoutCacheResult(activity, backCall, ccResult)
            }
    }

    /**
     * 标记抠图缓存是否存在
     * @param activity 需要判断的activity
     * @param backCall 回调的方法 <校验结果，返回的是真机抠图true，还是移花接木false>
     * @param ccResult 抠图缓存校验结果
     */
    private fun checkCutoutCacheResult(
        activity: AppCompatActivity,
        backCall: (objectIsSuccess: Boolean, isRealDevice: Boolean) -> Unit,
        ccResult: CCResult
    ) {
        //  页面已经销毁，  不处理
        if (activity.isDestroyed) {
            return
        }
        // A cutout draft is reported as (true, true).
        if (ccResult.isSuccess && ccResult.getDataItemWithNoKey(false)) {
            // 存在真机抠图缓存
            backCall(true, true)
            return
        }
        // Neither component reported a draft, so the caller gets (false, false).
        backCall(false, false)
    }

    /**
     * 通过外部打开程序从相册选择的图片跳转
     * @param showDraft 是否要显示抠图缓存弹窗
     * @param isCutout 是否当前显示的有抠图缓存【false表示有移花接木缓存】
     */
    fun handleAlbumIntent(mActivity: AppCompatActivity, showDraft: Boolean, isCutout: Boolean) {
        val intent = mActivity.intent
        intent?.let {
            val action = it.getStringExtra("current_action")
            // A missing action or one without "album" leaves the intent untouched; return@let only
            // exits the let block, which ends the method.
            if (action?.contains("album") != true) {
                return@let
            }
            // 有抠图缓存，  显示缓存弹窗
            if (showDraft) {
                // The share continues only when the dialog reports true, which happens when the
                // user deletes the draft.
                showDraftDialog(mActivity, isCutout) { delete ->
                    shareIfGranted(mActivity, it, action, delete)
                }
            } else {
                checkPermissionThenShare(mActivity, it, action)
            }

        }
    }

    /**
     * 显示缓存继续编辑/删除弹窗
     * @param isCutout 是否当前显示的有抠图缓存【false表示有移花接木缓存】
     * @param mActivity  mActivity
     * @param backCall <isContinueOpenCache> 是否继续打开缓存图片 true直接删除缓存
     */
    fun showDraftDialog(
        mActivity: AppCompatActivity,
        isCutout: Boolean,
        backCall: (isContinueOpenCache: Boolean) -> Unit
    ) {
        // Building on the main dispatcher inside lifecycleScope keeps the dialog on the UI thread
        // and drops the work if the activity's lifecycle ends first.
        mActivity.lifecycleScope.launch(Dispatchers.Main) {
            val dialog = DialogBuildFactory(mActivity).createMessageBuilder()
                .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
                .setIconDetails(R.string.dialog_cache_content)
                .setNeutralResId(R.string.dialog_continue_editing)
                .setPositiveResId(R.string.dialog_cache_delete)
                .setEnabled(false)
                .build()
            // Outside taps are ignored, so the dialog closes only through one of its buttons.
            dialog.dialog.setCanceledOnTouchOutside(false)
            dialog.textViewListener = object : SuperDialog.TextViewListener {
                // Opens the saved draft in its own editor, then reports false so the shared album
                // image is not opened.
                override fun onTopClick(textView: TextView) {
                    //  继续编辑
                    if (isCutout) {
                        Analytics.trackFunctionsUsageCountEvent(
                            "FunctionsUsageCount", "继续编辑", "抠图", null
                        )
                        ComponentNavigator.openCutoutFromString("首页_抠图")
                    } else {
                        Analytics.trackFunctionsUsageCountEvent(
                            "FunctionsUsageCount", "继续编辑", "移花接木", null
                        )
                        ComponentNavigator.openGraftCache()
                    }
                    dialog.dismissIfShowing()
                    backCall(false)
                }

                // Deliberately empty; this listener only acts on the two handled buttons.
                override fun onCancelClick(textView: TextView) {
                }

                override fun onConfirmClick(textView: TextView) {
                    //  删除缓存
                    if (isCutout) {
                        // The delete request is sent without a callback, so the share below
                        // proceeds without waiting for the deletion to finish.
                        CC.obtain("Cutout")
                            .setActionName("delete_cutout_cache")
                            .build()
                            .callAsync()
                    } else {
                        CC.obtain("ComponentGraft")
                            .setActionName("delete_graft_cache")
                            .build()
                            .callAsync()
                    }
                    dialog.dismissIfShowing()
                    backCall(true)
                }
            }
            dialog.showSafely()
        }
    }

    private fun shareIfGranted(
        activity: AppCompatActivity,
        intent: Intent,
        action: String,
        isGranted: Boolean
    ) {
        if (isGranted) {
            checkPermissionThenShare(activity, intent, action)
        }
    }

    /***
     * 检查相册权限并分享
     */
    private fun checkPermissionThenShare(
        activity: AppCompatActivity,
        intent: Intent,
        action: String
    ) {
        // The permission result state is passed straight to handleShareResult.
        PermissionsDispatcher.checkAndObtainImageStoragePermission(activity) { state ->
            handleShareResult(intent, action, activity, state)
        }
    }

    /**
     * 权限请求结果
     */
    private fun handleShareResult(
        intent: Intent,
        action: String,
        activity: AppCompatActivity,
        state: Int
    ) {
        // Every state other than 3 proceeds to open the image; state 3 ends the flow silently.
        if (state != 3) {
            // From API 33 the typed getParcelableExtra overload is used; older versions fall back
            // to the untyped generic form.
            val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("album_share_uri", Uri::class.java)
            } else {
                intent.getParcelableExtra<Uri>("album_share_uri")
            }
            val imagePackage = ImageParcelable(uri = imageUri)
            // With no URI in the intent there is nothing to open, so the flow stops here.
            if (imagePackage.isEmpty()) {
                return
            }
            // An action that contains "album" but matches none of the five constants opens
            // nothing.
            when (action) {
                CUTOUT_ACTION -> {
                    ComponentNavigator.openCutout(imagePackage, "相册分享")
                }

                GRAFT_ACTION -> {
                    ComponentNavigator.openGraftBackground(imagePackage, true, "相册分享")
                }

                PHOTO_EDIT_ACTION-> {
                    ComponentNavigator.openPhotoEdit(imagePackage,false,"相册分享")
                }

                BEAUTIFY_ACTION -> {
                    ComponentNavigator.openBeautifyFromString(imagePackage, "相册分享")
                }

                // Retouch first runs the authorization flow; the erase screen opens only from its
                // result callback.
                RETOUCH_ACTION -> {
                    ComponentNavigator.openAuthorizeFlow(activity) { cc, ccResult ->
                        clearCacheIfAllowed(imagePackage, "相册分享", cc, ccResult)
                    }
                }
            }
        }
    }

    private fun clearCacheIfAllowed(
        imagePackage: ImageParcelable,
        shareChannel: String,
        cc: CC,
        ccResult: CCResult
    ) {
        // The erase screen opens only when the authorization call succeeded; on failure nothing
        // happens.
        if (ccResult.isSuccess) {
            ComponentNavigator.openEraseFromString(imagePackage, shareChannel, false)
        }
    }

}
