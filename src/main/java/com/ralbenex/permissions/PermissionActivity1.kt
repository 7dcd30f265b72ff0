/*
 * Shows a scrollable screen listing permissions with a title, hint and granted state, and lets the
 * user request a permission that is not yet granted or open the app's system settings page.
 * initData builds the list once in onCreate from PermissionHelper1's descriptions plus any granted
 * permissions they lack, filters and reorders it by SDK level, and publishes it through the
 * Compose state treeMap1. Home renders whatever treeMap1 holds. refreshStatus re-reads each
 * entry's state in place and reassigns the state, which triggers recomposition; it runs after a
 * request succeeds and on every onResume except the first.
 */
package com.ralbenex.permissions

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
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import coil3.compose.AsyncImage
import com.ralbenex.permissions.ComposeUtils1.noAnimClickable
import com.ralbenex.permissions.PermissionsDispatcher.Companion.checkAndObtainImageStoragePermission
import com.ralbenex.permissions.PermissionsDispatcher.Companion.checkAndObtainImageVideoStoragePermission
import com.ralbenex.permissions.PermissionsDispatcher.Companion.checkAndObtainPermission
import com.ralbenex.permissions.PermissionsDispatcher.Companion.checkAndObtainVideoStoragePermission
import com.blankj.utilcode.util.AppUtils

class PermissionActivity1 : ComponentActivity() {

    /**
     * Holds the list shown by Home; neverEqualPolicy makes assigning the same list instance count
     * as a change, which refreshStatus relies on after mutating entries in place.
     */
    private var treeMap1 = mutableStateOf<MutableList<PermissionDescription1>>(mutableListOf(), neverEqualPolicy())
    /**
     * Lets onResume skip the refresh on the first resume, since initData has just computed the
     * states.
     */
    private var isFirst = true


    /**
     * The order of steps matters: defaults, merge, exclusion, then the two moves to the top, then
     * deletions, so a permission listed in deleteDescriptionMap is dropped even after being moved
     * up.
     */
    private fun initData() {
        // The cast does not copy, so the adds and removals below apply to the list object that
        // this property returns.
        val treeMap = PermissionHelper1.permissionDescriptionMap as MutableList<PermissionDescription1>
        for (permissionDescription in treeMap) {
            loge("permissionDescriptionMap:" + permissionDescription)
            setDefaultData(permissionDescription)
        }
        // 补充没有写入map的权限
        val allGrantedPermissions = PermissionHelper1.getAllGrantedPermissions(this)
        // Declared outside the loop and reset to null after each match, so it is null at the check
        // only when no existing entry has the same permission string; e.g. a granted CAMERA with
        // no CAMERA entry is appended to the end.
        var findDescription: PermissionDescription1? = null
        for (permissionDescription in allGrantedPermissions) {
            for (permissionDescription2 in treeMap) {
                if (permissionDescription2.permission == permissionDescription.permission) {
                    findDescription = permissionDescription2
                    break
                }
            }
            if (findDescription == null) {
                treeMap.add(permissionDescription)
            } else {
                findDescription = null
            }
        }

        for (permission in treeMap) {
            loge("所有权限数据:" + permission.toString())
        }

        // 排除权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On Android 14 and above, the partial media access, legacy storage and video
            // permissions are hidden; video is covered by the combined image row below.
            treeMap.removeIf {
                it.permission == Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        || it.permission == Manifest.permission.READ_EXTERNAL_STORAGE || it.permission == Manifest.permission.WRITE_EXTERNAL_STORAGE
                        || it.permission == Manifest.permission.READ_MEDIA_VIDEO
            }
        } else {
            // Below Android 14 only the legacy storage permissions are hidden, so READ_MEDIA_VIDEO
            // may still appear as its own row on Android 13.
            treeMap.removeIf {
                it.permission == Manifest.permission.READ_EXTERNAL_STORAGE || it.permission == Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
        }

        // 最上部展示语音消息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The audio row keeps its object but gets a state from the helper's audio check
            // instead of whatever it carried.
            val audioDescription = treeMap.find { it.permission == Manifest.permission.READ_MEDIA_AUDIO }
            if (audioDescription != null) {
                // 获取到权限信息，删除后，插入到前面
                val state = PermissionHelper1.hasSelfReadStoragePermissionsAudio(this)
                treeMap.removeIf {
                    it.permission == Manifest.permission.READ_MEDIA_AUDIO
                }
                audioDescription.state = state
                // Inserted at index 0 before the image row is, so when both exist the final order
                // is images first, audio second.
                treeMap.add(0, audioDescription)
            }

        }

        // 最上方展示多媒体
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // The image row's state depends on which media flags are set: both flags use the
            // image-and-video check, only the image flag uses the image check, and otherwise the
            // video check is used; refreshStatus repeats the same rule.
            val imageDescription = treeMap.find { it.permission == Manifest.permission.READ_MEDIA_IMAGES }
            if (imageDescription != null) {
                // 获取到权限信息，删除后，插入到前面
                var state = if (PermissionHelper1.mediaImagePermission && PermissionHelper1.mediaVideoPermission)
                    PermissionUtils.hasSelfReadStoragePermissionsImageVideo(this)
                else if (PermissionHelper1.mediaImagePermission)
                    PermissionUtils.hasSelfReadStoragePermissionsImage(this)
                else PermissionUtils.hasSelfReadStoragePermissionsVideo(this)
                treeMap.removeIf {
                    it.permission == Manifest.permission.READ_MEDIA_IMAGES
                }
                imageDescription.state = state
                treeMap.add(0, imageDescription)
            }

        }

        // 开启删除
        for (permissionDescription in PermissionHelper1.deleteDescriptionMap) {
            // Any entry whose permission string matches a delete description is removed, wherever
            // it sits in the list.
            treeMap.removeIf {
                it.permission == permissionDescription.permission
            }
        }

        // Publishes a new list object, but the entries are the same objects, so state changes
        // written by refreshStatus also show in them.
        treeMap1.value = treeMap.toMutableList()
    }

    /**
     * Only empty titles and hints are replaced, so values supplied by the caller are kept.
     */
    private fun setDefaultData(permissionDescription: PermissionDescription1) {
        if (permissionDescription.title.isEmpty()) {
            permissionDescription.title = PermissionHelper1.getDefaultTitle(permissionDescription.permission, this)
        }

        if (permissionDescription.hint.isEmpty()) {
            permissionDescription.hint = PermissionHelper1.getDefaultHint(permissionDescription.permission, this)
        }

    }


    /**
     * For the image row the request follows the media flags; if neither flag is set nothing is
     * requested. Every other permission is requested alone and the list is refreshed only when the
     * callback reports it granted.
     */
    private fun getPermission(permission: String) {
        when (permission) {
            Manifest.permission.READ_MEDIA_IMAGES -> {
                if (PermissionHelper1.mediaImagePermission && PermissionHelper1.mediaVideoPermission) {
                    checkAndObtainImageVideoStoragePermission(this) {
                        refreshStatus()
                    }
                } else if (PermissionHelper1.mediaImagePermission) {
                    checkAndObtainImageStoragePermission(this) {
                        refreshStatus()
                    }
                } else if (PermissionHelper1.mediaVideoPermission) {
                    checkAndObtainVideoStoragePermission(this) {
                        refreshStatus()
                    }
                }
            }

            else -> {
                checkAndObtainPermission(this, false, arrayOf(permission)) { granted ->
                    if (granted) {
                        refreshStatus()
                    }
                }
            }
        }

    }


    /**
     * Opens the system details page for this package; an empty package name returns without
     * opening anything.
     */
    private fun openAppDetails(context: Context) {
        try {
            val packageName = AppUtils.getAppPackageName()
            if (packageName.isEmpty()) return
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:${packageName}")
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            // 无法打开应用详情页时，改为打开应用管理列表
            val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS).apply {
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }

    /**
     * Maps a state to a label resource: PERMISSION_GRANTED (0) and also 1 read as enabled, and
     * every other value, such as PERMISSION_DENIED (-1), reads as needing setup.
     */
    private fun hasAuthorizationBeenGranted(permissionState: Int): Int {
        return when (permissionState) {
            PackageManager.PERMISSION_GRANTED, 1 -> R.string.permission_enabled
            else -> R.string.permission_setting
        }
    }


    /**
     * Entries are updated in place. For rows other than images and audio, checkSelfPermission
     * gives 0 when granted and -1 when denied.
     */
    private fun refreshStatus() {
        treeMap1.value.forEach {
            if (it.permission == Manifest.permission.READ_MEDIA_IMAGES) {
                it.state = if (PermissionHelper1.mediaImagePermission && PermissionHelper1.mediaVideoPermission)
                    PermissionUtils.hasSelfReadStoragePermissionsImageVideo(this)
                else if (PermissionHelper1.mediaImagePermission)
                    PermissionUtils.hasSelfReadStoragePermissionsImage(this)
                else PermissionUtils.hasSelfReadStoragePermissionsVideo(this)
            } else {
                if (it.permission == Manifest.permission.READ_MEDIA_AUDIO) {
                    it.state = PermissionHelper1.hasSelfReadStoragePermissionsAudio(this)
                } else
                it.state = ContextCompat.checkSelfPermission(this, it.permission)
            }
        }
        // Reassigning the same list only recomposes because treeMap1 uses neverEqualPolicy;
        // without it Compose would see an equal value and keep the old labels.
        treeMap1.value = treeMap1.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Must run before setContent so Home's first composition already has the list.
        initData()

        for (permissionDescription in treeMap1.value) {
            loge(permissionDescription.title + " : " + if (permissionDescription.state == PackageManager.PERMISSION_GRANTED)
                "已授权" else "未授权")
        }

        setContent {
            Home()
        }

    }

    private fun loge(message: String) {
        if (PermissionHelper1.showLog) {
            Log.e("PermissionActivity", message)
        }
    }

    /**
     * Lets state changes made in the system settings page show when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            return
        }
        refreshStatus()
    }

    /**
     * The default argument reads treeMap1.value during composition, so each reassignment in
     * refreshStatus recomposes this screen.
     */
    @Composable
    fun Home(
        permissionList: MutableList<PermissionDescription1> = treeMap1.value
    ) {
        val scrollState = rememberScrollState()
        val context = LocalContext.current
        Column(
            Modifier
                .fillMaxSize()
                .background(colorResource(R.color.white))
                .statusBarsPadding(),
            Arrangement.Top,
            Alignment.CenterHorizontally
        ) {
            Box(
                Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The back arrow closes this activity.
                AsyncImage(
                    R.drawable.ic_gray_back,
                    contentDescription = "back",
                    Modifier
                        .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
                        .size(24.dp)
                        .align(Alignment.CenterStart)
                        .padding(3.dp)
                        .clickable { finish() },
                    colorFilter = ColorFilter.tint(colorResource(R.color.black)),
                )
                Text(
                    stringResource(R.string.permission_permission_management),
                    Modifier.align(Alignment.Center),
                    color = colorResource(R.color.text_select_color1),
                    fontSize = 17.sp
                )
            }
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(5.dp)
                    .background(colorResource(R.color.main_bg_color_gray))
            )
            Column(
                Modifier
                    .verticalScroll(scrollState)
                    .padding(bottom = 30.dp),
                Arrangement.Top,
                Alignment.Start
            ) {
                // One row per entry plus a 1dp divider, drawn in list order, so the image and
                // audio rows appear first when present.
                for (permissionDescription in permissionList) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .noAnimClickable {
                                // Only a state of exactly -1 triggers a runtime request; a granted
                                // row, or any other state value, opens the settings page so the
                                // user can change it there.
                                if (permissionDescription.state == -1) {
                                    getPermission(permissionDescription.permission)
                                } else {
                                    openAppDetails(context)
                                }
                            },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Column(
                            Modifier
                                .padding(start = 15.dp, end = 30.dp, top = 11.dp, bottom = 11.dp)
                                .weight(1f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                permissionDescription.title,
                                Modifier.padding(bottom = 3.dp),
                                colorResource(R.color.text_select_color1),
                                fontSize = 15.sp
                            )
                            Text(
                                permissionDescription.hint,
                                color = colorResource(R.color.hint_text_color),
                                fontSize = 11.sp
                            )
                        }
                        // The status label is derived from the entry's state through
                        // hasAuthorizationBeenGranted.
                        Text(
                            stringResource(hasAuthorizationBeenGranted(permissionDescription.state)),
                            Modifier.padding(end = 15.dp),
                            color = colorResource(R.color.hint_text_color),
                            fontSize = 14.sp
                        )
                        // The back drawable rotated 180 degrees is used as the row's forward
                        // chevron.
                        AsyncImage(
                            R.drawable.ic_gray_back,
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 15.dp)
                                .rotate(180f)
                                .size(15.dp),
                            colorFilter = ColorFilter.tint(colorResource(R.color.text_select_color1)),
                        )
                    }
                    Spacer(
                        Modifier
                            .padding(horizontal = 15.dp)
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(colorResource(R.color.main_bg_color_gray))
                    )
                }


            }
        }
    }

}
