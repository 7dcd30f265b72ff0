/*
 * Treats a list of child layer delegates as one bitmap layer that either draws its children live
 * or draws a single cached bitmap. Every transform applied to the group is replayed on each child,
 * so the children move with it, and alignChildren shifts them so their combined bounds stay
 * centred in the group's bounds. cacheRender picks a target size, rasterises the children into a
 * bitmap by temporarily rewriting each child's matrix, stores that bitmap in BitmapCache, turns
 * drawAsGroup off and records a GroupDelegate.Builder. buildGroupDelegate later consumes that
 * builder and drops the children, and callback is invoked from onUpdateEnd.
 */
package com.ralsato.graft.blend.delegate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.AnimatedView
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.delegate.utils.GroupBitmapRenderer
import com.ralsato.graft.blend.draft.GraftDraft
import image.source.ImageSource2.ImageSourceFactory
import java.io.File
import java.util.UUID
import kotlin.math.roundToInt

/**
 * Bitmap 组的图层代理
 */
class GroupBitmapLayerDelegate : BitmapLayerDelegate {
    /**
     * Set to null by buildGroupDelegate and release, after which every forwarding method below
     * silently skips the children.
     */
    var layers: MutableList<ShadowDelegate2<*, *>>? = null
    var callback: ((GroupBitmapLayerDelegate) -> Unit)? = null

    /**
     * True draws each child directly. cacheRender switches it to false once the children have been
     * rendered into sourceBitmap.
     */
    var drawAsGroup = true
    /**
     * Stored by cacheRender and copied into drafts, so buildGroupDelegate can reuse it instead of
     * rebuilding from children.
     */
    var groupBuilder: GroupDelegate.Builder? = null

    // 缓存位图的面积上限为 maxSize * maxSize
    val maxSize = 1500

    constructor(context: Context, viewWH: Point) : super(context, viewWH)
    constructor(delegate: GroupBitmapLayerDelegate) : super(delegate)

    /**
     * 新建一个组
     */
    constructor(
        context: Context, viewWH: Point,
        cacheName: String,
        groupLayerDelegates: MutableList<ShadowDelegate2<*, *>>,
        currentLayerRectF: RectF
    ) : super(context, viewWH) {
        this.cacheDirName = cacheName
        // The per-layer cache directory depends on layerId, so layerId must already be assigned by
        // the super constructor.
        this.cacheDir = "$cacheDirName/$layerId"
        this.layers = groupLayerDelegates
        // The bounds start at the origin with the rect's truncated size, and the translation
        // places the group at the rect's top-left corner.
        this.setOriginalBounds(0, 0, currentLayerRectF.width().toInt(), currentLayerRectF.height().toInt())
        this.layerMatrix.postTranslate(currentLayerRectF.left, currentLayerRectF.top)
    }

    /**
     * 绘制组图层内容
     */
    override fun drawContent(canvas: Canvas?, paint: Paint?) {
        // In group mode each child draws with its own matrix, so the group's matrix does not
        // affect this path.
        if (drawAsGroup) {
            layers?.let { list ->
                for (layer in list) {
                    layer.drawContent(canvas, paint)
                }
            }
        } else { // 将画布转为位图
            // This delegates to the inherited bitmap drawing, which is used after cacheRender has
            // assigned the rendered image to sourceBitmap.
            super.drawContent(canvas, paint)
        }

    }

    // 长和宽由源图层决定
    override fun getLayerHeight(): Int {
        return originalRect.height()
    }

    override fun getLayerWidth(): Int {
        return originalRect.width()
    }

    override fun createDraft(): GraftDraft? {
        // The draft is marked as a group and carries the drafts of the children that produced one,
        // with null child drafts skipped.
        return super.createDraft()?.apply {
            isGroup = true
        }?.apply {
            val drafts = ArrayList<GraftDraft>()
            layers?.forEach {
                it.createDraft()?.let { draft ->
                    drafts.add(draft)
                }
            }
            group = drafts
        }?.apply {
            groupDelegateBuilder = groupBuilder?.copy()
        }
    }

    override fun postRotateCenter(degrees: Float) {
        // Routing through postRotateAtPoint makes the children rotate about the same pivot as the
        // group.
        val centerPointF = layerCenter
        postRotateAtPoint(degrees, centerPointF.x, centerPointF.y)
    }

    override fun postRotateAtPoint(degrees: Float, px: Float, py: Float) {
        // The same post-rotation is applied to the group and to each child, so the children keep
        // their positions relative to the group.
        super.postRotateAtPoint(degrees, px, py)
        layers?.forEach { it.postRotateAtPoint(degrees, px, py) }
    }

    override fun postScaleAt(sx: Float, sy: Float, px: Float, py: Float) {
        super.postScaleAt(sx, sy, px, py)
        layers?.forEach { it.postScaleAt(sx, sy, px, py) }
    }

    override fun postScaleCenter(scale: Float) {
        // This uses the pivot from before the scale, and the children are scaled once through
        // postScaleAt.
        val centerPointF = layerCenter
        postScaleAt(scale, scale, centerPointF.x, centerPointF.y)
    }

    override fun postScaleCenterXY(sx: Float, sy: Float) {
        val centerPointF = layerCenter
        postScaleAt(sx, sy, centerPointF.x, centerPointF.y)
    }

    override fun postTranslate2(dx: Float, dy: Float) {
        // Children receive the same screen-space offset as the group.
        super.postTranslate2(dx, dy)
        layers?.forEach { it.postTranslate2(dx, dy) }
    }

    override fun preScale2(sx: Float, sy: Float) {
        // Only the group's own matrix is changed here, and the children are not pre-scaled.
        super.preScale2(sx, sy)
    }

    override fun preScaleAt(sx: Float, sy: Float, px: Float, py: Float) {
        super.preScaleAt(sx, sy, px, py)
    }

    override fun withViewCallback(viewCallback: AnimatedView?): BaseRenderLayerDelegate<Bitmap, GraftDraft> {
        // Each child gets the view callback before the group registers its own.
        layers?.forEach {
            it.withViewCallback(viewCallback)
        }
        return super.withViewCallback(viewCallback)
    }

    override fun getDisplayBitmap(): Bitmap? {
        val size = computeSize()
        val srcBounds = noRotateBounds
        LogUtils.e(
            "bgRectf:  $srcBounds", buildRotationMatrix(),
            MatrixUtils.getScale(buildRotationMatrix())
        )
        // Rotation and scale are read from the group's matrices and passed to the high-resolution
        // renderer together with the unrotated bounds.
        val degress = MatrixUtils.getRotation(layerMatrix)
        val scale = MatrixUtils.getScale(buildRotationMatrix())
        layers?.let {
            // Recentres the children before rendering, which permanently changes their
            // translations.
            alignChildren()
            return GroupBitmapRenderer.renderHighResGroups(
                context, size.x, size.y, getLayerWidth(), getLayerHeight(),
                scale, degress, srcBounds, it
            )
        }
        return null
    }

    override fun onUpdateEnd() {
        invokeCallback()
    }

    // 添加组图层
    fun addGroupLayers(groupLayerDelegates: List<ShadowDelegate2<*, *>>, currentLayerRectF: RectF) {
        this.layers?.addAll(groupLayerDelegates)
        setOriginalBounds(0, 0, currentLayerRectF.width().toInt(), currentLayerRectF.height().toInt())
        layerMatrix.reset()
        layerMatrix.postTranslate(currentLayerRectF.left, currentLayerRectF.top)
    }

    fun alignChildren() {
        // Applies the offset from computeCenterOffset only when it is non-zero.
        val pointF = computeCenterOffset()
        val dx = pointF.x
        val dy = pointF.y
        if (dx != 0f || dy != 0f) {
            layers?.forEach {
                it.postTranslate2(dx, dy)
            }
        }
    }

    /**
     * 获取各个图层组合的中心偏移量
     */
    fun computeCenterOffset(): PointF {
        val bgRect = layerBoundsCopy
        // Empty rects are replaced rather than unioned, so an empty first child does not pull the
        // union toward the origin.
        val combineRect = RectF()
        val rect_tmp = RectF()
        layers?.forEach {
            rect_tmp.set(it.layerBoundsCopy)
            if (combineRect.isEmpty) {
                combineRect.set(rect_tmp)
            } else {
                combineRect.union(rect_tmp)
            }
        }
        // Example: group centre (100,100) and union centre (90,110) give an offset of (10,-10).
        // With no children the union stays empty, and the offset equals the group's centre.
        val dx = bgRect.centerX() - combineRect.centerX()
        val dy = bgRect.centerY() - combineRect.centerY()
        return PointF(dx, dy)
    }

    /**
     * 根据当前配置，自动创建缓存位图
     */
    fun createBitmap(maxWidth: Int, maxHeight: Int): Bitmap? {
        val bitW = getLayerWidth()
        val bitH = getLayerHeight()
        val bgRectF = noRotateBounds.run {
            RectF(this)
        }
        val bgLTPointF = PointF(bgRectF.left, bgRectF.top)
        val degress = MatrixUtils.getRotation(layerMatrix)
        val bgCenterPoint = PointF(bgRectF.centerX(), bgRectF.centerY())
        // The inverse of the group's display scale, used to undo on-screen zoom when drawing into
        // the bitmap.
        val scale = 1f / MatrixUtils.getScale(buildRotationMatrix())
        val scaleOfMax = maxWidth.coerceAtLeast(maxHeight)
        val scaleOfMin = bitW.coerceAtLeast(bitH)
        // The ratio of the largest target side to the largest layer side. For example, a 1000×800
        // target for a 500×400 layer gives 2.
        val mScale = (scaleOfMax * 1f) / scaleOfMin
        val bitmap: Bitmap
        try {
            bitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            // On OutOfMemoryError it retries at 95% of each side, and returns null once the larger
            // requested side is below 500.
            return if (maxWidth.coerceAtLeast(maxHeight) < 500)
                null
            else
                createBitmap((maxWidth * .95f).toInt(), (maxHeight * .95f).toInt())
        }
        // 直接修改子图层的矩阵进行绘制，绘制后再还原
        val paint = Paint()
        val canvas = Canvas(bitmap)
        layers?.forEach {
            // Children without a srcRender are not drawn into the bitmap.
            if (it.srcRender != null) {
                // Cancels the group's rotation about its centre, moves the group's top-left corner
                // to the origin and scales to the bitmap, then draws the child.
                it.layerMatrix.let { mMatrix ->
                    mMatrix.postRotate(-degress, bgCenterPoint.x, bgCenterPoint.y) // 角度归零
                    mMatrix.postTranslate(-bgLTPointF.x, -bgLTPointF.y) // 位移归零
                    mMatrix.postScale(mScale, mScale)  // 缩放原始位图尺寸
                    mMatrix.postScale(scale, scale) // 缩放到指定尺寸
                    it.drawContent(canvas, paint)
                    // 还原
                    it.layerMatrix.postScale(1f / scale, 1f / scale)
                    it.layerMatrix.postScale(1f / mScale, 1f / mScale)
                    it.layerMatrix.postTranslate(bgLTPointF.x, bgLTPointF.y)
                    it.layerMatrix.postRotate(degress, bgCenterPoint.x, bgCenterPoint.y)
                }
            }
        }
        return bitmap
    }

    /**
     * 获取到最终的位图大小（会根据可视偏移量做相应调整）
     */
    override fun computeSizePoint(): Point = computeSize()

    fun computeSize(ignoreImageSize: Boolean = false): Point {
        // 获取裁剪框的大小
        val layerSizePoint = run {
            // A crop operation's source rect, when present, replaces the layer size as the base
            // size.
            operations?.forEach { op ->
                if ("crop" == op.type) {
                    op.srcCropRect?.let {
                        return@run Point(it.width(), it.height())
                    }
                }
            }
            Point(getLayerWidth(), getLayerHeight())
        }
        val maxWH = PointF(layerSizePoint.x.toFloat(), layerSizePoint.y.toFloat())
        val bgBounds = layerBounds
        val ltPoint = PointF()
        val tmpRect = RectF()
        layers?.forEach {
            val bounds = it.rotatedBounds
            // Only visible children whose rotated bounds lie inside or overlap the group's bounds
            // can enlarge the result.
            if (it.isShowLayer &&
                (bgBounds.contains(bounds) || bgBounds.intersects(
                    bounds.left,
                    bounds.top,
                    bounds.right,
                    bounds.bottom
                ))
            ) { // 此时判断此图层是否会超出画布，预先计算一个合适的高清画布
                val tPoint = Point(layerSizePoint)
                // Bitmap children use the real pixel size read from their source file unless
                // ignoreImageSize is true, which is how cacheRender calls it.
                if (!ignoreImageSize && it is BitmapLayerDelegate) { // 若为位图图层，尝试获取位图的原始尺寸，否则使用图层大小
                    val srcPath = it.srcPath
                    if (!srcPath.isNullOrBlank() && File(srcPath).exists()) {
                        val source = ImageSourceFactory.create(srcPath)
                        source.readBounds(tPoint)
                    }
                }
                val mLayerSize = tPoint // 图层大小
                tmpRect.set(0f, 0f, mLayerSize.x.toFloat(), mLayerSize.y.toFloat())
                // The child's size is rotated by its current angle only, with no translation or
                // scale, to get the footprint of its visible area.
                it.noRotateMatrix.setRotate(MatrixUtils.getRotation(it.layerMatrix)) // 旋转矩阵
                it.noRotateMatrix.mapRect(tmpRect) // 按矩阵移动获取可见区域位置
                // 主要判断是最大值
                val maxSize: Float
                val layerSizeWidthOrHeight: Float
                // Compares the shorter side of the child's rotated bounds with the group's side on
                // the same axis to get scaleRatio.
                if (bounds.width() > bounds.height()) {
                    maxSize = bgBounds.height() // 背景max size
                    layerSizeWidthOrHeight = bounds.height()
                } else {
                    maxSize = bgBounds.width() // 背景max size
                    layerSizeWidthOrHeight = bounds.width()
                }
                val scaleRatio = (maxSize / layerSizeWidthOrHeight)  // 获取旋转后当前可见区域的缩放比例
                ltPoint.set(
                    tmpRect.width() * scaleRatio,
                    tmpRect.height() * scaleRatio
                )
                // 按比例缩放对应的比例
                var scaleWH = .0f
                // The scaled child footprint is turned into a factor on the base size using the
                // base's shorter side, so the aspect ratio is kept.
                if (maxWH.x > maxWH.y) { // 横向图片
                    scaleWH = (ltPoint.y) / maxWH.y
                } else { // 纵向图片
                    scaleWH = (ltPoint.x) / maxWH.x
                }
                ltPoint.set(maxWH.x * scaleWH, maxWH.y * scaleWH)
                // The running size grows only when the candidate is wider, so the largest
                // requirement among the children wins.
                if (ltPoint.x > maxWH.x) {
                    maxWH.set(ltPoint)
                }
            }
        }
        // Ratios are truncated to four decimals before comparing, so 4/3 becomes 1.3333 and small
        // float noise does not force a reshape.
        val defaultRatio =
            (((layerSizePoint.x.toDouble() / layerSizePoint.y) * 10000).toInt() / 10000f)
        val currentRatio = (((maxWH.x.toDouble() / maxWH.y) * 10000).toInt() / 10000f)
        if (currentRatio != defaultRatio) {
            if (maxWH.x > maxWH.y) {
                if ((defaultRatio / maxWH.y) > 1) {
                    maxWH.set(defaultRatio / maxWH.y, maxWH.y)
                } else {
                    maxWH.set(maxWH.x, maxWH.x / defaultRatio)
                }
            } else {
                maxWH.set(maxWH.x, maxWH.x / defaultRatio)
            }
        }
        // Shrinks both sides by 5% per step until the area is at most 60,000,000 pixels.
        val limitSize = 0.6f * 10000 * 10000f
        while (maxWH.x * maxWH.y > limitSize) {
            maxWH.set(maxWH.x * .95f, maxWH.y * .95f)
        }
        // Odd dimensions are rounded up to even, so 1715 becomes 1716.
        val evenWidth = maxWH.x.roundToInt().let {
            if (it % 2 != 0) it + 1 else it
        }
        val evenHeight = maxWH.y.roundToInt().let {
            if (it % 2 != 0) it + 1 else it
        }
        return Point(evenWidth, evenHeight)
    }

    fun buildGroupDelegate(): GroupDelegate? {
        if (viewSize == null || cacheDirName == null) {
            return null
        } else {
            // Children are dropped once the builder has been taken. A builder stored by cacheRender
            // already holds their drafts.
            val groupDelegate = groupBuilder?.builder() ?: createGroupBuilder()?.builder()
            layers?.let {
                it.clear()
            }
            layers = null
            return groupDelegate
        }
    }

    /**
     * 构建组图层
     */
    fun createGroupBuilder(): GroupDelegate.Builder? {
        // Without a view size or a cache directory name, no builder can be made.
        val viewSize = this.viewSize ?: return null
        val cacheDirName = this.cacheDirName ?: return null
        return GroupDelegate.Builder().also { builder ->
            val realSize = computeSize()
            val bgBounds = RectF(noRotateBounds)
            val rotation = MatrixUtils.getRotation(layerMatrix)
            val scale = MatrixUtils.getScale(buildRotationMatrix())
            builder.setLayerSize(getLayerWidth(), getLayerHeight(), realSize.x, realSize.y)
                .setLayerMatrix(rotation, scale, bgBounds, viewSize)
                .setCacheName(cacheDirName)
                .setVersionCode(1)
            builder.setGroupDrafts(arrayListOf<GraftDraft>().also { drafts ->
                layers?.forEach {
                    it.createDraft()?.let { draft ->
                        drafts.add(draft)
                    }
                    // Each child's draft is cleared after its draft has been taken.
                    it.draft = null
                }
            })
        }
    }

    /**
     * 缓存高清图像到本地
     */
    fun cacheRender() {
        val bitW = getLayerWidth()
        val bitH = getLayerHeight()
        val computeSize = computeSize(true)
        val maxWidth = computeSize.x
        val maxHeight = computeSize.y
        var maxWidthF = maxWidth.toFloat()
        var maxHeightF = maxHeight.toFloat()
        // Starting from 2000×1500 (3,000,000 pixels), three 5% reductions give about
        // 1714.75×1286.06, which is under 2,250,000, and even rounding then gives 1716×1286.
        while (maxWidthF * maxHeightF > maxSize * maxSize) {
            maxWidthF *= .95f
            maxHeightF *= .95f
        }
        val baseWidth = maxWidthF.roundToInt().let {
            if (it % 2 != 0) it + 1 else it
        }
        val baseHeight = maxHeightF.roundToInt().let {
            if (it % 2 != 0) it + 1 else it
        }
        // On success, the bitmap replaces live child drawing. If allocation failed, nothing
        // changes.
        createBitmap(baseWidth, baseHeight)?.run {
            drawAsGroup = false // 用位图组替代绘制
            sourceBitmap = this
            // 使用高清位图替换原位图，并设置相应的矩阵
            if (width != bitW ||
                height != bitH
            ) { // 替换原位图
                val originalWidth = bitW
                val originalHeight = bitH
                // 修改矩阵值
                layerMatrix.preScale(
                    ((originalWidth * 1f / width) * 1000f).roundToInt() / 1000f,
                    ((originalHeight * 1f / height) * 1000f).roundToInt() / 1000f
                )
            }
            // 修改缓存到本地
            val cacheKey = "${layerId}-${UUID.randomUUID()}"
            // Requires cacheDir to be set, which the group constructor does.
            BitmapCache.getInstance(cacheDir!!)
                .put(cacheKey, this@run)
            // 更新缓存 key
            this@GroupBitmapLayerDelegate.cacheKey = cacheKey
            // The builder is created after cacheKey is updated, and the children's drafts are
            // cleared while it is built.
            this@GroupBitmapLayerDelegate.groupBuilder = createGroupBuilder()
        }
    }

    /**
     * 设置是否使用分组绘制
     */
    fun setDrawAsGroupFlag(draw: Boolean) {
        this.drawAsGroup = draw
    }

    fun toBitmapLayer(): BitmapLayerDelegate {
        // The copy is marked selected, and the group's shadow is applied to it only when shadows
        // are enabled on the group.
        return BitmapLayerDelegate(this).apply {
            isSelected = true
            if (this@GroupBitmapLayerDelegate.isShadowEnabled) {
                shadowDelegate.applyShadow(this@GroupBitmapLayerDelegate.shadowDelegate.shadow)
            }
        }
    }


    /************** 通知 */
    fun invokeCallback() {
        // Called from onUpdateEnd, and does nothing when no callback is set.
        callback?.invoke(this)
    }

    override fun release() {
        super.release()
        // The children's list is emptied and dropped after the base release, so the children are
        // no longer reachable from the group.
        layers?.let {
            it.clear()
        }
        layers = null
    }

}
