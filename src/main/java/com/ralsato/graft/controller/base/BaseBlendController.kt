/*
 * Abstract base for a panel controller that attaches itself to the activity's lifecycle and holds
 * the panel's binding, render host and animation callbacks, leaving the show, hide, reset and back
 * mechanics to subclasses through abstract hooks. startShow and startHide check
 * BaseActivity.isBlocked, set isRunning and hand off to showWithCallback or hideWithCallback. If
 * either throws, they post a step that hides bgView and rootLayout. findOrInflate inflates the
 * panel's ViewStub once and binds its content. ChildAnimator slides registered child views
 * vertically while scaling the anchor view, using top and bottom margins kept in companion state
 * shared by every instance.
 */
package com.ralsato.graft.controller.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewStub
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.setMotionSplittingForBinding
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import kotlinx.coroutines.CoroutineScope

/**
 * DB is stored as includeBinding and renderContentBindView as renderView. Both stay replaceable
 * later through their var properties.
 */
abstract class BaseBlendController<T : ViewDataBinding>(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: Function1<ValueAnimator, Unit>,
    hideAnimListener: Function1<ValueAnimator, Unit>,
    onShowCallback: Function1<Int, Unit>? = null,
    onHideCallback: Function1<Int, Unit>? = null
) : DefaultLifecycleObserver, BlendEventSource.BlendListener {
    /**
     * Source retention, so these two int flags exist only at compile time; the constants
     * themselves are ordinary compile-time values.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class BlendOptions {
        companion object {
            const val FLAG_NONE: Int = 0
            const val FLAG_ALL: Int = 1
        }
    }

    var context: Context = activity
    /**
     * startShow and startHide both set this to true, and nothing in this class sets it back to
     * false. isShowing reads it together with isHiding.
     */
    var isRunning: Boolean = false
    open var rootLayout: View = rootLayout
    /**
     * Stays null until findOrInflate inflates the stub; its inflate listener is the only place
     * here that assigns it.
     */
    var binding: T? = null
    /** The controller's own binding, by the name the text controllers use. */
    val mBinding: T? get() = binding
    val rootView: View get() = rootLayout
    var includeBinding: IncludeGraftControllerBinding = DB
    /**
     * Read at call time by handleBack, so rebinding through bindRenderContent takes effect on the
     * next back press.
     */
    var renderView: RenderHost = renderContentBindView

    /** The render view, by the names the text controllers use to read and rebind it. */
    val renderContentBind: RenderHost get() = renderView

    /**
     * The three alias methods below all route here, so any of them replaces renderView in the same
     * way.
     */
    fun bindRenderContent(view: RenderHost) {
        renderView = view
    }

    fun applyRenderContentBind(view: RenderHost) = bindRenderContent(view)
    open fun setRenderContentBind(view: RenderHost) = bindRenderContent(view)
    fun setRenderHost(view: RenderHost) = bindRenderContent(view)
    var showAnimListener: Function1<ValueAnimator, Unit> = showAnimListener
    var hideAnimListener: Function1<ValueAnimator, Unit> = hideAnimListener
    var onShowCallback: Function1<Int, Unit>? = onShowCallback
    var onHideCallback: Function1<Int, Unit>? = onHideCallback
    var indexListener: Function1<Int, Unit>? = null
    var bgView: View? = null
    var pendingRefresh: Boolean = false
    var isHiding: Boolean = false
    /**
     * Coroutines launched here are cancelled when the activity's lifecycle reaches destroyed.
     */
    val scope: CoroutineScope = activity.lifecycleScope

    /**
     * Runs before childViews below is initialized. addObserver delivers events up to the
     * activity's current state right away, so these lifecycle callbacks can run during
     * construction.
     */
    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * Keyed by view id. Registering a second view with the same id replaces the earlier
     * ChildAnimator.
     */
    val childViews = SparseArray<ChildAnimator>()

    @get:LayoutRes
    abstract val layoutRes: Int

    @get:StringRes
    abstract val titleRes: Int
    abstract val anchorView: View
    abstract val contentView: View
    abstract val availableHeight: Float
    @get:IdRes
    abstract val containerId: Int
    abstract val layoutIndex: Int
    @get:IdRes
    abstract val stubId: Int
    @get:IdRes
    abstract val rootId: Int

    // Inflates the stub if it is still present (binding its content), otherwise looks up the already inflated view.
    open fun findOrInflate(stubId: Int, viewId: Int): View? {
        // If the stub has already been inflated, it is no longer in the hierarchy and this lookup
        // returns null, so later calls fall through to the viewId lookup.
        val root = rootLayout
        val stub = root.findViewById<ViewStub?>(stubId)
        // The listener is set before inflate so that binding is assigned by the time inflate
        // returns.
        stub?.setOnInflateListener { _, inflated ->
            binding = DataBindingUtil.bind(inflated)
            binding.setMotionSplittingForBinding(false)
        }
        return if (stub != null) {
            stub.inflate()
        } else {
            root.findViewById<View?>(viewId)
        }
    }

    abstract fun prepareShow()

    abstract fun prepareHide()

    abstract fun prepareReset()

    abstract fun canShow(): Boolean

    abstract fun canHide(): Boolean

    /**
     * When blocked, this returns without touching isRunning or any view.
     */
    fun startShow() {
        try {
            if (BaseActivity.isBlocked()) {
                return
            }
            isRunning = true
            showWithCallback(null)
        } catch (error: Exception) {
            // Posting defers the hide to a later pass of the main thread's message queue, after
            // the failing call has unwound.
            rootLayout.post(Runnable {
                hideViews(this)
            })
            error.printStackTrace()
        }
    }

    abstract fun showWithCallback(onEnd: ((Int) -> Unit)?)

    /**
     * For example, isRunning true and isHiding false gives true. Once isHiding is set, the panel
     * counts as not showing even though isRunning is still true.
     */
    fun isShowing(): Boolean = isRunning && !isHiding

    val isPendingRefresh: Boolean get() = pendingRefresh

    open fun hasPendingRefresh(): Boolean = pendingRefresh

    /** Gets the panel ready before [show]. */
    fun attach() = prepareShow()

    /** Opens the panel, as [handleBack] does; [startShow] is back's cancel of an open panel. */
    fun show() = handleBack()

    abstract fun onShowAnimationEnd()

    open fun onPendingRefresh() {
    }

    /**
     * The hook runs only while the flag is set. The flag is left unchanged, so clearing it is up
     * to onPendingRefresh.
     */
    private fun refreshIfPending() {
        if (pendingRefresh) {
            onPendingRefresh()
        }
    }

    private fun hideViews(controller: BaseBlendController<*>) {
        controller.bgView?.visibility = View.GONE
        controller.rootLayout.visibility = View.GONE
    }

    /**
     * Mirrors startShow, but prints the stack trace before posting the hide.
     */
    fun startHide() {
        try {
            if (BaseActivity.isBlocked()) {
                return
            }
            isRunning = true
            hideWithCallback(null)
        } catch (error: Exception) {
            error.printStackTrace()
            rootLayout.post(Runnable {
                hideViewsAfterError(this)
            })
        }
    }

    fun hideViewsAfterError() = hideViewsAfterError(this)

    internal fun hideViewsAfterError(controller: BaseBlendController<*>) {
        controller.bgView?.visibility = View.GONE
        controller.rootLayout.visibility = View.GONE
    }

    abstract fun hideWithCallback(onEnd: ((Int) -> Unit)?)

    abstract fun onHideAnimationEnd()

    /** The controller's reset, by the name the text controllers call. */
    fun reset() = reset4()

    /**
     * Resets with no completion callback.
     */
    open fun reset4() {
        resetWithCallback(null)
    }

    abstract fun resetWithCallback(onEnd: ((Int) -> Unit)?)

    abstract fun onResetAnimationEnd()

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    abstract fun onDestroyCleanup()

    /**
     * onDestroyCleanup runs after the base call, once per destroy event of the activity.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        onDestroyCleanup()
    }

    override fun onBlendEvent(content: RenderContent, event: Int, layer: RenderLayer?): Boolean {
        return super<BlendEventSource.BlendListener>.onBlendEvent(content, event, layer)
    }

    /** The cancel and OK buttons of a panel whose layout binds them on its controller: as the title bar's. */
    open fun onCancelClick() = startShow()

    open fun onConfirmClick() = startHide()

    /**
     * The content callback is notified only when both inRenderContent and contentCallback are
     * non-null. dispatchBack runs either way, and its result is returned.
     */
    open fun handleBack(): Boolean {
        renderView.inRenderContent?.contentCallback?.onContentHide()
        return dispatchBack(null)
    }

    /**
     * The arguments are ignored. This behaves exactly like handleBack.
     */
    open fun handleBackWithArgs(vararg parameters: Any?): Boolean {
        return handleBack()
    }

    abstract fun dispatchBack(onHide: (suspend (Int) -> Unit)?): Boolean

    /**
     * anchorView is read at registration time, so it must already be available. It becomes the
     * ChildAnimator's showView.
     */
    fun registerChildView(view: View) {
        childViews.put(
            view.id,
            ChildAnimator(includeBinding, view, rootLayout, anchorView)
        )
    }

    fun getChildViewFor(view: View): ChildAnimator {
        return childViews.get(view.id)
    }

    // Slides a child panel in and out while scaling showView so it stays visible above the panel.
    inner class ChildAnimator(
        private val DB: IncludeGraftControllerBinding,
        private val childView: View,
        private val rootLayout: View,
        val showView: View
    ) {
        /**
         * startScale, targetScale and offsetY are computed together on the first animateShow and
         * reused by later shows and hides.
         */
        private var startScale: Float = 0f
        private var targetScale: Float = 0f
        private var offsetY: Float = 0f

        /**
         * Does nothing if the child is already visible. The post lets layout run first, so
         * childView.height is measured when animateShow reads it.
         */
        fun show() {
            if (childView.visibility == View.VISIBLE) {
                return
            }
            childView.visibility = View.VISIBLE
            childView.post(Runnable {
                animateShow()
            })
        }

        fun animateShow() {
            val animator = ObjectAnimator.ofFloat(
                childView,
                "translationY",
                childView.height.toFloat(),
                0F
            )
            // offsetY of 0 marks "not computed yet", so when the computed offset is itself 0, the
            // values are recomputed on every show.
            if (offsetY == 0f) {
                computeMargins()
                startScale = showView.scaleY
                // Example: rootLayout.top 800, showView.height 900 and margins 50 and 50 give 800
                // / 1000 = 0.8. With startScale 1, offsetY becomes (720 - 900) / 2 - 0 = -90,
                // moving showView up by 90 px.
                targetScale = rootLayout.top.toFloat() / (showView.height + getTopMargin() + getBottomMargin())
                offsetY = (showView.height * targetScale - showView.height) / 2 - (showView.height * startScale - showView.height) / 2
            }
            var lastOffsetY = 0F
            var currentOffsetY = 0F
            // Only the change since the previous frame is added to translationY, so translation
            // set elsewhere is kept. Scale moves linearly from startScale to targetScale, and
            // nothing changes when targetScale is 1 or more.
            animator.addUpdateListener { animation ->
                if (targetScale < 1) {
                    showView.scaleX =
                        startScale - (startScale - targetScale) * animation.animatedFraction
                    showView.scaleY = showView.scaleX
                    currentOffsetY = offsetY * animation.animatedFraction
                    showView.translationY = showView.translationY + (currentOffsetY - lastOffsetY)
                    lastOffsetY = currentOffsetY
                }
            }

            animator.start()
        }

        /** The Opacity button's call: [toggle], so a second tap shows the row again. */
        fun hide() = toggle()

        /**
         * Reverses animateShow with the stored values: scale goes from targetScale back to
         * startScale and the same offset is subtracted frame by frame. The child is set to GONE
         * only when the slide ends.
         */
        fun animateHide() {
            if (childView.visibility != View.VISIBLE) {
                return
            }
            val animator =
                ObjectAnimator.ofFloat(childView, "translationY", 0F, childView.height.toFloat())
            var lastOffsetY = 0F
            var currentOffsetY = 0F
            animator.addUpdateListener { animation ->
                if (targetScale < 1) {
                    showView.scaleX =
                        targetScale + (startScale - targetScale) * animation.animatedFraction
                    showView.scaleY = showView.scaleX
                    currentOffsetY = offsetY * animation.animatedFraction
                    showView.translationY = showView.translationY - (currentOffsetY - lastOffsetY)
                    lastOffsetY = currentOffsetY
                }
            }

            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    childView.visibility = View.GONE
                }
            })
            animator.start()
        }

        /**
         * Visible children slide out; any other state (INVISIBLE or GONE) goes through show.
         */
        fun toggle() {
            if (childView.visibility != View.VISIBLE) {
                show()
            } else {
                animateHide()
            }
        }
    }

    // Splits the free height around anchorView into a top and a bottom margin.
    open fun computeMargins() {
        // Example with a 400 px anchor: availableHeight 500 gives diff 100, which is at least 40,
        // so the margins are 50 and 50. A diff of 30 gives 20 and 10, and a diff of 10 gives 20
        // and 0.
        val minDimen = 20F
        sTopMargin = minDimen
        sBottomMargin = minDimen
        val height = availableHeight
        val diff = height - anchorView.height
        if (diff >= 2 * minDimen) {
            sTopMargin = (diff / 2)
            sBottomMargin = sTopMargin
        } else {
            if (diff >= minDimen) {
                sTopMargin = minDimen
                sBottomMargin = diff - minDimen
            } else {
                sTopMargin = minDimen
                sBottomMargin = 0F
            }
        }
    }

    /**
     * These margins and the count belong to the class, not to an instance, so the last controller
     * to run computeMargins or a setter decides the values every ChildAnimator reads.
     */
    companion object {
        fun getBottomMargin(): Float = sBottomMargin
        fun getTopMargin(): Float = sTopMargin
        fun setTopMargin(value: Float) {
            sTopMargin = value
        }

        fun setBottomMargin(value: Float) {
            sBottomMargin = value
        }

        fun setCount(value: Int) {
            sCount = value
        }

        fun getCount2(): Int = sCount

        // BlendController's names for the margins and the count.
        fun getTopOffset(): Float = sTopMargin
        /**
         * Returns the same values as getBottomMargin and getCount2.
         */
        fun getBottomOffset(): Float = sBottomMargin
        fun getLayoutMode(): Int = sCount

        private var sTopMargin: Float = 0F
        private var sBottomMargin: Float = 0F
        private var sCount: Int = 0
        const val MARGIN_DP: Float = 20F
    }
}
