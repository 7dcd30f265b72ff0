/*
 * Shows the album screen only when media permissions allow it, and connects it to the system photo
 * picker. AlbumRoute checks permissions once. If none are held it shows a permission prompt;
 * otherwise it renders AlbumEntry inside AdaptiveUiValuesProvider. A permission result rechecks
 * that gate and increments a version counter that is handed to AlbumEntry. A system-album pick
 * goes through one of four launchers, chosen by API level and by single or multiple mode. Each
 * launcher passes the returned URIs through SystemAlbumUtils.persistentReadPermission, wraps the
 * results as ImageBean values and reports them through onSelectedMedia.
 */
package com.ralsato.album

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

import com.ralbenex.permissions.PermissionUtils
import com.ralsato.AdaptiveUiValuesProvider
import com.ralsato.album.feature.album.domain.model.MediaItem
import com.ralsato.album.feature.album.domain.model.MediaType
import com.ralsato.album.feature.album.presentation.component.AlbumPermissionRequired
import com.ralsato.album.feature.album.presentation.screen.AlbumEntry
import com.ralsato.album.feature.album.presentation.state.AlbumMediaTypeMode
import com.ralsato.album.feature.album.presentation.viewmodel.AlbumViewModel
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import album.mapper.toImageBean
import album.event.AlbumUiState

/**
 * Suppresses the lint warning for permission constants newer than the minimum SDK. Where they are
 * requested, getRequiredPermissions chooses them by Build.VERSION.SDK_INT.
 */
@SuppressLint("InlinedApi")
@Composable
fun AlbumRoute(
    mediaTypeMode: AlbumMediaTypeMode,
    viewModel: AlbumViewModel,
    onMediaClickTheTenth:  (MediaItem) -> Unit,
    onSelectedMedia: (List<ImageBean>, Boolean) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Computed once, when this composable first enters composition. Because remember has no key, a
    // later change of mediaTypeMode does not recompute it; only the permission callback below
    // does.
    var canLoad by remember { mutableStateOf(context.hasMediaPermission(mediaTypeMode = mediaTypeMode)) }
    // Incremented after every permission dialog result and passed to AlbumEntry, so the screen can
    // react to the new permission state.
    var dataVersion by remember { mutableIntStateOf(0) }


    // 记录当前选择的媒体类型
    var pickerMediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType by remember {
        // Set in onRequestSystemAlbum just before a launcher is started. The result callbacks read
        // it afterwards to decide the file type, so it must hold the type of the pick currently in
        // flight. ImageOnly is only the starting value.
        mutableStateOf<ActivityResultContracts.PickVisualMedia.VisualMediaType>(ActivityResultContracts.PickVisualMedia.ImageOnly)
    }


    // 系统文件管理器选择单个图片
    val singleImagePickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()){uri->

        if (uri == null) return@rememberLauncherForActivityResult

        // Runs on the main coroutine scope because the callback drives view-model state.
        // persistentReadPermission reports progress through the lambda, which toggles the view
        // model's selection mode while the work runs.
        scope.launch(Dispatchers.Main) {
            val copyUriList  = SystemAlbumUtils.persistentReadPermission(
                listOf(uri),
                context.contentResolver
            ){isLoading ->
                viewModel.setSelectionMode(isLoading)
            }

            // No usable URI came back, so nothing is reported to onSelectedMedia.
            if (copyUriList.isEmpty()) {
                return@launch
            }

            // 视频为 2，其余为 1
            val fileType = if (pickerMediaType == ActivityResultContracts.PickVisualMedia.VideoOnly) 2 else 1

            // Uses the URI returned by persistentReadPermission, not the raw picker URI. The bean
            // is marked as coming from the system album.
            val bean = ImageBean(
                ImageType.SD,
                MediaFile(uri = copyUriList.first(), mediaType = fileType),
                fromSystemAlbum = true
            )

            // Clears selection mode before the result is handed out, whatever the loading callback
            // last set.
            viewModel.setSelectionMode(false)

            // The second argument is always false for system-album picks.
            onSelectedMedia(listOf(bean), false)

        }

    }


    // 系统文件管理器选择单个图片(低版本 29)
    val pickImageLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()){uri->

        if (uri == null) return@rememberLauncherForActivityResult

        // Same flow as the photo-picker callback. GetContent is the launcher used on API 29 and
        // below, where it is started with a MIME string instead of a PickVisualMediaRequest.
        scope.launch(Dispatchers.Main) {

            val copyUriList  = SystemAlbumUtils.persistentReadPermission(
                listOf(uri),
                context.contentResolver
            ){isLoading ->
                viewModel.setSelectionMode(isLoading)
            }

            if (copyUriList.isEmpty()) {
                return@launch
            }

            // 视频为 2，其余为 1
            val fileType = if (pickerMediaType == ActivityResultContracts.PickVisualMedia.VideoOnly) 2 else 1

            val bean = ImageBean(
                ImageType.SD,
                MediaFile(uri = copyUriList.first(), mediaType = fileType),
                fromSystemAlbum = true
            )

            viewModel.setSelectionMode(false)

            onSelectedMedia(listOf(bean), false)

        }

    }

    // 系统文件管理器选择多个图片(低版本 29)
    val pickImagesLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()){uriList->

        if (uriList.isEmpty()) return@rememberLauncherForActivityResult

        // Every URI in the list gets the same fileType. For example, three picks made while
        // pickerMediaType is VideoOnly become three beans with mediaType 2.
        scope.launch(Dispatchers.Main) {
            val copyUriList = SystemAlbumUtils.persistentReadPermission(
                uriList,
                context.contentResolver
            ) { isLoading ->
                viewModel.setSelectionMode(isLoading)
            }

            if (copyUriList.isEmpty()) {
                return@launch
            }

            // 视频为 2，其余为 1
            val fileType = if (pickerMediaType == ActivityResultContracts.PickVisualMedia.VideoOnly) 2 else 1

            val selectedList = copyUriList.map { uriItem ->
                ImageBean(
                    ImageType.SD,
                    MediaFile(uri = uriItem, mediaType = fileType),
                    fromSystemAlbum = true
                )
            }


            viewModel.setSelectionMode(false)

            onSelectedMedia(selectedList, false)

        }

    }

    // 系统文件管理器选择多个图片
    val multipleImagePickerLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.PickMultipleVisualMedia()){uriList->

        if (uriList.isEmpty()) return@rememberLauncherForActivityResult

        // Multi-select result from the photo picker, used above API 29. An empty list means the
        // user picked nothing, and the callback returns before any work starts.
        scope.launch(Dispatchers.Main) {
            val copyUriList = SystemAlbumUtils.persistentReadPermission(
                uriList,
                context.contentResolver
            ) { isLoading ->
                viewModel.setSelectionMode(isLoading)
            }

            if (copyUriList.isEmpty()) {
                return@launch
            }

            // 视频为 2，其余为 1
            val fileType = if (pickerMediaType == ActivityResultContracts.PickVisualMedia.VideoOnly) 2 else 1


            val selectedList = copyUriList.map { uriItem ->
                ImageBean(
                    ImageType.SD,
                    MediaFile(uri = uriItem, mediaType = fileType),
                    fromSystemAlbum = true
                )
            }


            viewModel.setSelectionMode(false)

            onSelectedMedia(selectedList, false)
        }

    }



    // Whatever the user grants or denies, the gate is recomputed from the live permission state
    // rather than from the result map.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
    ) {
        canLoad = context.hasMediaPermission(mediaTypeMode = mediaTypeMode)
        dataVersion += 1
    }
    if (canLoad) {
        // Asks for images when the mode includes images and for video when it includes video. Any
        // return value other than 1 marks access as limited for AlbumEntry.
        val permissionLimited = PermissionUtils.hasSelfReadStoragePermissions(
            context,
            mediaTypeMode == AlbumMediaTypeMode.ImageOnly || mediaTypeMode == AlbumMediaTypeMode.ImageAndVideo,
            mediaTypeMode == AlbumMediaTypeMode.VideoOnly || mediaTypeMode == AlbumMediaTypeMode.ImageAndVideo,
        ) != 1
        AdaptiveUiValuesProvider {
            AlbumEntry(
                viewModel,
                dataVersion,
                permissionLimited,
                onRequestPermission = {
                    launcher.launch(getRequiredPermissions(mode = mediaTypeMode))
                },
                onRequestSystemAlbum = { isMultiple, mediaType ->

                    pickerMediaType = mediaType.toVisualMediaType()

                    val request = PickVisualMediaRequest(pickerMediaType)


                    if (isMultiple) {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            pickImagesLauncher.launch(if (pickerMediaType == ActivityResultContracts.PickVisualMedia.VideoOnly) "video/*" else "image/*")
                        } else {
                            multipleImagePickerLauncher.launch(request)
                        }
                    }else{
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            pickImageLauncher.launch(if (pickerMediaType == ActivityResultContracts.PickVisualMedia.VideoOnly) "video/*" else "image/*")
                        } else {
                            singleImagePickerLauncher.launch(request)
                        }
                    }

                },

                onSelectedMedia = { enterApp ->
                    val result = (viewModel.state.value as AlbumUiState).selectedMediaItemList
                        .map {
                            // The cast requires the view model's state value to be an
                            // AlbumUiState; any other type throws ClassCastException. Each
                            // selected item is converted with toImageBean(false).
                            it.toImageBean(false)
                        }
                    onSelectedMedia(result, enterApp)
                },
                onMediaClickTheTenth = onMediaClickTheTenth,
                onClickResult = {
                    onSelectedMedia(listOf(it.toImageBean(false)), false)
                }
            )
        }

    } else {
        // Shown when no required permission is granted. Tapping it opens the same permission
        // request as onRequestPermission.
        AlbumPermissionRequired {
            launcher.launch(getRequiredPermissions(mode = mediaTypeMode))
        }
    }

}



/**
 * Requires both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO on API 33 and above, and
 * READ_EXTERNAL_STORAGE below that. Unlike hasMediaPermission, it ignores the media mode.
 */
fun Context.hasReadMediaPermissions(): Boolean{
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        // 使用新的全面 `READ_MEDIA_IMAGES` 和 `READ_MEDIA_VIDEO` 权限
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // 使用 `READ_MEDIA_IMAGES` 和 `READ_MEDIA_VIDEO` 权限
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
    } else {
        // 旧版本使用 `READ_EXTERNAL_STORAGE`
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }
}

/**
 * Worked example: ImageOnly on API 34 returns READ_MEDIA_IMAGES plus
 * READ_MEDIA_VISUAL_USER_SELECTED. On API 33 it returns only READ_MEDIA_IMAGES. Below 33 it
 * returns read and write external storage, whatever the mode.
 */
private fun getRequiredPermissions(mode: AlbumMediaTypeMode): Array<String>{
    return if (isApi34OrLater()) {
        // 请求完全访问权限
        getMediaPermissions(mode) + android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED

    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // 请求新的细粒度媒体权限
        getMediaPermissions(mode)

    } else {
        // 旧版本兼容
        arrayOf(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}



private fun isApi34OrLater(): Boolean{
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
}


fun Intent.parseMediaTypeMode(): AlbumMediaTypeMode {
    // The extra must equal an AlbumMediaTypeMode name exactly, case included.
    val modeName = getStringExtra("com.example.albumdemo.extra.MEDIA_TYPE_MODE")
    // A missing extra (null) or an unknown name falls back to ImageAndVideo.
    return AlbumMediaTypeMode.entries.firstOrNull { it.name == modeName }
        ?: AlbumMediaTypeMode.ImageAndVideo
}



/**
 * Exhaustive over AlbumMediaTypeMode, so adding a mode forces a new branch here. Callers use these
 * constants only on API 33 and above.
 */
private fun getMediaPermissions(mode: AlbumMediaTypeMode): Array<String>{
    return when(mode){
        AlbumMediaTypeMode.ImageOnly ->  arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        AlbumMediaTypeMode.VideoOnly -> arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
        AlbumMediaTypeMode.ImageAndVideo -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    }
}

private fun Context.hasMediaPermission(mediaTypeMode: AlbumMediaTypeMode): Boolean{
    val requiredPermissions = getRequiredPermissions(mode = mediaTypeMode)

    // True when at least one requested permission is granted. For example, on API 34 holding only
    // READ_MEDIA_VISUAL_USER_SELECTED is enough to pass the gate.
    val requiredMediaPermissions = requiredPermissions.any { permission ->
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }


    return requiredMediaPermissions
}

/**
 * The result becomes pickerMediaType, which both selects the photo-picker filter and, through
 * VideoOnly, makes the callbacks store fileType 2.
 */
private fun MediaType.toVisualMediaType(): ActivityResultContracts.PickVisualMedia.VisualMediaType{
    return when(this){
        MediaType.Image ->  ActivityResultContracts.PickVisualMedia.ImageOnly
        MediaType.Video -> ActivityResultContracts.PickVisualMedia.VideoOnly
    }
}
