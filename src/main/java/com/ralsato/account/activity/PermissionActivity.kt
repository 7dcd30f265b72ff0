/*
 * Shows a settings screen that lists the camera, media/storage and notification permissions with
 * their current grant state and lets the user request a denied one or open the app's system
 * settings page. The rows live in a Compose-observed TreeMap keyed by display order:
 * `loadPermissionStates` replaces it with freshly built rows, and `refreshPermissionStates` then
 * writes the real grant codes into those same row objects. Both run, in that order, on create, on
 * every resume after the first, and after a successful request. Tapping a row calls
 * `getPermission` when the state is denied, or `openAppDetails` otherwise.
 */
package com.ralsato.account.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import coil3.compose.AsyncImage
import com.ralbenex.permissions.PermissionUtils
import com.ralbenex.permissions.PermissionsDispatcher
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.account.R
import com.ralsato.common_ui.compose.ComposeUtils
import java.util.TreeMap

class PermissionActivity : ComponentActivity() {

    /**
     * Replacing the whole map, not editing it, is what makes Compose see a change, because `Home`
     * reads this value; the per-row `state` writes are plain field updates.
     */
    private val permissionStates = mutableStateOf(TreeMap<Int, PermissionDescription>())
    /**
     * Key of the storage row, shared by load, refresh and the storage override so all three touch
     * the same entry.
     */
    private var storageKey = 1
    /**
     * `onCreate` already loads and refreshes, so the first `onResume` that follows is skipped to
     * avoid doing it twice.
     */
    private var skipNextResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        loadPermissionStates()
        refreshPermissionStates(this)
        // Logs each row's title with a granted or not-granted label.
        permissionStates.value.forEach {
            val item = it.value
            val itemValue: String = if (item.getStateCode() == PackageManager.PERMISSION_GRANTED) "已授权" else "未授权"
            Log.e("test__", "${item.getTitleText()} : $itemValue");
        }
        setContent {
            Home()
        }
    }

    override fun onResume() {
        super.onResume()
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        // Later resumes, for example on returning from the system settings page, rebuild the rows
        // so changes made outside the app show up.
        loadPermissionStates()
        refreshPermissionStates(this)
    }

    @Composable
    fun Home(
        stateMap: TreeMap<Int, PermissionDescription> = permissionStates.value
    ) {
        val context = LocalContext.current
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(com.ralsato.material.R.color.main_bg_color_white))
                .statusBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                AsyncImage(
                    model = com.ralsato.common_ui.R.drawable.ic_gray_back,
                    contentDescription = "back",
                    modifier = Modifier
                        .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
                        .size(24.dp)
                        .align(Alignment.CenterStart)
                        .padding(3.dp)
                        .clickable { finish() },
                    colorFilter = ColorFilter.tint(colorResource(com.ralsato.material.R.color.text_select_color1))
                )

                Text(
                    stringResource(R.string.permission_permission_management),
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(com.ralsato.material.R.color.text_select_color1),
                    fontSize = 17.sp
                )
            }

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp)
                    .background(colorResource(com.ralsato.material.R.color.main_bg_color_gray))
            )


            // Rows are drawn in ascending key order, so the map keys fix the on-screen order.
            stateMap.entries.forEach {
                val index = it.key
                val item = it.value
                Row(
                    modifier = with(ComposeUtils) {
                        Modifier
                            .fillMaxWidth()
                            .noAnimClickable {
                                // Only exactly PERMISSION_DENIED (-1) requests the permission; any
                                // other code opens settings, including PERMISSION_DENIED_APP_OP
                                // (-2), which the notification row uses below API 33.
                                if (item.getStateCode() == PackageManager.PERMISSION_DENIED) {
                                    getPermission(item.getPermissionName())
                                } else {
                                    openAppDetails(context)
                                }
                            }
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier
                            .padding(start = 15.dp, top = 11.dp, end = 30.dp, bottom = 11.dp)
                            .weight(1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            modifier = Modifier.padding(bottom = 3.dp),
                            text = item.getTitleText(),
                            color = colorResource(com.ralsato.material.R.color.text_select_color1),
                            fontSize = 15.sp
                        )

                        Text(
                            text = item.getHintText(),
                            color = colorResource(com.ralsato.material.R.color.hint_text_color),
                            fontSize = 11.sp
                        )
                    }

                    Text(
                        stringResource(hasAuthorizationBeenGranted(item.getStateCode())),
                        Modifier.padding(end = 15.dp),
                        color = colorResource(com.ralsato.material.R.color.hint_text_color),
                        fontSize = 14.sp
                    )
                    AsyncImage(
                        model = com.ralsato.common_ui.R.drawable.ic_gray_back,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .rotate(180f)
                            .size(15.dp),
                        colorFilter = ColorFilter.tint(colorResource(com.ralsato.material.R.color.text_select_color1))
                    )
                }

                // Skips the divider after the last row; this assumes keys run 0..size-1. With keys
                // 0, 1, 2 and size 3, key 2 gets no divider.
                if (index == stateMap.size - 1) {
                    return@forEach
                }

                // A true `interval` draws a thick 5dp gray band, otherwise an inset 1dp line;
                // every row built in `loadPermissionStates` has it false.
                if (item.getIntervalEnabled()) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(5.dp)
                            .background(colorResource(com.ralsato.material.R.color.main_bg_color_gray))
                    )
                } else {
                    Spacer(
                        modifier = Modifier
                            .padding(horizontal = 15.dp)
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(colorResource(com.ralsato.material.R.color.main_bg_color_gray))
                    )
                }
            }
        }
    }

    /**
     * Returns a string resource id, not text: "enabled" for PERMISSION_GRANTED and the "setting"
     * label for any other code.
     */
    fun hasAuthorizationBeenGranted(state: Int): Int {
        return if (state == PackageManager.PERMISSION_GRANTED) {
            R.string.permission_enabled
        } else {
            R.string.permission_setting
        }
    }

    fun openAppDetails(context: Context) {
        try {
            // Falls back to a fixed package name when the utility returns an empty one.
            val packageName =
                AppUtils.getAppPackageName().let { if (it.isEmpty()) "com.ralsato.knockout.free.cn" else it }
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:$packageName")
                // NEW_TASK lets the call start an activity from a context that is not an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // If the app-details intent throws, for example when no activity handles it, the
            // general list of installed apps is opened instead.
            val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    fun getPermission(name: String) {
        // Both storage permission names go through the dedicated image/video storage request; all
        // other permissions use the single-permission request.
        if (name != Manifest.permission.READ_EXTERNAL_STORAGE && name != Manifest.permission.READ_MEDIA_IMAGES) {
            PermissionsDispatcher.checkAndObtainPermission(
                this,
                false,
                arrayOf(name)
            ) { if (it) {
                // Reloads only when the callback reports success (true here, 1 in the storage
                // branch); a refusal leaves the shown rows unchanged.
                loadPermissionStates()
                refreshPermissionStates(this)
            } }
        } else {
            PermissionsDispatcher.checkAndObtainImageVideoStoragePermission(
                this
            ) { if (it == 1) {
                loadPermissionStates()
                refreshPermissionStates(this)
            } }
        }
    }


    /**
     * Maps a permission name to its title and hint strings; the two storage names share one
     * description.
     */
    fun buildPermissionDescription(
        permission: String,
        interval: Boolean = false
    ): PermissionDescription {
        when (permission) {
            Manifest.permission.CAMERA -> {
                return PermissionDescription(
                    permission = permission,
                    title = getString(R.string.permission_camera_permissions),
                    hint = getString(R.string.permission_camera_permissions_hint),
                    interval = interval
                )
            }

            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE -> {
                return PermissionDescription(
                    permission = permission,
                    title = getString(R.string.permission_save_permissions),
                    hint = getString(R.string.permission_save_permissions_hint),
                    interval = interval
                )
            }

            Manifest.permission.RECORD_AUDIO -> {
                return PermissionDescription(
                    permission = permission,
                    title = getString(R.string.permission_recording_permission),
                    hint = getString(R.string.permission_recording_permission_hint),
                    interval = interval
                )
            }

            Manifest.permission.POST_NOTIFICATIONS -> {
                return PermissionDescription(
                    permission = permission,
                    title = getString(R.string.permission_notification_permission),
                    hint = getString(R.string.permission_notification_permission_hint),
                    interval = interval
                )
            }
        }
        // An unknown permission yields a row with empty name, title and hint and the default
        // denied state.
        return PermissionDescription("", "", "")
    }


    fun loadPermissionStates() {
        // Built as a new map each time so the assignment at the end replaces the observed value.
        // Every row starts as PERMISSION_DENIED until `refreshPermissionStates` fills in real
        // codes.
        val listMap = TreeMap<Int, PermissionDescription>()
        listMap[0] = buildPermissionDescription(Manifest.permission.CAMERA, interval = false)

        // From API 33 the storage row tracks READ_MEDIA_IMAGES; below it, READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 33) {
            listMap[storageKey] = buildPermissionDescription(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            listMap[storageKey] =
                buildPermissionDescription(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        if (Build.VERSION.SDK_INT >= 33) {
            listMap[2] =
                buildPermissionDescription(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            // Below API 33 notifications are not a runtime permission, so the row shows whether
            // notifications are enabled and always opens the settings page.
            listMap[2] =
                buildPermissionDescription(Manifest.permission.POST_NOTIFICATIONS).copy(
                    permission = "",
                    state = if (NotificationManagerCompat.from(this).areNotificationsEnabled())
                        PackageManager.PERMISSION_GRANTED else PermissionChecker.PERMISSION_DENIED_APP_OP
                )
        }

        permissionStates.value = listMap
    }


    /**
     * Reads every permission declared by the package, checks each one with `checkSelfPermission`,
     * and copies each result onto the row with the same name. It returns the name-to-code pairs,
     * or an empty list when the package declares none. It must run after `loadPermissionStates`,
     * since it only edits the rows that are already in the map.
     */
    fun refreshPermissionStates(context: Context): List<Pair<String, Int>> {
        val info = context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_PERMISSIONS
        )
        info.requestedPermissions?.let {
            val list = mutableListOf<Pair<String, Int>>()

            it.forEach {
                list.add(it to ContextCompat.checkSelfPermission(this, it))
            }

            list.forEach { pair ->
                for (entry in permissionStates.value.entries) {
                    // Rows whose name is empty, such as the pre-33 notification row, never match,
                    // so they keep the state set when they were built.
                    if (entry.value.getPermissionName() == pair.first) {
                        entry.value.state = pair.second
                        break
                    }
                }
            }

            // Whatever the name match set for the storage row is overwritten here: a result of 3
            // marks it denied, and any other value marks it granted.
            val videoStorageState = PermissionUtils.hasSelfReadStoragePermissionsImageVideo(context)

            LogUtils.e("test__", "媒体文件读写权限状态：${videoStorageState}")
            if (videoStorageState == 3) {
                permissionStates.value[storageKey]?.state = PackageManager.PERMISSION_DENIED
            } else {
                permissionStates.value[storageKey]?.state = PackageManager.PERMISSION_GRANTED
            }

            return list
        }

        return emptyList()
    }

    /**
     * `state` is the only mutable field and is changed in place by `refreshPermissionStates`; the
     * other fields are read through the getters below.
     */
    data class PermissionDescription(
        private val permission: String,
        private val title: String,
        private val hint: String,
        // 0 表示已授权， -1表示未授权
        var state: Int = PackageManager.PERMISSION_DENIED,
        private val interval: Boolean = false
    ) {
        fun getPermissionName() = permission

        fun getTitleText() = title

        fun getHintText() = hint

        fun getStateCode() = state

        fun getIntervalEnabled() = interval
    }
}
