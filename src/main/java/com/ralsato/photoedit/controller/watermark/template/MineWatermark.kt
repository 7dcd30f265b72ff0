/*
 * Shows a four-column grid of the user's own watermark images, headed by an upload tile, and
 * reports taps and long presses back to the caller as WatermarkBean values with type 2. The image
 * list is a snapshot list that is created once, filled by reloadImages when the screen first
 * appears, and appended to after an album pick. Uploading runs openAlbum and then onImageChosen,
 * which saves the picked image off the main thread, adds it to the list and selects it at once.
 * Favourite state is not held here: each tile asks collectListGetter whether its path is
 * collected.
 */
package com.ralsato.photoedit.controller.watermark.template

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.album.AlbumHelper
import com.ralsato.common_ui.R
import com.ralsato.common_ui.compose.ComposeModifiers
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.graft.R as GraftR
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import com.ralsato.material.utils.MaterialImageLoader as LocalImageUtils
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean
import app.events.UiEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 项目的主Composable函数，展示水印图片列表和上传按钮。
 *
 * @param collectListGetter 用于获取水印收藏列表的函数。
 * @param onClick 当选择某个水印时触发的回调函数，传递对应的水印对象。
 * @param collectOnChanger 当水印收藏状态改变时触发的回调函数。
 * @see reloadImages 加载水印图片列表
 * @see openAlbum 打开相册进行图片选择
 */
@Composable
fun MineWatermark(
    collectListGetter: () -> List<WatermarkBean>,
    onClick: (WatermarkBean) -> Unit,
    collectOnChanger: (WatermarkBean) -> Unit
){
    // The list is kept across recompositions and changed in place, never replaced, so the tiles
    // and the upload flow all read and write the same list object.
    val list = remember {
        mutableStateListOf<ImageBean>()
    }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so the list loads once when this composable enters composition, not on each
    // recomposition; loadWatermarks is called from the effect's coroutine without a dispatcher
    // switch.
    LaunchedEffect(Unit ) {
        refreshList(context, list)
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ){
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier,
            contentPadding = PaddingValues(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // 上传按钮
            item {
                // The upload tile always sits at grid position 0, so list item i appears at grid
                // position i + 1.
                UploadTile(context, scope, onClick, list)
            }


            // Only the index is passed, and ImageTile reads list[i] itself, so the list must still
            // hold index i when that tile composes.
            items(list.size) { i ->
                ImageTile(list, collectOnChanger, onClick, collectListGetter, i)
            }
        }
    }
}


/**
 * 加载水印图片列表。
 *
 * @param context 上下文用于访问资源。
 * @param list 用于存储加载的水印图片的列表。
 */
private fun reloadImages(
    context: Context,
    list: SnapshotStateList<ImageBean>
) {
    // 加载水印图片列表
    val watermarks = LocalImageUtils.loadWatermarks(context, false)
    // Clearing first replaces the contents while keeping the same list object; without it, a
    // second call would duplicate every entry.
    list.clear()
    list.addAll(watermarks)
}

/**
 * A clickable tile that only starts the album flow. It uses the same 16:11 ratio as the image
 * tiles so the rows line up: a cell 80dp wide is 55dp tall.
 */
@Composable
private fun UploadTile(
    context: Context,
    scope: CoroutineScope,
    onClick: (WatermarkBean) -> Unit,
    list: SnapshotStateList<ImageBean>
) {
    // 上传按钮
    Column(
        modifier = with(ComposeModifiers) {
            // with(ComposeModifiers) brings withClick into scope as a Modifier extension.
            Modifier
                .background(Color(0xFFEEEEEE), RoundedCornerShape(12.dp))
                .aspectRatio(16f / 11f)
                .withClick {
                    onUploadClick(context, scope, list, onClick)
                }
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncImage(
            model = GraftR.drawable.icon_move_scale_add,
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .padding(3.dp)
        )
        Text(
            text = stringResource(GraftR.string.label_upload_watermark),
            color = colorResource(R.color.color_1a1a1a),
            fontSize = 8.sp
        )
    }
}

/**
 * 处理上传按钮的点击事件。
 *
 * @param context 上下文用于访问资源。
 * @param scope 协程作用域，用于启动协程。
 * @param list 用于存储加载图片的列表。
 * @param function 点击图片后的回调函数。
 */
private fun onUploadClick(
    context: Context,
    scope: CoroutineScope,
    list: SnapshotStateList<ImageBean>,
    function: (WatermarkBean) -> Unit
) {
    // Passes on the list and callback so the image saved later can be appended and selected.
    openAlbum(context, scope, list, function)
}
/**
 * Draws one saved watermark. A tap selects it and a long press toggles it as a favourite, and both
 * build the same type 2 bean from the item's path.
 */
@Composable
private fun ImageTile(
    list: SnapshotStateList<ImageBean>,
    collectOnChanger: (WatermarkBean) -> Unit,
    onClick: (WatermarkBean) -> Unit,
    collectListGetter: () -> List<WatermarkBean>,
    i: Int
) {
    // pointerInput(Unit) keeps its first gesture handler for the tile's whole lifetime, so the
    // handler reads the index through this state to get the latest one rather than the one it
    // captured first.
    val currentIState = rememberUpdatedState(i)
    // This path feeds the favourite check below; an item without a media file gets a non-null
    // fallback instead of null.
    val currentPathState  = rememberUpdatedState( list[currentIState.value].mediaBean?.absolutePath?:"")
    // 图片项
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFEEEEEE))
            .aspectRatio(16f / 11f)
            .pointerInput(Unit) {
                // 长按切换收藏，点击选中
                detectTapGestures(
                    onLongPress = {
                        collectOnChanger(
                            WatermarkBean(
                                type = 2,
                                imagePath = list[currentIState.value].mediaBean?.absolutePath
                            )
                        )
                    },
                    onTap = {
                        onClick(
                            WatermarkBean(
                                type = 2,
                                imagePath = list[currentIState.value].mediaBean?.absolutePath
                            )
                        )
                    }
                )
            },
        contentAlignment = Alignment.TopEnd
    ) {

        // Unlike the gesture handlers, this reads i directly, so it shows whatever index the
        // current composition passes in.
        AsyncImage(
            model = list[i].mediaBean?.absolutePath,
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
        // The getter is called during composition, so the badge shows the collection as it was at
        // this tile's last recomposition.
        if(collectListGetter().any { it.imagePath == currentPathState.value }){
            // 是个  收藏图片  那么就要显示收藏图标
            AsyncImage(
                model = GraftR.drawable.graft_icon_collection_sel,
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 4.dp, end = 4.dp)
                    .size(12.dp)

            )
        }

    }
}

/**
 * 打开相册选择图片。
 *
 * @param context 上下文用于访问资源。
 * @param scope 协程作用域，用于启动协程。
 * @param list 用于存储加载图片的列表。
 * @param function 点击图片后的回调函数。
 */
private fun openAlbum(
    context: Context,
    scope: CoroutineScope,
    list: SnapshotStateList<ImageBean>,
    function: (WatermarkBean) -> Unit
) {
    // 打开相册选择图片
    AlbumHelper
        .createDefaultChoice(context)
        .instance
        .observeSingle { imageBean ->
            onImageChosen(scope, list, function, imageBean)
        }
        .start()
}

/**
 * 处理图片选择后的逻辑。
 *
 * @param scope 协程作用域，用于启动协程。
 * @param list 用于存储加载图片的列表。
 * @param function 点击图片后的回调函数。
 * @param imageBean 用户选择的图片对象。
 */
private fun onImageChosen(
    scope: CoroutineScope,
    list: SnapshotStateList<ImageBean>,
    function: (WatermarkBean) -> Unit,
    imageBean: ImageBean?
) {
    // 处理选择的图片
    if (imageBean == null || imageBean.type == ImageType.EMPTY) return
    // Reached only for a real picked image; a null or EMPTY pick returns earlier without showing
    // the loading indicator.
    UiEvents.showLoad()
    // The save runs on the IO dispatcher inside the screen's composition scope, so it is cancelled
    // if MineWatermark leaves composition.
    scope.launch(Dispatchers.IO) {
        // The finally block pairs with showLoad above, so the indicator is hidden whether the save
        // succeeds, returns null, throws or is cancelled.
        try {
            // A null result skips adding and selecting, so the list and the selection stay
            // unchanged.
            SaveUtils.saveWatermarkedImage(imageBean)?.let {
                val mediaFile = MediaFile().apply {
                    uri = it.uri
                    absolutePath = it.file?.absolutePath
                    mediaType = 1
                }
                val new = ImageBean(ImageType.SD, mediaFile)
                // The list change and the caller's callback both move back to the main thread, so
                // the grid and the selection see the new image together.
                withContext(Dispatchers.Main) {
                    list.add(new)
                    // The new image is appended, so it shows as the last tile, and it is selected
                    // at once with the same type 2 bean a tap would produce.
                    function(WatermarkBean(type = 2, imagePath = new.mediaBean?.absolutePath))
                }
            }
        } finally {
            UiEvents.hideLoad()
        }
    }
}


/**
 * This only forwards to reloadImages; the first load in MineWatermark goes through here.
 */
private fun refreshList(context: Context, list: SnapshotStateList<ImageBean>) {
    reloadImages(context, list)
}
