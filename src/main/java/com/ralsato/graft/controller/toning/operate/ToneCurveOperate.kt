/*
 * Drives a tone-curve adjustment. ToneCurveData holds the curve and applies it to a GPUImage
 * tone-curve filter, while the operate lazily inflates the curve panel from a ViewStub and wraps
 * it in a ToneCurveFragment. onStart attaches the filter, builds the fragment on first use and
 * wires its change callback, so each edit stores the curve, reapplies it and re-renders on the
 * activity's lifecycle scope. applyPending closes the panel if it is showing, and release drops
 * the fragment so the next start builds a new one.
 */
package com.ralsato.graft.controller.toning.operate

import android.app.Activity
import android.view.View
import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.controller.toning.tonecurve.ToneCurveFragment
import com.ralsato.graft.databinding.GraftCtlToningBinding
import com.ralsato.graft.databinding.GraftFragmentToneCurveBinding
import com.ralsato.material.bean.filter.FilterBean
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import kotlinx.coroutines.launch

class ToneCurveOperate(context: ToningOperateContext, index: Int) :
    GpuFilterOperate<GPUImageToneCurveFilter, ToneCurveOperate.ToneCurveData>(context, index) {
    class ToneCurveData : BaseToningOperate.FilterOperateData<GPUImageToneCurveFilter>() {

        var curve: ToneCurveFragment.ToneCurveData? = null
            set(value) {
                LogUtils.e("old: $field", "new: $value")
                field = value
            }

        override fun toString(): String {
            return "ToneCurveData(" +
                    "data=$curve, " +
                    "hashcode=${hashCode()})"
        }

        /**
         * A null curve counts as disabled, so fresh data adds no visible effect.
         */
        override fun checkEnabled(): Boolean {
            return curve?.isModified() ?: false
        }

        override fun getIntensity(): Float {
            return 0f
        }

        override fun getFilterBean(): FilterBean {
            return FilterBean("色调曲线", "ToneCurve", GPUImageToneCurveFilter::class.simpleName)
        }

        override fun createFilter(): GPUImageToneCurveFilter {
            return GPUImageToneCurveFilter()
        }

        override fun updateFilter(filter: GPUImageToneCurveFilter) {
            // With no curve, the filter is left as it is.
            curve?.applyTo(filter)
        }
    }


    var fragment: ToneCurveFragment? = null
    var onDismissCallback: (()->Unit)? = null
    var binding4: GraftFragmentToneCurveBinding? = null


    override fun getFilterPosition(filter: GPUImageFilter): Int {
        return if (filter is GPUImageToneCurveFilter) index
        else -1
    }

    override fun onUnbind(
        binding: GraftCtlToningBinding,
        currentLayout: GraftLayer,
        data: ToneCurveData
    ) {
    }

    override fun createData(): ToneCurveData {
        return ToneCurveData()
    }

    fun inflateBinding(activity: Activity): GraftFragmentToneCurveBinding? {
        // Once a binding exists it is reused, so the stub is inflated at most once per operate.
        if (binding4!=null)return binding4

        val toolStub = activity.findViewById<ViewStub>(R.id.ctl_tone_curve_sub)

        LogUtils.e("toolStub: $toolStub")
        // The listener takes the binding from the inflated view. After inflation the stub leaves
        // the hierarchy, so a later lookup finds null and the else branch binds the view that is
        // already in place.
        toolStub?.setOnInflateListener { stub: ViewStub?, inflated: View ->
                binding4 = DataBindingUtil.bind(inflated)
            }
        if (toolStub != null) {
            toolStub.inflate()
        }else {
            // The layout is already inflated, bind it directly
            val root = activity.findViewById<View>(R.id.ctl_tone_curve)
            binding4 = root?.let { DataBindingUtil.bind(it) }
        }
        return binding4
    }
    fun isFragmentVisible(): Boolean{
        return fragment?.binding?.root?.visibility == View.VISIBLE
    }
    /** Shows or hides the curve panel at once (the controller hides it when the panel is dismissed). */
    fun setCurveVisible(visible: Boolean) {
        // Uses INVISIBLE rather than GONE, so the panel keeps its layout space.
        fragment?.binding?.root?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override suspend fun onStart(
        processingView: GraftCtlToningBinding,
        currentLayout: GraftLayer,
        data: ToneCurveData
    ): Boolean {
        val activity = context.activity
        data.attachFilter(context)
        // The fragment is built only when none exists. Its panel starts hidden, and both back and
        // hide route to onDismissCallback.
        fragment?: inflateBinding(activity)?.also {
            it.root.visibility = View.INVISIBLE
            fragment = ToneCurveFragment.create(activity,it)?.apply {
                onBackCallback = { onDismissCallback?.invoke() }
                onHideCallback = { onDismissCallback?.invoke() }

            }
        }
        // Reassigned on every start, so the callback writes to the data of this run. Each edit
        // applies the curve to the lazy filter, stores it only when it differs, reattaches the
        // filter and re-renders asynchronously.
        fragment?.dataChangeCallback = {
            context.onFilterChanged?.invoke(context.filterGroup)
            it.applyTo(data.lazyFilter)
            if (data.curve != it) data.curve = it
            data.attachFilter(context)
            activity.lifecycleScope.launch {
                changeBitmap()
                pushChangeBitmapTask()
            }
        }
        // Falls back from the layer's render source to the shared source bitmap. With neither,
        // start fails after the fragment has already been set up.
        val src = context.getSrcByRenderLayer(currentLayout) ?: context.srcBitmap ?: return false
        fragment?.initUi(src,data.curve,context.filterGroup){
            activity.lifecycleScope.launch {
                changeBitmap()
                pushChangeBitmapTask()
            }
        }
        return true
    }

    override fun release() {
        super.release()
        // Clearing the reference makes the next onStart create a fresh fragment.
        fragment?.release()
        fragment = null
    }

    override fun applyPending(): Boolean {
        // The result tells whether the curve panel was showing. The pending apply in super runs
        // either way.
        return if (isFragmentVisible()){
            val data = operateData as? ToneCurveData
            // Drop curves that leave every channel unchanged
            if (data?.curve?.rgbAdditional == true
                && data.curve?.redAdditional == true
                && data.curve?.greenAdditional == true
                && data.curve?.blueAdditional == true){
                data.curve = null
            }
            // Only a running operate closes the panel and notifies the dismiss listener.
            if (running) {
                fragment?.onBack()
                onDismissCallback?.invoke()
            }
            super.applyPending()
            true
        } else {
            super.applyPending()
            false
        }
    }

    override fun updateBinding(binding: GraftCtlToningBinding, data: ToneCurveData) {
    }
}
