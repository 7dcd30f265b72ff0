/*
 * Draws a rounded rectangle as an outer stroke path and an inner fill path, each painted with a
 * linear gradient held in a LinearGradientBean, with optional paint shadows. Nearly every setter
 * skips unchanged values, then calls updateBounds and invalidateSelf. updateBounds applies the
 * padding to the bounds, rebuilds both paths through buildRoundRect, places each gradient line
 * through updateBeanBounds and pushes both gradients into their paints. When a bean changes by
 * itself, it calls back onLinearGradientChanged, which re-applies only that bean's gradient. State
 * changes re-evaluate the bean colors and any shadow ColorStateList.
 */
package app.shadow.drawable

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.Size

import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_ui.utils.LinearGradientBean
import com.ralsato.common_ui.utils.LinearGradientBean.OnLinearGradientChangeListener

@Suppress("DEPRECATION")
open class ShadowRoundRectDrawable : Drawable(), OnLinearGradientChangeListener {

    override fun getAlpha(): Int {
        return mAplha
    }

    override fun getColorFilter(): ColorFilter? {
        return mColorFilter
    }

    /**
     * This returns true as soon as a padding Rect exists, even one of all zeros, because
     * setPaddingValues always creates it through ensurePadding.
     */
    override fun getPadding(padding: Rect): Boolean {
        val rect = mPadding
        if (rect != null) {
            padding.set(rect)
            return true
        }
        return super.getPadding(padding)
    }

    override fun isStateful(): Boolean {
        return mFillBean.isStateful() || mStrokeBean.isStateful() || mShadowColors != null && mShadowColors!!.isStateful
    }

    /**
     * applyShadowColors reads the drawable's current state, which Drawable has already updated
     * before calling this, and update is set to true whenever a state list is stored.
     */
    override fun onStateChange(stateSet: IntArray): Boolean {
        var update = false
        if (mShadowColors != null) {
            applyShadowColors(mShadowDx, mShadowDy, mShadowRadius, mShadowColors!!)
            update = true
        }
        if (mFillBean.applyStateColors(stateSet)) {
            update = true
        }
        // The stroke bean call comes before the || so that it runs even when update is already
        // true.
        return mStrokeBean.applyStateColors(stateSet) || update
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateBounds(bounds)
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        if (alpha != mAplha) {
            mAplha = alpha
            mFillPaint.alpha = alpha
            mStrokePaint.alpha = alpha
            invalidateSelf()
        }
    }

    /**
     * The constant state hands back this same instance, so there is no independent copy.
     */
    override fun getConstantState(): ConstantState {
        return mConstantState
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (colorFilter != mColorFilter) {
            mColorFilter = colorFilter
            mStrokePaint.colorFilter = colorFilter
            mFillPaint.colorFilter = colorFilter
            invalidateSelf()
        }
    }


    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * The comparison is by identity, so any bean that is not the current fill bean is applied to
     * the stroke paint.
     */
    override fun onLinearGradientChanged(bean: LinearGradientBean) {
        if (bean === mFillBean) {
            bean.applyToPaint(mFillPaint)
        } else {
            bean.applyToPaint(mStrokePaint)
        }
        invalidateSelf()
    }


    /**
     * radii holds Path corner pairs (x, y) for the top-left, top-right, bottom-right and
     * bottom-left corners. While it is non-null, it replaces radius.
     */
    fun setRadii(@Size(8) radii: FloatArray?) {
        mRadii = radii
        updateBounds()
        invalidateSelf()
    }

    fun setUniformPadding(uniform: Int) {
        setPaddingValues(uniform, uniform, uniform, uniform)
    }

    val radii
        get() = mRadii


    /**
     * Build a new round rect path to the path,
     * the path's old data will be discarded.
     * @param path The result of the round rect path.
     * @param left  The left X of rect.
     * @param top   The top  Y of rect.
     * @param right The right X of rect.
     * @param bottom The bottom Y of rect.
     * @param forStrokePath Represent [path] is for stroke eventually.
     */

    fun buildRoundRect(
        path: Path,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        forStrokePath: Boolean = false
    ) {
        // The path is reset first, so an early return leaves it empty, and draw then skips it.
        val mRadii = mRadii
        path.reset()
        if (left > right || top > bottom) return
        // All radii should have the same offset.
        val offset = if (forStrokePath) strokeWidth / 2 else strokeWidth + strokeOffset
        if (mRadii != null) {
            var radii: FloatArray = mRadii
            // The radii are calculate by filled path.
            // Short-circuit if need to transfer them for stroke path.
            if (!forStrokePath) {
                // Fill radii go into the reused scratch array, which keeps mRadii untouched.
                // Entries past the eighth are ignored.
                radii = getScratchRadii()
                for (i in mRadii.indices) {
                    if (i < radii.size) {
                        // Each radius shrinks by the extra inset, so the corners stay concentric.
                        // With a radius of 20, stroke 4 and strokeOffset 2, the stroke path is
                        // inset 2 with radius 20, and the fill is inset 6 with radius 20 - 6 + 2 =
                        // 16.
                        radii[i] = mRadii[i] - offset + strokeWidth / 2f
                        if (radii[i] < 0) {
                            radii[i] = 0f
                        }
                    }
                }
            }
            // A rect no wider or taller than twice the inset leaves the path empty.
            if (right - left <= offset * 2 || bottom - top <= offset * 2) return
            path.addRoundRect(
                left + offset,
                top + offset,
                right - offset,
                bottom - offset,
                radii,
                Path.Direction.CW
            )
        } else {
            // The radius are calculate by filled path.
            var currentRadius = if (forStrokePath) radius else radius - offset + strokeWidth / 2f
            if (currentRadius < 0) {
                currentRadius = 0f
            }
            if (right - left <= offset * 2 || bottom - top <= offset * 2) return
            path.addRoundRect(
                left + offset,
                top + offset,
                right - offset,
                bottom - offset,
                currentRadius,
                currentRadius,
                Path.Direction.CW
            )
        }
    }

    /**
     * The corner radius is used only while radii is null.
     */
    var radius: Float
        get() = mCornerRadius
        set(cornerRadius) {
            if (mCornerRadius == cornerRadius) return
            mCornerRadius = cornerRadius
            updateBounds()
            invalidateSelf()
        }

    /**
     * A null padding removes the Rect, so getPadding falls back to the superclass.
     */
    fun setPadding(padding: Rect?) {
        if (padding != null) {
            setPaddingValues(padding.left, padding.top, padding.right, padding.bottom)
        } else if (mPadding != null) {
            mPadding = null
            refreshBounds()
        }
    }

    fun setPaddingValues(left: Int, top: Int, right: Int, bottom: Int) {
        val mPadding = ensurePadding()
        if (left == mPadding.left &&
            top == mPadding.top &&
            right == mPadding.right &&
            bottom == mPadding.bottom
        ) return
        // refreshBounds rebuilds the paths inside the new padding and redraws.
        mPadding.set(left, top, right, bottom)
        refreshBounds()
    }

    /**
     * Only quarter turns are accepted, and the rotation setters silently ignore any other value.
     */
    fun isValidRotation(rotation: Int): Boolean {
        return rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270
    }

    /**
     * The shadow paint is drawn only when this is set and the fill paint alpha is below 255.
     */
    var isShadowEnabled = false
        set(enabled) {
            if (enabled == isShadowEnabled) return
            field = enabled
            invalidateSelf()
        }

    /**
     * Dropping the state list also stops onStateChange from re-applying a shadow.
     */
    fun clearFillShadow() {
        mFillPaint.clearShadowLayer()
        mShadowColors = null
        invalidateSelf()
    }

    /**
     * Assigning a bean registers this drawable as its listener. Paths and gradients are rebuilt
     * only when the bean reports isChange.
     */
    var fillBean: LinearGradientBean
        get() = mFillBean
        set(fillBean) {
            fillBean.onLinearGradientChangeListener = this
            mFillBean = fillBean
            if (!fillBean.isChange) return
            updateBounds()
            invalidateSelf()
        }

    fun clearStrokeShadow() {
        mStrokePaint.clearShadowLayer()
        invalidateSelf()
    }

    var isStrokeEnabled = true
        set(enabled) {
            if (enabled == isStrokeEnabled) return
            field = enabled
            invalidateSelf()
        }

    fun ensurePadding(): Rect {
        if (mPadding == null) {
            mPadding = Rect()
        }
        return mPadding!!
    }

    /**
     * A fixed color replaces any state list, so later state changes no longer alter the shadow.
     */
    fun setFillShadow(dx: Float, dy: Float, shadowRadius: Float, @ColorInt color: Int) {
        mShadowColors = null
        mFillPaint.setShadowLayer(dx, dy, shadowRadius, color)
        invalidateSelf()
    }

    var fillRotation: Int
        get() = mFillRotation
        set(fillRotation) {
            if (fillRotation == mFillRotation || !isValidRotation(fillRotation)) return
            mFillRotation = fillRotation
            updateBounds()
            invalidateSelf()
        }
    val shadowPaint: Paint
        get() = mShadowPaint

    var strokeBean: LinearGradientBean
        get() = mStrokeBean
        set(strokeBean) {
            strokeBean.onLinearGradientChangeListener = this
            mStrokeBean = strokeBean
            if (!strokeBean.isChange) return
            updateBounds()
            invalidateSelf()
        }

    /**
     * When the state list yields 0 for the current state, nothing is stored or applied, and the
     * previous shadow layer stays in place.
     */
    fun applyShadowColors(
        dx: Float,
        dy: Float,
        shadowRadius: Float,
        shadowColors: ColorStateList
    ) {
        val shadowColor = shadowColors.getColorForState(state, 0)
        if (shadowColor == 0) return
        mShadowDx = dx
        mShadowDy = dy
        mShadowRadius = shadowRadius
        mShadowColors = shadowColors
        mFillPaint.setShadowLayer(dx, dy, shadowRadius, shadowColor)
        invalidateSelf()
    }

    /**
     * The array is allocated once and reused on every fill path rebuild.
     */
    @Size(8)
    fun getScratchRadii(): FloatArray {
        if (mScratchRadii == null) {
            mScratchRadii = FloatArray(8)
        }
        return mScratchRadii!!
    }

    var strokeRotation: Int
        get() = mStrokeRotation
        set(strokeRotation) {
            if (strokeRotation == mStrokeRotation || !isValidRotation(strokeRotation)) return
            mStrokeRotation = strokeRotation
            updateBounds()
            invalidateSelf()
        }

    fun setStrokeShadow(
        dx: Float,
        dy: Float,
        shadowRadius: Float,
        @ColorInt shadowColor: Int
    ) {
        mStrokePaint.setShadowLayer(dx, dy, shadowRadius, shadowColor)
        invalidateSelf()
    }

    /**
     * Update the gradient positions with rotation.
     * @param bean       LinearGradientBean.
     * @param rotation   The rotation of gradient.
     * @param left       The left gradient bound.
     * @param top        The top gradient bound.
     * @param right      The right gradient bound.
     * @param bottom     The bottom gradient bound.
     * @see [LinearGradientBean]
     * @see [strokeRotation]
     * @see [fillRotation]
     */
    fun updateBeanBounds(
        bean: LinearGradientBean,
        rotation: Int,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ) {
        var gradientLeft = left
        var gradientTop = top
        var gradientRight = right
        var gradientBottom = bottom
        // The gradient line runs through the middle of the rect. For 0,0,100,50, rotation 0 gives
        // (0,25) to (100,25). Rotation 180 gives (100,25) to (0,25). Rotation 90 gives
        // (50,0) to (50,50) and 270 gives (50,50) to (50,0). Other values leave the bean untouched.
        when (rotation) {
            90 -> {
                gradientLeft = (left + right) / 2
                gradientRight = gradientLeft
            }
            270 -> {
                gradientLeft = (left + right) / 2
                gradientRight = gradientLeft
                gradientTop = bottom
                gradientBottom = top
            }
            180 -> {
                gradientTop = (top + bottom) / 2
                gradientBottom = gradientTop
                gradientRight = left
                gradientLeft = right
            }
            0 -> {
                gradientTop = (top + bottom) / 2
                gradientBottom = gradientTop
            }
            else -> return
        }
        // Only the endpoints change here. The paints receive the new gradient when updateBounds
        // calls applyToPaint.
        bean.setValues(gradientLeft, gradientTop, gradientRight, gradientBottom, false)
    }

    val strokePaint: Paint
        get() = mStrokePaint

    /**
     * With no argument, the drawable's current bounds are used. Padding shrinks the rect from each
     * side, so padding that is larger than the bounds produces an inverted rect, and
     * buildRoundRect then leaves both paths empty.
     */
    fun updateBounds(bds: Rect? = null) {
        var bounds = bds
        if (bounds == null) bounds = this.bounds
        val padding = mPadding
        var left = bounds!!.left.toFloat()
        var top = bounds.top.toFloat()
        var right = bounds.right.toFloat()
        var bottom = bounds.bottom.toFloat()
        if (padding != null) {
            left += padding.left.toFloat()
            top += padding.top.toFloat()
            right -= padding.right.toFloat()
            bottom -= padding.bottom.toFloat()
        }
        // Stroke path rebuild
        buildRoundRect(mStrokePath, left, top, right, bottom, true)
        updateBeanBounds(mStrokeBean, mStrokeRotation, left, top, right, bottom)

        // Fill path rebuild
        buildRoundRect(mFillPath, left, top, right, bottom)
        updateBeanBounds(mFillBean, mFillRotation, left, top, right, bottom)
        // Both gradients are pushed into the paints explicitly after their endpoints move.
        mStrokeBean.applyToPaint(mStrokePaint)
        mFillBean.applyToPaint(mFillPaint)
    }

    fun refreshBounds() {
        updateBounds()
        invalidateSelf()
    }

    val strokePath: Path
        get() = mStrokePath
    val strokeWidth: Float
        get() = mStrokeWidth

    /**
     * The gap between the stroke and the fill. It adds only to the fill inset, and it also reduces
     * the fill corner radii.
     */
    var strokeOffset: Float
        get() = mPaddingOffset
        set(paddingOffset) {
            if (mPaddingOffset == paddingOffset) return
            mPaddingOffset = paddingOffset
            updateBounds()
            invalidateSelf()
        }


    val fillPaint: Paint
        get() = mFillPaint

    /**
     * The width changes the insets of both paths as well as the paint, so the paths are rebuilt.
     */
    fun setStrokeWidth(strokeWidth: Float) {
        if (mStrokeWidth == strokeWidth) return
        mStrokeWidth = strokeWidth
        mStrokePaint.strokeWidth = strokeWidth
        updateBounds()
        invalidateSelf()
    }

    val fillPath: Path
        get() = mFillPath


    fun setDrawEnabled(drawEnabled: Boolean) {
        if (drawEnabled == mDrawEnabled) return
        mDrawEnabled = drawEnabled
        invalidateSelf()
    }

    val isDrawEnabled: Boolean
        get() = mDrawEnabled
    /**
     * The shadow paint is created on first use from DrawUtils' default paint. Nothing in this
     * class sets its color.
     */
    private val mShadowPaint: Paint by lazy { DrawUtils.getDefaultPaint() }
    private var mPadding: Rect? = null
    private var mRadii: FloatArray? = null
    private var mScratchRadii: FloatArray? = null
    /**
     * Both paints use round caps and joins, and the only difference between them is the style.
     */
    private val mStrokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val mFillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        style = Paint.Style.FILL
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private var mDrawEnabled = true
    private var mShadowDx = 0f
    private var mShadowDy = 0f
    private var mShadowRadius = 0f
    private var mShadowColors: ColorStateList? = null
    private val mStrokePath = Path()
    private val mFillPath = Path()
    private var mStrokeWidth = 0f
    private var mPaddingOffset = 0f
    private var mCornerRadius = 0f
    private var mStrokeRotation = 0
    private var mFillRotation = 0
    /**
     * Each default bean reports its changes back to this drawable through onLinearGradientChanged.
     */
    private var mStrokeBean = LinearGradientBean().apply {
        onLinearGradientChangeListener = this@ShadowRoundRectDrawable
    }
    private var mFillBean = LinearGradientBean().apply {
        onLinearGradientChangeListener = this@ShadowRoundRectDrawable
    }
    private var mAplha = 255
    private var mColorFilter: ColorFilter? = null
    private val mConstantState: DrawableConstantState = DrawableConstantState()
    /**
     * The stroke is drawn first. The fill starts inside the full stroke width, so the two do not
     * overlap unless strokeOffset is negative.
     */
    override fun draw(canvas: Canvas) {
        if (!isDrawEnabled) return
        if (strokeWidth > 0f && isStrokeEnabled && !mStrokePath.isEmpty) {
            canvas.drawPath(mStrokePath, mStrokePaint)
        }
        if (!mFillPath.isEmpty) {
            if (isShadowEnabled && mFillPaint.alpha != 255) {
                canvas.drawPath(mFillPath, shadowPaint)
            }
            canvas.drawPath(mFillPath, mFillPaint)
        }
    }

    /**
     * No copy is made, so every holder of this drawable shares one mutable state.
     */
    override fun mutate(): ShadowRoundRectDrawable {
        return this
    }

    /**
     * newDrawable returns the outer instance itself, so every drawable created from this state is
     * the same object.
     */
    inner class DrawableConstantState : ConstantState() {
        override fun newDrawable(): Drawable {
            return this@ShadowRoundRectDrawable
        }

        override fun getChangingConfigurations(): Int {
            return 0
        }
    }
}
