/*
 * Renders a repeating watermark fill for a photo layer. A template chosen by watermarkBean.index
 * supplies a background drawable, a set of text items and a rotation, and these are painted into
 * two pooled tile bitmaps that back two repeating BitmapShaders. buildTextDrawables turns the
 * template specs into ComposeTextDrawable instances placed inside a width × height cell, then by
 * default calls renderTiles and rotates the inherited transform. drawShaderFill paints both
 * shaders through that transform, with the second shifted by shaderOffsetX. Nothing is drawn until
 * renderTiles has run once, and only some of the text setters re-render the tiles.
 */
package com.ralsato.photoedit.controller.watermark.window

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.callback.ZoomTransform
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.graft.R
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.photoedit.controller.watermark.bean.MyShadowBean
import com.ralsato.photoedit.controller.watermark.bean.MyStrokeBean
import com.ralsato.photoedit.controller.watermark.bean.MyTextStyle
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean
import com.ralsato.photoedit.controller.watermark.bean.WatermarkTextBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * One watermark layer. width and height (400 by default) define the cell that holds one copy of
 * the template. watermarkBean.index selects the template, and composeTextDrawableState is handed
 * to every text drawable the layer creates.
 */
class FillLayer(
    width:Int = 400,
    height:Int = 400,
    matrix: Matrix = Matrix(),
    val watermarkBean: WatermarkBean,
    val context: Context,
    val composeTextDrawableState: WatermarkDrawContext,
) :
    ZoomTransform(width, height, matrix) {

    /**
     * Invoked from onTouchEvent when a single-finger down follows the previous down within 300 ms.
     */
    var onDoubleTap: (() -> Unit)? = null
    /**
     * Time in milliseconds of the last first-finger down, compared against the next down to detect
     * double taps.
     */
    private var lastTapTime = 0L
    // 当前触点坐标
    var touchX = 0f
    /**
     * Together with touchX, this is overwritten on every event passed to onTouchEvent, before any
     * gesture handling.
     */
    var touchY = 0f

    // 当前手势
    var pinchDistance = 0f
    /**
     * Together with pinchDistance, this is overwritten on every event that has exactly two
     * pointers. This class only stores the values and never applies them to the transform.
     */
    var gestureAngle = 0f

    /**
     * Scratch matrix that drawShaderLayers rewrites on every draw as the second shader's local
     * translation. The layer's own transform comes from getTransformMatrix(), not from this
     * property.
     */
    override val matrix by lazy { Matrix().apply {  } }

    /**
     * Paint for the primary tile layer. drawShaderLayers assigns its shader on each draw, and
     * setPaintAlpha controls its opacity.
     */
    val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply { isAntiAlias = true } }
    /**
     * Paint for the secondary, offset tile layer. Its alpha is kept equal to paint's by
     * setPaintAlpha.
     */
    val mirrorPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply { isAntiAlias = true } }
    /**
     * Lazily created template drawable, cached by getWatermarkDrawable and cleared by release.
     */
    private var watermarkDrawable: Drawable? = null
    /**
     * Current primary tile, sized (width + 2·padding) × 2·(height + 2·padding). Only its upper
     * half holds content.
     */
    private var tileBitmap : Bitmap?=null
    /**
     * Repeating shader over tileBitmap. If it is null, drawShaderFill draws nothing.
     */
    private var tileShader : Shader?=null
    /**
     * Current secondary tile, the same size as tileBitmap, with its content drawn into the lower
     * half.
     */
    private var mirrorTileBitmap : Bitmap?=null
    /**
     * Repeating shader over mirrorTileBitmap. It must be non-null as well for drawShaderFill to
     * draw.
     */
    private var mirrorTileShader : Shader?=null
    /**
     * Glide's shared bitmap pool. It supplies the tile bitmaps, and renderTiles returns replaced
     * tiles to it.
     */
    private val bitmapPool = Glide.get(context).bitmapPool
    /**
     * Horizontal shift in pixels applied to the secondary shader at draw time. Changing it only
     * notifies listeners, because no tiles need to be re-rendered.
     */
    var shaderOffsetX = 0f
        set(value) {
            field = value
            notifyChanged()
        }
    /**
     * Margin added on every side of the cell inside each tile. The setter only notifies listeners,
     * so a new padding reaches the bitmaps only at the next renderTiles.
     */
    var padding = 0f
        set(value) {
            field = value
            notifyChanged()
        }
    /**
     * Last font passed to setFont, kept even when it is null.
     */
    var font : MaterialFontBean? = null
        private set
    /**
     * Records the alignment, font size, shadow and stroke applied through the style methods. Alpha
     * is not recorded here.
     */
    var textStyle = MyTextStyle()
        private set

    /**
     * Text items in template order. setText and getTexts index into this list, so positions match
     * createTextItemSpecs.
     */
    private val textDrawables = mutableListOf<ComposeTextDrawable>()

    /**
     * Pre-concatenates a rotation onto the existing transform, so repeated calls accumulate. The
     * pivot defaults to the cell centre: with width 400 and height 400 that is (200, 200).
     */
    fun rotate(
        angle: Float,
        px: Float? = null,
        py: Float? = null
    ) {
        val centerX = px ?: (width / 2f)
        val centerY = py ?: (height / 2f)
        getTransformMatrix().preRotate(angle, centerX, centerY)
        notifyChanged()
    }

    /**
     * Drops both shaders, recycles both tile bitmaps and empties the text list. Afterwards
     * drawShaderFill draws nothing until buildTextDrawables and renderTiles run again.
     */
    fun release() {
        tileShader = null
        mirrorTileShader = null

        tileBitmap?.recycle()
        tileBitmap = null

        mirrorTileBitmap?.recycle()
        mirrorTileBitmap = null

        paint.shader = null
        mirrorPaint.shader = null
        watermarkDrawable = null

        textDrawables.clear()
    }


    /**
     * Fills the canvas, or only region when it is given, with both tile layers. It returns
     * silently unless renderTiles has produced both shaders.
     */
    fun drawShaderFill(canvas: Canvas, region: RectF?) {
        val shader = tileShader ?: return
        val mirrorShader = mirrorTileShader ?: return
        if (region != null) {
            // The clip is undone in finally, so the caller's canvas state is restored even if
            // drawing throws.
            val save = canvas.save()
            canvas.clipRect(region)
            try {
                drawShaderLayers(shader, mirrorShader, canvas)
            } finally {
                canvas.restoreToCount(save)
            }
        } else {
            drawShaderLayers(shader, mirrorShader, canvas)
        }
    }

    /**
     * Draws the primary shader at its natural position, then the secondary shader shifted right by
     * shaderOffsetX. Both layers are drawn in the layer's transformed space.
     */
    private fun drawShaderLayers(
        primaryShader: Shader,
        secondaryShader: Shader,
        canvas: Canvas
    ) {
        val cacheMatrix = getTransformMatrix()
        val save = canvas.save()
        // Concatenating the layer transform rotates and scales the tile pattern itself. drawPaint
        // still covers the whole current clip.
        canvas.concat(cacheMatrix)
        try {
            paint.shader = primaryShader
            // drawPaint fills the entire clip, so the repeating shader supplies the pattern
            // everywhere rather than in a single cell.
            canvas.drawPaint(paint)

            // Only the secondary shader gets a local matrix. The primary keeps its default origin,
            // so the two layers differ by exactly shaderOffsetX horizontally.
            matrix.setTranslate(
                shaderOffsetX,
                0f
            )
            secondaryShader.setLocalMatrix(matrix)
            mirrorPaint.shader = secondaryShader
            canvas.drawPaint(mirrorPaint)
        } finally {
            canvas.restoreToCount(save)
        }
    }


    /**
     * Applies one opacity to both tile layers, so they always fade together.
     */
    fun setPaintAlpha(alpha:Int){
        paint.alpha = alpha
        mirrorPaint.alpha = alpha
    }
    /**
     * Reads the primary paint only, which setPaintAlpha keeps equal to the secondary.
     */
    fun getAlpha3(): Int = paint.alpha

    /**
     * Returns the cached template drawable or creates it on first use. Index 1 and any index above
     * 14 have no drawable, so the result is null and the tiles contain text only.
     */
    fun getWatermarkDrawable():Drawable?{
        watermarkDrawable?.let {
            return it
        }

        val drawId = when (watermarkBean.index) {
            0 -> R.drawable.water_type1
            1 -> null
            2 -> R.drawable.water_type3
            3 -> R.drawable.water_type4
            4 -> R.drawable.water_type5
            5 -> R.drawable.water_type6
            6 -> R.drawable.water_type7
            7 -> R.drawable.water_type8
            8 -> R.drawable.water_type9
            9 -> R.drawable.water_type10
            10 -> R.drawable.water_type11
            11 -> R.drawable.water_type12
            12 -> R.drawable.water_type13
            13 -> R.drawable.water_type14
            14 -> R.drawable.water_type15
            else -> null
        }

        // Bounds are fixed to the width and height at creation time. Later calls return the cached
        // instance without changing its bounds.
        drawId?.let {
            val drawable = ContextCompat.getDrawable(context, it)
            drawable?.setBounds(0, 0, width, height)
            watermarkDrawable = drawable
        }

        return watermarkDrawable
    }

    /**
     * Returns the current strings in template order, one per text drawable.
     */
    fun getTexts(): List<String> {
        return textDrawables.map { it.getText() }
    }

    /**
     * Returns the first item's Compose colour bits as a Long, or white when there are no items.
     * setTextColor converts such a value back with toULong, so the bits round-trip unchanged.
     */
    fun getFirstItemColor(): Long {
        return if (textDrawables.isNotEmpty()) {
            textDrawables.first().colorValue.value.toLong()
        } else {
            Color.White.value.toLong()
        }
    }

    /**
     * Rotation in degrees applied to the whole pattern by buildTextDrawables. Index 1 gives -30°,
     * index 4 gives 45°, and indices 9 and above fall through to 0°.
     */
    fun getRotationAngle(): Float {
        return when(watermarkBean.index){
            0 -> 0f
            1 -> -30f
            2 -> -45f
            3 -> 0f
            4 -> 45f
            5 -> -45f
            6 -> 30f
            7 -> 20f
            8 -> 45f
            else -> 0f
        }
    }

    /**
     * Describes the text items for the current template. width is a fraction of the cell width
     * used as the maximum layout width. offsetXPer is 0f to centre horizontally, -1f to pin to the
     * left edge, or otherwise a fraction of the width for the left edge. A non-null offsetYPer
     * places the item's centre at that fraction of the height; otherwise its centre sits offsetY
     * pixels from the cell centre.
     */
    fun createTextItemSpecs(): List<WatermarkTextBean> {
        return when(watermarkBean.index){
            0 -> {
                listOf(
                    WatermarkTextBean(
                        text = "Proknockout",
                        fontSize = 30f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = .7f,
                        offsetY = 0
                    )
                )
            }
            // Two items, left-pinned and right-half, placed 100 px above and below the centre,
            // which gives a staggered pair.
            1 -> {
                listOf(
                    WatermarkTextBean(
                        text = "我是水印",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.CenterStart,
                        width = 0.45f,
                        offsetY = -100,
                        offsetXPer = -1f
                    ),
                    WatermarkTextBean(
                        text = "我是水印",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.CenterEnd,
                        width = 0.45f,
                        offsetY = 100,
                        offsetXPer = 0.5f
                    )
                )
            }
            2 -> {
                listOf(
                    WatermarkTextBean(
                        text = "我是水印",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.7f,
                        offsetY = 0
                    )
                )
            }
            3 -> {
                listOf(
                    WatermarkTextBean(
                        text = "偷图",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.CenterStart,
                        width = 0.38f,
                        offsetY = 0,
                        offsetXPer = -1f
                    ),
                    WatermarkTextBean(
                        text = "不许",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.CenterEnd,
                        width = 0.38f,
                        offsetY = 0,
                        offsetXPer = 0.65f
                    )
                )
            }
            4 -> {
                listOf(
                    WatermarkTextBean(
                        text = "水印",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.25f,
                        offsetY = 0,
                        offsetXPer = -1f
                    ),
                    WatermarkTextBean(
                        text = "knockout",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.35f,
                        offsetY = 0,
                        offsetXPer = 0.65f
                    )
                )
            }
            5 -> {
                listOf(
                    WatermarkTextBean(
                        text = "knockout",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.5f,
                        offsetY = -30,
                        offsetXPer = 0.5f
                    )
                )
            }
            6 -> {
                listOf(
                    WatermarkTextBean(
                        text = "店铺名店铺名",
                        fontSize = 30f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.8f,
                        offsetY = -45
                    ),
                    WatermarkTextBean(
                        text = "WX:166xxxx8888",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.8f,
                        offsetY = 45
                    )
                )
            }
            7 -> {
                listOf(
                    WatermarkTextBean(
                        text = "小贝出品",
                        fontSize = 35f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.32f,
                        offsetY = 0,
                        maxLines = 2
                    )
                )
            }
            // Width 1f lets the text use the full cell width.
            8 -> {
                listOf(
                    WatermarkTextBean(
                        text = "KNOCKOUT",
                        fontSize = 30f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 1f,
                        offsetY = 0
                    )
                )
            }
            9 -> {
                listOf(
                    WatermarkTextBean(
                        text = "我是水印",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.5f,
                        offsetY = -90,
                        offsetXPer = -1f
                    ),
                    WatermarkTextBean(
                        text = "我是水印",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.5f,
                        offsetY = 90,
                        offsetXPer = 0.5f
                    )
                )
            }
            // Four items, one in each quadrant, centred vertically at 25% and 75% of the height
            // and rotated in 90° steps.
            10 -> {
                listOf(
                    WatermarkTextBean(
                        text = "Pro Knockout",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.5f,
                        offsetY = 0,
                        offsetXPer = -1f,
                        offsetYPer = 0.25f,
                        rotate = -45f
                    ),
                    WatermarkTextBean(
                        text = "Pro Knockout",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.5f,
                        offsetY = 0,
                        offsetXPer = 0.5f,
                        offsetYPer = 0.25f,
                        rotate = 45f
                    ),
                    WatermarkTextBean(
                        text = "Pro Knockout",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.5f,
                        offsetY = 0,
                        offsetXPer = 0.5f,
                        offsetYPer = 0.75f,
                        rotate = 135f
                    ),
                    WatermarkTextBean(
                        text = "Pro Knockout",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.5f,
                        offsetY = 0,
                        offsetXPer = -1f,
                        offsetYPer = 0.75f,
                        rotate = 225f
                    )
                )
            }
            // offsetXPer 0f centres the rotated items horizontally, while the other two start at
            // 15% and 58% of the width at mid-height.
            11 -> {
                listOf(
                    WatermarkTextBean(
                        text = "Pro Knockout",
                        fontSize = 20f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.29f,
                        offsetY = 0,
                        offsetXPer = 0f,
                        offsetYPer = 0.3f,
                        rotate = 90f
                    ),
                    WatermarkTextBean(
                        text = "Pro Knockout",
                        fontSize = 20f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.29f,
                        offsetY = 0,
                        offsetXPer = 0.58f,
                        offsetYPer = 0.5f
                    ),
                    WatermarkTextBean(
                        text = "Pro Knockout",
                        fontSize = 20f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.29f,
                        offsetY = 0,
                        offsetXPer = 0f,
                        offsetYPer = 0.7f,
                        rotate = 90f
                    ),
                    WatermarkTextBean(
                        text = "Pro Knockout",
                        fontSize = 20f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.29f,
                        offsetY = 0,
                        offsetXPer = 0.15f,
                        offsetYPer = 0.5f
                    )
                )
            }
            12 -> {
                listOf(
                    WatermarkTextBean(
                        text = "Pro Knockout",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.8f,
                        offsetY = 0,
                        offsetXPer = 0.0f,
                        offsetYPer = 0.5f,
                        rotate = -45f
                    )
                )
            }
            13 -> {
                listOf(
                    WatermarkTextBean(
                        text = "Pro Knockout",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.8f,
                        offsetY = 0,
                        offsetXPer = 0.0f,
                        offsetYPer = 0.5f,
                        rotate = -45f
                    )
                )
            }
            14 -> {
                listOf(
                    WatermarkTextBean(
                        text = "Pro Knockout",
                        fontSize = 25f,
                        fontColor = "#FFFFFFFF",
                        textAlign = Alignment.Center,
                        width = 0.8f,
                        offsetY = 0,
                        offsetXPer = 0f,
                        offsetYPer = 0.5f
                    )
                )
            }
            else -> emptyList()
        }
    }

    /**
     * Appends one drawable per template spec to textDrawables without clearing existing entries;
     * only release empties the list. By default it then renders the tiles and pre-rotates the
     * transform by the template angle, which adds to any rotation already applied.
     */
    fun buildTextDrawables(updateShader: Boolean = true, updateRotation: Boolean = true) {
        val specs = createTextItemSpecs()

        specs.forEach { item ->
            val composeTextDrawable = ComposeTextDrawable(
                state = composeTextDrawableState,
                text = AnnotatedString(item.text),
                textStyle = TextStyle.Default,
                maxLines = item.maxLines,
                alignment = item.textAlign,
                constraints = Constraints(
                    maxWidth = (width * item.width).roundToInt(),
                ),
                autoSize = TextAutoSize.create(
                    minFontSize = 6.sp,
                    maxFontSize = item.fontSize.sp
                )
            )
            composeTextDrawable.setRotation(item.rotate)
            composeTextDrawable.setFontSize(TextUnit(item.fontSize, TextUnitType.Sp))

            // parseColor throws on malformed strings. Every spec here uses the #AARRGGBB form.
            composeTextDrawable.setColor(Color(android.graphics.Color.parseColor(item.fontColor)))

            // With width 400 and an intrinsic width of 120, offsetXPer 0f gives 200 − 60 = 140,
            // -1f gives 0, and 0.5f gives 200.
            val left = when (item.offsetXPer) {
                0f -> (((width / 2f) - composeTextDrawable.intrinsicWidth / 2f)).roundToInt()
                -1f -> 0
                else -> (width * item.offsetXPer).roundToInt()
            }

            // With height 400 and an intrinsic height of 30, offsetYPer 0.25 gives 100 − 15 = 85.
            // With a null offsetYPer and offsetY 100, the result is 200 + 100 − 15 = 285.
            val top = if (item.offsetYPer != null) {
                (height * item.offsetYPer - composeTextDrawable.intrinsicHeight / 2f).roundToInt()
            } else {
                (height / 2f + item.offsetY - composeTextDrawable.intrinsicHeight / 2f).roundToInt()
            }

            // Bounds use the measured intrinsic size, so each item occupies exactly its laid-out
            // text box inside the cell.
            composeTextDrawable.setBounds(
                Rect(
                    left,
                    top,
                    composeTextDrawable.intrinsicWidth + left,
                    composeTextDrawable.intrinsicHeight + top
                )
            )
            textDrawables.add(composeTextDrawable)
        }

        // The tiles are built from textDrawables, so rendering must follow the loop above for the
        // new items to appear.
        if (updateShader) {
            renderTiles()
        }

        if (updateRotation) {
            // The pivot uses integer halves, so an odd width such as 401 pivots at 200.
            rotate(angle = getRotationAngle(), px = (width / 2).toFloat(), py = (height / 2).toFloat())
        }
    }


    /**
     * Paints the cell into two tiles. With width = height = 400 and padding 20, each tile is 440 ×
     * 880: the first holds the cell in its upper half (rows 20–420) and the second in its lower
     * half (rows 460–860). Repeated with a vertical period of 880 px, the two layers alternate
     * rows, and shaderOffsetX shifts every second row horizontally.
     */
    fun renderTiles(){
        val w = (width + padding * 2f).roundToInt()
        val h = (height + padding * 2f).roundToInt()

        // Glide's get() returns a bitmap cleared to transparent, so each half that receives no
        // drawing stays empty.
        val obtainBitmap = obtainBitmap(w, h * 2)
        var canvas = ImageUtils3.obtainCanvas()
        val drawable = getWatermarkDrawable()

        canvas.setBitmap(obtainBitmap)
        // The padding translation centres the cell inside the enlarged tile, leaving margin on
        // every side.
        canvas.translate(padding, padding)

        drawable?.draw(canvas)

        for (dw in textDrawables){
            dw.draw(canvas)
        }

        ImageUtils3.releaseCanvas(canvas)
        // The second bitmap is drawn through a newly obtained canvas, and its translation is set
        // explicitly for the lower half.
        canvas = ImageUtils3.obtainCanvas()
        val shader = BitmapShader(obtainBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)

        val obtainBitmap2 = obtainBitmap(w, h * 2)
        canvas.setBitmap(obtainBitmap2)
        // Offsetting by h places this copy exactly one cell height below the first, so the two
        // layers interleave vertically instead of overlapping.
        canvas.translate(padding, h + padding)
        drawable?.draw(canvas)

        //字体
        for (dw in textDrawables){
            dw.draw(canvas)
        }

        val shader2 = BitmapShader(obtainBitmap2, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)

        ImageUtils3.releaseCanvas(canvas)

        // The new bitmap and shader are installed before the old bitmap goes back to the pool, so
        // the fields never point at a pooled bitmap.
        val oldBitmap = tileBitmap
        tileBitmap = obtainBitmap
        tileShader = shader
        // Bitmaps already recycled, for example by release, are not offered back to the pool.
        oldBitmap?.let {
            if (!it.isRecycled) {
                bitmapPool.put(it)
            }
        }
        val oldMirrorBitmap = mirrorTileBitmap
        mirrorTileBitmap = obtainBitmap2
        mirrorTileShader = shader2
        oldMirrorBitmap?.let {
            if (!it.isRecycled) {
                bitmapPool.put(it)
            }
        }
    }

    /**
     * Runs renderTiles on the main dispatcher. If the caller is already on the main thread, it
     * runs immediately without redispatching.
     */
    suspend fun renderTilesSuspend() {
        withContext(Dispatchers.Main.immediate) {
            renderTiles()
        }
    }

    /**
     * Takes an ARGB_8888 bitmap of the requested size from Glide's pool, which may allocate a new
     * one.
     */
    fun obtainBitmap(width: Int, height: Int): Bitmap {
        val bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888)
        return bitmap
    }

    /**
     * Records the touch position and detects double taps. It returns true only when a double tap
     * is consumed; all other events return false so the caller can still handle them.
     */
    fun onTouchEvent(event: MotionEvent):Boolean {
        touchX = event.x
        touchY = event.y

        // 单指双击检测
        val currentTime = System.currentTimeMillis()
        // lastTapTime is updated on each first-finger down. A single-pointer down within
        // 300 ms of the previous one counts as a double tap and is consumed.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && event.pointerCount == 1 && currentTime - lastTapTime < 300) {
            onDoubleTap?.invoke()
            lastTapTime = currentTime
            return true
        }
        // Because the double-tap branch also stores the time, a third quick tap within 300 ms of
        // the second counts as another double tap.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) lastTapTime = currentTime

        // 双指操作记录 pinchDistance 和 angle
        if (event.pointerCount == 2) {
            pinchDistance = TouchGestureHelper.instance.distance(event)
            gestureAngle = TouchGestureHelper.instance.angle(event)
        }

        return false
    }

    fun onLayoutChanged() {

    }

    /**
     * Sets one colour on every text item and by default re-renders the tiles. With renderShaders
     * false, the change appears only after the next renderTiles.
     */
    fun setTextColor(color:Long, renderShaders: Boolean = true) {
        textDrawables.forEach{
            it.setColor(Color(color.toULong()))
        }
        if (renderShaders){
            renderTiles()
        }
    }

    /**
     * A null font is stored but otherwise ignored, leaving the text and tiles unchanged.
     */
    fun setFont(font: MaterialFontBean?, renderShaders: Boolean = true) {
        this.font = font
        if (font == null) return
        textDrawables.forEach {
            it.applyFont(font)
        }
        if (renderShaders){
            renderTiles()
        }
    }

    /**
     * A null shadow is ignored. Items get the shadow and it is recorded in textStyle, but the
     * tiles are not re-rendered, so renderTiles must follow for it to show.
     */
    fun applyShadow(shadow: MyShadowBean?){
        shadow?:return
        textDrawables.forEach {
            it.setShadow(shadow)
        }
        textStyle.shadowBean = shadow
        return
    }

    /**
     * Like applyShadow, this ignores null and does not re-render the tiles.
     */
    fun applyStroke(stroke: MyStrokeBean?){
        stroke ?: return
        textDrawables.forEach {
            it.setStrokeBean(stroke)
        }
        textStyle.strokeBean = stroke
        return
    }


    /**
     * An out-of-range index is logged and ignored. The bounds and tiles keep their previous values
     * until buildTextDrawables or renderTiles run.
     */
    fun setText(index: Int, text: String) {
        if (index < 0 || index >= textDrawables.size) {
            LogUtils.e("WatermarkLayer", "setText: index out of bounds")
            return
        }
        textDrawables[index].setText(AnnotatedString(text))
    }

    /**
     * Only non-null fields of style are applied, to every item, and each item is then re-laid out.
     * Alignment and font size are also recorded in textStyle. The tiles are not re-rendered here.
     */
    fun applyTextStyle(style: MyTextStyle?) {
        style ?: return
        textDrawables.forEach {
            style.textAlign?.let { textAlign ->
                it.setAlignmentFromId(textAlign)
                textStyle.textAlign = textAlign
            }
            style.alpha?.let { alpha -> it.setAlpha(alpha) }

            style.fontSize?.let { fontSize ->
                it.setAutoSizeMaxFontSize(fontSize)
                textStyle.fontSize = fontSize
            }
            // The drawable receives the whole style after the individual fields, and relayout runs
            // last so its measurements reflect all of them.
            it.applyTextStyle(style)
            it.relayout()
        }
    }

}
