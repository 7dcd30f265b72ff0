/*
 * Hosts the home content layout, sends touches through a HomeTouchHandler while interception is
 * on, and can lay a color mask over itself. When the content layout is bound, a handler is built
 * for it and the shared scroll listener is registered. From then on, scroll progress sets the
 * mask's alpha and state changes are passed to pullDownListener. On a content reset, the fold
 * offset is recomputed after layout, and hidden content fades in.
 */
package com.ralsato.common_ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.ralsato.common_ui.R
import app.darkmode.HomeTouchHandler

/**
 * 首页触摸滚动布局类，继承自 BindHomeContentDelegate。
 *
 * 该类用于处理首页内容的触摸事件和滚动逻辑。
 *
 * @param context 上下文对象，用于访问应用环境和资源。
 * @param attrs 可选的属性集，可用于从 XML 布局文件中获取自定义属性。
 */
class HomeTouchScrollLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BindHomeContentDelegate(context, attrs) {

    /**
     * 是否启用触摸拦截，默认为 true。
     */
    var isIntercept = false

    /**
     * 首页顶部遮罩视图，可能为空。
     */
    var homeTopMask: View? = null

    /**
     * 是否显示颜色遮罩，默认为 false。
     */
    var isShowColorMask: Boolean = false
        set(value) {
            field = value
            if (field) {
                // The mask is built only once, and later toggles only change its visibility.
                if (homeTopMask == null) {
                    // 必须等待布局构建 获取高宽
                    post {
                        homeTopMask = View(context).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                this@HomeTouchScrollLayout.height
                            )
                            setBackgroundColor(maskColor)
                            // The mask starts transparent, and scroll progress then drives its
                            // alpha.
                            alpha = 0f
                            addView(this)
                        }
                    }
                }
            }
            // On the first enable the mask is still null here, so the posted view keeps its
            // default visible state.
            homeTopMask?.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * 是否缩放子视图，默认为 false。
     */
    var isScaleChildView = false

    /**
     * 遮罩颜色，默认为白色。
     */
    var maskColor: Int = -0x1

    /**
     * 触摸处理器，用于处理触摸事件。
     */
    var detector: HomeTouchHandler? = null

    /**
     * 下拉监听器，当视图被下拉时触发回调。
     */
    var pullDownListener: ((state: Int) -> Unit)? = null

    /**
     * The mask alpha is the inverse of scroll progress: at progress 0.25 the alpha becomes 0.75,
     * and at 1 it becomes fully transparent.
     */
    var scrollChangeListener: HomeContentLayout.ScrollListener = object : HomeContentLayout.ScrollListener {
            override fun onScrollProgress(
                canvasTop: Int,
                canvasBottom: Int,
                canvasTopAtDrawingInit: Int,
                canvasBottomAtDrawingInit: Int,
                canvasLeft: Int,
                canvasRight: Int,
                progress: Float
            ) {
                homeTopMask?.alpha = 1.0f - progress
            }

            override fun onStateChanged(state: Int) {
                pullDownListener?.invoke(state)
            }
        }

    init {
        // Interception is switched on for every inflated instance, whatever the field's initial
        // value.
        isIntercept = true
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeTouchScrollLayout)
        isScaleChildView = typedArray.getBoolean(R.styleable.HomeTouchScrollLayout_is_scale_child_view, false)
        // The color is read before the mask flag, so a mask built by that flag's setter uses the
        // XML color.
        maskColor = typedArray.getColor(R.styleable.HomeTouchScrollLayout_mask_color, maskColor)
        isShowColorMask = typedArray.getBoolean(R.styleable.HomeTouchScrollLayout_is_show_color_mask, false)
        typedArray.recycle()
    }

    /**
     * 拦截触摸事件。
     *
     * @param ev 触摸事件对象。
     * @return 未启用拦截时返回 false；否则由触摸处理器或父类的结果决定。
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The parent always sees the event first so that its own gesture state stays current. Its
        // result is kept and combined below.
        val result = super.onInterceptTouchEvent(ev)
        return if (isIntercept) {
            // Elvis binds tighter than ||, so a missing detector counts as false and the parent's
            // answer decides.
            detector?.handleTouch(ev) ?: false || result
        } else {
            false
        }
    }

    /**
     * 处理触摸事件。
     *
     * @param event 触摸事件对象。
     * @return 启用拦截时返回 true；否则返回 false。
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        return if (isIntercept) {
            // Returning true claims the rest of the gesture for this view, even when no detector
            // is set yet.
            detector?.handleMotionEvent(event)
            true
        } else {
            false
        }
    }

    override fun onHomeContentLayoutChanged() {
        homeContentLayout?.let {
            // Each rebinding creates a fresh handler for the new content layout and adds the
            // listener to it.
            detector = HomeTouchHandler(it)
            it.scrollListener.add(scrollChangeListener)
        }
    }

    override fun onContentReset() {
        homeContentLayout?.let {
            if (!noSetFoldScrollY) {
                post {
                    updateFoldScroll(it, this)
                }
                // If the content is already visible it skips the fade, but the posted fold update
                // above still runs.
                if (it.visibility == View.VISIBLE) return
                postDelayed({ fadeInContent(it) }, 250L)
            }
        }
    }

    companion object {
        private fun updateFoldScroll(it: HomeContentLayout, layout: HomeTouchScrollLayout) {
            // The fold offset is the distance from the content's top to this layout's bottom. For
            // example, bottom 1920 and top 400 give 1520.
            it.foldScrollY = layout.bottom - it.top
            it.animateScrollState(true, false)
        }

        private fun fadeInContent(it: HomeContentLayout) {
            it.alpha = 0f
            it.visibility = View.VISIBLE
            it.animate()
                .alpha(1f)
                .start()
        }
    }
}
