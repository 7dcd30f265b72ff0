/*
 * Drives an HSL colour panel on top of a GPU filter operation. On start it attaches the HSL
 * filter, reuses or inflates the panel's binding and controller, and wires the controller's
 * listeners. Releasing a slider saves the filter's values into the data map and re-renders; hiding
 * the panel restores the saved values. The binding and controller are cached on the operate
 * context so later starts reuse them. The dismissing flag, cleared only in onStart, makes repeated
 * applyPending calls return true at once.
 */
package com.ralsato.graft.controller.toning.operate

import android.graphics.Bitmap
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.lifecycleScope
import animation.ViewAnimations
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.toning.HslViewCtl
import com.ralsato.graft.databinding.GraftCtlToningBinding
import com.ralsato.graft.databinding.GraftToneHslBinding
import com.ralsato.material.bean.filter.FilterBean
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHSLFilter
import kotlinx.coroutines.launch

/**
 * HSL 色相 操作.
 *
 * **关闭路径**: [applyPending] 重写为分支:
 * - 已在关闭流程中 (`dismissing == true`): 直接返回 true
 * - [HslViewCtl.dismiss] 返回 true: 调用基类 applyPending 后返回 true
 * - 否则: 交给基类 applyPending
 */
class HslOperate(context: ToningOperateContext, index: Int) : GpuFilterOperate<GPUImageHSLFilter, HslOperate.HslData>(context, index) {

    var binding3: GraftToneHslBinding? = null
    var viewCtl: HslViewCtl? = null
    /**
     * Set on the first applyPending call and cleared in onStart, so each session runs its dismiss
     * path once.
     */
    var dismissing: Boolean = false
    /** 在 [onBind] 时调用的回调 */
    var onDismissComplete: (() -> Unit)? = null
    override fun createData(): HslData {
        return HslData()
    }

    /** binding 未就绪时 inflate ViewStub, 并创建 [HslViewCtl] */
    fun initViewCtl() {
        val b = binding3
        // With a binding already present, only a missing controller is built; it is not written
        // back to the context here.
        if (b != null) {
            if (viewCtl == null) viewCtl = HslViewCtl(context.activity, b)
            return
        }
        val stub = context.activity.findViewById<ViewStub>(R.id.ctl_tone_hsl_sub)
        if (stub != null) {
            // The listener is set before inflate() so binding3 is assigned during inflation and is
            // readable right after. If the stub is gone and binding3 is null, no controller is
            // created.
            stub.setOnInflateListener { _, inflated ->
                binding3 = GraftToneHslBinding.bind(inflated)
                context.hslBinding = binding3
            }
            stub.inflate()
        }
        val newBinding = binding3
        if (newBinding != null) {
            viewCtl = HslViewCtl(context.activity, newBinding)
            context.hslViewCtl = viewCtl
        }
    }

    override fun onUnbind(binding: GraftCtlToningBinding, currentLayout: GraftLayer, data: HslData) {
        // Fires the dismiss callback whenever this operation is unbound.
        onDismissComplete?.invoke()
    }

    override suspend fun onStart(
        binding: GraftCtlToningBinding,
        currentLayout: GraftLayer,
        data: HslData
    ): Boolean {
        data.attachFilter(context)
        dismissing = false
        // Taking the cached binding and controller first keeps initViewCtl from inflating the stub
        // again.
        binding3 = context.hslBinding
        viewCtl = context.hslViewCtl
        initViewCtl()
        binding3?.also {
            val hslTitle = it.root
            // Hidden before the 300 ms bottom-enter animation starts.
            hslTitle.visibility = View.INVISIBLE
            ViewAnimations.setBottomEnter(it.root, 300, null)
        }
        viewCtl?.also {
            // Showing applies pending work; hiding restores the remembered values and confirms
            // them.
            it.visibilityListener = { visible ->
                if (visible) {
                    applyPending()
                } else {
                    data.resetValues()
                    it.confirmListener?.invoke()
                }
            }
            // Order matters: values are stored before the confirm re-render and before applying.
            it.releaseListener = {
                data.rememberValues()
                it.confirmListener?.invoke() //提交
                applyPending()
            }
            it.confirmListener = {
                context.onFilterChanged?.invoke(context.filterGroup)
                if (it.filter?.hasChange() != false) {
                    context.activity.lifecycleScope.launch {
                        data.attachFilter(context)
                        val bitmapRender = currentLayout.getDelegateAs(BitmapLayerDelegate::class.java)?.srcRender
                        // The filter's render size follows the source only when srcRender is a
                        // Bitmap.
                        if (bitmapRender is Bitmap) {
                            it.filter?.setRenderWH(bitmapRender.width, bitmapRender.height)
                        }
                        changeBitmap()
                        performChange()
                    }
                }
            }
            it.bindFilter(data.lazyFilter)
            changeBitmap()
            performChange()
        }
        return true
    }

    override fun updateBinding(binding: GraftCtlToningBinding, data: HslData) {
    }

    override fun release() {
        // The controller lets go of its filter before the base release.
        viewCtl?.clearFilter()
        super.release()
    }

    override fun applyPending(): Boolean {
        if (dismissing) {
            return true
        }
        dismissing = true
        val ctl = viewCtl
        // If dismiss reports true, the base result is ignored and true is returned.
        if (ctl != null && ctl.dismiss()) {
            super.applyPending()
            return true
        }
        return super.applyPending()
    }

    /**
     * Only an HSL filter maps to this operation's index; anything else gives -1.
     */
    override fun getFilterPosition(filter: GPUImageFilter) = if (filter is GPUImageHSLFilter) index else -1

    class HslData : BaseToningOperate.FilterOperateData<GPUImageHSLFilter>() {
        /**
         * Holds the last committed values; they are restored on hide and copied into any newly
         * built filter.
         */
        val hslValues = mutableMapOf<Int, GPUImageHSLFilter.HSLValue>()
        override fun checkEnabled(): Boolean {
            // Enabled only while the lazy filter differs from its defaults.
            return lazyFilter.hasChange()
        }

        override fun getIntensity(): Float {
            return 0f
        }
        override fun getFilterBean(): FilterBean {
            return FilterBean("HSL", "HSL", GPUImageHSLFilter::class.simpleName)
        }

        override fun createFilter(): GPUImageHSLFilter {
            return GPUImageHSLFilter()
        }

        override fun updateFilter(filter: GPUImageHSLFilter) {
            filter.resetAllToCacheValue(hslValues)
        }

        fun rememberValues() {
            lazyFilter.rememberCurrentHSLValue(hslValues)
        }

        fun resetValues() {
            lazyFilter.resetAllToCacheValue(hslValues)
        }
    }
}
