/*
 * Extends the toning controller so the host decides how toning ends: submit and cancel go through
 * host callbacks, then the operate context is destroyed in a lifecycle coroutine and reset on the
 * main thread. begin clears the filter group to a white background with no filters before
 * selecting operate 3. Filter changes are forwarded to onFilterChangedListener after prepareHide.
 */
package com.ralsato.photoedit.controller

import android.animation.ValueAnimator
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope

import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.controller.toning.ToningController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.bean.filter.FilterBean
import app.filter.FilterBeanMapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoGraftToneController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    showCallback: ((Int) -> Unit)? = null,
    hideCallback: ((Int) -> Unit)? = null
) : ToningController(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    showCallback,
    hideCallback
) {

    /**
     * Receives the teardown as a lambda; onSubmit destroys and resets only if the host invokes it.
     */
    var submitCallback: ((() -> Unit) -> Unit)? = null

    /**
     * Runs before teardown and cannot stop it.
     */
    var cancelCallback: (() -> Unit)? = null

    private val usageCountKey =
        analytics.Analytics.buriedPoint("PhotoEditUsageCount")

    /**
     * The forwarding lambda reads onFilterChangedListener on each change, so a listener assigned
     * later still receives filters.
     */
    override fun prepareHide() {
        super.prepareHide()
        operateContext?.onFilterChanged = { filter ->
            onFilterChangedListener?.onFilterChanged(filter)
        }
    }

    /**
     * When operateContext is null, nothing is destroyed and callback never runs.
     */
    override fun onCancel(callback: ((Int) -> Unit)?) {
        cancelCallback?.invoke()
        operateContext?.apply {
            activity.lifecycleScope.launch {
                destroy()
                withContext(Dispatchers.Main) {
                    resetWithCallback(callback)
                }
            }
        }
    }

    override fun onSubmit(callback: ((Int) -> Unit)?) {
        submitCallback?.invoke {
            operateContext?.apply {
                activity.lifecycleScope.launch {
                    destroy()
                    withContext(Dispatchers.Main) {
                        resetWithCallback(callback)
                    }
                }
            }
        }
    }

    /**
     * Returns the single key created when the controller was built.
     */
    override val usageCounter: analytics.Analytics.BuriedPoint
        get() {
            return usageCountKey
        }

    private var enabled = true

    /**
     * Only stores the flag; nothing here reads it apart from this getter.
     */
    override var interactionEnabled: Boolean
        get() {
            return enabled
        }
        set(value) {
            enabled = value;
        }

    fun asyncCall(callback:(()->Unit)){
        operateContext?.currentOperate?.apply {
            // When the current operate reports a pending apply, this returns without showing and
            // without invoking callback.
            if(applyPending()){
                return
            }
        }
        startShow()
        callback.invoke()
    }

    /**
     * Returns a fresh list, which is empty when the context, group or filters are null.
     */
    fun getFilterBeans(): List<FilterBean> {
        val filters: MutableList<FilterBean> = mutableListOf()
        operateContext?.filterGroup?.filters?.forEach {
            filters.add(FilterBeanMapper.toFilterBean(it))
        }
        return filters
    }

    override fun begin(callback: (suspend (Int) -> Unit)?): Boolean {
        openAnim = false
        isHiding = false
        animateScale = false
        // The wrapped callback runs the caller's callback first, then clears the group;
        // setCurrentOperate is launched on scope, so it may run after this block returns.
        return super.begin { operateId ->
            callback?.invoke(operateId)
            // Reset the filter group to a plain white background with no filters
            operateContext?.filterGroup?.setBackgroundColor(
                ResourcesCompat.getColor(
                    context.resources,
                    com.ralsato.material.R.color.main_bg_color_white,
                    null
                )
            )
            operateContext?.filterGroup?.filters?.clear()
            scope.launch {
                operateContext?.setCurrentOperate(3)
            }
        }
    }

    var onFilterChangedListener: PhotoGraftFilterController.FilterChangeListener? = null
}
