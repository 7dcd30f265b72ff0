/*
 * Builds one ShadowRoundRectDrawable to serve as a rounded background, first from XML attributes
 * in the constructor and then through setters that forward to the drawable. The fill is either a
 * single color state list or a start/end gradient. XML turns shadow and stroke on only when both a
 * color and a positive size are given. The owner supplies a DrawableCallback, and updateBounds
 * resizes the drawable and installs it through that callback when the callback holds something
 * else. Color resource ids kept from XML let onConfigurationChanged reload the corner and shadow
 * colors from the current resources.
 */
package com.ralsato.common_ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import app.shadow.drawable.ShadowRoundRectDrawable
import com.ralsato.common_ui.R

class BackgroundHelper(
    val context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) {

    /**
     * Resource id of cornerColor, or -1 when it is absent or gradient mode was chosen;
     * onConfigurationChanged reloads the fill only when this is not -1.
     */
    private var cornerColorResId = -1

    /**
     * Resource id of shadowColor, or -1; when it is -1, onConfigurationChanged leaves the shadow
     * alone.
     */
    private var shadowColorResId = -1

    /**
     * Shadow color from XML. setShadow clears it, and setShadowEnabled uses it before
     * shadowColorValue when both are set.
     */
    private var shadowColorList: ColorStateList? = null

    /**
     * Single shadow color set through setShadow or setShadowColor; init never sets it.
     */
    @ColorInt
    private var shadowColorValue: Int? = null

    private var shadowRadius = 0f

    private var shadowDx = 0f

    private var shadowDy = 0f

    /**
     * Last state passed to setShadowEnabled. It starts false, so the XML path's
     * setShadowEnabled(true) is not skipped by the equality check.
     */
    private var shadowEnabled = false

    private var strokeWidth: Float = 0f

    private var callback: DrawableCallback? = null

    /**
     * Created on first access; when attrs are given, that first access happens during init.
     */
    val shape: ShadowRoundRectDrawable by lazy {
        createShape()
    }

    private fun createShape() = ShadowRoundRectDrawable()

    init {
        // Attributes are read only when attrs is non-null; with no attrs, all XML setup is skipped
        // and every field keeps its default.
        val typedArray =
            attrs?.let {
                context.obtainStyledAttributes(
                    it,
                    R.styleable.BackgroundHelper,
                    defStyleAttr,
                    0
                )
            }
        if (typedArray != null) {
            val gradientStart =
                typedArray.getColorStateList(R.styleable.BackgroundHelper_cornerStartColor)

            val gradientEnd =
                typedArray.getColorStateList(R.styleable.BackgroundHelper_cornerEndColor)

            // 如果既没有 startColor 也没有 endColor
            if (gradientStart == null && gradientEnd == null) {
                // 使用单色模式
                val cornerColor =
                    typedArray.getColorStateList(R.styleable.BackgroundHelper_cornerColor)
                // Kept only in single-color mode; gradient colors are never reloaded on
                // configuration change.
                cornerColorResId =
                    typedArray.getResourceId(R.styleable.BackgroundHelper_cornerColor, -1)
                shape.fillBean.setColorStateList(cornerColor)
            } else {
                // 有 startColor 或 endColor，启用渐变模式
                shape.fillBean.setColorStateLists(gradientStart, gradientEnd)
                // With no angle attribute the gradient rotation is 0.
                val cornerGradientAngle =
                    typedArray.getInt(R.styleable.BackgroundHelper_cornerGradientAngle, 0)

                shape.fillRotation = cornerGradientAngle
            }
            val cornerRadius = typedArray.getDimension(R.styleable.BackgroundHelper_cornerRadius, 0f)
            shape.radius = cornerRadius

            shadowColorList =
                typedArray.getColorStateList(R.styleable.BackgroundHelper_shadowColor)
            shadowColorResId = typedArray.getResourceId(R.styleable.BackgroundHelper_shadowColor, -1)
            shadowRadius =
                typedArray.getDimension(R.styleable.BackgroundHelper_shadowRadius, shadowRadius)

            val shadowRadius = shadowRadius
            // The offsets are read and the shadow enabled only with both a color list and a radius
            // above 0. For example, shadowRadius=8dp without shadowColor gives no shadow, and
            // shadowEnabled stays false.
            if (shadowColorList != null && shadowRadius > 0) {
                shadowDx = typedArray.getDimension(R.styleable.BackgroundHelper_shadowDx, shadowDx)
                shadowDy = typedArray.getDimension(R.styleable.BackgroundHelper_shadowDY, shadowDy)
                val shadowEnable =
                    typedArray.getBoolean(R.styleable.BackgroundHelper_shadowEnabled, true)
                // shadowEnabled is still false here, so true applies the list-based shadow and
                // false returns early with no change.
                setShadowEnabled(shadowEnable)
            }

            val storkeColor =
                resolveStrokeColor(
                    typedArray,
                    R.styleable.BackgroundHelper_strokeColor,
                    R.styleable.BackgroundHelper_strokeSelectColor
                )

            strokeWidth =
                typedArray.getDimension(R.styleable.BackgroundHelper_strokeWidth, strokeWidth)

            // The stroke color is installed and the stroke switched on only when a color exists
            // and the width is above 0; otherwise the drawable's stroke flag is not touched.
            if (storkeColor != null && strokeWidth > 0) {
                shape.strokeBean.setColorStateList(storkeColor)
                val strokeEnabled =
                    typedArray.getBoolean(R.styleable.BackgroundHelper_strokeEnabled, true)
                setStrokeEnabled(strokeEnabled)
            }

            val isShowChessBoard =
                typedArray.getBoolean(
                    R.styleable.BackgroundHelper_isShowChessBoard,
                    false
                )

            // The chessboard flag goes to shape.isShadowEnabled, the same property
            // setChessBoardShown writes; it is separate from this class's shadowEnabled field.
            shape.isShadowEnabled = isShowChessBoard
            // The width is applied even when the stroke was not enabled, so a later
            // setStrokeEnabled(true) draws with the XML width.
            shape.setStrokeWidth(strokeWidth)
            val borderSpacing =
                typedArray.getDimension(R.styleable.BackgroundHelper_borderSpacing, 0f)
            shape.strokeOffset = borderSpacing
            // Called after every attribute is read; typedArray must not be used after this.
            typedArray.recycle()
        }
    }

    /**
     * 解析描边颜色，支持继承语义：
     * - 如果有选中颜色，则创建选中与未选中两种状态的 ColorStateList
     * - 如果没有选中颜色，则继承普通颜色
     */
    fun resolveStrokeColor(
        typedArray: TypedArray,
        normalAttr: Int,
        selectedAttr: Int
    ): ColorStateList? = if (typedArray.hasValue(selectedAttr)) {
        // When only the selected color is given, normal falls back to 0, a fully transparent
        // color.
        val normal = typedArray.getColor(normalAttr, 0)
        val selected = typedArray.getColor(selectedAttr, 0)
        // ColorStateList picks the first state set that matches, and the empty set matches
        // everything, so the selected entry has to come before the catch-all.
        val colors = intArrayOf(
            selected,
            normal
        )
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected), // 选中
            intArrayOf()      // 未选中
        )
        ColorStateList(states, colors)
    } else {
        // 继承普通颜色（单一颜色模式）
        typedArray.getColorStateList(normalAttr)
    }

    /**
     * Drawable the owner currently holds, or null when no callback is set.
     */
    fun getDrawable(): Drawable? = callback?.getDrawable2()

    fun updateBounds(w: Int, h: Int) {
        shape.setBounds(0, 0, w, h)
        val drawable = getDrawable()
        // Installs shape only when the owner holds a different drawable or none, so repeated size
        // changes just reset the bounds.
        if (drawable != shape) {
            updateDrawable(shape)
        }
    }

    fun updateDrawable(drawable: Drawable?) {
        callback?.setDrawable(drawable)
    }

    /** 设置圆角背景颜色 */
    fun setCornerColor(@ColorInt color: Int) {
        val fillGradientBean = shape.fillBean
        // cornerColorResId is not reset here, so a later onConfigurationChanged replaces this
        // color with the XML corner color resource.
        fillGradientBean.setColorStateList(null)
        fillGradientBean.setSolidColor(color)
    }

    fun setCornerColorList(states: ColorStateList) {
        val fillGradientBean = shape.fillBean
        fillGradientBean.setColorStateList(states)
    }

    /** 设置圆角大小 */
    fun setCornerRadius(radius: Float) {
        shape.radius = radius
    }

    /** 设置圆角渐变色 */
    fun setCornerGradient(
        @ColorInt startColor: Int,
        @ColorInt endColor: Int
    ) {
        val fillGradient = shape.fillBean
        fillGradient.setColorStateList(null)
        fillGradient.setSolidColor(startColor)
        // Rotation is fixed at 90 here, whatever cornerGradientAngle XML gave.
        shape.fillRotation = 90
        shape.fillBean.setColors(startColor, endColor)
    }

    /** 是否绘制阴影 */
    fun setShadowEnabled(enable: Boolean) {
        // No-op when the state is unchanged, so enabling twice does not reapply the shadow; color
        // changes go through setShadow instead.
        if (enable == shadowEnabled) {
            return
        }
        shadowEnabled = enable
        if (enable) {
            // The XML list takes priority over a single color. With neither set, enabling only
            // records the flag and nothing is drawn.
            if (shadowColorList != null) {
                shape.applyShadowColors(
                    shadowRadius = shadowRadius,
                    dx = shadowDx,
                    dy = shadowDy,
                    shadowColors = shadowColorList!!
                )
            } else if (shadowColorValue != null) {
                shape.setFillShadow(
                    shadowRadius = shadowRadius,
                    dx = shadowDx,
                    dy = shadowDy,
                    color = shadowColorValue!!
                )
            }
        } else {
            // Stored colors and offsets are kept, so enabling again restores the same shadow.
            clearShadow()
        }
    }

    fun isShadowEnabled(): Boolean = shadowEnabled

    fun clearShadow() {
        shape.clearFillShadow()
    }

    /** 是否剪切背景到圆角 */
    fun setCornerClipEnabled(clipToBackground: Boolean) {
        shape.setDrawEnabled(clipToBackground)
    }

    fun isCornerClipEnabled() = shape.isDrawEnabled

    /** 是否显示透明格子 */
    fun setChessBoardShown(isShow: Boolean) {
        shape.isShadowEnabled = isShow
    }

    /** 设置阴影颜色 */
    fun setShadowColor(@ColorInt color: Int) {
        // Keeps the current radius and offsets and replaces only the color. For example, after XML
        // radius 8 and dy 4, the shadow keeps those values.
        setShadow(
            shadowRadius = shadowRadius,
            dx = shadowDx,
            dy = shadowDy,
            color
        )
    }

    fun setShadow(
        shadowRadius: Float,
        dx: Float,
        dy: Float,
        @ColorInt shadowColor: Int
    ) {
        // With the list cleared, setShadowEnabled uses shadowColorValue from now on.
        this.shadowColorList = null
        this.shadowRadius = shadowRadius
        this.shadowDx = dx
        this.shadowDy = dy
        this.shadowColorValue = shadowColor
        // While disabled, the values are only stored and are applied on the next
        // setShadowEnabled(true).
        if (shadowEnabled) {
            shape.setFillShadow(
                shadowRadius = shadowRadius,
                dx = dx,
                dy = dy,
                color = shadowColor
            )
        }
    }

    fun setStrokeEnabled(isStrokeEnabled: Boolean) {
        shape.isStrokeEnabled = isStrokeEnabled
    }

    fun isStrokeEnabled() = shape.isStrokeEnabled

    /** 设置背景边框颜色 */
    fun setStrokeColor(@ColorInt color: Int) {
        shape.strokeBean.setColorStateList(null)
        shape.strokeBean.setSolidColor(color)
    }

    /** 设置背景边框大小 */
    fun setStrokeWidth(value: Float) {
        strokeWidth = value
        shape.setStrokeWidth(value)
    }

    fun onConfigurationChanged(configuration: Configuration?) {
        // The configuration argument is not read; colors are resolved again from
        // context.resources. A state-list resource is tried first, and a plain color is used when
        // that lookup returns null.
        if (cornerColorResId != -1) {
            val colorStateList =
                ResourcesCompat.getColorStateList(context.resources, cornerColorResId, null)
            if (colorStateList != null) {
                setCornerColorList(colorStateList)
            } else {
                val defaultCornerColor =
                    ColorStateList.valueOf(
                        ResourcesCompat.getColor(context.resources, cornerColorResId, null)
                    )
                setCornerColorList(defaultCornerColor)
            }
        }

        // This goes through setShadowColor, so the XML shadow list is replaced by the single
        // resolved color.
        if (shadowColorResId != -1) {
            val shadowColor =
                ResourcesCompat.getColor(context.resources, shadowColorResId, null)
            setShadowColor(shadowColor)
        }
    }

    fun getDrawableCallback(): DrawableCallback? = callback

    fun setDrawableCallback(callback: DrawableCallback?) {
        this.callback = callback
    }

    /**
     * getDrawable2 reports the drawable the owner currently holds, and updateBounds uses it to
     * skip installing shape again.
     */
    interface DrawableCallback {
        fun setDrawable(_drawable: Drawable?)

        fun getDrawable2(): Drawable?
    }
}
