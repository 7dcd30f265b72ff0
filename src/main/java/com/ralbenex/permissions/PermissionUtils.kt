/*
 * Checks and requests Android runtime permissions, with storage and media checks split by API
 * level. The check methods pass each permission through an API-level table, so a permission that
 * does not exist on the running platform counts as granted. On API 30 and above,
 * MANAGE_EXTERNAL_STORAGE is decided by Environment.isExternalStorageManager instead. The request
 * methods wrap an ActivityResultContract in DisposableActivityResultLauncherWrapper, register it
 * on the activity's ActivityResultRegistry under a random key, and launch it; when the result
 * arrives they re-check or reduce it to a Boolean for the caller's callback, and the registration
 * is dropped. The read-storage checks return a StoragePermissionStatus int that separates a full
 * grant, user-selected media access and denial.
 */
package com.ralbenex.permissions

import android.Manifest
import android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IntDef
import androidx.annotation.MainThread
import androidx.collection.SimpleArrayMap
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.util.UUID
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * The only field is the private table below, which is filled once and then only read, so the
 * methods keep no state between calls.
 */
object PermissionUtils {

    /**
     * Maps a permission name to the lowest API level at which permissionExists treats it as real.
     * Names not in the table exist on every level. For example, READ_MEDIA_IMAGES maps to 33, so
     * on API 32 permissionExists returns false and hasSelfPermissions skips it as granted.
     */
    private val MIN_SDK_PERMISSIONS: SimpleArrayMap<String, Int> = SimpleArrayMap<String, Int>(13).apply {
        put("com.android.voicemail.permission.ADD_VOICEMAIL", 14)
        put("android.permission.READ_CALL_LOG", 16)
        put("android.permission.READ_EXTERNAL_STORAGE", 16)
        put("android.permission.WRITE_CALL_LOG", 16)
        put("android.permission.BODY_SENSORS", 20)
        put("android.permission.SYSTEM_ALERT_WINDOW", 23)
        put("android.permission.WRITE_SETTINGS", 23)
        put("android.permission.READ_PHONE_NUMBERS", 26)
        put("android.permission.ANSWER_PHONE_CALLS", 26)
        put("android.permission.ACCEPT_HANDOVER", 28)
        put("android.permission.ACCESS_MEDIA_LOCATION", 29)
        put("android.permission.ACCESS_BACKGROUND_LOCATION", 29)
        put("android.permission.READ_MEDIA_IMAGES", 33)
        put("android.permission.READ_MEDIA_VIDEO", 33)
    }

    /**
     * Only the call inside the try is guarded: a RuntimeException from that check gives false
     * instead of propagating. Only hasSelfPermissions uses this method.
     */
    private fun hasSelfPermission(context: Context, permission: String): Boolean {
        Log.e("xj_test", "hasSelfPermission:" + permission + "  " + ContextCompat.checkSelfPermission(context, permission))
        try {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        } catch (t: RuntimeException) {
            return false
        }
    }

    /**
     * Same check without the catch, so an exception from checkSelfPermission reaches the caller;
     * the read-storage status methods use this one.
     */
    private fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun permissionExists(permission: String): Boolean {
        // SimpleArrayMap.get returns null for an absent key, and the null case means the
        // permission exists on any API level.
        val minVersion = MIN_SDK_PERMISSIONS.get(permission)
        return minVersion == null || Build.VERSION.SDK_INT >= minVersion
    }

    /**
     * 特殊处理
     * 跳转到权限设置界面
     * @param activity
     */
    @MainThread
    internal fun goToPermissionsSetting(activity: ComponentActivity, permissions: Array<out String>, callBack: (Boolean) -> Unit) {
        // On API 30 and above, only an array holding exactly MANAGE_EXTERNAL_STORAGE and nothing
        // else gets the manage-storage settings contract. Any other array, including one that
        // mixes MANAGE_EXTERNAL_STORAGE with other permissions, gets RequestPermissionsSetting.
        val contract =
            if (Build.VERSION.SDK_INT >= 30) {
                if (permissions.size == 1 && permissions[0] == Manifest.permission.MANAGE_EXTERNAL_STORAGE) {
                    RequestManageExternalStoragePermissionSetting()
                } else {
                    RequestPermissionsSetting()
                }
            } else {
                RequestPermissionsSetting()
            }
        val disposableActivityResultLauncherWrapper = DisposableActivityResultLauncherWrapper(contract)
        // The contract's own result is ignored; every requested permission is re-checked after the
        // screen returns, so callBack reports what is actually granted. register must run before
        // launch, because launch forwards to the launcher that register creates.
        disposableActivityResultLauncherWrapper.register(activity.activityResultRegistry) {
            callBack(hasSelfPermissions(activity, *permissions))
        }
        disposableActivityResultLauncherWrapper.launch(Unit)
    }

    /**
     *  音频权限获取
     */
    fun hasAudioStoragePermissions(context: Context): Boolean {
        // API 33 and above needs only READ_MEDIA_AUDIO. API 29 to 32 (above P) needs
        // READ_EXTERNAL_STORAGE. API 28 and below also needs WRITE_EXTERNAL_STORAGE.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasSelfPermissions(context, Manifest.permission.READ_MEDIA_AUDIO)
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            hasSelfPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            hasSelfPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Returns false at the first entry that fails and true only if all pass, so an empty argument
     * list gives true. Entries that do not exist on this API level according to the table count as
     * granted.
     */
    fun hasSelfPermissions(context: Context, vararg permissions: String): Boolean {
        permissions.forEach { permission ->
            if (permission == Manifest.permission.MANAGE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 and above, this entry is decided by the storage-manager state, and any
                // permissions after it in the array are still checked. Below API 30 it goes through
                // the normal check.
                if (!Environment.isExternalStorageManager()) {
                    return false
                }
                // Returning from the lambda label moves on to the next entry; it does not leave
                // the method.
                return@forEach
            }

            if (permissionExists(permission) && !hasSelfPermission(context, permission)) {
                return false
            }
        }
        return true
    }

    /**
     * 在获取存储权限是选择的方式
     */
    @IntDef(StoragePermissionStatus.STORAGE_GRANTED, StoragePermissionStatus.STORAGE_READ_MEDIA_VISUAL_USER_SELECTED, StoragePermissionStatus.STORAGE_DENIED)
    @Retention(AnnotationRetention.SOURCE)
    annotation class StoragePermissionStatus {
        /**
         * These are distinct ints returned by the read-storage status methods. The IntDef with
         * SOURCE retention only lets lint check callers and is not kept at runtime.
         */
        companion object {
            const val STORAGE_GRANTED: Int = 0X01
            const val STORAGE_READ_MEDIA_VISUAL_USER_SELECTED = 0X02
            const val STORAGE_DENIED = 0X03
        }
    }

    /**
     * 判断有没有读取存储的权限
     */
    fun hasSelfReadStoragePermissions(context: Context, hasReadMediaImages: Boolean, hasReadMediaVideo: Boolean): Int {
        // Partial media access (READ_MEDIA_VISUAL_USER_SELECTED) is checked only on API 34 and
        // above.
        var isCanSelectMedia = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            isCanSelectMedia = true
        }
        // ANDROID13 以获取 READ_MEDIA_IMAGES READ_MEDIA_VIDEO
        if (Build.VERSION.SDK_INT >= 33) {
            val checkSelfImages = hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
            val checkSelfVideo = hasPermission(context, Manifest.permission.READ_MEDIA_VIDEO)
            // On API 33 and above, the flags choose which media permissions must be granted: both
            // flags need both, one flag needs only that one, and no flags skip this block. A
            // failed check falls through to the later checks instead of returning STORAGE_DENIED.
            if (hasReadMediaImages && hasReadMediaVideo) {
                if (checkSelfImages && checkSelfVideo) {
                    return StoragePermissionStatus.STORAGE_GRANTED
                }
            } else if (hasReadMediaImages) {
                if (checkSelfImages) {
                    return StoragePermissionStatus.STORAGE_GRANTED
                }
            } else if (hasReadMediaVideo) {
                if (checkSelfVideo) {
                    return StoragePermissionStatus.STORAGE_GRANTED
                }
            }
        }
        // 是否可以获取部分权限
        if (isCanSelectMedia) {
            // Checked only after the full media grants have failed, so a full grant always takes
            // precedence over the user-selected status.
            val checkSelfSelectMedia = hasPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            if (checkSelfSelectMedia) {
                return StoragePermissionStatus.STORAGE_READ_MEDIA_VISUAL_USER_SELECTED
            }
        }

        // 是否有读取权限
        val checkSelfReadStorage = hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (checkSelfReadStorage) {
            return StoragePermissionStatus.STORAGE_GRANTED
        }
        return StoragePermissionStatus.STORAGE_DENIED
    }

    /**
     * Checks run in order: READ_MEDIA_IMAGES on API 33 and above, then user-selected access on API
     * 34 and above, then READ_EXTERNAL_STORAGE. The first one granted decides the result; if none
     * is granted the result is STORAGE_DENIED.
     */
    fun hasSelfReadStoragePermissionsImage(context: Context): Int {
        // ANDROID13 以获取 READ_MEDIA_IMAGES READ_MEDIA_VIDEO
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                return StoragePermissionStatus.STORAGE_GRANTED;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
                return StoragePermissionStatus.STORAGE_READ_MEDIA_VISUAL_USER_SELECTED;
            }
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return StoragePermissionStatus.STORAGE_GRANTED;
        }
        return StoragePermissionStatus.STORAGE_DENIED;
    }

    /**
     * Same order as the image check, with READ_MEDIA_VIDEO as the full grant.
     */
    fun hasSelfReadStoragePermissionsVideo(context: Context): Int {
        // ANDROID13 以获取 READ_MEDIA_IMAGES READ_MEDIA_VIDEO
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) {
                return StoragePermissionStatus.STORAGE_GRANTED;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
                return StoragePermissionStatus.STORAGE_READ_MEDIA_VISUAL_USER_SELECTED;
            }
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return StoragePermissionStatus.STORAGE_GRANTED;
        }
        return StoragePermissionStatus.STORAGE_DENIED;
    }

    /**
     * Both sides are computed first, so on API 34 and above the user-selected permission may be
     * checked twice.
     */
    fun hasSelfReadStoragePermissionsImageVideo(context: Context): Int {
        val hasSelfReadStoragePermissionsImage = hasSelfReadStoragePermissionsImage(context)
        val hasSelfReadStoragePermissionsVideo = hasSelfReadStoragePermissionsVideo(context)
        // 1, 1  -> 1
        // 3, 3  -> 3
        // 2, 2  -> 2
        //
        // 1, 2  -> 2
        // 1, 3  -> 3
        // 2, 3  -> 2
        //
        // 2, 1  -> 2
        // 3, 1  -> 3
        // 3, 2  -> 2
        if (hasSelfReadStoragePermissionsImage == StoragePermissionStatus.STORAGE_GRANTED && hasSelfReadStoragePermissionsVideo == StoragePermissionStatus.STORAGE_GRANTED) {
            return StoragePermissionStatus.STORAGE_GRANTED;
        } else if (hasSelfReadStoragePermissionsImage == StoragePermissionStatus.STORAGE_GRANTED) {
            return hasSelfReadStoragePermissionsVideo;
        } else if (hasSelfReadStoragePermissionsVideo == StoragePermissionStatus.STORAGE_GRANTED) {
            return hasSelfReadStoragePermissionsImage;
        }
        if (hasSelfReadStoragePermissionsImage == StoragePermissionStatus.STORAGE_READ_MEDIA_VISUAL_USER_SELECTED || hasSelfReadStoragePermissionsVideo == StoragePermissionStatus.STORAGE_READ_MEDIA_VISUAL_USER_SELECTED) {
            return StoragePermissionStatus.STORAGE_READ_MEDIA_VISUAL_USER_SELECTED;
        }
        return StoragePermissionStatus.STORAGE_DENIED;
    }


    /**
     * 适配android13 读取文件
     */
    fun hasStoragePermissions(context: Context): Boolean {
        // Same API split as the audio check, except that API 33 and above need both
        // READ_MEDIA_IMAGES and READ_MEDIA_VIDEO.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasSelfPermissions(context, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            hasSelfPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            hasSelfPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * 引导选中的权限是否被拒绝并且选择不再询问
     */
    fun isPermissionDeniedAndNeverAskAgain(activity: Activity, permission: String): Boolean {
        // Both conditions must hold. On the platform, shouldShowRequestPermissionRationale also
        // returns false for a permission that has never been requested, so this returns true in
        // that case as well.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    /**
     * 请求管理外部存储权限
     *
     * @param activity 活动实例
     * @param callBack 权限请求结果回调
     */
    @MainThread
    internal fun requestManageExternalStoragePermission(activity: ComponentActivity, callBack: (Boolean) -> Unit) {
        // Below API 30 this goes through the normal permission check; on API 30 and above it asks
        // isExternalStorageManager.
        if (hasSelfPermissions(activity, MANAGE_EXTERNAL_STORAGE)) {
            callBack(true)
            return
        }
        Log.e("xj_test", "requestMultiplePermissions: ")
        // Below API 30, nothing is launched and callBack gets false at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val permissionsSetting = RequestManageExternalStoragePermissionSetting()
            val disposableActivityResultLauncherWrapper = DisposableActivityResultLauncherWrapper(permissionsSetting)
            disposableActivityResultLauncherWrapper.register(activity.activityResultRegistry) {
                // The callback re-checks the storage-manager state rather than trusting the
                // settings screen's result code.
                callBack(hasSelfPermissions(activity, MANAGE_EXTERNAL_STORAGE))
            }
            disposableActivityResultLauncherWrapper.launch(Unit)
        } else {
            callBack(false)
        }
    }

    /**
     * 多次请求权限并保持状态
     *
     * @param activity 活动实例
     * @param permissions 需要请求的权限数组
     * @param callBack 权限请求结果回调
     */
    @MainThread
    internal fun requestMultiplePermissions(activity: ComponentActivity, permissions: Array<out String>, callBack: (Boolean) -> Unit) {
        // Only a single-element MANAGE_EXTERNAL_STORAGE array goes to the settings path. A mixed
        // array goes to the system permission dialog with the other permissions.
        if (permissions.size == 1 && permissions[0] == MANAGE_EXTERNAL_STORAGE) {
            requestManageExternalStoragePermission(activity, callBack)
            return
        }
        // The spread operator passes the array's elements as the vararg, so an already granted set
        // returns true without showing any dialog.
        if (hasSelfPermissions(activity, permissions = *permissions)) {
            callBack(true)
            return
        }
        val requestMultiplePermissions = ActivityResultContracts.RequestMultiplePermissions()
        val disposableActivityResultLauncherWrapper = DisposableActivityResultLauncherWrapper(requestMultiplePermissions)
        // The result map holds one entry per requested permission, keyed by permission name.
        disposableActivityResultLauncherWrapper.register(activity.activityResultRegistry) { stringBooleanMap ->
            Log.e("xj_test", "requestMultiplePermissions: stringBooleanMap " + stringBooleanMap.values)
            // Every requested permission must come back true. An empty result map gives false.
            callBack(stringBooleanMap.isNotEmpty() && stringBooleanMap.values.all { it })
        }
        // Copied into a new Array<String> because the contract's input is Array<String>, while the
        // parameter is the covariant Array<out String>.
        disposableActivityResultLauncherWrapper.launch(Array(permissions.size) { permissions[it] })
    }

    /**
     * 判断是否需要显示请求权限的理由
     *
     * @param activity 活动实例
     * @param permissions 需要判断的权限数组
     * @return 是否需要显示理由
     */
    fun shouldShowRequestPermissionRationale(activity: Activity, vararg permissions: String): Boolean {
        // An empty argument list gives false. Otherwise the loop returns true at the first
        // permission whose rationale should be shown.
        if (permissions.isEmpty()) {
            return false
        }
        var value: Boolean
        permissions.forEach {
            value = ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            Log.e("xj_test", "shouldShowRequestPermissionRationale: $it $value")
            if (value) {
                return true
            }
        }
        return false
    }

    /**
     * 验证权限是否全部授予
     *
     * @param grantResults 权限请求结果数组
     * @return 是否全部授予权限
     */
    fun verifyPermissions(vararg grantResults: Int): Boolean {
        // Unlike hasSelfPermissions, an empty array counts as not granted. Any value other than
        // PERMISSION_GRANTED, including a denied result, gives false.
        if (grantResults.isEmpty()) {
            return false
        }
        grantResults.forEach {
            if (it != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * 判断是否需要显示请求权限的理由
     *
     * @param fragment 片段实例
     * @param permissions 需要判断的权限数组
     * @return 是否需要显示理由
     */
    fun shouldShowRequestPermissionRationale(fragment: Fragment, vararg permissions: String): Boolean {
        // Uses the fragment's own rationale check. An empty argument list skips the loop and gives
        // false.
        permissions.forEach {
            if (fragment.shouldShowRequestPermissionRationale(it)) {
                return true
            }
        }
        return false
    }

    /**
     * createIntent passes the caller's Intent through unchanged. parseResult gives true only for
     * RESULT_OK, so a cancelled or any other result code gives false.
     */
    class RequestPermissionContract : ActivityResultContract<Intent, Boolean>() {
        override fun createIntent(context: Context, input: Intent): Intent {
            return input
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }

    /**
     * 一次性的ActivityResultLauncher包装，收到结果后自动取消注册。
     **/
    class DisposableActivityResultLauncherWrapper<T, O> constructor(override val contract: ActivityResultContract<T, O>) : ActivityResultLauncher<T>() {
        /**
         * Set only by register. Calling launch or unregister before register throws
         * UninitializedPropertyAccessException, because the property is lateinit.
         */
        private lateinit var base: ActivityResultLauncher<T>

        /**
         * Execute the activity result call for this launcher.
         *
         * @param input the input required to execute this call
         */
        override fun launch(input: T) {
            base.launch(input)
        }

        /**
         * 使用随机UUID作为键在给定的注册表上注册。
         *
         * @param registry  the registry to use for this registration
         * @param callback the callback to dispatch the result to
         */
        fun register(registry: ActivityResultRegistry, callback: ActivityResultCallback<O>) {
            // A fresh random key gives each wrapper its own registry entry, so two requests in
            // flight do not replace each other's callbacks.
            val key = UUID.randomUUID().toString()
            register(key, registry, callback)
        }

        /**
         * 删除此注册的引用。
         */
        override fun unregister() {
            base.unregister()
        }

        /**
         * 与 [launch] 但可能会附带一些Activity 选项。
         *
         * 这应该是ActivityOptions或ActivityOptionsCompat生成的Bundle。
         *
         * @param input the input required to execute this call
         * @param options Additional options for how the Activity should be started.
         * See [android.content.Context.startActivity]
         * Context.startActivity(Intent, Bundle)} for more details.
         */
        override fun launch(input: T, options: ActivityOptionsCompat?) {
            base.launch(input, options)
        }

        /**
         * 在给定的注册表上使用给定的键注册，收到结果后自动取消注册。
         *
         * @param key the key to use for this registration
         * @param registry the registry to use for this registration
         * @param callback the callback to dispatch the result to
         */
        fun register(key: String, registry: ActivityResultRegistry, callback: ActivityResultCallback<O>) {
            // Registering directly on the registry ties nothing to a lifecycle, so the entry stays
            // until unregister is called. Here that happens after the first result is delivered;
            // if no result arrives, the entry remains registered.
            base = registry.register(key, contract) {
                callback.onActivityResult(it)
                // Runs after the caller's callback, so the callback still sees the result before
                // the launcher is released and the wrapper becomes single-use.
                unregister()
            }
        }
    }
}
