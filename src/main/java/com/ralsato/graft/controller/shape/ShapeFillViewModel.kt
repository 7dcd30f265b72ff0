/*
 * Holds the state of a shape-and-fill editor: a shape entity whose bitmap serves as a mask, and a
 * fill entity holding a colour, drawable or photo, each with its own transform. initEntities must
 * run first because both entities are lateinit; it seeds the shape from the render's alpha and the
 * fill from a mutable copy of the render. Selections arrive through loadContent, onContentClick,
 * loadPhoto and onFileReady. This view model is handed to ShapeDataLoader as its listener for
 * onFileReady. Each path rescales a bitmap to the shape's size, installs it on an entity and
 * clears shapeLoading or photoLoading on the main thread. isContentMode picks the target entity,
 * isShapeMode picks between baking the fit into a new bitmap and recording it in the fill
 * transform, and createPreviewBitmap or createRoundMask composite the result.
 */
package com.ralsato.graft.controller.shape

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Xfermode
import android.graphics.drawable.ColorDrawable
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.ImageType
import events.delayShowLoad
import events.hideLoad
import events.hideLoadDialog

import java.io.File
import kotlin.math.ceil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShapeFillViewModel : ViewModel(), ShapeDataLoader.FileLoadListener {
    companion object {
        /**
         * Companion fields are shared by every instance. fitBitmap writes the centring offset
         * here, and createRoundMask subtracts it again so the shape lines up with the pre-centred
         * fill bitmap.
         */
        var centerOffsetX = 0f      // 居中偏移X
        var centerOffsetY = 0f      // 居中偏移Y

    }

    /**
     * Both entities are lateinit, so any method that touches them throws until initEntities has
     * run.
     */
    lateinit var shapeEntity: ShapeBitmapScale    // 形状模式下的entity
    lateinit var fillEntity: ShapeBitmapContent   // 内容填充模式下的entity

    /** The two entities by the names the controller and the layer action use. */
    val shapeContent: ShapeBitmapScale get() = shapeEntity
    val fillContent: ShapeBitmapContent get() = fillEntity
    val bitmapContent: ShapeBitmapContent get() = fillEntity

    /**
     * Shape list position; loadContent and ensureContentLoaded also compare it with count to flag
     * the last position.
     */
    var index = 0   //选形状的位置
    var count = 0
    var fillIndex = 0    //填充物的位置

    /**
     * Switches the fill between two strategies: baking the fit into a new bitmap (true) or
     * recording it in the fill transform (false).
     */
    var isShapeMode = false
    var bgModeHd = false
    /**
     * Once loadShapeModeContent has run, this is set, and later calls skip the heightRatio
     * division; resetToOriginal and resetTransform clear it.
     */
    var useBitmapHeight = false
    /**
     * True when a selection targets the shape, false when it targets the fill; loadContent,
     * onFileReady and currentIndex all branch on it.
     */
    var isContentMode = true   //当前触发点击事件的是形状 还是 内容

    //---------------------   点 在2个 entity 之间的跟随变换   ------------
    var fillScale = 1f
    /**
     * Updated to the fit scale whenever a fill is fitted to the shape; resetTransform restores
     * both scales to 1.
     */
    var shapeScale = 1f

    /**
     * Returns the shape position in content mode and the fill position otherwise, so callers need
     * not check the mode.
     */
    val currentIndex: Int
        get() = if (isContentMode) index else fillIndex

    /**
     * Records the position for the active mode and asks ShapeDataLoader for that page. The result
     * goes to onLoaded when one is given, otherwise into contentList. renderContent must be set
     * first or the !! throws, and that throw is caught and only printed.
     */
    fun loadContent(
        index: Int,
        count: Int = 0,
        activity: AppCompatActivity,
        onLoaded: ((List<ShapeContentBean>) -> Unit)? = null
    ) {
        try {

            if (isContentMode) {  //形状
                this@ShapeFillViewModel.index = index
                this@ShapeFillViewModel.count = count

                // The second argument is true only when index is the last position; with the
                // default count of 0 it is true only for index -1.
                shapeDataLoader.loadShapeContent(
                    index,
                    index == count - 1,
                    activity,
                    renderContent!!
                ) { content ->
                    if (onLoaded != null) {
                        onLoaded(content)
                    } else {
                        contentList.value = content
                    }

                }

            } else {   //形状填充
                fillIndex = index
                shapeDataLoader.loadFillDataWhenTitleClick(index, activity) { fillContent ->      // 加载填充内容数据
                    if (onLoaded != null) {
                        onLoaded(fillContent)
                    } else {
                        contentList.value = fillContent
                    }
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the chosen item's image file on the IO dispatcher. If the item also carries a non-zero
     * resource id, that drawable is filled into the shape straight away, with isColor false.
     */
    fun onContentClick(currentContentBean: ShapeContentBean, activity: AppCompatActivity) {        //选形状（或者填充）：判断选the color or photo
        delayShowLoad()
        // fillTheShape therefore runs on the IO thread. It hops to Main itself only for the
        // LiveData updates.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            currentContentBean.imageBean?.let {
                shapeDataLoader.loadImageFile(it)
            }
            currentContentBean.imageBean?.resId?.toInt()?.let {
                if (it != 0) fillTheShape(it, false, activity)
            }
        }
    }

    /**
     * Returns the shape to its starting state. Its transform is reset, and useBitmapHeight is
     * cleared so the next loadShapeModeContent divides by heightRatio again. The delegate's own
     * shape bitmap is used when present; otherwise the render's alpha becomes the shape.
     */
    fun resetToOriginal(
        srcRender: Bitmap,
        delegate: BitmapLayerDelegate
    ) {

        useBitmapHeight = false
        shapeEntity.compensateAspect = true
        shapeEntity.transform.reset()
        LogUtils.e("resetToOriginShape")
        viewSize = Point(srcRender.width, srcRender.height)
        delegate.shapeBitmap?.let {
            loadShapeModeContent(it.withGreyBackground())
        } ?: run {
            val shapeBitmap = srcRender.extractAlpha()
            shapeEntity.bitmap = shapeBitmap.withGreyBackground()
            shapeLoading.value = true
        }
    }

    /**
     * Must be called before any other method that touches an entity. The shape starts as the
     * render's alpha on the fixed background colour, and the fill starts as a mutable ARGB_8888
     * copy of the render. viewSize records the render size.
     */
    fun initEntities(
        srcRender: Bitmap,
        delegate: BitmapLayerDelegate
    ) {
        val shapeBitmap = srcRender.extractAlpha().withGreyBackground()
        shapeEntity = ShapeBitmapScale(shapeBitmap)
        viewSize = Point(srcRender.width, srcRender.height)
        fillEntity = ShapeBitmapContent(srcRender.copy(Bitmap.Config.ARGB_8888, true))
        shapeLoading.value = true
        // A delegate that already has a shape replaces the alpha-derived shape at once, through
        // the same scaling path used for downloaded shapes.
        delegate.shapeBitmap?.let {
            loadShapeModeContent(it.withGreyBackground())
        }
    }

    /**
     * Draws the bitmap onto a new same-sized ARGB_8888 bitmap using a paint of a fixed colour. For
     * an alpha-only source such as the one from extractAlpha, Canvas paints the coverage in that
     * colour. The canvas comes from ImageUtils3 and is handed back after use.
     */
    private fun Bitmap.withGreyBackground(): Bitmap {

        val canvas = ImageUtils3.obtainCanvas()
        val bgColor = Paint().apply {
            color = Color.parseColor("#DCDCDC")
        }
        val greyBackground = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(greyBackground)
        canvas.drawBitmap(this, 0f, 0f, bgColor)
        ImageUtils3.releaseCanvas(canvas)
        return greyBackground
    }

    /**
     * Both mode-specific blocks run only in shape mode, which then unlocks both entities, clears
     * their refresh flags and zeroes the centring offset kept in tempPoint.
     */
    fun resetTransform() {
        fillScale = 1f
        shapeScale = 1f
        useBitmapHeight = false
        if (isShapeMode) {
            shapeEntity.locked = false
        }
        if (isShapeMode) {
            shapeEntity.needsRefresh = false
            fillEntity.needsRefresh = false
            fillEntity.locked = false
            tempPoint.set(0f, 0f)
        }
    }

    /**
     * isShape chooses which entity receives the rotation; the pivot is in the same coordinates the
     * entity's rotateAt uses.
     */
    fun rotate(degrees: Float, px: Float, py: Float, isShape: Boolean = false) {
        if (isShape) {
            shapeEntity.rotateAt(degrees, px, py)
        } else {
            fillEntity.rotateAt(degrees, px, py)
        }
    }

    fun scale(scale: Float, px: Float, py: Float, isShape: Boolean = false) {
        if (isShape) {
            shapeEntity.scaleAt(scale, px, py)
        } else {
            fillEntity.scaleAt(scale, px, py)
        }
    }

    /**
     * Called with a downloaded file. In content mode the file becomes the new shape. Otherwise it
     * becomes the fill, with any picked photo uri dropped and the transform reset. decodeFile
     * returning null, for example for an unreadable file, makes the !! throw.
     */
    override fun onFileReady(savePath: File) {
        if (isContentMode) {
            val contentBitmap = BitmapFactory.decodeFile(savePath.absolutePath)!!
            loadShapeModeContent(contentBitmap)
        } else {
            fillEntity.imageUri = null
            fillEntity.transform.reset()
            val decodeFile = BitmapFactory.decodeFile(savePath.absolutePath)
            if (isShapeMode) {
                fitBitmap(decodeFile!!)
            } else {
                // Cover fit: the height is matched first, then the scale is raised until the width
                // also covers. For example, a 200x100 image with a shape of 1000x400 gives
                // 400/100=4; then 800 < 1000, so the scale is multiplied by 1000/800, giving 5 and
                // a 1000x500 result.
                var imageFitScale = shapeEntity.scaledHeight / decodeFile.height
                // 确保宽方向完全覆盖
                if (shapeEntity.scaledWidth > decodeFile.width * imageFitScale) {
                    imageFitScale *= shapeEntity.scaledWidth / (decodeFile.width * imageFitScale)
                }
                fillEntity.bitmap = decodeFile!!
                fillEntity.transform.postScale(imageFitScale, imageFitScale)
                // shapeScale is raised only when the image had to grow; a shrinking fit leaves the
                // previous value.
                if (imageFitScale > 1f) {
                    shapeScale = imageFitScale
                }
            }
            fillEntity.compensateAspect = false
            // LiveData.value must be set on the main thread, so the loading flag and dialog event
            // are posted through a Main coroutine.
            viewModelScope.launch(Dispatchers.Main) {
                photoLoading.value = false
                hideLoadDialog.post(true)
            }
        }
    }

    /**
     * Switches to shape mode and loads the current shape page only if either the content list or
     * the category list is still empty. Each list is then filled only if still empty, so data
     * already shown is not overwritten.
     */
    fun ensureContentLoaded(activity: AppCompatActivity) {
        isContentMode = true
        LogUtils.e(
            "shapeFillContentData.value.isNullOrEmpty(): ${contentList.value.isNullOrEmpty()}",
            categoryList.value.isNullOrEmpty()
        )
        if (contentList.value.isNullOrEmpty() || categoryList.value.isNullOrEmpty()) {
            shapeDataLoader.loadShapeContent(
                index,
                index == count - 1,
                activity,
                renderContent!!
            ) { content ->
                if (contentList.value.isNullOrEmpty()) {
                    contentList.value = content
                }

                if (categoryList.value.isNullOrEmpty()) {
                    shapeDataLoader.shapeBean?.let { bean ->
                        categoryList.value =
                            bean.shapeTittle.mapIndexed { index, titleName ->
                                MaterialCategoryBean(
                                    "",
                                    "",
                                    """{"en":"${titleName.en}" , "zh" : "${titleName.ch}", "ru" : "${titleName.ru}" }""",
                                    "",
                                    index,
                                    ""
                                )
                            }.toMutableList()


                    }
                }
            }
        }
    }

    fun switchToFillMode(activity: AppCompatActivity) {
        isContentMode = false
    }

    /**
     * Holds the last centring offset computed by loadShapeModeContent; resetTransform and
     * generateNewLayer zero it.
     */
    val tempPoint by lazy { PointF() }

    private val scratchPoint = PointF()
    private val mappedShapeRect = RectF()
    private val mappedFillRect = RectF()


    /**
     * With isShape the shape entity moves; otherwise only the fill entity moves by dx, dy and the
     * shape stays where it is.
     */
    fun translate(dx: Float, dy: Float, isShape: Boolean, prevPoint: PointF? = null) {
        if (isShape) {
            shapeEntity.translate(dx, dy)
        } else {
            mappedShapeRect.set(shapeEntity.bitmapRect)
            shapeEntity.transform.mapRect(mappedShapeRect)

            mappedFillRect.set(fillEntity.bitmapRect)
            fillEntity.transform.mapRect(mappedFillRect)
            val p1 = floatArrayOf(
                fillEntity.bitmapRect.left.toFloat(), fillEntity.bitmapRect.top.toFloat(),      //左上
                fillEntity.bitmapRect.right.toFloat(), fillEntity.bitmapRect.top.toFloat(),     //右上
                fillEntity.bitmapRect.right.toFloat(), fillEntity.bitmapRect.bottom.toFloat(),  //右下
                fillEntity.bitmapRect.left.toFloat(), fillEntity.bitmapRect.bottom.toFloat()    //左下
            )

            val p2 = floatArrayOf(
                shapeEntity.bitmapRect.left.toFloat(), shapeEntity.bitmapRect.top.toFloat(),      //左上
                shapeEntity.bitmapRect.right.toFloat(), shapeEntity.bitmapRect.top.toFloat(),     //右上
                shapeEntity.bitmapRect.right.toFloat(), shapeEntity.bitmapRect.bottom.toFloat(),  //右下
                shapeEntity.bitmapRect.left.toFloat(), shapeEntity.bitmapRect.bottom.toFloat()    //左下

            )

            shapeEntity.transform.mapPoints(p2)
            fillEntity.transform.mapPoints(p1)

            fillEntity.translate(dx, dy)
        }

    }

    /**
     * DST_IN keeps the destination only where the drawn source has alpha; createPreviewBitmap uses
     * it to cut the fill to the shape.
     */
    val dstInXfermode by lazy { PorterDuffXfermode(PorterDuff.Mode.DST_IN) }


    /**
     * SRC_IN draws the source only where the destination already has pixels; createRoundMask uses
     * it to paint the fill inside the shape.
     */
    val srcInXfermode by lazy { PorterDuffXfermode(PorterDuff.Mode.SRC_IN) }

    /**
     * Bakes the photo into a new bitmap scaled to cover the fill's size and the shape's width,
     * then centres it with a translation on the fill transform. For example, a 300x200 photo in a
     * 600x600 target gets scale 3 (if the shape width is at most 900), so it becomes 900x600 and
     * the offset is (300-450, 300-300) = (-150, 0).
     */
    private fun fitBitmap(
        photoBitmap: Bitmap,
    ) {
        val targetSize = fillEntity.size  //内部内容

        var imageFitScale = 1f * (targetSize.y / photoBitmap.height.toFloat())
        if (shapeEntity.scaledWidth > photoBitmap.width * imageFitScale) {
            imageFitScale *= shapeEntity.scaledWidth / (photoBitmap.width * imageFitScale)
        }
        val src = RectF(
            0f,
            0f,
            targetSize.x.toFloat(),
            targetSize.y.toFloat()
        ) //内部内容

        //缩放后的矩形
        val dst = RectF(
            0f,
            0f,
            photoBitmap.width * imageFitScale,
            photoBitmap.height * imageFitScale
        )



        val matrix = Matrix()

        val offsetX = src.centerX() - dst.centerX()
        val offsetY = src.centerY() - dst.centerY()
        // Saved for createRoundMask, which moves the shape back by the same amount.
        centerOffsetX = offsetX
        centerOffsetY = offsetY
        matrix.postScale(imageFitScale, imageFitScale)
        val createScaledBitmap = Bitmap.createBitmap(
            (photoBitmap.width * imageFitScale).toInt(),
            (photoBitmap.height * imageFitScale).toInt(),
            Bitmap.Config.ARGB_8888
        )

        // The new bitmap is exactly the scaled photo size, so this colour can show only where
        // truncated pixel edges are not covered.
        createScaledBitmap.eraseColor(Color.BLUE)

        val canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(createScaledBitmap)
        canvas.drawBitmap(photoBitmap, matrix, null)
        ImageUtils3.releaseCanvas(canvas)
        fillEntity.transform.reset()
        fillEntity.transform.postTranslate(offsetX, offsetY)
        fillEntity.bitmap = createScaledBitmap


    }

    /**
     * Size of the source render, set by initEntities and resetToOriginal.
     */
    var viewSize = Point()

    // 判断点p4是否位于四边形内部（使用叉乘法）
    private fun edgesIntersect(
        a1: PointF,
        a2: PointF,
        b1: PointF,
        b2: PointF,
        p4: PointF
    ): Boolean {
        // Vertices are taken as a1 top-left, a2 top-right, b1 bottom-left, b2 bottom-right. The
        // left edge runs down and the right edge runs up, so equal cross-product signs put p4
        // between them. The same holds for the bottom and top edges. A zero product, meaning p4 is
        // on an edge line, counts as inside.
        val p1 = a1
        val p2 = a2

        val p3 = b1

        val p31 = b2

        // 计算p4相对第一组对边的叉乘
        val d1 = cross(subtract(p1, p3), subtract(p1, p4))
        val d2 = cross(subtract(p31, p2), subtract(p31, p4))

        // 检查p4是否位于这组对边之间（叉乘方向相同）
        val ab = d1 * d2 >= 0


        // 计算p4相对第二组对边的叉乘
        val d3 = cross(subtract(p3, p31), subtract(p3, p4))
        val d4 = cross(subtract(p2, p1), subtract(p2, p4))

        // 检查p4是否位于这组对边之间（叉乘方向相同）
        val cd = d3 * d4 >= 0
        return ab && cd  // 同时位于两组对边之间 → 点在四边形内
    }

    // 向量叉乘（二维空间返回Z轴分量）
    private fun cross(v1: PointF, v2: PointF): Float {
        // Z component of the 2D cross product; its sign tells on which side of v1 the vector v2
        // lies.
        return v1.x * v2.y - v1.y * v2.x
    }

    // 计算两点之间的向量
    private fun subtract(a: PointF, b: PointF): PointF {
        // Returns the vector from a to b; the argument order matters for the signs in
        // edgesIntersect.
        return PointF(b.x - a.x, b.y - a.y)
    }

    /**
     * Switches both entities back to aspect compensation and marks both as loading.
     */
    fun updateBitmapDisplay() {
        shapeEntity.compensateAspect = true
        fillEntity.compensateAspect = true

        shapeLoading.value = true
        photoLoading.value = true

    }

    // 检查两个四边形是否有顶点落在对方内部
    fun polygonsOverlap(
        poly1 : FloatArray,
        poly2: FloatArray,
        offsetX: Float,
        offsetY: Float
    ): Boolean {
        val p1 = PointF(poly2[0] + offsetX, poly2[1] + offsetY)
        val p2 = PointF(poly2[2] + offsetX, poly2[3] + offsetY)
        // Indices 6,7 (bottom-left) and 4,5 (bottom-right) are swapped here to match the vertex
        // roles edgesIntersect expects.
        val p3 = PointF(poly2[6] + offsetX, poly2[7] + offsetY)
        val p4 = PointF(poly2[4] + offsetX, poly2[5] + offsetY)
        val q1 = PointF(poly1[0], poly1[1])
        val q2 = PointF(poly1[2], poly1[3])
        val q3 = PointF(poly1[6], poly1[7])
        val q4 = PointF(poly1[4], poly1[5])


        var pt1 = edgesIntersect(q1,q2,q3,q4, p1)
        var pt2 = edgesIntersect(q1,q2,q3,q4, p2)
        var pt3 = edgesIntersect(q1,q2,q3,q4, p3)
        var pt4 = edgesIntersect(q1,q2,q3,q4, p4)

        var pm1 = edgesIntersect(p1,p2,p3,p4, q1)
        var pm2 = edgesIntersect(p1,p2,p3,p4, q2)
        var pm3 = edgesIntersect(p1,p2,p3,p4, q3)
        var pm4 = edgesIntersect(p1,p2,p3,p4, q4)

        val b = pt1 || pt2 || pt3 || pt4
        val b2 = pm1 || pm2 || pm3 || pm4
        return b || b2
    }
    /**
     * rectB is moved in place, so the caller's rect keeps the offset. The result is true only when
     * none of rectB's four corners is inside rectA.
     */
    fun moveRectOutside(
        rectA: RectF,
        rectB: RectF,
        offsetX: Float,
        offsetY: Float
    ): Boolean {
        // 平移矩形B
        rectB.left += offsetX
        rectB.top += offsetY
        rectB.right += offsetX
        rectB.bottom += offsetY

        // 矩形B的四个角都不在矩形A内
        return !rectA.contains(rectB.left, rectB.top) &&
                !rectA.contains(rectB.left, rectB.bottom) &&
                !rectA.contains(rectB.right, rectB.top) &&
                !rectA.contains(rectB.right, rectB.bottom)
    }

    /**
     * The loader is given this view model, which is why the class implements its FileLoadListener.
     */
    private val shapeDataLoader = ShapeDataLoader(this)

    var categoryList = MutableLiveData<List<MaterialCategoryBean>>()
    var fillCategories = MutableLiveData<List<MaterialCategoryBean>>()
    var contentList = MutableLiveData<List<ShapeContentBean>>()
    /**
     * Must be set before loadContent or ensureContentLoaded; both pass it with !!.
     */
    var renderContent: RenderContent? = null
    var shapeLoading = MutableLiveData<Boolean>()
    var photoLoading = MutableLiveData<Boolean>()


    /**
     * Lets the user pick a photo. An empty pick, or a photo that cannot be decoded, only hides the
     * loader. Otherwise the uri and path are stored on the fill before the bitmap is fitted.
     */
    fun loadPhoto(context: Context, delegate: BitmapLayerDelegate) {
        shapeDataLoader.pickImage(context) { photo ->

            when (photo.type) {
                ImageType.EMPTY -> {
                    hideLoad()
                }

                else -> {
                    fillEntity.imageUri = photo.toImageSource()?.getUri()
                    fillEntity.caption = photo.toImageSource()?.getPath()

                    photo.toImageSource()?.decodeSquare(1000)?.let { photoBitmap ->
                        viewModelScope.launch {
                            if (isShapeMode) {
                                fitBitmap(photoBitmap)
                                fillEntity.compensateAspect = false
                                GlobalScope.launch(Dispatchers.Main) {
                                    photoLoading.value = false
                                    hideLoadDialog.post(true)
                                }
                            } else {

                                fillEntity.transform.reset()
                                // 计算fitInscreen的缩放比例（保持宽高比适配屏幕）
                                var imageFitScale = shapeEntity.scaledHeight / photoBitmap.height
                                // 确保宽方向完全覆盖
                                if (shapeEntity.scaledWidth > photoBitmap.width * imageFitScale) {
                                    imageFitScale *= shapeEntity.scaledWidth / (photoBitmap.width * imageFitScale)
                                }

                                fillEntity.bitmap = photoBitmap
                                fillEntity.transform.postScale(imageFitScale, imageFitScale)
                                fillEntity.compensateAspect = false
                                withContext(Dispatchers.Main) {
                                    photoLoading.value = false
                                    if (imageFitScale > 1f) {
                                        shapeScale = imageFitScale
                                    }
                                    hideLoad()
                                }
                            }
                        }
                    } ?: run {
                        hideLoad()
                    }
                }
            }
        }


    }

    /**
     * Turns a colour int or a drawable resource id into the fill. In shape mode the drawable is
     * drawn at the shape bitmap's size, then scaled and centred into a new bitmap of the fill's
     * size. Otherwise it is drawn at the shape bitmap's size, with the cover scale put on the fill
     * transform. A missing drawable leaves everything unchanged.
     */
    fun fillTheShape(
        colorOrId: Int,
        isColor: Boolean,
        activity: AppCompatActivity
    ) {
        fillEntity.imageUri = null
        val drawable = if (isColor) {
            ColorDrawable(colorOrId)
        } else {
            ContextCompat.getDrawable(BaseApp.context, colorOrId)
        }

        drawable?.let {
            if (isShapeMode) {

                // Starts from the ratio of the entity's bitmapHeight to the current shape bitmap's
                // height, then widens it to cover scaledWidth.
                var imageFitScale = shapeEntity.bitmapHeight.toFloat() / shapeEntity.bitmap.height
                if (shapeEntity.scaledWidth > shapeEntity.bitmap.width * imageFitScale) {
                    imageFitScale *= shapeEntity.scaledWidth / (shapeEntity.bitmap.width * imageFitScale)
                }

                val drawableBitmap = it.toBitmap(
                    shapeEntity.bitmap.width,
                    shapeEntity.bitmap.height,
                    Bitmap.Config.ARGB_8888
                )

                val src = RectF(
                    0f,
                    0f,
                    fillEntity.bitmapWidth.toFloat(),
                    fillEntity.bitmapHeight.toFloat()
                )

                //缩放后的矩形
                val dst = RectF(
                    0f,
                    0f,
                    drawableBitmap.width * imageFitScale,
                    drawableBitmap.height * imageFitScale
                )

                val matrix = Matrix()
                matrix.postScale(imageFitScale, imageFitScale)

                // Centring offset of the scaled drawable inside the fill-sized bitmap; it is
                // applied after the scale so it is measured in output pixels.
                val offsetX = src.centerX() - dst.centerX()
                val offsetY = src.centerY() - dst.centerY()
                matrix.postTranslate(offsetX, offsetY)
                val createBitmap = Bitmap.createBitmap(
                    fillEntity.bitmapWidth,
                    fillEntity.bitmapHeight,
                    Bitmap.Config.ARGB_8888
                )


                val canvas = ImageUtils3.obtainCanvas()
                canvas.setBitmap(createBitmap)
                canvas.drawBitmap(drawableBitmap, matrix, null)
                ImageUtils3.releaseCanvas(canvas)

                fillEntity.bitmap = createBitmap
                shapeScale = imageFitScale
                fillEntity.compensateAspect = false
            } else {

                val tempBitmap = Bitmap.createBitmap(
                    shapeEntity.bitmap.width,
                    shapeEntity.bitmap.height, Bitmap.Config.ARGB_8888
                )
                val canvas1 = Canvas(tempBitmap)
                it.setBounds(
                    0, 0, tempBitmap.width,
                    tempBitmap.height
                )
                it.draw(canvas1)
                fillEntity.bitmap = tempBitmap
                fillEntity.transform.reset()
                var imageFitScale = shapeEntity.bitmapHeight.toFloat() / tempBitmap.height
                if (shapeEntity.scaledWidth > tempBitmap.width * imageFitScale) {
                    imageFitScale *= shapeEntity.scaledWidth / (tempBitmap.width * imageFitScale)
                }
                fillEntity.transform.postScale(imageFitScale, imageFitScale)
                shapeScale = imageFitScale
                fillEntity.compensateAspect = false
            }
            // Launched on Main because callers such as onContentClick reach this from the IO
            // dispatcher.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                photoLoading.value = false
                hideLoad()
            }
        }
    }

    /**
     * In shape mode the result is the rounded mask from createRoundMask. Otherwise the fill is
     * drawn into a rounded rect of the shape's scaled size and cut to the shape's alpha.
     */
    fun createPreviewBitmap(cornerRadius: Float, delegate: BitmapLayerDelegate): Bitmap {
        val result = if (isShapeMode) {
            createRoundMask(cornerRadius)
        } else {

            // With aspect compensation the canvas height is the scaled height divided by
            // heightRatio; the clip rect below follows the same rule.
            val createBitmap: Bitmap = if (shapeEntity.compensateAspect) {
                Bitmap.createBitmap(
                    shapeEntity.scaledWidth.toInt(),
                    (shapeEntity.scaledHeight.toInt() / ShapeFillController.heightRatio).toInt(),
                    Bitmap.Config.ARGB_8888
                )
            } else {
                Bitmap.createBitmap(
                    shapeEntity.scaledWidth.toInt(),
                    shapeEntity.scaledHeight.toInt(),
                    Bitmap.Config.ARGB_8888
                )
            }


            val canvas: Canvas = ImageUtils3.obtainCanvas()
            canvas.setBitmap(createBitmap)
            val paint = Paint()
            paint.setColor(Color.WHITE)
            val clipPath = Path()
            // cornerRadius is a percentage of half the width: 50 on a 400-wide shape gives 100.
            val cornerRadius =
                (cornerRadius / 100f) * shapeEntity.scaledWidth / 2f
            if (shapeEntity.compensateAspect) {
                clipPath.addRoundRect(
                    RectF(
                        0f, 0f, shapeEntity.scaledWidth,
                        shapeEntity.scaledHeight / ShapeFillController.heightRatio
                    ),
                    cornerRadius, cornerRadius, Path.Direction.CCW
                )
            } else {
                clipPath.addRoundRect(
                    RectF(
                        0f, 0f,
                        shapeEntity.scaledWidth, shapeEntity.scaledHeight
                    ),
                    cornerRadius, cornerRadius, Path.Direction.CCW
                )
            }
            canvas.clipPath(clipPath)
            val displayMatrix = Matrix(fillEntity.displayMatrix)
            // The copy of the fill's display matrix gets the controller's content scale around the
            // fill centre only while the fill compensates aspect; the entity's own matrix is left
            // untouched.
            if (this.fillEntity.compensateAspect) {
                displayMatrix.postScale(
                    ShapeFillController.contentScaleX, ShapeFillController.contentScaleY,
                    fillEntity.scaledWidth / 2f, fillEntity.scaledHeight / 2f
                )
            }
            canvas.drawBitmap(fillEntity.bitmap, displayMatrix, paint)
            // Drawing the shape with DST_IN keeps the already drawn fill only where the shape
            // bitmap has alpha. The xfermode is cleared afterwards so the paint carries no mode.
            paint.setXfermode(dstInXfermode)
            canvas.drawBitmap(shapeEntity.bitmap, shapeEntity.displayMatrix, paint)
            paint.setXfermode(null as Xfermode?)
            ImageUtils3.releaseCanvas(canvas)
            createBitmap


        }


        return result
    }


    /**
     * Scales a shape image to the shape entity's height and makes it the new shape bitmap. On the
     * first call after a reset, the height ratio is also divided by heightRatio. When not in shape
     * mode, the fill is then refitted to the new shape while keeping its rotation angle.
     */
    fun loadShapeModeContent(
        contentBitmap: Bitmap
    ) {

        if (!isShapeMode) {
            shapeEntity.reset()
        }

        val scale: Float
        val dx: Float
        // Both branches give bitmapHeight / contentHeight, and the second also divides by
        // heightRatio. For example, with bitmapHeight 600 and content height 300, the first gives
        // 2; with heightRatio taken as 2, the second gives 1.
        if (useBitmapHeight) {
            scale = shapeEntity.bitmapHeight.toFloat()
            dx = contentBitmap.height.toFloat()
        } else {
            scale = shapeEntity.bitmapHeight.toFloat() / contentBitmap.height
            dx = ShapeFillController.heightRatio
        }

        val imageFitScale = scale / dx
        // ceil keeps the scaled content from losing its last partial pixel row or column.
        val createBitmap = Bitmap.createBitmap(
            ceil(contentBitmap.width * imageFitScale).toInt(),
            ceil(contentBitmap.height * imageFitScale).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(createBitmap)

        val matrix = Matrix()
        matrix.postScale(imageFitScale, imageFitScale)
        canvas.drawBitmap(contentBitmap, matrix, null)
        ImageUtils3.releaseCanvas(canvas)

        val src = RectF(
            0f,
            0f,
            shapeEntity.bitmapWidth.toFloat(),
            shapeEntity.bitmapHeight.toFloat()
        )

        //缩放后的矩形
        val dst = RectF(
            0f,
            0f,
            createBitmap.width.toFloat(),
            createBitmap.height.toFloat()
        )

        // Offset that centres the scaled shape inside the entity's bitmap rect. For example, an
        // 800x600 rect with a 400x300 image gives (200, 150). The offset is applied to the
        // transform only in shape mode.
        tempPoint.set(src.centerX() - dst.centerX(), src.centerY() - dst.centerY())


        // Set before the bitmap swap so every later call until a reset scales by the plain height
        // ratio.
        useBitmapHeight = true
        if (isShapeMode) {
            shapeEntity.transform.preTranslate(tempPoint.x, tempPoint.y)
        }



        shapeEntity.bitmap = createBitmap
        shapeEntity.compensateAspect = false
        viewModelScope.launch(Dispatchers.Main) {
            shapeLoading.value = false
            hideLoadDialog.post(true)
        }

        viewModelScope.launch {
            if (!isShapeMode) {
                // The rotation is read before the reset so the refitted fill keeps the angle the
                // user had given it.
                val rotatedDegree = MatrixUtils.getRotation(fillEntity.transform)

                fillEntity.transform.reset()
                // 计算fitInscreen的缩放比例（保持宽高比适配屏幕）
                var imageFitScale = shapeEntity.scaledHeight / fillEntity.bitmapHeight
                // 确保宽方向完全覆盖
                if (shapeEntity.scaledWidth > fillEntity.bitmapWidth * imageFitScale) {
                    imageFitScale *= shapeEntity.scaledWidth / (fillEntity.bitmapWidth * imageFitScale)
                }
                fillEntity.transform.postScale(imageFitScale, imageFitScale)
                fillEntity.rotate(rotatedDegree)

                // shapeScale follows the new fit only when the fill is not compensating aspect.
                if (!fillEntity.compensateAspect) {
                    shapeScale = imageFitScale
                }
                withContext(Dispatchers.Main) {
                    photoLoading.value = fillEntity.compensateAspect

                    hideLoadDialog.post(true)
                }
            }
        }
    }

    /**
     * Builds a fill-sized bitmap: the shape is clipped to a rounded rect and drawn through its
     * display matrix, shifted back by the fitBitmap offset. The fill is then painted with SRC_IN,
     * so it shows only inside the shape. cornerRadius is a percentage of half the shape bitmap's
     * width.
     */
    fun createRoundMask(cornerRadius: Float): Bitmap {
        val createBitmap = Bitmap.createBitmap(
            fillEntity.bitmapWidth,
            fillEntity.bitmapHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas: Canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(createBitmap)

        val paint = Paint()
        paint.setColor(Color.WHITE)

        val clipPath = Path()
        val cornerRadius =
            (cornerRadius / 100f) * shapeEntity.bitmapWidth / 2f

        clipPath.addRoundRect(
            RectF(
                0f, 0f,
                shapeEntity.bitmapWidth.toFloat(), shapeEntity.bitmapHeight.toFloat()
            ),
            cornerRadius, cornerRadius, Path.Direction.CCW
        )
        val matrix = Matrix(shapeEntity.displayMatrix)

        matrix.postTranslate(-centerOffsetX, -centerOffsetY)
        // The clip path gets the same matrix as the shape, so the rounding follows the shape's
        // rotation, scale and offset.
        clipPath.transform(matrix)

        canvas.clipPath(clipPath)
        canvas.drawBitmap(shapeEntity.bitmap, matrix, paint)
        paint.setXfermode(srcInXfermode)
        canvas.drawBitmap(fillEntity.bitmap, 0f, 0f, paint)
        paint.setXfermode(null as Xfermode?)
        ImageUtils3.releaseCanvas(canvas)
        return createBitmap
    }

    /**
     * Replaces the shape with a plain grey square and repositions the current layer on the first
     * layer's centre. It then fills the square by calling fillTheShape with the colour value -1.
     * The square side is half the app screen width when the first layer has a bitmap delegate,
     * otherwise 500.
     */
    fun generateNewLayer(    // 合成layer
        renderContent: RenderContent,
        activity: AppCompatActivity
    ) {

        val oldCenter = PointF()

        var size = 0
        val bitmapLayerDelegate: BitmapLayerDelegate? =
            renderContent.layers[0]?.getDelegateAs(BitmapLayerDelegate::class.java)
        bitmapLayerDelegate?.run {
            oldCenter.set(layerCenter)
            size = (ScreenUtils.getAppScreenWidth() / 2f).toInt()
        }
        if (size == 0) {
            size = 500
        }
        val createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas: Canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(createBitmap)
        canvas.drawColor(Color.GRAY)
        ImageUtils3.releaseCanvas(canvas)

        shapeEntity.bitmap = createBitmap
        shapeEntity.reset()
        shapeEntity.compensateAspect = false


        // 设置新的形状层的位置（如果有原始图层）---新的中心点
        renderContent.currentLayer?.run {
            getDelegateAs(BitmapLayerDelegate::class.java)?.run {
                layerMatrix2.reset()
                tempPoint.set(0f, 0f)
                // Puts the square's centre on the old centre. For example, size 540 and centre
                // (600, 900) give a translation of (330, 630).
                layerMatrix2.postTranslate(
                    oldCenter.x - size / 2f,
                    oldCenter.y - size / 2f
                )
            }
        }


        activity.lifecycleScope.launch(Dispatchers.Main) {
            shapeLoading.value = false

        }
        fillTheShape(-1, true, activity)


    }

}
