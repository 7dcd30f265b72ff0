/*
 * Drives one collapsible tool panel of the beautify screen: the panel's view is inflated on the
 * first show, slid up from the bottom while the drawing view, see button and head layout move up
 * by the head layout's height, and slid back down on dismiss. Subclasses supply the resource ids
 * and the hooks, which run in a fixed order: initViews and initListeners once after inflation,
 * then onShowFinished before the show animation and onShown after it ends. Analytics events are
 * logged on enter and confirm, using the title that show formats. An undo entry can be pushed to
 * the shared beautify stack.
 */
package com.ralsato.beautify.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.undo.TransitionInfo
import beautify.cache.BeautifyCacheItem
import beautify.cache.BeautifyStackCache
import beautify.events.AppEventBus
import com.billy.cc.core.component.CCUtil
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.entity.FaceConfig
import com.ralsato.beautify.event.BeautifyEvent
import com.ralsato.common_ui.setMotionSplittingForBinding
import com.ralsato.common_utils.BaseApp
import com.ralsato.material.utils.LabelFormatter
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base for a panel whose binding type T is bound from the inflated stub layout, while DB holds the
 * whole beautify activity layout that the animations move.
 */
abstract class BeautifyController<T : ViewDataBinding>(val DB: ActivityBeautifyBinding) {
    val activityBinding get() = DB

    /**
     * Stays null until the first show, and show uses that null to decide whether to inflate and
     * run initViews and initListeners.
     */
    var inflatedView: View? = null
    /**
     * Assigned only by the stub's inflate listener in inflateView, so it stays null if the panel
     * view was found without its stub.
     */
    var binding: T? = null
    var enabled = true

    @get:StringRes
    abstract val titleRes: Int

    @get:IdRes
    abstract val containerId: Int

    @get:IdRes
    abstract val stubId: Int

    var onDismiss: (() -> Unit)? = null

    val usageStat by lazy {
        Analytics.getEvent("BeautifyUsageCount")
    }

    val skinStat by lazy {
        Analytics.getEvent("beautyskin")
    }

    val reshapingStat by lazy {
        Analytics.getEvent("FacialReshapingCount")
    }
    val searchStat by lazy {
        Analytics.getEvent("Search_Statistics")
    }

    /**
     * Filled by show, so reportConfirm logs an empty title if it runs before any show.
     */
    private var title: String = ""

    /**
     * Snaps values in the open range (-1, 1) to zero, for example 0.6f and -0.9f become 0f, while
     * -1f and 1.2f are returned unchanged.
     */
    fun Float.zeroIfNearZero() = if (this > -1f && this < 1f) 0f else this

    /**
     * 初始化所有的绑定视图
     * */
    abstract fun initViews()

    /**
     * 设置工具的所有回调
     * */
    abstract fun initListeners()

    abstract fun onSetup()

    /**
     * onDismissed is called right after the hide animation starts, not when it ends, so at that
     * point the panel is still visible and moving.
     */
    open fun dismiss() {
        hideAnimated()
        onDismissed()
    }

    open fun onTouchEvent(event: MotionEvent?) = false

    open fun onDraw(canvas: Canvas?, paint: Paint?) {

    }

    /**
     * Logs the confirm event with the current title, then one "enter" event per item in the face
     * config's change list: the list for argument true on the face controller, for false on the
     * skin controller.
     */
    open fun reportConfirm() {
        usageStat.withDetails("Confirm", null, null, title).commit()
        when (this) {
            is BeautifyFaceController -> {
                FaceConfig.getInstance().getChangeList(true).forEach {
                    reshapingStat.withDetails("enter", null, null, it).commit()
                }
            }
            is BeautifySkinController -> {
                FaceConfig.getInstance().getChangeList(false).forEach {
                    skinStat.withDetails("enter", null, null, it).commit()
                }
            }
        }

    }

    /**
     * Every touch on the returned view is consumed by its listener, so taps on the panel never
     * reach views underneath it.
     */
    @SuppressLint("ClickableViewAccessibility")
    open fun inflateView(stubResId: Int, viewResId: Int): View {
        val toolLayout = DB.toolLayout
        // The stub is found only before its first inflation, because inflating replaces it in the
        // hierarchy, and later calls fall back to the view id.
        val viewStub = toolLayout.findViewById<ViewStub?>(stubResId)
        viewStub?.setOnInflateListener { stub, view ->
            binding = DataBindingUtil.bind<T>(view)
            binding.setMotionSplittingForBinding(false)
        }

        // The stub is looked up again and inflated, which triggers the listener above, binding T
        // before inflate returns; if neither the stub nor the view id is found, the !! throws.
        return if (viewStub != null) {
            toolLayout.findViewById<ViewStub>(stubResId)!!.inflate()
        } else {
            toolLayout.findViewById<View>(viewResId)
        }!!.apply {
            setOnTouchListener { _, _ ->
                true
            }
        }
    }

    /**
     * Fixes the order of a show: analytics, one-time inflation and setup, visibility,
     * onShowFinished, and then the animation.
     */
    open fun show() {
        // The title is always formatted with the China locale, so the analytics text does not
        // depend on the device language.
        title = LabelFormatter.format(BaseApp.context, titleRes, Locale.CHINA)
        usageStat.withDetails("Enter", null, null, title).commit()
        // Walks from the root view's context through ContextWrapper base contexts, stopping after
        // the first Activity, and uses it only if it is an AppCompatActivity, to read the
        // "fromString" navigation parameter.
        generateSequence(DB.root.context) {
            if (it is Activity) null else (it as? ContextWrapper)?.baseContext
        }.mapNotNull { it as? AppCompatActivity }.firstOrNull()?.let {
            val data = CCUtil.getNavigateParam(it, "fromString", "") as String?
            if (data?.contains("搜索_") == true) {
                searchStat.withDetails("Search_Beauty", title).commit()
            }
        }

        // Inflation and the init hooks run only on the first show; later shows reuse the same view
        // and listeners.
        if (inflatedView == null) {
            inflatedView = inflateView(stubId, containerId)
            initViews()
            initListeners()
        }

        inflatedView?.visibility = View.VISIBLE
        onShowFinished()
        showAnimated()
    }

    /**
     * 视图显示后、执行显示动画前调用
     * */
    abstract fun onShowFinished()

    /**
     * 消失时的回调
     * */
    abstract fun onDismissed()

    open fun isTutorialEnabled() = false


    /**
     * 执行显示动画
     * */
    open fun showAnimated() {
        // Does nothing while no panel view has been inflated.
        inflatedView?.run {
            visibility = View.VISIBLE
            // A height of 0 means the panel has not been measured yet, so the slide distance is
            // unknown and the animation waits for layout.
            val imageHeight = height
            // These animators move each view from 0 up by the head layout height, for example to
            // -120 px for a 120 px head, while the panel rises from its own height to 0.
            val drawingViewTranslationYAnimator =
                ObjectAnimator.ofFloat(
                    DB.mainDrawingView,
                    "translationY",
                    0f,
                    -DB.headLayout.height.toFloat()
                )
            val seeButtonTranslationYAnimator =
                ObjectAnimator.ofFloat(
                    DB.seeButton,
                    "translationY",
                    0f,
                    -DB.headLayout.height.toFloat()
                )
            val headLayoutTranslationYAnimator =
                ObjectAnimator.ofFloat(
                    DB.headLayout,
                    "translationY",
                    0f,
                    -DB.headLayout.height.toFloat()
                )

            val set = AnimatorSet()

            if (imageHeight == 0) {
                // 当视图未计算出来时监听视图高度变化并在变化后执行一次动画
                if (this@BeautifyController.isTutorialEnabled()) {
                    AppEventBus.getInstance().post(BeautifyEvent(0))
                }

                // The listener removes itself after its first call, so the 200 ms set is built and
                // started only once, using the height measured by that layout pass.
                viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val toolLayoutTranslationYAnimator =
                            ObjectAnimator.ofFloat(
                                this@run,
                                "translationY",
                                height.toFloat(), 0f
                            )
                        set.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                DB.controllersRecyclerView.visibility = View.GONE
                                // In tutorial mode the drawing view and background are hidden 250
                                // ms after the animation ends, switching back to the main thread
                                // for the view changes, and onShown is queued on the surface view
                                // instead of running inline.
                                if (this@BeautifyController.isTutorialEnabled()) {
                                    generateSequence(DB.mainDrawingView.context) {
                                        if (it is Activity) null else (it as? ContextWrapper)?.baseContext
                                    }.mapNotNull { it as? AppCompatActivity }.firstOrNull()
                                        ?.lifecycleScope?.launch(Dispatchers.IO) {
                                        delay(250)
                                        withContext(Dispatchers.Main) {
                                            DB.mainDrawingView.visibility =
                                                View.INVISIBLE
                                            DB.mainBackground.visibility =
                                                View.INVISIBLE
                                            AppEventBus.getInstance()
                                                .post(BeautifyEvent(1))
                                        }
                                    }
                                    DB.surfaceView.post {
                                        onShown()
                                    }
                                } else {
                                    onShown()
                                }
                            }
                        })

                        set.playTogether(

                            toolLayoutTranslationYAnimator,
                            drawingViewTranslationYAnimator, seeButtonTranslationYAnimator,
                            headLayoutTranslationYAnimator
                        )
                        set.duration = 200

                        set.start()

                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }

                })
            } else {
                // Measured branch: the panel slides from its current height, for example 400 px
                // below its resting place, up to 0 over 200 ms, together with the three views
                // above it.
                val toolLayoutTranslationYAnimator =
                    ObjectAnimator.ofFloat(this, "translationY", imageHeight.toFloat(), 0f)
                set.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        DB.controllersRecyclerView.visibility = View.GONE
                        // Same tutorial handling as the deferred branch, except that no event is
                        // posted after the 250 ms delay.
                        if (this@BeautifyController.isTutorialEnabled()) {
                            generateSequence(DB.mainDrawingView.context) {
                                if (it is Activity) null else (it as? ContextWrapper)?.baseContext
                            }.mapNotNull { it as? AppCompatActivity }.firstOrNull()
                                ?.lifecycleScope?.launch(Dispatchers.IO) {
                                delay(250)
                                withContext(Dispatchers.Main) {
                                    DB.mainDrawingView.visibility = View.INVISIBLE
                                    DB.mainBackground.visibility = View.INVISIBLE
                                }
                            }
                            DB.surfaceView.post {
                                onShown()
                            }
                        } else {
                            onShown()
                        }
                    }
                })

                set.playTogether(
                    toolLayoutTranslationYAnimator,
                    drawingViewTranslationYAnimator,
                    seeButtonTranslationYAnimator,
                    headLayoutTranslationYAnimator
                )
                set.duration = 200

                set.start()
            }
        }
    }


    open fun onShown() {

    }


    /**
     * Reverses showAnimated: the panel slides down by its own height, or by 0 if no view exists,
     * while the other views return from minus the head height to 0.
     */
    open fun hideAnimated() {
        val animation1 = ObjectAnimator.ofFloat(
            inflatedView,
            "translationY",
            0f,
            inflatedView?.height?.toFloat() ?: 0f
        )

        val drawingViewTranslationYAnimator =
            ObjectAnimator.ofFloat(
                DB.mainDrawingView,
                "translationY",
                -DB.headLayout.height.toFloat(),
                0f
            )
        val seeButtonTranslationYAnimator =
            ObjectAnimator.ofFloat(
                DB.seeButton,
                "translationY",
                -DB.headLayout.height.toFloat(),
                0f
            )
        val headLayoutTranslationYAnimator =
            ObjectAnimator.ofFloat(
                DB.headLayout,
                "translationY",
                -DB.headLayout.height.toFloat(),
                0f
            )

        val set = AnimatorSet()
        // At the end of the hide animation the panel is removed from layout and the controllers
        // list, which the show animation hid, is made visible again.
        set.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                inflatedView?.visibility = View.GONE
                DB.controllersRecyclerView.visibility = View.VISIBLE
            }
        })
        set.playTogether(
            animation1,
            drawingViewTranslationYAnimator,
            seeButtonTranslationYAnimator,
            headLayoutTranslationYAnimator
        )
        set.duration = 200
        set.start()
    }

    open fun onHide() {}

    open fun onReset() {}

    /**
     * Each call pushes a new cache item whose path is unique through a random UUID under
     * "beautify/", then returns the stack's transition info after that push.
     */
    fun pushUndoAndGetTransition(): TransitionInfo {
        val undoStack = BeautifyStackCache.getInstance()
        val path = "beautify/${UUID.randomUUID()}"
        val itemStack = BeautifyCacheItem(path)
        undoStack.pushUndo(itemStack)

        return undoStack.getTransitionInfo()
    }


}
