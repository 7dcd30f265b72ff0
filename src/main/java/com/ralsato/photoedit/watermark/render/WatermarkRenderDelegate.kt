/*
 * Drives a watermark photo editor. It draws a decoded preview image, free-standing watermark
 * windows and an optional tiled fill layer, and it bakes those same watermarks into decoded images
 * when saving. The view size arrives through setSize packed into one Long, and fitRectFor turns it
 * into the centred rect the preview fills; the save paths reuse that rect to map preview
 * coordinates onto bitmap pixels. While a fill layer exists, text, color and saved-value edits go
 * to it; otherwise they go to the current WatermarkLayer. initBeanList snapshots the scene as
 * WatermarkOperationBean values and undo rebuilds from that snapshot, so undo only restores what
 * the last initBeanList captured.
 */
package com.ralsato.photoedit.watermark.render

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.core.graphics.withSave
import androidx.lifecycle.lifecycleScope
import app.callback.Invalidatable
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.FileUtils
import com.ralsato.common_ui.colorpicker.compose.PaletteOverlayController
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_utils.BitmapDecodeUtils
import com.ralsato.common_utils.CanvasPool
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import com.ralsato.photoedit.controller.watermark.bean.FillLayerHandle
import com.ralsato.photoedit.controller.watermark.bean.FillLayerParameter
import com.ralsato.photoedit.controller.watermark.bean.MyShadowBean
import com.ralsato.photoedit.controller.watermark.bean.MyStrokeBean
import com.ralsato.photoedit.controller.watermark.bean.MyTextStyle
import com.ralsato.photoedit.controller.watermark.bean.WatermarkTextFieldsState as TextInputState
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean
import com.ralsato.photoedit.controller.watermark.window.FillLayer
import com.ralsato.photoedit.controller.watermark.window.WatermarkDrawContext
import com.ralsato.photoedit.controller.watermark.window.WatermarkLayer
import com.ralsato.photoedit.controller.watermark.window.WatermarkSticker
import com.ralsato.photoedit.controller.watermark.window.WindowGroup
import com.ralsato.photoedit.operation.TextStyle
import com.ralsato.photoedit.operation.WatermarkOperation
import com.ralsato.photoedit.operation.WatermarkOperationBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import loading.LoadingUtils
import app.watermark.state.WatermarkStyleState
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * imageBeanList is the batch that saveOneByOne walks; save uses only its first entry.
 */
class WatermarkRenderDelegate(
    val activity: AppCompatActivity,
    val showEditLayout: MutableState<Boolean>,
    val imageBeanList: List<ImageBean>,
) : BaseRenderDelegate() {

    /**
     * Drawn by onDraw into contentRect and replaced by doSetImageBean; while null, only the
     * watermarks are drawn.
     */
    internal var previewBitmap: Bitmap? = null
    internal var imageBean: ImageBean? = null
    var fillLayer: FillLayer? = null
    /**
     * Which style the palette was opened for (0 text color, 1 shadow, 2 stroke), read by
     * applyColorPick when a color comes back.
     */
    private var styleTarget: Int = 0
    /**
     * The saved* fields are a snapshot written by saveCurrentValues and read by
     * restoreSavedValues; a null slot is left untouched on restore.
     */
    var savedProgress: Float? = null
    var savedOpacity: Float? = null
    var savedRotation: Float? = null
    var savedLayerIndex: Int? = null
    private var pendingImageBean: ImageBean? = null
    /**
     * Cursor into imageBeanList for saveOneByOne, reset to 0 when the batch ends or
     * setFullResolution is called.
     */
    private var imageIndex = 0

    val cacheFile: File by lazy { createCacheFile() }
    val windowGroup: WindowGroup by lazy { createWindowGroup() }
    private val progressState = mutableFloatStateOf(0f)
    var textStyle = MyTextStyle()
    val editState = WatermarkStyleState()
    /**
     * Every field change calls back into onTextInputChanged, which routes the texts to the fill
     * layer or the current window.
     */
    var textInputState = TextInputState { onTextInputChanged(it) }
    val windowHost: WatermarkDrawContext by lazy { createWindowHost() }
    private val textPaint: Paint by lazy { createTextPaint() }
    val drawPaint: Paint by lazy { createDrawPaint() }
    private val paletteController: PaletteOverlayController by lazy { createPaletteController() }
    /**
     * Invalidations from the handle are forwarded to this delegate, and its parameter block is
     * applyLayerState, run with the FillLayerParameter as receiver so it reads the live layer,
     * texts and style.
     */
    internal val fillLayerHandle = FillLayerHandle(
        object : Invalidatable {
            override fun invalidate() {
                this@WatermarkRenderDelegate.invalidate()
            }
        },
    ) { applyLayerState(this) }
    /**
     * Held by setImageBean for the whole decode, so only one image load runs at a time.
     */
    private val imageBeanMutex = Mutex()
    /**
     * Packed view size with the width's float bits high; 0 means no size yet, which fitRectFor
     * unpacks as 0f by 0f and answers null.
     */
    private var size = 0L
    var contentRect = RectF()
        internal set
    /**
     * When true, save sources are decoded with BitmapDecodeUtils.decode; when false, with
     * decodeSquare(1500) like the preview.
     */
    private var fullResolution = true
    /**
     * Snapshot from collectOperationBeans; undo rebuilds the scene from it.
     */
    private var operationBeans: List<WatermarkOperationBean> = ArrayList()

    init {
        // The cache directory that save writes into is created off the main thread; a failure is
        // only printed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                FileUtils.createOrExistsDir(cacheFile)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The preview rect is recomputed whenever the view size changes, and the windows, placed about
     * the view's centre (its corner while no size was known yet), move with that centre.
     */
    override fun onSizeChange(density: Density, oldSize: Size, newSize: Size) {
        previewBitmap?.let { bitmap ->
            fitRectFor(IntSize(bitmap.width, bitmap.height))?.let { contentRect = it }
        }
        windowGroup.forEach { it.translate((newSize.width - oldSize.width) / 2f, (newSize.height - oldSize.height) / 2f) }
    }

    override fun onDraw(scope: DrawScope) {
        val canvas = scope.drawContext.canvas.nativeCanvas
        // A null source rect scales the whole bitmap into contentRect; windows and then the fill
        // layer are drawn over it.
        previewBitmap?.let { canvas.drawBitmap(it, null, contentRect, drawPaint) }
        windowGroup.draw(canvas, textPaint)
        fillLayer?.drawShaderFill(canvas, contentRect)
    }

    override suspend fun PointerInputScope.invoke() {
        val inputScope = this
        var lastTapTime = 0L
        var lastTapPosition = Offset.Zero
        val doubleTapTimeout = 300L
        val doubleTapSlop = 100f
        // lastTapTime and lastTapPosition survive across gestures. Two downs count as a double tap
        // when under 300 ms and 100 px apart, e.g. downs at 1000 ms and 1200 ms, 40 px apart.
        // Every down overwrites them, so a quick third tap pairs with the second one too.
        coroutineScope {
            inputScope.awaitEachGesture {
                val down = awaitFirstDown()
                val isDoubleTap = down.uptimeMillis - lastTapTime < doubleTapTimeout &&
                    (down.position - lastTapPosition).getDistance() < doubleTapSlop
                lastTapTime = down.uptimeMillis
                lastTapPosition = down.position
                if (isDoubleTap) {
                    windowGroup.doubleClick?.invoke()
                }
            }
        }
    }

    override fun invalidate() = super.invalidate()
    fun getSize(): Long = size
    /**
     * Example: a 1080 by 1920 view stores the bits of 1080f in the upper 32 bits and 1920f in the
     * lower 32; the mask keeps a sign bit in the height from spilling into the width.
     */
    override fun setSize(size: Size) {
        super.setSize(size)
        // Kept packed as fitRectFor reads it: the width's float bits high, the height's low.
        this.size = (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xffffffffL)
    }

    private fun createCacheFile() = File(activity.cacheDir, "watermark_cache")

    private fun createWindowGroup() = WindowGroup(activity).apply {
        doubleClick = { onWindowGroupDoubleClick() }
        windowOnChange = { sticker -> onWindowChanged(sticker) }
    }

    private fun onWindowGroupDoubleClick() {
        // When the edit layout is hidden, it is shown first and the count listener runs from a
        // launched coroutine rather than directly.
        if (showEditLayout.value) {
            textInputState.countListener?.invoke(1)
        } else {
            showEditLayout.value = true
            activity.lifecycleScope.launch { textInputState.countListener?.invoke(1) }
        }
    }

    private fun onWindowChanged(sticker: WatermarkSticker?) {
        // Selecting a non-watermark window, or none, changes nothing. Otherwise the style panel is
        // reset to text mode with shadow and stroke off, and the window's texts are loaded into
        // the input fields.
        val window = sticker as? WatermarkLayer ?: return
        editState.modeState.intValue = 1
        editState.shadowEnabled.value = false
        editState.strokeEnabled.value = false
        editState.watermark.value = window.styleOf()
        editState.selectedIndex.intValue = window.styleOf().index
        editState.hoveredIndex.intValue = -1
        setTextList(window.textsOf())
    }

    // Pushes edited text fields into the fill layer or the selected watermark window.
    private fun onTextInputChanged(state: TextInputState) {
        // While a fill layer exists, texts reach it through the handle, whose parameter block is
        // applyLayerState reading textInputState.getTexts(). Windows are not touched.
        if (fillLayer != null) {
            fillLayerHandle.requestUpdate()
            return
        }
        val window = windowGroup.currentWindow as? WatermarkLayer ?: return
        // Field i is written to window text i; only the first getCount() texts are set.
        for (i in 0 until state.getCount()) {
            window.setText(i, state.getFieldValue(i).text)
        }
        invalidate()
    }

    private fun createWindowHost() = WatermarkDrawContext(activity)
    private fun createTextPaint() = Paint().apply { isAntiAlias = true; isDither = true }
    private fun createDrawPaint() = Paint().apply { isAntiAlias = true; isDither = true }
    private fun handleDoubleClick() { windowGroup.doubleClick?.invoke() }

    suspend fun setImageBean(imageBean: ImageBean?) {
        pendingImageBean = imageBean
        // The bean is recorded first. A call made while another load holds the mutex returns at
        // once, and the holder reads pendingImageBean only once, when it acquires the lock.
        if (imageBeanMutex.isLocked) return
        imageBeanMutex.withLock {
            doSetImageBean(pendingImageBean)
        }
    }

    suspend fun doSetImageBean(imageBean: ImageBean?) {
        // Decoding runs on IO and the fields are swapped on Main, so onDraw never sees the bean
        // and the bitmap changed separately. A null bean gives a null bitmap.
        val bitmap = withContext(Dispatchers.IO) { imageBean?.toImageSource()?.decodeSquare(1500) }
        withContext(Dispatchers.Main) {
            this@WatermarkRenderDelegate.imageBean = imageBean
            previewBitmap = bitmap
            if (bitmap != null) {
                // With no bitmap, or no view size yet (fitRectFor returns null), contentRect keeps
                // its previous value.
                fitRectFor(IntSize(bitmap.width, bitmap.height))?.let { contentRect = it }
            }
            invalidate()
        }
    }

    fun applyLayerState(bean: FillLayerParameter) {
        bean.fillLayer = fillLayer
        bean.textList = textInputState.getTexts()
        // The progress value is handed to the layer as its density.
        bean.density = progress
        bean.textStyle = textStyle
    }

    fun postInvalidate() {
        // Main.immediate runs the invalidate in place when already on the main thread and posts it
        // otherwise.
        activity.lifecycleScope.launch(Dispatchers.Main.immediate) { invalidate() }
    }

    fun setTextList(textList: List<String>) {
        // Fields are resized to the list length first, and each value gets its cursor placed after
        // the last character.
        textInputState.resize(textList.size)
        for (i in textList.indices) {
            val text = textList[i]
            textInputState.setFieldValue(i, TextFieldValue(text, TextRange(text.length)))
        }
    }

    private fun createPaletteController(): PaletteOverlayController {
        // The palette overlay attaches to the activity's content view, so it is built lazily on
        // first showColorPicker, after the layout exists.
        val content = activity.findViewById<View>(android.R.id.content) as ViewGroup
        return PaletteOverlayController(content, activity)
    }

    private fun applyColorPick(color: Int) {
        applyStyleColor(styleTarget, Color(color))
    }

    fun showColorPicker(styleIndex: Int) {
        styleTarget = styleIndex
        paletteController.show { applyColorPick(it) }
    }

    fun hasValidImageIndex(): Boolean = imageIndex >= 0 && imageIndex < imageBeanList.size

    fun isFullResolution(): Boolean = fullResolution

    fun collectOperationBeans(): List<WatermarkOperationBean> {
        // Windows are captured in group order, and the fill layer, if any, is appended last. Each
        // entry keeps the 9 matrix values, so undo can rebuild the exact placement.
        val list = ArrayList<WatermarkOperationBean>()
        for (sticker in windowGroup) {
            val window = sticker as? WatermarkLayer ?: continue
            val values = FloatArray(9)
            window.matrix.getValues(values)
            list.add(
                WatermarkOperationBean(
                    window.styleOf(),
                    values,
                    TextStyle(window.textsOf(), window.getColor().toArgb(), window.fontOf()),
                    window.getIndex(),
                ),
            )
        }
        val layer = fillLayer
        if (layer != null) {
            val values = FloatArray(9)
            layer.matrix.getValues(values)
            list.add(
                WatermarkOperationBean(
                    layer.watermarkBean,
                    values,
                    TextStyle(layer.getTexts(), Color(layer.getFirstItemColor().toULong()).toArgb(), layer.font),
                    layer.getAlpha3(),
                    layer.padding,
                    layer.shaderOffsetX,
                    layer.textStyle,
                ),
            )
        }
        return list
    }

    suspend fun saveOneByOne(): Pair<Int, Bitmap?> = withContext(Dispatchers.IO) {
        // Each call renders one image and returns (percent done, bitmap). When the cursor is past
        // the end, it resets to 0 and returns 100 with no bitmap, ending the batch.
        if (imageIndex >= 0 && imageIndex < imageBeanList.size) {
            // An image that cannot be opened or decoded still advances the cursor and reports
            // progress with a null bitmap, so callers must skip nulls.
            val source = imageBeanList[imageIndex].toImageSource() ?: run {
                imageIndex++
                return@withContext imageIndex * 100 / imageBeanList.size to null
            }
            val bitmap = (if (fullResolution) BitmapDecodeUtils.decode(source) else source.decodeSquare(1500)) ?: run {
                imageIndex++
                return@withContext imageIndex * 100 / imageBeanList.size to null
            }
            // The preview rect is computed as if the image were at most 1500 px on its long side;
            // e.g. 4000 by 3000 becomes 1500 by 1125. Only the aspect ratio survives into
            // fitRectFor.
            var rectSize = IntSize(bitmap.width, bitmap.height)
            if (bitmap.width > 1500 || bitmap.height > 1500) {
                val scale = 1500f / max(bitmap.width, bitmap.height)
                rectSize = IntSize((bitmap.width * scale).toInt(), (bitmap.height * scale).toInt())
            }
            // Without a view size, the current preview rect is used instead.
            val rect = fitRectFor(rectSize) ?: contentRect
            // Example: a 4000 by 3000 bitmap in a 1080 by 1920 view fits to (0, 555, 1080, 1365),
            // giving scales of about 3.70. The preview centre (540, 960) moves to (540, 405), then
            // to (2000, 1500), the bitmap centre.
            val scaleX = bitmap.width / rect.width()
            val scaleY = bitmap.height / rect.height()
            val matrix = Matrix().apply {
                postTranslate(-rect.left, -rect.top)
                postScale(scaleX, scaleY)
            }
            val canvas = CanvasPool.obtainCanvas()
            // Icons and borders are hidden while drawing into the output and restored afterwards.
            // Canvas.setBitmap needs a mutable bitmap, so the decoded image is drawn on directly.
            windowGroup.onlyShowContent()
            canvas.setBitmap(bitmap)
            canvas.withSave {
                concat(matrix)
                windowGroup.draw(canvas, textPaint)
                fillLayer?.drawShaderFill(canvas, null)
            }
            // The pooled canvas is reset before release, so the next user gets no bitmap, matrix
            // or filter left over from this one.
            canvas.setBitmap(null)
            canvas.setMatrix(null)
            canvas.setDrawFilter(null)
            windowGroup.showIconAndBorder()
            CanvasPool.releaseCanvas(canvas)
            imageIndex++
            val total = imageBeanList.size
            // Integer percent, e.g. with 3 images: 33, 66, then 100, capped at 100.
            val progress = imageIndex * 100 / total
            return@withContext (if (progress < 100) progress else 100) to bitmap
        }
        imageIndex = 0
        return@withContext 100 to null
    }

    suspend fun save(): String? = withContext(Dispatchers.IO) {
        // An empty string means nothing could be rendered; null means the bitmap was rendered but
        // SaveUtils gave back no file.
        val imageBean = imageBeanList.firstOrNull() ?: return@withContext ""
        val source = imageBean.toImageSource() ?: return@withContext ""
        val bitmap = (if (fullResolution) BitmapDecodeUtils.decode(source) else source.decodeSquare(1500)) ?: return@withContext ""
        var rectSize = IntSize(bitmap.width, bitmap.height)
        if (bitmap.width > 1500 || bitmap.height > 1500) {
            val scale = 1500f / max(bitmap.width, bitmap.height)
            rectSize = IntSize((bitmap.width * scale).toInt(), (bitmap.height * scale).toInt())
        }
        // Unlike saveOneByOne, save gives up without a view size instead of falling back to
        // contentRect.
        val rect = fitRectFor(rectSize) ?: return@withContext ""
        val scaleX = bitmap.width / rect.width()
        val scaleY = bitmap.height / rect.height()
        val matrix = Matrix().apply {
            postTranslate(-rect.left, -rect.top)
            postScale(scaleX, scaleY)
        }
        val canvas = CanvasPool.obtainCanvas()
        windowGroup.onlyShowContent()
        canvas.setBitmap(bitmap)
        canvas.withSave {
            concat(matrix)
            windowGroup.draw(canvas, textPaint)
            fillLayer?.drawShaderFill(canvas, null)
        }
        val result = SaveUtils.saveBitmapAsLocal(
            bitmap,
            cacheFile,
            "temp_${System.currentTimeMillis()}",
            true,
            true,
            true,
            false,
            true,
        )
        // The icons are restored only after the bitmap has been written out.
        windowGroup.showIconAndBorder()
        CanvasPool.releaseCanvas(canvas)
        return@withContext result?.file?.absolutePath
    }

    fun setFullResolution(value: Boolean) {
        // Changing the resolution restarts any batch from the first image.
        imageIndex = 0
        fullResolution = value
    }

    fun saveCurrentValues() {
        // For a fill layer this records its shaderOffsetX, rotation angle and getAlpha3(). For a
        // window it records the rotation and getIndex(); without either, only the progress is
        // saved.
        savedProgress = progress
        val layer = fillLayer
        if (layer != null) {
            savedOpacity = layer.shaderOffsetX
            savedRotation = layer.getRotationAngle()
            savedLayerIndex = layer.getAlpha3()
        } else {
            val window = windowGroup.currentWindow as? WatermarkLayer ?: return
            savedRotation = window.getRotation()
            savedLayerIndex = window.getIndex()
        }
    }

    // Centers the source size inside the view size, scaled to fit.
    fun fitRectFor(source: IntSize): RectF? {
        // Example: view 1080 by 1920, source 1500 by 1000: scale = min(0.72, 1.92) = 0.72, giving
        // 1080 by 720 at left 0, top 600, so RectF(0, 600, 1080, 1320).
        val width = Float.fromBits((size shr 32).toInt())
        val height = Float.fromBits((size and 0xffffffffL).toInt())
        if (width <= 0f || height <= 0f) return null
        val srcWidth = source.width.toFloat()
        val srcHeight = source.height.toFloat()
        if (srcWidth <= 0f || srcHeight <= 0f) return null
        val scale = min(width / srcWidth, height / srcHeight)
        // Size and offset are truncated to whole pixels, so the rect can be up to a pixel smaller
        // than the exact fit.
        val scaledWidth = (srcWidth * scale).toInt().toFloat()
        val scaledHeight = (srcHeight * scale).toInt().toFloat()
        val left = ((width - scaledWidth) / 2).toInt().toFloat()
        val top = ((height - scaledHeight) / 2).toInt().toFloat()
        return RectF(left, top, left + scaledWidth, top + scaledHeight)
    }

    /**
     * Backed by a Compose float state, so composables reading progress recompose when it changes.
     */
    var progress: Float
        get() = progressState.floatValue
        set(value) { progressState.floatValue = value }

    fun setTextColor(color: Color) {
        if (fillLayer != null) {
            // The fill layer's color is updated on IO and the redraw is posted back to Main. The
            // layer is re-read inside the coroutine, so a layer removed meanwhile is skipped.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                fillLayer?.setTextColor(color.value.toLong())
                withContext(Dispatchers.Main) { invalidate() }
            }
        } else {
            val window = windowGroup.currentWindow as? WatermarkLayer ?: return
            window.setColor(color)
            invalidate()
        }
    }

    fun applyStyleColor(target: Int, color: Color) {
        // Shadow and stroke picks turn the effect on, reuse the existing bean's other settings
        // when one exists, and mirror the color into editState. Targets other than 0 to 2 are
        // ignored.
        when (target) {
            0 -> setTextColor(color)
            1 -> {
                val shadow = textStyle.shadowBean
                    ?.copy(color = color.toArgb(), isShow = true)
                    ?: MyShadowBean(color = color.toArgb(), isShow = true)
                editState.shadowEnabled.value = true
                editState.shadowColor.intValue = color.toArgb()
                textStyle = textStyle.copy(shadowBean = shadow)
            }
            2 -> {
                val stroke = textStyle.strokeBean
                    ?.copy(color = color.toArgb(), isShow = true)
                    ?: MyStrokeBean(color = color.toArgb(), isShow = true)
                editState.strokeEnabled.value = true
                editState.strokeColor.intValue = color.toArgb()
                textStyle = textStyle.copy(strokeBean = stroke)
            }
        }
    }

    fun restoreSavedValues() {
        // Without a fill layer or a watermark window, only the progress is restored and no
        // invalidate is issued.
        savedProgress?.let { progress = it }
        if (fillLayer != null) {
            savedOpacity?.let { fillLayer?.shaderOffsetX = it }
            savedRotation?.let { rotation ->
                fillLayer?.apply { rotate(rotation - getRotationAngle(), contentRect.centerX(), contentRect.centerY()) }
            }
            savedLayerIndex?.let { fillLayer?.setPaintAlpha(it) }
        } else {
            val window = windowGroup.currentWindow as? WatermarkLayer ?: return
            savedRotation?.let { rotation ->
                window.setRotation(rotation - window.getRotation())
            }
            savedLayerIndex?.let { window.alpha = it }
        }
        invalidate()
    }

    fun clearSavedValues() {
        savedProgress = null
        savedOpacity = null
        savedRotation = null
        savedLayerIndex = null
    }

    fun undo() {
        // The live scene is discarded before rebuilding. With an empty snapshot, the editor is
        // left blank and the selected watermark is cleared.
        fillLayer?.release()
        fillLayer = null
        windowGroup.clear()
        LogUtils.e("test__", "===undo:" + operationBeans.isEmpty())
        if (operationBeans.isEmpty()) {
            postInvalidate()
            editState.watermark.value = null
            return
        }
        LoadingUtils.showLoad()
        activity.lifecycleScope.launch {
            try {
                for (bean in operationBeans) {
                    // Type 1 beans rebuild the fill layer (a later one replaces an earlier one),
                    // and all others are added back as windows, in snapshot order.
                    if (bean.watermarkBean.type == 1) {
                        fillLayer = WatermarkOperation.createFillLayer(
                            bean,
                            windowHost,
                            activity,
                        )
                    } else {
                        windowGroup.add(
                            WatermarkOperation.createTextDrawable(
                                bean,
                                windowHost,
                                activity,
                                windowGroup,
                            ),
                        )
                    }
                }
                withContext(Dispatchers.Main) { invalidate() }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The loading indicator is hidden even when rebuilding throws.
                LoadingUtils.hideLoad()
            }
        }
    }

    fun initBeanList() {
        // Call this at the point undo should return to; it replaces any earlier snapshot.
        operationBeans = collectOperationBeans()
        LogUtils.e("test__", "===initBeanList:" + operationBeans.isEmpty())
    }

    fun onWatermarkChanged(watermarkBean: WatermarkBean) {
        LogUtils.e("test__", "onWatermarkChanged: ", watermarkBean)
        // Type 1 builds a fill layer. The old one is released only after the new one is ready, the
        // current window is removed, the panel switches to mode 2 and the layer's texts fill the
        // input fields.
        if (watermarkBean.type == 1) {
            val layer = FillLayer(watermarkBean = watermarkBean, context = activity, composeTextDrawableState = windowHost)
            layer.onDoubleTap = { handleDoubleClick() }
            layer.buildTextDrawables()
            fillLayer?.release()
            fillLayer = layer
            invalidate()
            editState.selectedIndex.intValue = -1
            editState.modeState.intValue = 2
            windowGroup.removeCurrentWindow()
            setTextList(layer.getTexts())
            return
        }
        // Any other type drops the fill layer. It then either creates the first window or restyles
        // the current one.
        fillLayer?.release()
        fillLayer = null
        if (windowGroup.isEmpty()) {
            val baseSize = WatermarkOperation.getDefaultSize()
            val background = watermarkBean.getBackground(activity)
            var width = baseSize
            var height = baseSize
            // Type 2 with a background follows the background's aspect ratio, with the long side
            // set to the default size; e.g. 400 by 200 gives baseSize by baseSize/2, and 200 by
            // 400 gives baseSize/2 by baseSize.
            if (watermarkBean.type == 2 && background != null) {
                val ratio = 1f * background.intrinsicWidth / background.intrinsicHeight
                if (background.intrinsicWidth >= background.intrinsicHeight) {
                    width = baseSize
                    height = (width / ratio).toInt()
                } else {
                    width = (height * ratio).toInt()
                    height = baseSize
                }
            }
            // The new window is centred using the packed view size, e.g. a 300 px wide window in a
            // 1080 px view starts at x = 390.
            val matrix = Matrix().apply {
                postTranslate(
                    (Float.fromBits((size shr 32).toInt()) - width) / 2f,
                    (Float.fromBits((size and 0xffffffffL).toInt()) - height) / 2f,
                )
            }
            val window = WatermarkLayer(width, height, background, matrix, watermarkBean, activity, windowHost)
            window.icons = windowGroup.getIcons(window)
            window.visible = true
            windowGroup.add(window)
            windowGroup.currentWindow = window
            editState.modeState.intValue = 1
            editState.shadowEnabled.value = false
            editState.strokeEnabled.value = false
            invalidate()
            return
        }
        val window = windowGroup.currentWindow
        LogUtils.e("test__", "currentWindow: ", window)
        // When the current window is not a WatermarkLayer, nothing is changed beyond a redraw.
        if (window is WatermarkLayer) {
            val background = watermarkBean.getBackground(activity)
            window.updateWatermark(watermarkBean, background)
            window.icons = windowGroup.getIcons(window)
            window.resetState()
            window.refresh()
            editState.modeState.intValue = 1
            editState.shadowEnabled.value = false
            editState.strokeEnabled.value = false
        }
        invalidate()
    }
}
