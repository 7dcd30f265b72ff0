/*
 * Base for the screen's cutout controllers. Each controller registers on the activity's lifecycle
 * when it is built. It takes one render layer through attachRenderContent and gives it back with
 * releaseRenderContent. Attaching hides the layer's content, makes this controller the binding's
 * controller, logs entry statistics and then hands the layer to onRenderLoaded; releasing shows
 * the content again and clears the field. Subclasses supply their view through createRootView and
 * findOrInflateView, answer the screen's queries about saving, undo, export, scale, stroke, alpha
 * and overlay drawing, and free their resources in onRelease when the activity is destroyed.
 */
package com.ralsato.cutout.controller

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import analytics.Analytics
import app.render.BaseCutoutLayer
import app.undo.TransitionInfo
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.billy.cc.core.component.CCUtil
import com.ralsato.common_ui.setMotionSplittingForBinding
import com.ralsato.common_utils.BaseApp
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.material.utils.LabelFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 智能抠图controller的基类
 *
 */
abstract class BaseCutoutController<T : ViewDataBinding>(
    private val activity: AppCompatActivity,
    val DB: ActivityCutoutBinding
) : DefaultLifecycleObserver {

    /**
     * Statistics event for the cutout screen, created on first use; attachRenderContent records an
     * "enter" detail on it with the formatted title as label.
     */
    val koutuCountStats by lazy {
        Analytics.getEvent("KoutuCount")
    }
    private val searchStatistics by lazy {
        Analytics.getEvent("Search_Statistics")
    }

    val context get() = activity

    /** The screen's binding, under the name the controllers use */
    val cutoutBinding: ActivityCutoutBinding
        get() = DB
    var rootView: View? =null
    /**
     * Binding of the controller's own inflated view; it stays null until findOrInflateView
     * inflates the stub.
     */
    open var binding: T? = null
    /**
     * The layer this controller works on; non-null means attached, and a second attach is refused
     * until releaseRenderContent clears it.
     */
    open var renderContent: BaseCutoutLayer? = null
    open var running: Boolean = false

    init {
        // Registering here ties every controller to the activity's lifecycle from construction, so
        // onDestroy reaches onRelease without the subclass doing anything.
        activity.lifecycle.addObserver(this)
    }

    open fun attachRenderContent(renderContent: BaseCutoutLayer): Boolean {
        // Refuses a second layer without touching any state and returns false; the caller must
        // release the current layer first.
        if (hasRenderContent()) return false
        this.renderContent = renderContent
        // Hidden here and shown again in releaseRenderContent, so these two calls must stay
        // paired.
        renderContent.renderContent?.onContentHide()
        DB.controller = this
        try {
            // A title of 0 means no resource, so statistics are skipped but the layer is still
            // loaded.
            if (getTitleRes() != 0) {
                val label =
                    LabelFormatter.format(BaseApp.context, getTitleRes(), Locale.CHINA)
                koutuCountStats.withDetails("enter", null, null, label).commit()

                val fromString =
                    CCUtil.getNavigateParam(activity, "fromString", "") as String?
                if (!fromString.isNullOrEmpty()) {
                    if (fromString.contains("搜索_"))
                        searchStatistics.withDetails("Search_CutOut", label).commit()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        onRenderLoaded(renderContent)
        return true
    }
    private fun dispatchRenderAttached() {
        if (hasRenderContent()) {
            onRenderContentAttached()
        }
    }

    open fun onRenderContentAttached() = Unit

    fun launchInLifecycle(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ) = activity.lifecycleScope.launch(context, start, block)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Subclass release runs after the default destroy handling, once each time the activity is
        // destroyed.
        onRelease()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

    }

    open fun hasRenderContent():Boolean = renderContent != null

    open fun isActive():Boolean = running


    /**
     * 利用onRelease() 来释放。
     */
    abstract fun onRelease()

    abstract fun onTouch(event: MotionEvent):Boolean


    abstract fun canSave(): Boolean
    abstract fun canUndo(): Boolean
    abstract fun canExport(): Boolean
    open fun isSupported(): Boolean= false

    abstract fun setProcessing(processing: Boolean)

    abstract fun onReset()

    open fun canRetry(): Boolean = false

    abstract fun onRenderLoaded(renderContent: BaseCutoutLayer)

    abstract fun onRenderSelected(renderContent: BaseCutoutLayer): Boolean

    open fun onRenderPrepare() = Unit

    open fun releaseRenderContent(restore: Boolean) {
        // Shows the layer content that attachRenderContent hid, then drops the reference so a new
        // layer can be attached.
        renderContent?.renderContent?.onContentShow()
        renderContent = null
    }

    @StringRes
    abstract fun getTitleRes(): Int


    open fun onDetach() {
    }

    /**
     * If the stub is still in the tree, it is inflated and bound in the listener, which runs
     * before inflate() returns; the stub then replaces itself with the inflated view, so later
     * calls find that view by viewId and keep the earlier binding.
     */
    open fun findOrInflateView(viewStubResId: Int, viewId: Int): View {
        val rootView: View = createRootView()
        var viewStub: ViewStub? = rootView.findViewById(viewStubResId)
        viewStub?.setOnInflateListener { _, inflated ->
            binding = DataBindingUtil.bind<T>(inflated)
            binding.setMotionSplittingForBinding(false)
        }
        if (viewStub != null) {
            val inflate = rootView.findViewById<ViewStub>(viewStubResId)!!.inflate()
            return inflate
        } else {
            return rootView.findViewById<View>(viewId)!!
        }
    }

    /**
     * Must return the view that holds the stub or, once inflated, the view with the id passed to
     * findOrInflateView.
     */
    abstract fun createRootView(): View

    open fun getOverlayProvider(): TransitionInfo? = null

    abstract fun getScaleX(): Float
    abstract fun getScaleY(): Float
    abstract fun drawOverlay(canvas: Canvas, paint: Paint)

    abstract fun getMode():Int
    open fun onRenderPause() = Unit
    open fun onRenderResume() = Unit
    open fun onRenderReset() = Unit
    abstract fun onRenderRefresh()
    abstract fun onRenderClear()

    abstract fun getStrokeWidth(): Float
    open fun canUseCache(): Boolean = true

    open fun getCanvasProvider(): TransitionInfo? = null
    open fun getAnimator(): TransitionInfo? = null
    abstract fun getAlpha(): Float
}
