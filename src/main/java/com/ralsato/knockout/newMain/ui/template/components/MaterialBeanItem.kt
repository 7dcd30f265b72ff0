/*
 * Renders one square grid cell for an ImageBean, whose picture comes from a local media entry, a
 * drawable resource or a network thumbnail, and forwards taps to onClick. Two remembered flags,
 * keyed on the bean, drive the corner overlays: isShowDownload shows a download badge on network
 * items not yet on disk, and isShowLoading shows a spinner while a download runs. When the bean
 * changes, a LaunchedEffect sets the badge flag on the IO dispatcher. Tapping a network item
 * downloads it through MaterialUtils in the composition's coroutine scope and calls onClick only
 * after success. Taps are dropped while this item is loading or while MaterialUtils reports a
 * download in progress.
 */
package com.ralsato.knockout.newMain.ui.template.components

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.knockout.placeholder.PlaceholderHighlight
import com.ralsato.knockout.placeholder.placeholder
import com.ralsato.knockout.placeholder.shimmer
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import com.ralsato.material.utils.MaterialUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 素材项目组件
 * 功能：显示单个素材项（本地SD卡/资源/网络图片），带下载/加载状态、加载动画
 * 核心特性：自动识别图片来源、网络素材下载、加载状态管理、动画渲染
 */
@Composable
fun MaterialBeanItem(
    imageBean: ImageBean,
    onClick: (ImageBean) -> Unit
) {
    // 下载显示标识
    val isShowDownload = remember(imageBean) { mutableStateOf(false) }
    // 下载加载标识
    val isShowLoading = remember(imageBean) { mutableStateOf(false) }
    // 协程作用域（用于网络素材下载）
    val coroutineScope = rememberCoroutineScope()

    // 网络素材下载状态检测
    LaunchedEffect(imageBean) {
        // isExists() runs off the main thread here, and the flag it sets is Compose state, so the
        // badge appears on the next recomposition.
        withContext(Dispatchers.IO) {
            // RES and any other type leave the badge flag at its initial false.
            when (imageBean.type) {
                // 本地图片：无需下载
                ImageType.SD -> {
                    isShowDownload.value = false
                }
                // 网络素材：检测是否已下载
                ImageType.NET -> {
                    // A NET bean whose isExists() returns false gets true here, so the badge is
                    // drawn until a download succeeds.
                    isShowDownload.value = !imageBean.isExists()
                }
                else -> Unit
            }
        }
    }

    // 项目容器修饰符
    val containerModifier = with(ComposeUtils) {
        Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(com.ralsato.material.R.color.material_item_bg))
            .debouncedClickable {
                // 加载中/下载中：禁止点击
                if (isShowLoading.value || MaterialUtils.isDownloading()) {
                    // Returning drops the tap outright rather than queuing it, so a double tap
                    // cannot start a second download.
                    return@debouncedClickable
                }

                // Local and resource images need no download, so only NET goes through the
                // coroutine below.
                when (imageBean.type) {
                    // 本地/资源图片：直接回调
                    ImageType.SD, ImageType.RES -> {
                        onClick.invoke(imageBean)
                    }
                    // 网络素材：下载后回调
                    ImageType.NET -> {
                        // A NET bean without a materialBean has nothing to download, so the tap is
                        // ignored.
                        val materialBean = imageBean.materialBean ?: return@debouncedClickable
                        // The scope belongs to this composition, so the download coroutine is
                        // cancelled if the item leaves composition, and the state writes and
                        // onClick run on Main.
                        coroutineScope.launch(Dispatchers.Main) {
                            isShowDownload.value = false
                            // The badge is hidden before the spinner is shown, so the two
                            // overlays, which share the bottom-end corner, never show together.
                            isShowLoading.value = true

                            // 下载网络素材
                            val isSuccess = MaterialUtils.downloadMaterial(materialBean)
                            // The spinner is cleared before branching, so it disappears on both
                            // success and failure.
                            isShowLoading.value = false

                            if (isSuccess) {
                                imageBean.isExists(true)
                                // The caller receives the bean only after downloadMaterial reports
                                // success.
                                onClick.invoke(imageBean)
                            } else {
                                // Restoring the badge invites a retry; the next tap runs this same
                                // download path again.
                                isShowDownload.value = true
                                ToastUtils.showShort(com.ralsato.common_ui.R.string.dialog_network_error)
                            }
                        }
                    }
                    else -> Unit
                }
            }
    }

    // 项目主容器
    Box(
        modifier = containerModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // 显示URI（根据图片类型动态计算）
        val imageUri = when (imageBean.type) {
            // The URI is preferred, and absolutePath is used when it is null; a null mediaBean
            // leaves the model null.
            ImageType.SD -> imageBean.mediaBean?.uri ?: imageBean.mediaBean?.absolutePath
            ImageType.RES -> imageBean.resId
            // Network items show the "small" URL of the material, not the downloaded file, passed
            // as a CharSequence.
            ImageType.NET -> TextUtils.concat(imageBean.materialBean?.small)
            else -> null
        }

        // 占位图（显示加载失败图标）
        val placeholderPainter = painterResource(id = com.ralsato.common_utils.R.drawable.ic_new_placeholder)
        // 图片加载中标识（控制占位动画）
        val isImageLoading = remember(imageUri) { mutableStateOf(false) }

        // 素材图片
        AsyncImage(
            model = imageUri,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .padding(2.dp)
                .fillMaxSize()
                .clip(RoundedCornerShape(5.dp))
                .placeholder(
                    isImageLoading.value,
                    Color.Gray,
                    true,
                    highlight = PlaceholderHighlight.shimmer(Color.White)
                ),
            // 图片状态转换
            transform = { state ->
                // 加载失败：替换为占位图
                if (state is AsyncImagePainter.State.Error) {
                    // The painter is swapped for the placeholder while the original result is
                    // kept, so onState still sees an Error state and switches the shimmer off.
                    AsyncImagePainter.State.Error(
                        painter = placeholderPainter,
                        result = state.result
                    )
                } else {
                    // Loading and Success pass through unchanged; onState turns the shimmer on
                    // only for Loading.
                    state
                }
            },
            onState = {
                isImageLoading.value = it is AsyncImagePainter.State.Loading
            }
        )

        // 下载图标（未下载网络素材时显示）
        if (isShowDownload.value) {
            // The badge is drawn on top of the image in the bottom-end corner and appears only
            // while isShowDownload is true.
            AsyncImage(
                model = com.ralsato.common_ui.R.drawable.ic_material_download1,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .padding(5.dp)
                    .size(20.dp)
                    .align(Alignment.BottomEnd)
            )
        }

        // 加载动画（下载中显示）
        if (isShowLoading.value) {
            // The spinner takes the badge's corner and size slot during a download and is removed
            // when isShowLoading is reset after the download.
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(5.dp)
                    .size(18.dp)
                    .align(Alignment.BottomEnd),
                color = colorResource(com.ralsato.material.R.color.base_icon_text_select_color),
                strokeWidth = 2.dp
            )
        }
    }
}
