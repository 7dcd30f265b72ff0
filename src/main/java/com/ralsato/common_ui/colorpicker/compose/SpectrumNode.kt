/*
 * Draws a hue and saturation/value spectrum as a Compose modifier node, places a circular selector
 * at the point matching the current color, and reports touched colors through a callback. Hue runs
 * from 0 at the top to 360 at the bottom; the left half raises saturation at full value and the
 * right half lowers value at full saturation. From API 33 a runtime shader paints the spectrum;
 * below that the cache pass rasterizes it once into a bitmap capped at 512*512 pixels and shared
 * through bitmapRef. Pointer input goes through selectAt and colorAt to onColorChange, and the
 * draw pass then maps the color back to a point in computeSelection. That step prefers a
 * CachedTouchResult, which is saved to and restored from the LocalSaveableStateRegistry under
 * recoverKey, so the exact touched point survives.
 */
package com.ralsato.common_ui.colorpicker.compose

import android.graphics.Bitmap as AndroidBitmap
import android.graphics.Color as AndroidColor
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.draw.CacheDrawModifierNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.node.Ref
import androidx.compose.ui.node.TouchBoundsExpansion
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.roundToIntSize
import androidx.compose.ui.util.fastForEach
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Constructor values are later replaced through updateParameters, which flags only what actually
 * changed.
 */
internal class SpectrumNode(
    private var recoverKey: String,
    private var color: Color,
    private var cornerRadius: Dp,
    private var strokeWidth: Dp,
    private var borderColor: Color,
    private var bitmapRef: Ref<ImageBitmap>?,
    private var onColorChange: (Color) -> Unit
) : DelegatingNode(),
    DrawModifierNode,
    PointerInputModifierNode,
    CompositionLocalConsumerModifierNode,
    ObserverModifierNode {

    /**
     * autoInvalidate is never reassigned, so parameter updates do not redraw by themselves and
     * updateParameters calls invalidateDraw when needed.
     */
    override val shouldAutoInvalidate: Boolean
        get() = autoInvalidate
    private val path by lazy { Path() }
    /**
     * Holds the last drawn size with its origin at zero; selectAt and colorAt read it, so a touch
     * before the first draw sees Rect.Zero.
     */
    private var bounds = Rect.Zero
    private var pathDirty = true
    private var positionDirty = false

    /**
     * The cache block runs while the cache is built, not on every frame, and its result is drawn
     * from draw() inside the rounded clip.
     */
    private val cacheDrawNode = delegate(CacheDrawModifierNode {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onDrawWithContent {
                drawShaderBackground()
            }
        } else {
            System.currentTimeMillis()
            //低版本性能优化：在锁定尺寸前提下只创建一次bitmap，提高复用率
            val bitmap = createSpectrumBitmap(size)
            onDrawWithContent {
                drawBitmap(bitmap)
            }
        }
    })
    /**
     * A negative coordinate means no selector is drawn.
     */
    private var selectedX = -1f
    private var selectedY = -1f
    /**
     * Scratch array that colorAt overwrites on every call.
     */
    private val hsv = floatArrayOf(0f, 0f, 0f)
    private var autoInvalidate = false


    /**
     * Compiled lazily and only on API 33 and above; it uses the same layout as colorAt, so for
     * example uv.x of 0.75 gives saturation 1 and value 0.5 on both paths.
     */
    @get:RequiresApi(33)
    private val shader by lazy {
        val shaderCode = """
            uniform float2 resolution;
            
            // HSV转RGB函数
            float3 hsv2rgb(float3 c) {
                float4 K = float4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);
                float3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);
                return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);
            }
            
            half4 main(float2 fragCoord) {
                float2 uv = fragCoord / resolution;
                
                // 色相：垂直方向从0到360度
                float hue = uv.y * 360.0;
                
                float saturation, value;
                float halfWidth = 0.5;
                
                if (uv.x < halfWidth) {
                    // 左半部分：从饱和度0到1，亮度固定为1
                    saturation = uv.x / halfWidth;
                    value = 1.0;
                } else {
                    // 右半部分：饱和度固定为1，亮度从1到0
                    saturation = 1.0;
                    value = 1.0 - (uv.x - halfWidth) / halfWidth;
                }
                
                float3 hsv = float3(hue / 360.0, saturation, value);
                float3 rgb = hsv2rgb(hsv);
                
                return half4(rgb, 1.0);
            }
        """.trimIndent()
        // The compiled shader is reused for every draw, and only the resolution uniform changes.
        ShaderFactory.createShader(shaderCode)
    }

    /**
     * The order is fixed: sync bounds, then the selector position, then the clipped spectrum, and
     * last the selector, which is drawn after the clip is restored so its ring can pass the
     * rounded corners.
     */
    override fun ContentDrawScope.draw() {
        val w = size.width
        val h = size.height
        if (w > 0 && h > 0) {
            //对齐
            if (bounds.width != w || bounds.height != h) {
                bounds = Rect(0f, 0f, w, h)
                markPositionDirty()
                markPathDirty()
            }
            //同步游标位置，只在必要日才更新，不需要每次重绘日都调用
            refreshPosition()
            //裁切圆角
            withClip {
                with(cacheDrawNode) {
                    draw()
                }
            }
            //选中游标
            drawSelector()
        }
    }

    // 圆角大于0时按圆角路径裁切后再执行 block
    private inline fun DrawScope.withClip(block: () -> Unit) {
        // A zero radius skips the save, clip and restore entirely.
        if (cornerRadius > 0.dp) {
            updatePath(this)
            val clipPath = path
            val ctx = drawContext
            val saveSize = ctx.size
            // The restore happens in finally so the clip cannot leak into later drawing if the
            // block throws, and the draw context size is put back with it.
            ctx.canvas.save()
            try {
                ctx.transform.clipPath(clipPath, clipOp = ClipOp.Intersect)
                block.invoke()
            } finally {
                ctx.canvas.restore()
                ctx.size = saveSize
            }
        } else {
            block.invoke()
        }
    }

    override fun onDensityChange() {
        super<PointerInputModifierNode>.onDensityChange()
    }

    /**
     * Clearing pressed makes later Move and Release events for the old pointer be ignored.
     */
    override fun onCancelPointerInput() {
        pressed = false
    }

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize
    ) {
        // Only the Main pass is handled; a Press starts tracking only when exactly one pointer
        // changed and it is not yet consumed.
        if (pass == PointerEventPass.Main) {
            pointerEvent.changes.fastForEach { change ->
                when (pointerEvent.type) {
                    PointerEventType.Press -> {
                        if (pointerEvent.changes.size == 1)
                            if (!change.isConsumed) {
                                // Only this pointer drives Move and Release selection afterwards.
                                pointerId = change.id
                                selectAt(change.position)
                                change.consume()
                                pressed = true
                            } else {
                                pressed = false
                            }
                    }

                    PointerEventType.Release -> {
                        // A Release from the tracked pointer selects one last time if unconsumed
                        // and always ends tracking.
                        if (pressed && change.id == pointerId) {
                            if (!change.isConsumed)
                                selectAt(change.position).also { change.consume() }
                            pressed = false
                        }
                    }

                    PointerEventType.Move -> {
                        if (pressed && change.id == pointerId) {
                            if (!change.isConsumed) {
                                selectAt(change.position)
                                change.consume()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewConfigurationChange() {
        super.onViewConfigurationChange()
    }

    /**
     * Compares the four visual inputs; any difference triggers one invalidateDraw, while the
     * callback is swapped without a redraw.
     */
    internal fun updateParameters(
        recoverKey: String,
        color: Color,
        cornerRadius: Dp,
        strokeWidth: Dp,
        borderColor: Color,
        bitmapRef: Ref<ImageBitmap>?,
        onColorChange: (Color) -> Unit
    ) {
        val sameColor = this.color == color
        val sameCorner = this.cornerRadius == cornerRadius
        val sameStroke = this.strokeWidth == strokeWidth
        val sameBorder = this.borderColor == borderColor
        val dirty = !(sameColor && sameCorner && sameStroke && sameBorder)

        this.color = color
        this.cornerRadius = cornerRadius
        this.strokeWidth = strokeWidth
        this.borderColor = borderColor
        this.onColorChange = onColorChange
        if (!sameColor) {
            // The selector is recomputed from the new color on the next draw rather than here,
            // because bounds may not be known yet.
            markPositionDirty()
        }
        if (!sameCorner) {
            markPathDirty()
        }
        // The cached bitmap moves to the new holder: the new ref receives the old ref's bitmap and
        // the old ref is cleared, so a null new ref drops it.
        if (bitmapRef != this.bitmapRef) {
            val bitmap = this.bitmapRef?.value
            bitmapRef?.value = bitmap
            this.bitmapRef?.value = null
            this.bitmapRef = bitmapRef
        }
        // A new key re-registers the save provider when attached; the previously restored value is
        // not re-read.
        if (recoverKey != this.recoverKey) {
            this.recoverKey = recoverKey
            if (isAttached) {
                onObservedReadsChanged()
            }
        }
        if (dirty) {
            invalidateDraw()
        }
    }

    private var pointerId = PointerId(-1L)
    private var pressed = false


    /**
     * Restores first, then registers, so this node reads the restored touch result before it
     * begins supplying its own at the next save.
     */
    override fun onAttach() {
        super.onAttach()
        restoreState()
        onObservedReadsChanged()
    }

    /**
     * Unregistering stops the registry from calling saveTouchState on a detached node.
     */
    override fun onDetach() {
        registryEntry?.unregister()
        registryEntry = null
        super.onDetach()
    }

    override fun onMeasureResultChanged() {
        super.onMeasureResultChanged()
        // Forwarded to the delegated cache node so it can react to the new layout result.
        cacheDrawNode.onMeasureResultChanged()
    }

    /**
     * Rebuilds the path only when flagged; it is reset first, and the radius is converted with the
     * draw scope's density.
     */
    private fun updatePath(density: Density) {
        if (pathDirty) {
            val radiusPx = with(density) { cornerRadius.toPx() }
            path.also {
                it.reset()
                it.addRoundRect(
                    RoundRect(
                        0F,
                        0F,
                        bounds.width,
                        bounds.height,
                        radiusPx,
                        radiusPx
                    )
                )
            }
            pathDirty = false
        }
    }

    private fun refreshPosition() {
        if (positionDirty) {
            computeSelection()
            positionDirty = false
        }
    }

    // 绘制选中游标
    private fun DrawScope.drawSelector() {
        // The ring is centred at strokePx/2 + 8dp, so its inner edge meets the 8dp fill; with a
        // 2dp stroke at density 2, strokePx is 4, the ring spans 16 to 20px and the fill has
        // radius 16px.
        if (selectedX >= 0 && selectedY >= 0) {
            val strokePx = strokeWidth.toPx()
            if (strokePx > 0f) {
                drawCircle(
                    color = borderColor,
                    radius = strokePx / 2 + 8.dp.toPx(),
                    center = Offset(selectedX, selectedY),
                    style = Stroke(strokePx)
                )
                drawCircle(
                    color = color,
                    radius = 8.dp.toPx(),
                    center = Offset(selectedX, selectedY)
                )
            }
        }
    }

    private fun markPathDirty() {
        pathDirty = true
    }

    private fun markPositionDirty() {
        positionDirty = true
    }

    private fun ContentDrawScope.drawShaderBackground() {
        // The node's content is drawn first, so the spectrum paints over it.
        drawContent()
        if (size.width > 0 && size.height > 0) {
            val shader = shader
            shader.setFloatUniform("resolution", size.width, size.height)
            drawRect(brush = ShaderBrush(shader))
        }
    }

    /**
     * Clamps to the bounds and returns early for a repeated point. A new color is only cached and
     * reported: the selector moves once the caller passes that color back through
     * updateParameters. When the color is unchanged, for example along the left edge where every
     * row gives white, the selector moves directly.
     */
    private fun selectAt(position: Offset) {
        val x = position.x.coerceIn(0f, bounds.width)
        val y = position.y.coerceIn(0f, bounds.height)
        if (selectedX == x && selectedY == y) {
            return
        }
        val newColor = colorAt(x, y)
        if (color != newColor) {
            cachedTouchResult = CachedTouchResult(bounds, x, y, newColor)
            onColorChange.invoke(newColor)
        } else {
            selectedX = x
            selectedY = y
            invalidateDraw()
        }
    }

    // 根据当前颜色计算游标位置
    private fun computeSelection() {
        if (color == Color.Unspecified || bounds.isEmpty) {
            selectedX = -1f
            selectedY = -1f
            return
        }
        val cachedResult = cachedTouchResult
        // The cache is used only when its color equals the current color, and it is rescaled if
        // the bounds changed.
        val cachedOffset = cachedResult?.getCachedOffset(bounds, color)
        if (cachedOffset != null && cachedOffset != Offset.Unspecified) {
            selectedX = cachedOffset.x
            selectedY = cachedOffset.y
        } else {
            // probably cache is invalidated, calculate from color
            val hsv = FloatArray(3)
            AndroidColor.colorToHSV(color.toArgb(), hsv)
            val w = bounds.width
            val h = bounds.height
            selectedY = (hsv[0] / 360f) * h
            val left_w = w / 2f
            when {
                hsv[1] == 0f && hsv[2] == 1f -> selectedX = 0f
                hsv[1] == 0f && hsv[2] == 0f -> selectedX = w
                hsv[2] == 1f -> selectedX = hsv[1] * left_w
                hsv[1] == 1f -> selectedX = left_w + (1f - hsv[2]) * left_w
                else -> {
                    if (abs(hsv[2] - 1f) <= abs(hsv[1] - 1f)) {
                        selectedX = hsv[1] * left_w
                    } else
                        selectedX = left_w + (1f - hsv[2]) * left_w
                }
            }
        }
    }

    /**
     * Snapshot of the last touch; the parcel layout is four bounds floats, then x and y, then the
     * color as a packed ARGB int, and the read order in the secondary constructor must match it.
     */
    @Keep
    data class CachedTouchResult(
        val bounds: Rect,
        val selectedX: Float,
        val selectedY: Float,
        val color: Color
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            Rect(
                left = parcel.readFloat(),
                top = parcel.readFloat(),
                right = parcel.readFloat(),
                bottom = parcel.readFloat()
            ),
            parcel.readFloat(),
            parcel.readFloat(),
            Color(parcel.readInt())
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeFloat(bounds.left)
            dest.writeFloat(bounds.top)
            dest.writeFloat(bounds.right)
            dest.writeFloat(bounds.bottom)
            dest.writeFloat(selectedX)
            dest.writeFloat(selectedY)
            dest.writeInt(color.toArgb())
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Example: a point (50, 100) cached at bounds 0,0,200,400 and asked for at bounds
         * 0,0,100,200 scales by 0.5 to (25, 50).
         */
        fun getCachedOffset(newBounds: Rect, targetColor: Color): Offset {
            if (targetColor != this.color) {
                return Offset.Unspecified
            }
            // so the color is same, check sizes
            if (bounds == newBounds) {
                return Offset(selectedX, selectedY)
            }
            if (bounds.isEmpty || newBounds.isEmpty) {
                return Offset.Unspecified
            }
            val scaleX = newBounds.width / bounds.width
            val scaleY = newBounds.height / bounds.height
            val newX = newBounds.left + (selectedX - bounds.left) * scaleX
            val newY = newBounds.top + (selectedY - bounds.top) * scaleY
            return Offset(newX, newY)
        }

        /**
         * A failed read yields a placeholder with Color.Unspecified; computeSelection returns
         * early on an unspecified color, so a placeholder never places the selector.
         */
        companion object CREATOR : Parcelable.Creator<CachedTouchResult> {
            override fun createFromParcel(parcel: Parcel): CachedTouchResult {
                try {
                    return CachedTouchResult(parcel)
                } catch (e: Exception) {
                    return CachedTouchResult(Rect.Zero, -1f, -1f, Color.Unspecified)
                }
            }

            override fun newArray(size: Int): Array<CachedTouchResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    private var cachedTouchResult: CachedTouchResult? = null
    private var registryEntry: SaveableStateRegistry.Entry? = null
    /**
     * observeReads reruns registerStateProvider whenever the registry composition local read
     * inside it changes, so the provider follows a new registry.
     */
    override fun onObservedReadsChanged() {
        observeReads {
            registerStateProvider()
        }
    }

    private fun ContentDrawScope.drawBitmap(bitmap: ImageBitmap?){
        drawContent()
        if (bitmap != null){
            // Scaled to the node size, because the bitmap may be smaller because of the pixel cap
            // or larger because it was reused.
            drawImage(bitmap, dstSize = size.roundToIntSize())
        }
    }
    /**
     * Size cap example: 1000x600 gives 600000 pixels, above 262144, so the ratio is about 0.661
     * and the bitmap becomes 660x396.
     */
    private fun createSpectrumBitmap(size: Size): ImageBitmap? {
        // 将size转换为整数，供 createBitmap用
        var width = size.width.toInt()
        var height = size.height.toInt()

        // 内存优化：先检查像素数量限制，不超过512*512
        val totalPixels = width * height
        val maxAllowedPixels = 512 * 512

        if (totalPixels > maxAllowedPixels) {
            // 如果尺寸超过512*512像素，等比例缩小到不超过限制
            val ratio = sqrt(maxAllowedPixels.toFloat() / totalPixels)
            width = (width * ratio).toInt()
            height = (height * ratio).toInt()
        }

        if (width <= 0 || height <= 0) return null

        val bitmapRefValue = bitmapRef?.value
        // An existing bitmap at least this large in both dimensions is reused unless it is
        // recycled or cannot be read as an Android bitmap.
        if (bitmapRefValue != null && bitmapRefValue.width >= width && bitmapRefValue.height >= height) {
            var canDestroyBitmap = true
            var checkBitmap: AndroidBitmap? = null
            try {
                checkBitmap = bitmapRefValue.asAndroidBitmap()
            } catch (e: Exception) {

            }
            if (checkBitmap == null || checkBitmap.isRecycled) {
                canDestroyBitmap = false
            }
            if (canDestroyBitmap) {
                return bitmapRefValue
            }
        }
        val pixelCount = width * height
        val pixels = IntArray(pixelCount)

        // Pixels are laid out row by row; with width 4, index 6 gives x 2 and y 1.
        for (i in pixels.indices) {
            val x = (i % width).toFloat()
            val y = (i / width).toFloat()
            // Passes the bitmap's own size instead of bounds, so the spectrum fills the bitmap
            // whatever the node size is.
            val pixelColor = colorAt(x, y, width.toFloat(), height.toFloat())
            pixels[i] = pixelColor.toArgb()
        }

        val bitmap = AndroidBitmap.createBitmap(pixels, width, height, AndroidBitmap.Config.ARGB_8888).asImageBitmap()
        // Stored so later cache builds, or whatever holds the ref, can reuse it.
        bitmapRef?.value = bitmap

        return bitmap
    }

    /**
     * Example with width 200: x 50 gives saturation 0.5 at value 1, x 150 gives saturation 1 at
     * value 0.5, and x 200 gives black; a non-positive size returns black.
     */
    private fun colorAt(
        x: Float,
        y: Float,
        width: Float = bounds.width,
        height: Float = bounds.height
    ): Color {
        if (width <= 0f || height <= 0f) {
            return Color.Black
        }
        hsv[0] = (y / height).coerceIn(0f, 1f) * 360f
        val halfWidth = width / 2f
        when {
            x <= 0f -> {
                hsv[1] = 0f
                hsv[2] = 1f
            }

            x >= width -> {
                // 最右侧完全黑色
                hsv[1] = 0f
                hsv[2] = 0f
            }

            x < halfWidth -> {
                // 左半部分：从饱和度0到1，亮度固定为1（包含饱和度1的情况）
                hsv[1] = (x / halfWidth).coerceIn(0f, 1f)
                hsv[2] = 1f
            }

            else -> {
                // 右半部分：饱和度固定为1，亮度从1到0
                hsv[1] = 1f
                hsv[2] = (1f - (x - halfWidth) / halfWidth).coerceIn(0f, 1f)
            }
        }
        return Color.hsv(hsv[0], hsv[1], hsv[2])
    }
    override fun sharePointerInputWithSiblings() = false


    override val touchBoundsExpansion: TouchBoundsExpansion
        get() = super.touchBoundsExpansion

    override fun interceptOutOfBoundsChildEvents(): Boolean =
        super.interceptOutOfBoundsChildEvents()

    /**
     * The previous entry is dropped first, so each node keeps at most one provider; with no
     * registry present, nothing is saved.
     */
    private fun registerStateProvider() {
        registryEntry?.unregister()
        registryEntry =
            currentValueOf(LocalSaveableStateRegistry)?.registerProvider(recoverKey) { saveTouchState() }
    }

    private fun saveTouchState(): Any? {
        // Null until the first touch that changed the color.
        return cachedTouchResult
    }

    private fun restoreState() {
        cachedTouchResult =
            currentValueOf(LocalSaveableStateRegistry)?.consumeRestored(recoverKey) as? CachedTouchResult
    }

}
