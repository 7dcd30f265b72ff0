/*
 * Builds the crop screen: a full-size ConstraintLayout with a tiled chessboard drawn behind it, a
 * Canvas that hands drawing to MainContent and forwards touches as CropIntent values, and two side
 * arrows for moving through a batch. Data flows one way: CropUiState is reduced to
 * CropMainUiState, whose flags drive animated alphas and arrow visibility, while user actions go
 * back only through onIntent. The chessboard paint is built once under remember by
 * setChesBoardPaint, which paints a 2×2 tile bitmap and installs it as a repeating shader. Arrow
 * clicks are debounced by 300 ms before an index change is requested.
 */
package com.ralbenex.newcrop.ui

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Rect
import android.graphics.Shader
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import androidx.core.content.ContextCompat
import com.ralbenex.newcrop.R
import com.ralbenex.newcrop.ui.crop.CropDynamic
import com.ralbenex.newcrop.ui.main.CropGesture
import com.ralbenex.newcrop.ui.main.MainContent
import com.ralbenex.newcrop.util.TouchHelper

/**
 * compositionAidAuxiliaryLineType is not read here; it is only passed through to MainContent.draw,
 * and its default is -1.
 */
@Composable
fun CropMain(
    modifier: Modifier = Modifier,
    cropUiState: CropUiState,
    mainContent: MainContent?,
    downClickListener: () -> Unit,
    compositionAidAuxiliaryLineType: Int = -1,
    onIntent: (CropIntent) -> Unit,
) {
    val context = LocalContext.current
    // Built once per composition so the tile bitmap is not rebuilt on recomposition; 20.sp.value
    // is the raw number 20, so each cell is 20 px and the tile is 40×40 px whatever the screen
    // density.
    val paint =
        remember {
            Paint().apply {
                setChesBoardPaint(
                    20.sp.value.toInt(),
                    ContextCompat.getColor(context, R.color.chessboard_0),
                    ContextCompat.getColor(context, R.color.chessboard_1),
                    asFrameworkPaint(),
                )
            }
        }
    // Derived again on every recomposition, so the animation targets below follow the latest
    // CropUiState.
    val mainUiState = CropMainUiState.from(cropUiState)
    // Read inside drawBehind, so each animation frame redraws only the background: the chessboard
    // is fully opaque while transforming and almost invisible (0.045) otherwise.
    val chessboardAlpha by
        animateFloatAsState(
            targetValue = if (mainUiState.isTransforming) 1f else 0.045f,
            animationSpec = tween(500),
        )
    // The wheel fades over 300 ms; the value is passed to MainContent.draw rather than applied
    // here.
    val wheelAlpha by
        animateFloatAsState(
            targetValue = if (mainUiState.showWheel) 1f else 0f,
            animationSpec = tween(300),
        )
    val extraImageAlpha by
        animateFloatAsState(
            targetValue = if (mainUiState.isTransforming) 1f else 0.05f,
            animationSpec = tween(500),
        )
    // A plain local captured by the local functions, so it starts again at the current time on
    // each recomposition.
    var lastTime = System.currentTimeMillis()

    // 两次点击间隔小于300毫秒时视为重复点击
    fun isDoubleClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Example: an accepted click at t=1000 and a second at t=1200 gives 200 < 300, so the
        // second is ignored and lastTime stays 1000; a click at t=1350 passes, because the gap is
        // measured from the last accepted click.
        val isDoubleClick = currentTime - lastTime < 300
        if (!isDoubleClick) {
            lastTime = currentTime
        }
        return isDoubleClick
    }

    fun next(isPrevious: Boolean) {
        if (isDoubleClick()) {
            return
        }
        val batchCropState = cropUiState.batchCropState
        // With currentIndex 3, previous gives 2 and next gives 4; when the batch has no neighbour
        // in that direction, the function returns without sending any intent.
        val index =
            when {
                isPrevious && batchCropState.hasPrevious -> batchCropState.currentIndex - 1
                !isPrevious && batchCropState.hasNext -> batchCropState.currentIndex + 1
                else -> return
            }
        onIntent(CropIntent.BatchChangeIndex(index))
    }

    ConstraintLayout(
        modifier =
            modifier
                .fillMaxSize()
                .background(colorResource(com.ralsato.material.R.color.pager_material_bg_color_gray))
                .drawBehind {
                    val canvas = drawContext.canvas
                    // The alpha is set on the shared paint just before each fill, so the tiled
                    // shader repeats from the top-left corner across the whole area.
                    paint.alpha = chessboardAlpha
                    canvas.drawRect(
                        0f,
                        0f,
                        size.width,
                        size.height,
                        paint,
                    )
                },
    ) {
        // The Canvas is declared first, so the two arrows declared after it are drawn above it.
        val (viewLeft, viewRight, viewCanvas) = createRefs()
        Canvas(
            modifier =
                Modifier
                    .constrainAs(viewCanvas) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }.pointerInput(null) {
                        // The check runs only when the pointer-input coroutine starts; because the
                        // key is null, that coroutine is not restarted on recomposition.
                        if (CropDynamic.animateCount.get() <= 0) {
                            TouchHelper.touch(
                                this,
                                {
                                    // The listener runs before the TouchDown intent, so its
                                    // effects happen before the intent is handled.
                                    downClickListener()
                                    onIntent(CropIntent.TouchDown(it))
                                },
                                { onIntent(CropIntent.TouchUp) },
                            ) { centroid, pan, zoom, _, position ->
                                onIntent(
                                    CropIntent.CanvasGesture(
                                        CropGesture(
                                            pan,
                                            zoom,
                                            centroid,
                                            position,
                                            size,
                                        ),
                                    ),
                                )
                            }
                        }
                    },
            onDraw = {
                val nativeCanvas = drawContext.canvas.nativeCanvas
                val viewWidth = size.width
                val viewHeight = size.height
                val nCount = nativeCanvas.save()
                nativeCanvas.clipRect(0f, 0f, viewWidth, viewHeight)
                try {
                    // When mainContent is null, only the chessboard background shows; the clip set
                    // just above keeps MainContent's drawing inside the canvas bounds.
                    mainContent?.draw(
                        nativeCanvas,
                        size,
                        wheelAlpha,
                        mainUiState.isTransforming,
                        extraImageAlpha,
                        compositionAidAuxiliaryLineType,
                    )
                } catch (e: Exception) {
                    // A draw failure is logged and swallowed, so one bad frame does not end
                    // composition.
                    e.printStackTrace()
                } finally {
                    // Restoring in finally keeps save and restore balanced even when draw throws
                    // partway after changing the canvas state.
                    nativeCanvas.restoreToCount(nCount)
                }
            },
        )
        Image(
            painterResource(id = R.drawable.ic_batch_left),
            contentDescription = "",
            modifier =
                Modifier
                    .constrainAs(viewLeft) {
                        start.linkTo(parent.start, 10.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // Invisible hides the arrow but keeps its constraints; next() still checks
                        // hasPrevious on its own before changing the index.
                        visibility =
                            if (mainUiState.showPrevious) {
                                Visibility.Visible
                            } else {
                                Visibility.Invisible
                            }
                    }.size(30.dp, 50.dp)
                    .clickable {
                        next(true)
                    },
        )

        Image(
            painterResource(id = R.drawable.ic_batch_right),
            contentDescription = "",
            modifier =
                Modifier
                    .constrainAs(viewRight) {
                        end.linkTo(parent.end, 10.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // Mirrors the left arrow, driven by showNext, while next(false) checks
                        // hasNext.
                        visibility =
                            if (mainUiState.showNext) {
                                Visibility.Visible
                            } else {
                                Visibility.Invisible
                            }
                    }.size(30.dp, 50.dp)
                    .clickable {
                        next(false)
                    },
        )
    }
}

/**
 * 生成棋盘格位图并以平铺着色器的形式设置到画笔上。
 *
 * @param chessboardBaseSize
 * @param firstColor
 * @param secondColor
 * @param paint
 */
private fun setChesBoardPaint(
    chessboardBaseSize: Int,
    firstColor: Int,
    secondColor: Int,
    paint: android.graphics.Paint,
): android.graphics.Paint {
    // 创建边长为两倍格子尺寸的位图
    val bitmap = Bitmap.createBitmap(chessboardBaseSize * 2, chessboardBaseSize * 2, Bitmap.Config.ARGB_8888)
    // 创建画笔
    val rectPaint =
        android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
            style = android.graphics.Paint.Style.FILL
            color = firstColor
        }
    // 创建画布
    val canvas = android.graphics.Canvas(bitmap)
    // 绘制两个矩形的方法.
    val rect = Rect(0, 0, chessboardBaseSize, chessboardBaseSize)
    // With a size of 20 this first cell covers (0,0)–(20,20), and after the offset the second
    // covers (20,20)–(40,40).
    canvas.drawRect(rect, rectPaint)

    // 将矩形位置位移到右下方，再绘制一个矩形.
    rect.offset(chessboardBaseSize, chessboardBaseSize)
    canvas.drawRect(rect, rectPaint)
    // 更改画笔颜色.

    rectPaint.color = secondColor

    // 将矩形位置位移到右上方，再绘制一个矩形.
    rect.offset(0, -chessboardBaseSize)
    // The offset (0,-20) moves the rect to (20,0)–(40,20), the top-right cell.
    canvas.drawRect(rect, rectPaint)

    // 将矩形位置位移到左下方，再绘制一个矩形.
    rect.offset(-chessboardBaseSize, chessboardBaseSize)
    // The offset (-20,20) gives (0,20)–(20,40), so all four cells are filled and the two colours
    // sit on the diagonals.
    canvas.drawRect(rect, rectPaint)

    // 创建BitmapShader对象
    paint.shader =
        BitmapShader(
            bitmap,
            Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT,
        )

    // Returns the same paint it was given; CropMain ignores the result and relies on the shader
    // set on the framework paint behind the Compose Paint.
    return paint
}
