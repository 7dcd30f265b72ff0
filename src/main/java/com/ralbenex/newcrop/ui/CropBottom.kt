/*
 * Builds the bottom panel of the crop screen: a mode toggle, a scrollable aspect-ratio list, and a
 * row of action buttons. CropBottom reads CropUiState and turns every user action into a
 * CropIntent sent through onIntent. Each user action calls closeCutoffLayout first. The action
 * buttons pass through onIntentClick, which drops intents while a transform is running or while
 * CropDynamic.animateCount is above zero. The mode toggle checks the same two conditions through
 * isClickable and adds its own AtomicBoolean guard. GuideHelper is provided to descendants and
 * receives the toggle's layout coordinates.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralbenex.newcrop.R
import com.ralbenex.newcrop.theme.getNewCropPurple
import com.ralbenex.newcrop.ui.crop.CropDynamic
import com.ralbenex.newcrop.ui.ratio.RatioLazyRow
import com.ralbenex.newcrop.util.TouchHelper
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

/**
 * 底部区域完整布局
 *
 * 包含：模式切换、AspectRatio 列表和基本功能按钮。
 */
@Composable
fun CropBottom(
    guideHelper: GuideHelper,
    modifier: Modifier = Modifier,
    cropUiState: CropUiState,
    simpleMode: Boolean,
    showDownload: Boolean,
    closeCutoffLayout: () -> Unit,
    onIntent: (CropIntent) -> Unit,
) {
    // This scope is used only by onReset, because scrollToItem suspends and cannot be called
    // directly from a click callback.
    val scope = rememberCoroutineScope()
    // One list state is shared by RatioLazyRow, the reset effect below and the onReset scroll, so
    // all three move the same list.
    val listState = rememberLazyListState()

    // 在组合中获取 context，供模式切换回调中的震动反馈使用
    val context = LocalContext.current

    // 向子组件提供 GuideHelper
    CompositionLocalProvider(localeGuideHelper provides guideHelper) {
        // The Box takes weight 1f, so the 36dp button row keeps its height at the bottom and the
        // mode/ratio row gets whatever height remains.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier
                .background(colorResource(id = com.ralsato.material.R.color.main_bg_color_white))
                .padding(top = 10.dp, bottom = 10.dp)
        ) {

            Box(modifier = Modifier.weight(1f).fillMaxWidth(),
                contentAlignment = Alignment.TopStart)
            {
                Row(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // AspectRatio 列表
                    // Mode、selectedRatioIndex 或比例数量变化时重置列表位置
                    val mode = cropUiState.mode
                    // These values are read into locals so they can serve as LaunchedEffect keys;
                    // a change in any of them restarts the effect.
                    val selectedRatioIndex = cropUiState.selectedRatioIndex
                    val ratioItemsSize = cropUiState.ratioItems.size

                    // The list jumps back to item 0 only when not in crop mode (pixel mode, since
                    // the toggle's isPixelMode is !isCropMode). In crop mode the scroll position
                    // is left as it is.
                    LaunchedEffect(mode, selectedRatioIndex, ratioItemsSize) {
                        if (cropUiState.isCropMode.not()) {
                            listState.scrollToItem(0)
                        }
                    }

                    // Runs once on first composition and forces Ratio mode unless a transform is
                    // already in progress. It only sees the cropUiState from that first
                    // composition.
                    LaunchedEffect(Unit) {
                        if(cropUiState.isTransforming.not())
                            onIntent(CropIntent.ChangeMode(CropMode.Ratio))
                    }

                    // The toggle's isClickable is a lambda, so it is evaluated at click time
                    // against the current state and the global animation counter.
                    CropBottomMode(
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .onGloballyPositioned {
                                // This entry is overwritten under the "MODE" key on every layout
                                // pass, so the guide overlay always has the toggle's latest
                                // position.
                                guideHelper.highlightRect["MODE"] = GuideHelper.MyLayoutCoordinates(it)
                            },
                        isPixelMode = !cropUiState.isCropMode,
                        onModeChange = {
                            onIntent(CropIntent.ChangeMode(if (it) CropMode.Pixel else CropMode.Ratio))
                            TouchHelper.performVibration(context)
                        },
                        isClickable = {
                            !cropUiState.isTransforming && CropDynamic.animateCount.get() <= 0
                        },
                        closeCutoffLayout = closeCutoffLayout
                    )

                    // Acts as a 1×20dp grey vertical divider between the toggle and the list.
                    Spacer(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .width(1.dp)
                            .height(20.dp)
                            .background(Color(0xFFE8E8E8))
                    )

                    // Selecting or reversing a ratio sends SelectRatio directly. Unlike the
                    // buttons, it is not gated by animateCount; only scrolling is disabled while
                    // transforming.
                    RatioLazyRow(
                        modifier = Modifier
                            .weight(1f)
                            .padding(5.dp),
                        data = cropUiState.ratioItems,
                        selectedId = cropUiState.selectedRatioId,
                        lazyState = listState,
                        userScrollEnabled = !cropUiState.isTransforming,
                        onSelect = { itemUiModel ->
                            closeCutoffLayout()
                            onIntent(CropIntent.SelectRatio(itemUiModel))
                        },
                        onReverse = {
                            closeCutoffLayout()
                            onIntent(CropIntent.SelectRatio(it))
                        }
                    )
                } // Row
            } // Box

            // Every button goes through onIntentClick, so each one closes the cutoff layout even
            // when its intent is dropped.
            CropBottomBasicFunction(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp)
                    .padding(horizontal = 16.dp),
                simpleMode = simpleMode,
                showDownload = showDownload,
                onBack = {
                    onIntentClick(closeCutoffLayout, cropUiState, onIntent, CropIntent.CancelCrop)
                },
                onReset = {
                    onIntentClick(closeCutoffLayout, cropUiState, onIntent, CropIntent.ResetCrop) {
                        // Runs only if the reset intent was actually sent. It scrolls to index 1
                        // outside crop mode and to index 0 in crop mode.
                        val index = if (cropUiState.isCropMode.not()) 1 else 0
                        scope.launch { listState.scrollToItem(index) }
                    }
                },
                onRotate = {
                    onIntentClick(closeCutoffLayout, cropUiState, onIntent, CropIntent.RotateRightAngle)
                },
                onHorizontalFlip = {
                    onIntentClick(closeCutoffLayout, cropUiState, onIntent, CropIntent.HorizontalFlip)
                },
                onVerticalFlip = {
                    onIntentClick(closeCutoffLayout, cropUiState, onIntent, CropIntent.VerticalFlip)
                },
                onDownload = {
                    onIntentClick(closeCutoffLayout, cropUiState, onIntent, CropIntent.SaveBatchAllCrop)
                },
                onConfirm = {
                    onIntentClick(closeCutoffLayout, cropUiState, onIntent, CropIntent.ConfirmCrop)
                }
            )
        } // Column
    } // CompositionLocalProvider
}

/**
 * Stateless button bar with cancel at the start and confirm at the end. The tool icons sit between
 * them in a weighted row; all click handling is delegated to the callbacks.
 */
@Composable
fun CropBottomBasicFunction(
    modifier: Modifier = Modifier,
    simpleMode: Boolean,
    showDownload: Boolean,
    onBack: () -> Unit,
    onReset: () -> Unit,
    onRotate: () -> Unit,
    onHorizontalFlip: () -> Unit,
    onVerticalFlip: () -> Unit,
    onDownload: () -> Unit,
    onConfirm: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(R.drawable.newcrop_cancel),
            contentDescription = "newcrop_cancel",
            modifier = Modifier
                .size(25.dp)
                .clickable(onClick = onBack)
        )

        // weight(1f) lets this inner row fill the space between cancel and confirm. SpaceEvenly
        // spreads however many icons are visible across it.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(start = 25.dp, end = 25.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            Image(
                painter = painterResource(R.drawable.newcrop_reset),
                contentDescription = "newcrop_reset",
                modifier = Modifier
                    .size(25.dp)
                    .clickable(onClick = onReset)
            )

            // Simple mode hides rotate, both flips and download, leaving reset as the only middle
            // icon.
            if (!simpleMode) {
                Image(
                    painter = painterResource(R.drawable.newcrop_rotate),
                    contentDescription = "newcrop_rotate",
                    modifier = Modifier
                        .size(25.dp)
                        .clickable(onClick = onRotate)
                )
                Image(
                    painter = painterResource(R.drawable.newcrop_horizontal_flip),
                    contentDescription = "newcrop_horizontal_flip",
                    modifier = Modifier
                        .size(25.dp)
                        .clickable(onClick = onHorizontalFlip)
                )
                Image(
                    painter = painterResource(R.drawable.newcrop_vertical_flip),
                    contentDescription = "newcrop_vertical_flip",
                    modifier = Modifier
                        .size(25.dp)
                        .clickable(onClick = onVerticalFlip)
                )

                // Download appears only when showDownload is true and simpleMode is false, since
                // it sits inside the block above.
                if (showDownload) {
                    Image(
                        painter = painterResource(com.ralsato.album.R.drawable.ic_download1),
                        contentDescription = "newcrop_download",
                        modifier = Modifier
                            .size(25.dp)
                            .clickable(onClick = onDownload)
                    )
                }
            }
        }

        Image(
            painter = painterResource(R.drawable.newcrop_confirm),
            contentDescription = "newcrop_confirm",
            modifier = Modifier
                .size(25.dp)
                .clickable(onClick = onConfirm)
        )
    }
}

/**
 * Passes every argument unchanged to ImageWithWord.
 */
@Composable
fun CropBottomMode(
    modifier: Modifier,
    isPixelMode: Boolean,
    onModeChange: (Boolean) -> Unit,
    isClickable: () -> Boolean,
    closeCutoffLayout: () -> Unit,
) {
    ImageWithWord(
        modifier = modifier,
        isPixelMode = isPixelMode,
        onModeChange = onModeChange,
        isClickable = isClickable,
        closeCutoffLayout = closeCutoffLayout
    )
}


/**
 * Preview with a default CropUiState and a fresh GuideHelper, using no-op callbacks.
 */
@Preview(locale = "zh")
@Composable
fun CropBottomPreview() {
    CropBottom(
        guideHelper = GuideHelper(),
        modifier = Modifier.height(146.dp),
        cropUiState = CropUiState(),
        simpleMode = false,
        showDownload = false,
        closeCutoffLayout = {},
        onIntent = {}
    )
}

/**
 * A 70dp toggle: a rotating icon with two labels whose positions swap with an animation when the
 * mode flips. The current mode comes from isPixelMode; the component itself only reports clicks
 * through onModeChange.
 */
@Composable
fun ImageWithWord(
    modifier: Modifier = Modifier,
    isPixelMode: Boolean = false,
    onModeChange: (Boolean) -> Unit,
    isClickable: () -> Boolean,
    closeCutoffLayout: () -> Unit,
) {
    // texts[0] is styled as the active label when isPixelMode is true; texts[1] is styled as
    // active otherwise.
    val texts = listOf(
        stringResource(com.ralsato.common_ui.R.string.label_new_pixels),
        stringResource(com.ralsato.common_ui.R.string.label_new_crop)
    )

    // Each accepted click increments this counter, which restarts the rotation effect below.
    val clickCount = remember { mutableIntStateOf(0) }
    // A plain AtomicBoolean, not Compose state, so changing it never triggers recomposition. It is
    // set true on an accepted click and cleared after the rotation finishes, rejecting clicks in
    // between.
    val isAnimated = remember { AtomicBoolean(false) }
    // The angle accumulates and is never reset: 0, 180, 360 and so on after successive switches.
    val rotationAnim = remember { Animatable(0f) }

    val density = LocalDensity.current
    // Converts dp to whole pixels on each composition; at density 2, 15dp gives 30px, 38dp gives
    // 76px and 20dp gives 40px.
    val offsetY2 = with(density) { 15.dp.toPx() }.roundToInt()
    val offsetY = with(density) { 38.dp.toPx() }.roundToInt()
    val offsetX = with(density) { 20.dp.toPx() }.roundToInt()


    // select is the lower-left slot (0, 38dp); unSelect is shifted right and up to (20dp, 15dp).
    val select = IntOffset(0, offsetY)
    val unSelect = IntOffset(offsetX, offsetY2)

    // In pixel mode texts[0] slides to (20dp, 15dp) and texts[1] to (0, 38dp); the other mode
    // swaps them. Both slides last 400ms, matching the rotation.
    val offset1 by animateIntOffsetAsState(
        when (isPixelMode) {
            true -> {
                unSelect
            }

            else -> {
                select
            }
        },
        animationSpec = tween(durationMillis = 400)
    )
    val offset2 by animateIntOffsetAsState(
        when (isPixelMode) {
            true -> {
                select
            }

            else -> {
                unSelect
            }
        },
        animationSpec = tween(durationMillis = 400)
    )

    // On first composition clickCount is 0 and isAnimated is false, so the effect only clears the
    // flag. After a click it adds 180° to the current angle and clears the flag once animateTo
    // returns.
    LaunchedEffect(key1 = clickCount.intValue) {
        if (isAnimated.get()) {
            rotationAnim.animateTo(
                targetValue = rotationAnim.value + 180f,
                animationSpec = tween(durationMillis = 400) // 旋转动画的时长
            )
        }
        isAnimated.set(false)
    }

    // closeCutoffLayout runs on every tap, even one that is rejected because of a running
    // animation or a failed isClickable check.
    Box(
        modifier = modifier
            .size(70.dp)
            .clickable(onClick = {
                closeCutoffLayout()
                if (isAnimated.get().not() && isClickable()) {
                    // The flag is set before onModeChange, so a second tap arriving during the
                    // mode change is rejected.
                    isAnimated.set(true)
                    onModeChange(!isPixelMode)
                    clickCount.intValue += 1
                }
            }),
        contentAlignment = Alignment.TopStart
    ) {
        // Rotation is applied at draw time from rotationAnim.value, so the icon turns without the
        // Box being re-measured.
        Image(
            painter = painterResource(id = R.drawable.newcrop_mode_exchange),
            contentDescription = "newcrop_mode_exchange",
            modifier = Modifier
                .fillMaxWidth()
                .rotate(rotationAnim.value)
                .align(Alignment.Center)
        )


        // The active label is 12sp SemiBold in purple; the inactive one is 10sp Light in the
        // secondary text colour.
        Text(
            text = texts[0],
            modifier = Modifier.offset {
                offset1
            },
            color = if (isPixelMode) getNewCropPurple() else colorResource(id = com.ralsato.material.R.color.text_select_color1),

            fontSize = if (isPixelMode) 12.sp else 10.sp,
            fontWeight = if (isPixelMode) FontWeight.SemiBold else FontWeight.Light)

        Text(
            text = texts[1],
            modifier = Modifier.offset {
                offset2
            },
            color = if (!isPixelMode) getNewCropPurple() else colorResource(id = com.ralsato.material.R.color.text_select_color1),
            fontSize = if (isPixelMode) 10.sp else 12.sp,
            fontWeight = if (!isPixelMode) FontWeight.SemiBold else FontWeight.Light
        )

    }
}


/**
 * Renders the toggle in pixel mode; every click is accepted because isClickable always returns
 * true.
 */
@Preview(locale = "zh")
@Composable
fun ImageWithWordPreview() {
    ImageWithWord(
        isPixelMode = true,
        onModeChange = {},
        isClickable = { true },
        closeCutoffLayout = {})
}

/**
 * Always calls onClose first. Only when no transform is running and CropDynamic.animateCount is at
 * most zero does it send the intent and then run onAfter synchronously; otherwise neither runs.
 */
private fun onIntentClick(
    onClose: () -> Unit,
    cropUiState: CropUiState,
    onIntent: (CropIntent) -> Unit,
    intent: CropIntent,
    onAfter: (() -> Unit)? = null
) {
    onClose()
    if (cropUiState.isTransforming.not() && CropDynamic.animateCount.get() <= 0) {
        onIntent(intent)
        onAfter?.invoke()
    }
}
