/*
 * Extends IndicatorSeekBar so its content is painted into the overlay of the enclosing content
 * view instead of inside its own bounds, which keeps it from being clipped at the view's edges. A
 * lazily created drawable is added to that overlay. When drawn, it maps this view's rect into
 * content-view coordinates, translates the canvas and calls the superclass drawContent. The view's
 * own drawContent is empty, and invalidate forwards to the overlay drawable. The drawable is
 * removed when the view detaches or stops being visible, and is recreated on the next access.
 */
package com.ralsato.common_ui.seekbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.withTranslation
import com.ralsato.common_ui.imageSeparation.ViewOverlayUtils
import com.google.android.material.internal.ViewUtils
import kotlin.jvm.JvmOverloads

// 默认情況下，SeekBar无法在其边界上增加内容绘制
// 我们通过ViewOverlay方案解决其隐忧

/**
 * A combination IndicatorSeekBar that will never clips its bounds on the [ViewOverlay].
 */
@SuppressLint("RestrictedApi")
class IndicatorSeekBarNoClip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    IndicatorSeekBar(context, attrs, defStyleAttr) {

    private val contentViewLazy = lazy {
        ViewUtils.getContentView(this)
    }

    /**
     * A Lazy keeps its first result, so if that lookup gave null the content view is looked up
     * again on each access.
     */
    private val contentView: ViewGroup? get() = contentViewLazy.value ?: ViewUtils.getContentView(this)

    private var drawableTemp: Drawable? = null
    /**
     * Built while width and height are still those of an unmeasured view, so draw resets it to the
     * current size before mapping.
     */
    val myRect = Rect(0, 0, width, height)
    private var overlayEnabled = true
    /**
     * Reading this property has a side effect: the first read after a reset creates the drawable,
     * caches it and adds it to the content view's overlay. Later reads return the cached one.
     */
    private val drawableTemp1: Drawable
        get() {
            //防止裁剪上下
            val drawableTemp = drawableTemp
            if (drawableTemp == null) {
                val newTemp = object : Drawable() {
                    override fun draw(canvas: Canvas) {
                        myRect.set(0, 0, width, height)
                        val contentView = contentView?: return
                        // The mapped rect's left and top become the canvas offset, so the content
                        // lands at this view's position inside the overlay.
                        ViewOverlayUtils.mapRectToAncestor(contentView, this@IndicatorSeekBarNoClip, myRect)
                        val tx = myRect.left.toFloat()
                        val ty = myRect.top.toFloat()

                        canvas.withTranslation(tx, ty) {
                            // Calls the superclass implementation directly, because this class's
                            // own drawContent override is empty.
                            super@IndicatorSeekBarNoClip.drawContent(this)
                        }
                    }

                    override fun setAlpha(alpha: Int) {}

                    override fun setColorFilter(colorFilter: ColorFilter?) {}

                    override fun getOpacity(): Int {
                        return PixelFormat.TRANSLUCENT
                    }
                }
                this.drawableTemp = newTemp
                // The safe call skips registration when no overlay is returned, but the drawable
                // is still cached.
                ViewUtils.getOverlay(contentView)?.add(newTemp)
                return newTemp
            } else {
                return drawableTemp
            }
        }

    @SuppressLint("UnknownNullness")
    override fun invalidate() {
        super.invalidate()
        // Guarded because reading drawableTemp1 creates and attaches the overlay drawable, which
        // should not happen for a detached or hidden view.
        if (overlayEnabled && isAttachedToWindow && isShown) {
            drawableTemp1.invalidateSelf()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val contentView = contentView
        // The drawable is removed from the overlay and the cache cleared, so a later attach or
        // show builds and registers a fresh one.
        if (drawableTemp != null) {
            ViewUtils.getOverlay(contentView)?.remove(drawableTemp!!)
        }
        drawableTemp = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    // the content is drawn by the overlay drawable instead
    override fun drawContent(canvas: Canvas) {}

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Hiding removes the overlay drawable, since the overlay is drawn by the content view
        // regardless of this view's visibility.
        if (visibility != VISIBLE) {
            val contentView = contentView
            if (drawableTemp != null) {
                ViewUtils.getOverlay(contentView)?.remove(drawableTemp!!)
            }
            drawableTemp = null
        } else {
            drawableTemp1 // creates and attaches the overlay drawable
        }
    }

}
