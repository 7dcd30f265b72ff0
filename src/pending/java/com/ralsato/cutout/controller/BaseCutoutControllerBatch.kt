package com.ralsato.cutout.controller

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import app.render.BaseCutoutLayer
import app.undo.TransitionInfo
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_ui.setMotionSplittingForBinding
import com.ralsato.cutout.databinding.ActivityBatchMattingBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Batch version of the controller. Attaching neither logs stats nor hides the layer's inner
 * content.
 */
abstract class BaseCutoutControllerBatch<T : ViewDataBinding>(
    private val activity: AppCompatActivity,
    val DB: ActivityBatchMattingBinding
) : DefaultLifecycleObserver {

    //抠图数量
    open var concurrency: Int = 2

    val context get() = activity

    /** The screen's binding, under the name the controllers use */
    val batchBinding: ActivityBatchMattingBinding
        get() = DB
    var rootView: View? =null
    open var binding: T? = null
    open var renderContent: BaseCutoutLayer? = null
    open var running: Boolean = false

    /**
     * Registered at construction so the activity's onDestroy reaches onRelease.
     */
    init {
        activity.lifecycle.addObserver(this)
    }

    open fun onPrepare() {

    }

    /**
     * Returns false and keeps the current layer if one is already attached.
     */
    open fun attachRenderContent(renderContent: BaseCutoutLayer): Boolean {
        if (hasRenderContent()) return false
        this.renderContent = renderContent
        DB.controller = this


        onRenderLoaded(renderContent)
        return true
    }

    /**
     * Work launched here is cancelled with the activity's lifecycleScope.
     */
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
    open fun canCancel():Boolean = true

    abstract fun canRedo(): Boolean
    open fun isPaused(): Boolean = false
    open fun isFinished(): Boolean  = false





    abstract fun onRenderRefresh()

    abstract fun onRunningChanged(running:Boolean)

    abstract fun onRenderLoaded(renderContent: BaseCutoutLayer)

    /**
     * Only drops the reference. No layer content is shown or restored here.
     */
    open fun clearRenderContent(restore: Boolean) {
        renderContent=null
    }

    abstract fun isRenderSupported(renderContent: BaseCutoutLayer):Boolean

    @StringRes
    abstract fun getTitleRes(): Int


    open fun onBatchReset() {
    }

    open fun findOrInflateView(viewStubResId: Int, viewId: Int): View {
        val rootView: View = createRootView()
        var viewStub: ViewStub? = rootView.findViewById(viewStubResId)
        // Set before inflate() so binding is filled in as part of that call.
        viewStub?.setOnInflateListener { _, inflated ->
            binding = DataBindingUtil.bind<T>(inflated)
            binding.setMotionSplittingForBinding(false)
        }
        if (viewStub != null) {
            val inflate = rootView.findViewById<ViewStub>(viewStubResId)!!.inflate()
            return inflate
        } else {
            // An inflated stub is no longer in the hierarchy, so repeat calls return the view
            // found by viewId without rebinding.
            return rootView.findViewById<View>(viewId)!!
        }
    }

    abstract fun createRootView(): View

    open fun getOverlayProvider(): TransitionInfo? = null
    open fun getPreviewProvider(): TransitionInfo? = null
    open fun getMaskProvider(): TransitionInfo? = null
    abstract fun getScaleX(): Float
    abstract fun getScaleY(): Float
    abstract fun drawOverlay(canvas: Canvas, paint: Paint)

    abstract fun getMode():Float
    open fun onBatchStart() = Unit
    open fun onBatchEnd() = Unit
    open fun onBatchRefresh() = Unit

    abstract fun onRenderReset()
    abstract fun onReset()
    open fun onRenderClear() = Unit

    abstract fun getStrokeWidth() :Float

}
