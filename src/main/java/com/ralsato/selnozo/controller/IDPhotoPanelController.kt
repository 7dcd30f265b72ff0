/*
 * Base class for panels shown over the ID photo screen, each backed by a ViewStub in either the
 * bottom or the top controller layout, as chosen by isCompactLayout. On the first show it inflates
 * the stub, binds it, runs the subclass setup, and animates the panel in after a post. Later shows
 * and hides only refresh content and toggle visibility, with or without animation. The inner
 * PanelAnimator slides the panel through translationY. On the same frames it scales and shifts
 * rootBinding.relativeLayout so the content fits between the start and end Y values from the
 * overridable getters. panelReady, showPending and the animators' running state together decide
 * isAnimating, which blocks the close and confirm taps.
 */
package com.ralsato.selnozo.controller

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewStub
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.selnozo.adapter.IDPhotoControllerAdapter
import com.ralsato.selnozo.databinding.FragmentSelnoZoBinding
import com.ralsato.selnozo.widget.idphoto.IDPhotoView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 面板控制器抽象基类，统一处理底部/顶部面板的初始化、动画与隐藏等生命周期。
 */

abstract class IDPhotoPanelController<T : ViewDataBinding>(
    protected val activity: AppCompatActivity,
    protected val rootBinding: FragmentSelnoZoBinding,
    @StringRes protected val titleResId: Int
) {

    /**
     * 边距像素值
     */
    protected val gapPx: Float by lazy {
        // 10dp 转换为像素
        DrawUtils.dpToPx(10f)
    }

    /**
     * Set on the first showPanelAnimated call; after that, showing only rebinds the buttons,
     * refreshes content and changes visibility.
     */
    private var panelInflated = false

    /**
     * Lazy, so it is created on first use; it keeps the same show and hide ObjectAnimators for
     * every later call.
     */
    protected val animator: PanelAnimator by lazy { PanelAnimator() }


    /**
     * Holds the view returned by inflateView; it is null until the first show, so each visibility
     * change on it uses a safe call.
     */
    private var inflatedView: View? = null
    /**
     * 面板是否处于展示状态（显示动画开始时置为 true，隐藏动画结束时置为 false）
     */
    protected var panelReady = true
        set

    /**
     * True from the first-show post until the posted block runs, so isAnimating stays true in that
     * gap and the close and confirm taps are ignored.
     */
    protected var showPending = false

    /**
     * Filled by bindInflatedView only when the stub is inflated here; when the content view is
     * found by id instead, it stays null.
     */
    protected var contentBinding: T? = null

    /**
     * Starts as the photo view of the root binding; only subclasses can replace it.
     */
    var idPhotoView: IDPhotoView = rootBinding.idPhotoView
        protected set

    /**
     * inflate 完成后初始化面板视图，由子类实现
     */
    protected abstract fun setupViews()

    /**
     * Called from the stub's inflate listener; DataBindingUtil.bind attaches the generated binding
     * of type T to the newly inflated view, and stub is not used.
     */
    protected fun bindInflatedView(stub: ViewStub, view: View) {
        contentBinding = DataBindingUtil.bind(view)
    }

    /**
     * The listener is registered before inflate() so that contentBinding is set during inflation.
     */
    protected open fun inflateView(@IdRes stubViewId: Int, @IdRes contentViewId: Int): View {
        val panelView = panelRoot
        val stubView = panelView.findViewById<ViewStub>(stubViewId)
        // 设置 OnInflateListener
        stubView?.setOnInflateListener { stub, inflated ->
            bindInflatedView(stub, inflated)
        }
        // When the stub is no longer in the tree, the content view is looked up by id, and the !!
        // throws if that view is absent too.
        val inflatedPanelView = stubView?.inflate() ?: panelView.findViewById<View>(contentViewId)!!
        return inflatedPanelView
    }

    /**
     * 当前面板视图
     */
    open val panelRoot: View
        get() = if (this.isCompactLayout()) {
            // The getter checks isCompactLayout on every access, so a change of layout mode
            // changes which panel gets shown, hidden and animated.
            rootBinding.bottomControllerLayout.root
        }else{
            rootBinding.topControllerLayout.root
        }

    /**
     * 是否处于动画展示中
     */
    open val isAnimating: Boolean
        get() = showPending || animator.isAnimationRunning

    /**
     * 是否已准备好可用
     */
    open val isReady: Boolean
        get() = panelReady


    /**
     * 是否为紧凑布局
     */
    protected abstract fun isCompactLayout(): Boolean
    /**
     * 获取面板资源Id
     */
    @IdRes
    abstract fun getStubViewId(): Int
    /**
     * 获取面板内容资源Id
     */
    @IdRes
    abstract fun getContentViewId(): Int
    /**
     * 绑定面板中的视图控件，由子类提供具体实现
     */
    abstract fun bindViews()
    /**
     * 可由子类重写的扩展点，默认不做处理
     */
    open fun setupViewsPlaceholder() {}
    /**
     * 刷新子类面板内容
     */
    protected abstract fun refreshContent()
    /**
     * 重新排布控制面板
     */
    abstract fun updateLayout()

    /**
     * 获取计算后的隐藏起点 Y 坐标（默认以底部区域为基准）
     */
    protected open fun getStartYForHide(): Float {
        // Example: root height 2000px with gapPx 30 gives 2000 - 582 = 1418.
        return rootBinding.root.height - gapPx * 19.4f
    }

    /**
     * 获取计算后的隐藏终点 Y 坐标（默认移动到返回按钮附近）
     */
    protected open fun getEndYForHide(): Float {
        // The hide end sits four gaps below the back button, while the show end sits only one gap
        // below it.
        return rootBinding.ivBack.bottom + gapPx * 4
    }

    /**
     * 获取计算后的展示起点 Y 坐标（默认展示在控制器区域上方）
     */
    protected open fun getStartYForShow(): Float {
        // The compact layout anchors to the bottom of the root; otherwise the anchor is the top of
        // rvController.
        val anchorTop = if (isCompactLayout()) {
            rootBinding.root.height
        } else {
            rootBinding.rvController.top
        }
        // The result is where the top of the panel would sit: root height 2000 with a panel height
        // of 600 gives 1400.
        return (anchorTop - panelRoot.height).toFloat()
    }

    /**
     * 获取计算后的展示终点 Y 坐标（默认距离返回按钮下方一定间距）
     */
    protected open fun getEndYForShow(): Float {
        return rootBinding.ivBack.bottom + gapPx
    }

    /**
     * 展示面板的默认实现，负责 inflate、绑定以及触发默认动画
     */
    open fun showPanel() {
        // Calls with animated true, so a public show animates when the panel is not already
        // visible.
        showPanelAnimated(true)
    }

    /**
     * 以指定方式展示面板，支持动画和直接显示（首次展示时总是使用动画）
     */
    protected open fun showPanelAnimated(animated: Boolean) {
        val targetPanel = panelRoot
        if (!panelInflated) {
            panelInflated = true
            inflatedView = inflateView(getStubViewId(), getContentViewId())
            setupViews()
            // 拦截底部布局的点击事件
            rootBinding.bottomControllerLayout.bottomLayout.setOnClickListener { onInflatedRootClick(it)}
            bindBottomButtons()
            refreshContent()

            // INVISIBLE rather than GONE, so the panel is still measured and laid out; its height
            // is then known when the posted block builds the show animator from it.
            panelRoot.visibility = View.INVISIBLE
            inflatedView?.visibility = View.VISIBLE

            //绑定根视图点击事件
            inflatedView?.setOnClickListener { onInflatedViewClick(it) }
            showPending = true
            // post defers the first animation until after the layout pass that follows inflation.
            inflatedView?.post {
                showPending = false
                animateShow()
            }
        } else {
            bindBottomButtons()
            refreshContent()
            // A panel that is already visible gets only its buttons and content refreshed.
            if (targetPanel.visibility != View.VISIBLE) {
                if (animated) {
                    animateShow()
                } else {
                    targetPanel.visibility = View.VISIBLE
                    inflatedView?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * inflate 后的根视图点击占位，默认不做处理
     */
    private fun onInflatedRootClick(view: View) {
    }

    /**
     * inflate 后的视图点击占位，默认不做处理
     */
    private fun onInflatedViewClick(view: View) {
    }

    /**
     * 通过协程安全地在生命周期内启动任务
     */
    protected fun launchInLifecycle(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The job uses the activity's lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        return activity.lifecycleScope.launch(context, start, block)
    }

    /**
     * 隐藏当前面板，紧凑布局时使用动画
     */
    open fun refreshPanel() {
        // Despite its name this hides the panel, and it animates only in the compact layout.
        hidePanel(isCompactLayout())
    }

    /**
     * 隐藏控制面板，支持是否使用动画
     */
    open fun hidePanel(animated: Boolean) {
        // Errors from bindViews are swallowed, and updateLayout runs even when the panel is
        // already hidden.
        tryBindViews()
        this.updateLayout()

        val panelView = panelRoot
        // Only a VISIBLE panel is hidden; an INVISIBLE one, such as during the first-show post, is
        // left alone.
        if (panelView.visibility == View.VISIBLE) {
            if (animated) {
                animateHide()
            } else {
                panelView.visibility = View.GONE
                inflatedView?.visibility = View.GONE
            }
        }
    }

    /**
     * 默认的显示动画执行方法
     */
    open fun animateShow() {
        animator.runShowAnimation()
    }

    /**
     * 默认的隐藏动画执行方法
     */
    open fun animateHide() {
        animator.runHideAnimation()
    }

    /**
     * 标题按钮等基础事件绑定
     */
    fun bindBottomButtons() {
        // In the non-compact layout the bottom title is left untouched and both bottom listeners
        // are cleared.
        if (!this.isCompactLayout()) {
            rootBinding.bottomControllerLayout.apply {
                closeIcon.setOnClickListener(null)
                confirmIcon.setOnClickListener(null)
            }
            return
        }
        rootBinding.bottomControllerLayout.apply {
            title.setText(this@IDPhotoPanelController.titleResId)
            // Both handlers end the same way: the adapter selection is reset to -1 and the panel
            // is hidden with animation.
            closeIcon.setOnClickListener { onConfirmClick(it) }
            confirmIcon.setOnClickListener { onDismissClick(it) }
        }
    }

    open fun onConfirmClick(view: View){
        // Taps during a slide, or while the first show is pending, are dropped so the animators
        // are not restarted midway.
        if(isAnimating){
            return
        }
        clearSelectionAndHide()
    }

    open fun onDismissClick(view: View){
        if(isAnimating){
            return
        }
        (rootBinding.rvController.adapter as? IDPhotoControllerAdapter)?.let {
            // -1 clears the adapter selection; the as? cast gives null for any other adapter type,
            // so then only the hide runs.
            it.setSelectIndex(-1)
        }
        hidePanel(true)
    }

    protected fun clearSelectionAndHide() {
        (rootBinding.rvController.adapter as? IDPhotoControllerAdapter)?.let {
            it.setSelectIndex(-1)
        }
        hidePanel(true)
    }

    /**
     * One instance listens to both animators, and the showing flag picks the branch in every
     * callback.
     */
    inner class PanelAnimator : ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        var showAnimator: ValueAnimator? = null
        var hideAnimator: ValueAnimator? = null
        /**
         * The start values are captured from contentLayout when an animation starts, while the end
         * values are recomputed on every frame.
         */
        var startScale: Float = 0f
        var endScale: Float = 0f
        var startTranslationY: Float = 0f
        var endTranslationY: Float = 0f
        val isAnimationRunning: Boolean
            get() = (showAnimator?.isRunning ?: false) || (hideAnimator?.isRunning ?: false)
        /**
         * Each run method sets this before start(), and the callbacks read it, so the order
         * matters.
         */
        var showing = true

        val panelView: View
            get() = this@IDPhotoPanelController.panelRoot
        val contentLayout: View
            get() = this@IDPhotoPanelController.rootBinding.relativeLayout
        val startY:Float
            get() = if(showing) this@IDPhotoPanelController.getStartYForShow() else this@IDPhotoPanelController.getStartYForHide()
        val endY:Float
            get() = if(showing) this@IDPhotoPanelController.getEndYForShow() else this@IDPhotoPanelController.getEndYForHide()

        override fun onAnimationStart(animation: Animator) {
            // Capturing the current scale and offset lets an animation continue smoothly from
            // wherever the content was left.
            startScale = this.contentLayout.scaleX
            startTranslationY = this.contentLayout.translationY
            if (showing) {
                // panelReady turns true when a show starts and false only when a hide ends.
                this@IDPhotoPanelController.panelReady = true
                panelView.visibility = View.VISIBLE
                inflatedView?.visibility = View.VISIBLE
                this@IDPhotoPanelController.onShowAnimationStart(animation)
            } else {
                this@IDPhotoPanelController.onHideAnimationStart(animation)
            }
        }

        fun runShowAnimation() {
            showing = true
            if (showAnimator == null) {
                // The from-to values are fixed when the animator is first built, so a later change
                // in panel height does not change the travel distance.
                showAnimator = ObjectAnimator.ofFloat(
                    panelView,
                    "translationY",
                    panelView.height.toFloat(),
                    0f
                ).apply {
                    addUpdateListener(this@PanelAnimator)
                    addListener(this@PanelAnimator)
                }
            }
            showAnimator?.start()
        }

        override fun onAnimationUpdate(animation: ValueAnimator) {
            // Recomputed on each frame because the Y getters read live view geometry.
            updateEndValues()
            if(startTranslationY != endTranslationY) {
                this.contentLayout.translationY =
                    startTranslationY + (endTranslationY - startTranslationY) * animation.animatedFraction
            }

            // Skips scaling when a value is not finite, for example when a content height of 0
            // makes the division infinite.
            if (startScale != endScale && startScale.isFinite() && endScale.isFinite()) {
                val textScale = startScale + (endScale - startScale) * animation.animatedFraction
                if (textScale.isFinite()) {
                    this.contentLayout.scaleY = textScale
                    this.contentLayout.scaleX = textScale
                }
            }
            if (showing) {
                this@IDPhotoPanelController.onShowAnimationUpdate(animation)
            } else {
                this@IDPhotoPanelController.onHideAnimationUpdate(animation)
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            if (showing){
                this@IDPhotoPanelController.onShowAnimationEnd(animation)
            } else {
                this@IDPhotoPanelController.panelReady = false
                panelView.visibility = View.GONE
                this@IDPhotoPanelController.inflatedView?.visibility = View.GONE
                this@IDPhotoPanelController.onHideAnimationEnd(animation)
            }
        }

        fun updateEndValues() {
            // Example (compact show): startY 1400 and endY 150+30=180 give (1400-180)/1500 = 0.813
            // for a content height of 1500; the cap keeps the scale at 1 or below.
            endScale = ((startY - endY) / contentLayout.height).coerceAtMost(1f)
            // This centers the content between endY and startY: a top of 100 and a bottom of 1600
            // give (180+1400)/2 - 850 = -60.
            endTranslationY = (endY + startY) / 2 - (contentLayout.top + contentLayout.bottom) / 2
        }

        /**
         * Cancel adds nothing here; Android's cancel also delivers onAnimationEnd, which does the
         * visibility work.
         */
        override fun onAnimationCancel(animation: Animator) {}

        fun runHideAnimation() {
            showing = false
            if(hideAnimator == null) {
                // The hide slides the panel down by its own height.
                hideAnimator = ObjectAnimator.ofFloat(
                    panelView,
                    "translationY",
                    0f,
                    (panelView.height).toFloat()
                ).apply {
                    addUpdateListener(this@PanelAnimator)
                    addListener(this@PanelAnimator)
                }
            }
            hideAnimator?.start()
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * 显示动画开始回调，默认不处理
     */
    open fun onShowAnimationStart(animation: Animator) {}

    /**
     * 显示动画更新回调，默认转发给 showUpdateCallback
     */
    open fun onShowAnimationUpdate(animation: ValueAnimator) {
        // The companion callback is shared by every controller instance.
        showUpdateCallback?.invoke(animation)
    }

    /**
     * 显示动画结束回调，默认不处理
     */
    open fun onShowAnimationEnd(animation: Animator) {}

    /**
     * 隐藏动画开始回调，默认不处理
     */
    open fun onHideAnimationStart(animation: Animator) {}

    /**
     * 隐藏动画更新回调，默认转发给 hideUpdateCallback
     */
    open fun onHideAnimationUpdate(animation: ValueAnimator) {
        hideUpdateCallback?.invoke(animation)
    }

    /**
     * 隐藏动画结束回调，默认不处理
     */
    open fun onHideAnimationEnd(animation: Animator) {}

    /**
     * Any Exception from bindViews is ignored, so hidePanel still goes on to updateLayout and the
     * hide.
     */
    private fun tryBindViews() {
        try {
            bindViews()
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Companion fields have a single value shared across all subclasses, and they are set from
     * outside this class.
     */
    companion object {
        var showUpdateCallback: ((ValueAnimator) -> Unit)? = null
        var hideUpdateCallback: ((ValueAnimator) -> Unit)? = null
    }
}
