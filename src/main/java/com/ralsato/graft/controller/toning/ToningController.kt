/*
 * Runs the toning panel of the graft editor. It shows three pages of tool grids in a ViewPager2,
 * and a tap in any grid chooses which operation a ToningOperateContext applies to the target
 * render layer. begin picks that layer, starts operation 3 and builds the bottom tabs. onItemClick
 * switches operations on the activity's lifecycle scope and blocks canvas touches while the
 * tone-curve or HSL panel is open; those panels' dismiss callbacks undo this. A compare button
 * removes the effect while it is held. onSubmit and onCancel run the context's submit or cancel
 * off the main thread behind a loading dialog, then hand control back to BlendController.
 */
package com.ralsato.graft.controller.toning

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import analytics.Analytics
import loading.LoadingUtils
import com.ralsato.graft.GraftEventBus as GraftEvents
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.build.BgImageLayerBuilder
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.controller.toning.operate.HslOperate
import com.ralsato.graft.controller.toning.operate.ProgressFilterOperate
import com.ralsato.graft.controller.toning.operate.ToneCurveOperate
import com.ralsato.graft.controller.toning.operate.ToningOperateContext
import com.ralsato.graft.controller.toning.tonecurve.ToneCurveFragment
import com.ralsato.graft.databinding.GraftCtlToningBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.photoedit.controller.PhotoGraftToneController
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHSLFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import layout.OverScrollExtensions
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Extends BlendController with the toning layout and is itself the click listener handed to every
 * page grid, so a tap in any page ends up in onItemClick(position, true).
 */
open class ToningController(
    private val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: ((ValueAnimator) -> Unit),
    hideAnimListener: ((ValueAnimator) -> Unit),
    animEndListener: ((Int) -> Unit)? = null,
    stopIndexEndListener: ((Int) -> Unit)? = null
) : BlendController<GraftCtlToningBinding>(
    activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener, animEndListener, stopIndexEndListener
), OnItemClickListener {
    /**
     * Built on first access and then cached. If binding is still null at that moment, the cached
     * value is null for the rest of the controller's life, because lazy also caches null.
     */
    val operateContext by lazy {
        createOperateContext()
    }

    private fun createOperateContext(): ToningOperateContext? {
        return binding?.let {
            ToningOperateContext(activity, it).apply {
                // forceUpdate copies interactionEnabled once, when the context is created;
                // changing interactionEnabled later does not reach the context.
                forceUpdate = interactionEnabled
                onSubmitDone = {
                    viewHost?.refreshViewHost()
                }

                // Mirrors each operation change into the check state of every page. While
                // skipNextSelection is true, the change is swallowed and the flag is cleared, so
                // the first change after start-up marks nothing.
                onOperateChanged = { key, data ->
                    if (!skipNextSelection) {
                        vpAdapter?.data?.forEach {
                            it.setItemChecked(key, data)
                        }
                    } else {
                        skipNextSelection = false
                    }
                }
            }
        }
    }

    /**
     * Holds the three page adapters; it is null until init runs.
     */
    private var vpAdapter: ToningVpAdapter? = null

    /**
     * Bitmap that a compare press saves on the non-PhotoGraftToneController path; the release puts
     * it back and then clears it.
     */
    private var bitmap: Bitmap? = null

    /**
     * When true, edits target a layer from BgImageLayerBuilder instead of the host's current
     * layer.
     */
    open var interactionEnabled: Boolean = false

    private var skipNextSelection = true

    /**
     * In interaction mode this asks BgImageLayerBuilder for a layer at Point(10, 10). Otherwise it
     * returns the host's currentLayer2 only when the host has a bound view, and refreshes that
     * layer's draft delegate before returning it. It gives null when the host, the bound view or
     * the layer is missing.
     */
    private fun resolveTargetLayer(): RenderLayer? {
        return if (interactionEnabled) {
            BgImageLayerBuilder.instance.renderLayer(Point(10, 10))
        } else{
            viewHost?.takeIf { it.bindView != null }?.currentLayer2?.let { layer ->
                layer.delegate?.refreshDraft()
                layer
            }
        }
    }

    /**
     * A position outside the visible page's data is ignored, including the -1 that onPageSelected
     * passes for a page with no selection. clickEnabled is cleared first so that taps made while
     * the coroutine is switching operations are refused.
     */
    fun onItemClick(position: Int, withTrack: Boolean) {
        val adapter = currentAdapterItem
        if (adapter != null && position >= 0 && position < adapter.data.size) {
            adapter.clickEnabled = false
            val item = adapter.getItem(position)
            // The analytics label depends on toAdapterPosition(item.value), not on where the item
            // sits in its page. Values outside 0..10 record the literal "null".
            val adapterPosition = adapter.toAdapterPosition(item.value)
            val name = when (adapterPosition) {
                0 -> "色调曲线"
                1 -> "HSL"
                2 -> "亮度"
                3 -> "对比度"
                4 -> "饱和度"
                5 -> "高光"
                6 -> "阴影"
                7 -> "色温"
                8 -> "颗粒"
                9 -> "锐化"
                10 -> "暗角"
                else -> "null"
            }
            // onPageSelected passes false, so swiping between pages is not counted; only grid taps
            // are counted.
            if (withTrack) {
                usageCounter.withAppend(name).commit()
            }
            runOnCoroutineScope {
                // When the base flag pendingRefresh is false, the tap ends here and the operation
                // does not change.
                if (!pendingRefresh) {
                    return@runOnCoroutineScope
                }

                // With no selection in this page, the context flushes its current operation
                // instead of switching, and clicks are enabled again.
                if (adapter.selectedIndex == -1) {
                    operateContext?.flushCurrent()
                    adapter.clickEnabled = true
                    return@runOnCoroutineScope
                }

                // If the switch fails, or the context is null, the page selects id 3 and the
                // context switches to operation 3. This is the same operation that begin starts
                // with.
                val success = operateContext?.setCurrentOperate(item.value) ?: false

                if (!success) {
                    adapter.selectById(3)
                    operateContext?.setCurrentOperate(3)
                }

                operateContext?.currentOperate?.let {
                    // For the HSL tool only canvas touches are blocked here. The dismiss callback
                    // re-selects the page's selected item, shows the pager and seek bar, and
                    // re-enables touches.
                    if (item.value == 1 && it is HslOperate) {
                        viewHost?.noTouch = true
                        if (it.onDismissComplete == null) {
                            it.onDismissComplete = {
                                runOnCoroutineScope {
                                    operateContext?.setCurrentOperate(
                                        adapter.selectedItem.value
                                    )
                                }
                                this@ToningController.binding?.viewPager?.visibility = View.VISIBLE
                                this@ToningController.binding?.seekBarToning?.visibility =
                                    View.VISIBLE
                                viewHost?.noTouch = false
                            }
                        }
                    } else if (item.value == 0 && it is ToneCurveOperate) {
                        // INVISIBLE hides the pager and seek bar but keeps their layout space
                        // while the curve editor is open.
                        this@ToningController.binding?.viewPager?.visibility = View.INVISIBLE
                        this@ToningController.binding?.seekBarToning?.visibility =
                            View.INVISIBLE
                        viewHost?.noTouch = true
                        // The null check installs the callback once per ToneCurveOperate instance,
                        // so it keeps the adapter captured on the first tap. The callback hides
                        // the curve before restoring the operation and the views.
                        if (it.onDismissCallback == null) {
                            it.onDismissCallback = {
                                it.setCurveVisible(false)
                                runOnCoroutineScope {
                                    operateContext?.setCurrentOperate(
                                        adapter.selectedItem.value
                                    )
                                }
                                this@ToningController.binding?.viewPager?.visibility = View.VISIBLE
                                this@ToningController.binding?.seekBarToning?.visibility =
                                    View.VISIBLE
                                viewHost?.noTouch = false
                            }
                        }
                    }
                }
                // Reached after both a successful switch and the fallback to operation 3.
                adapter.clickEnabled = true
            }
        }
    }

    /**
     * Adapter of the page the ViewPager currently shows. It uses page 0 when binding is null and
     * returns null before init has created vpAdapter.
     */
    private val currentAdapterItem: ToningAdapter? get() {
        return vpAdapter?.data?.get(binding?.viewPager?.currentItem ?: 0)
    }

    /**
     * Builds the pager pages and the compare button's touch handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun init() {

        binding?.let { binding ->
            vpAdapter = ToningVpAdapter(this).also { vpAdapter ->
                vpAdapter.addData(ToningAdapter(context, true, 1).apply {
                    setSelectIndex(0)
                })
                vpAdapter.addData(
                    ToningAdapter(
                        context,
                        true,
                        2
                    )
                )
                vpAdapter.addData(
                    ToningAdapter(
                        context,
                        true,
                        3
                    )
                )

                binding.viewPager.adapter = vpAdapter
                // Keeps one neighbouring page bound on each side of the visible page.
                binding.viewPager.offscreenPageLimit = 1
                binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    // On a swipe, the page's remembered selection is applied again without
                    // analytics. Then all three bottom tabs are cleared and only the tab matching
                    // the position is highlighted.
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        vpAdapter.data?.get(position)?.let {
                            onItemClick(it.selectedIndex, false)

                            includeBinding.bottomTitleBinding.bottomFill.isSelected = false
                            includeBinding.bottomTitleBinding.bottomMid.isSelected = false
                            includeBinding.bottomTitleBinding.bottomShape.isSelected = false

                            when (position) {
                                0 -> {
                                    includeBinding.bottomTitleBinding.bottomFill.isSelected = true
                                }
                                1 -> {
                                    includeBinding.bottomTitleBinding.bottomMid.isSelected = true
                                }
                                2 -> {
                                    includeBinding.bottomTitleBinding.bottomShape.isSelected = true
                                }
                            }
                        }
                    }
                })
            }

            // These maps, and compareJob, are local to init and captured only by the touch
            // listener, so they carry a snapshot from the press to the release. tempSetting holds
            // each operation's progress value, keyed by its key in the operates map.
            val tempSetting = HashMap<Any, Float>()

            val tempToneCurve = HashMap<Any, ToneCurveFragment.ToneCurveData>()

            val tempHsl = HashMap<Any, HashMap<Int, GPUImageHSLFilter.HSLValue>>()

            // Coroutine that loads the unedited source on a press. The release cancels it so that
            // a late result cannot overwrite the bitmap being restored.
            var compareJob: Job? = null


            // 按住对比按钮时暂时去掉调色效果，松开后恢复
            this@ToningController.binding?.ivCompare?.setOnTouchListener { _, event ->
                fun afterCompare() {
                    // On the PhotoGraftToneController path, each operation is restored from the
                    // snapshot. Progress values use 0f when no value was saved. Curves are copied
                    // into the existing curve, or assigned when there is none, and reapplied to
                    // lazyFilter. HSL values are replayed per key with changeHSLAllValues and then
                    // changeHSLValue.
                    if (this@ToningController is PhotoGraftToneController) {
                        operateContext?.operates?.forEach {
                            when (val currentOperateData = it.value.currentOperateData) {
                                is ProgressFilterOperate.ProgressValue<*> -> {
                                    currentOperateData.isAccepted(tempSetting[it.key] ?: 0f)
                                }
                            }

                            when (val currentOperateData = it.value.currentOperateData) {
                                is ToneCurveOperate.ToneCurveData -> {
                                    // remove returns a curve only when the press saved one, so an
                                    // operation that had no curve at press time is left alone.
                                    tempToneCurve.remove(it.key)?.let { t ->
                                        if (currentOperateData.curve != null) {
                                            currentOperateData.curve!!.copyFrom(t)
                                        } else {
                                            currentOperateData.curve = t
                                        }

                                        currentOperateData.curve?.applyTo(currentOperateData.lazyFilter)
                                    }
                                }
                            }

                            when (val currentOperateData = it.value.currentOperateData) {
                                is HslOperate.HslData -> {
                                    tempHsl.remove(it.key)?.forEach { hslValue ->
                                        (currentOperateData.lazyFilter as GPUImageHSLFilter).changeHSLAllValues(
                                            hslValue.key,
                                            hslValue.value.tint,
                                            hslValue.value.saturation,
                                            hslValue.value.lightness
                                        )

                                        (currentOperateData.lazyFilter as GPUImageHSLFilter).changeHSLValue(
                                            hslValue.value
                                        )
                                    }
                                }
                            }
                        }

                        // Emptied so that the next press starts from a fresh snapshot.
                        tempSetting.clear()
                        tempToneCurve.clear()
                        tempHsl.clear()
                    } else {
                        // Other controllers: the pending source load is cancelled, and the bitmap
                        // saved on press goes back into the target layer's BitmapLayerDelegate.
                        compareJob?.cancel()
                        compareJob = null
                        this@ToningController.resolveTargetLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)?.let {
                            it.srcRender = bitmap
                        }
                        viewHost?.refreshViewHost()
                        bitmap = null
                    }

                    viewHost?.refreshViewHost()
                }

                // On the PhotoGraftToneController path, each operation is saved and neutralised.
                // Progress is stored and set to 0f. The curve is copied and then reset and
                // reapplied. The HSL values are remembered and the filter is reset.
                fun beforeCompare() {
                    if(this@ToningController is PhotoGraftToneController) {
                        operateContext?.operates?.forEach {
                            when (val currentOperateData = it.value.currentOperateData) {
                                is ProgressFilterOperate.ProgressValue<*> -> {
                                    tempSetting[it.key] =
                                        currentOperateData.getProgressOrDefault()
                                    currentOperateData.isAccepted(0f)
                                }
                            }

                            when (val currentOperateData = it.value.currentOperateData) {
                                is ToneCurveOperate.ToneCurveData -> {
                                    currentOperateData.curve?.let { ccd ->
                                        ToneCurveFragment.ToneCurveData().apply {
                                            // The snapshot is a separate ToneCurveData, so
                                            // resetting ccd below does not touch the saved curve.
                                            copyFrom(ccd)
                                        }.let { t ->
                                            tempToneCurve[it.key] = t

                                            // Only the live curve ccd is reset and pushed to the
                                            // filter; t keeps the values to restore on release.
                                            ccd.resetIfIdentity()
                                            ccd.applyTo(currentOperateData.lazyFilter)
                                        }
                                    }
                                }
                            }

                            when (val currentOperateData = it.value.currentOperateData) {
                                is HslOperate.HslData -> {
                                    HashMap<Int, GPUImageHSLFilter.HSLValue>().apply {
                                        (currentOperateData.lazyFilter as GPUImageHSLFilter).rememberCurrentHSLValue(
                                            this
                                        )
                                        tempHsl[it.key] = this

                                        (currentOperateData.lazyFilter as GPUImageHSLFilter).resetAll()
                                    }
                                }
                            }
                        }
                    }else{
                        // Saves the layer's current bitmap, then loads the source for the current
                        // layer on IO and sets it on the target layer. The refresh at the end of
                        // beforeCompare runs before this job finishes.
                        bitmap = this@ToningController.resolveTargetLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)?.srcRender

                        resolveCurrentLayer()?.let {
                            compareJob = activity.lifecycleScope.launch(Dispatchers.Main) {
                                val src = withContext(Dispatchers.IO) {
                                    operateContext?.getSrcByRenderLayer(it)
                                }
                                resolveTargetLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)
                                    ?.run {
                                        this.srcRender = src
                                    }
                            }
                        }
                    }
                    viewHost?.refreshViewHost()
                }

                // DOWN takes the snapshot, and both UP and CANCEL restore it, so a gesture taken
                // over by a parent view still restores the effect.
                when (event?.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        beforeCompare()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        afterCompare()
                    }
                }

                // Consuming the event makes Android deliver the matching UP or CANCEL to this
                // listener.
                return@setOnTouchListener true
            }
        }
    }

    /**
     * When the base refuses to hide, hiding is still allowed if the host has no current layer and
     * its first layer is not a visible, ready, non-default layer with a source bitmap. Example:
     * with no current layer and the first layer hidden, canHide becomes true. The return@let
     * leaves canHide false.
     */
    override fun canHide(): Boolean {
        var canHide = super.canHide()
        if (!canHide) {
            viewHost?.let { viewHost ->
                if (viewHost.currentLayer2 == null) {
                    if (viewHost.layers.size > 0) {
                        if (viewHost.layers.get(0).delegate !is DefaultBlendLayer &&
                            !(viewHost.layers.get(0).isHidden) &&
                            viewHost.layers.get(0).isReady &&
                            viewHost.layers.get(0).delegate?.srcRender != null) {
                            return@let
                        }
                    }
                    canHide = true
                }
            }
        }

        return canHide
    }

    /**
     * Clears the tab labels, shows the plain title again and detaches the host hooks. Then, in the
     * coroutine, the context is destroyed before super.end runs.
     */
    override fun end(callback: ((Int) -> Unit)?) {
        includeBinding.bottomTitleBinding.apply {
            bottomFill.text = ""
            bottomMid.text = ""
            bottomShape.text = ""
            title.text = ""

            shapeGroup.visibility = View.INVISIBLE
            title.visibility = View.VISIBLE
        }

        viewHost?.let {
            it.layerComparator = null
            it.onDrawAfter = null
            isNeedReset = false
        }

        runOnCoroutineScope {
            operateContext?.destroy()
            super.end(callback)
            withContext(Dispatchers.Main){

            }
        }
    }

    /**
     * When the current operation reports a pending apply, the cancel stops at that point and
     * nothing else happens. Otherwise the layer is reset if needed, its draft is reloaded and
     * clicks are disabled before the base cancel runs.
     */
    override fun onCancel(animEndListener: ((Int) -> Unit)?) {
        operateContext?.let {
            if (it.currentOperate?.applyPending() == true) {
                return
            }
        }

        if (isNeedReset) {
            viewHost?.currentLayer2?.reset()
            viewHost?.currentLayer2?.refresh()
            viewHost?.currentLayer = null
        }

        viewHost?.currentLayer2?.delegate?.loadDraft()

        currentAdapterItem?.clickEnabled = false

        // Read into a local val so the null check smart-casts; a delegated lazy property cannot be
        // smart-cast.
        val operateContext = operateContext
        viewHost?.layerComparator = null
        // When the context has affected layers, its cancel runs on IO behind the loading dialog,
        // and the base cancel follows on Main.
        if (operateContext != null && operateContext.hasAffectedLayers()) {
            LoadingUtils.showLoad()
            runOnCoroutineScope(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    operateContext.cancel()
                }

                LoadingUtils.hideLoad()

                super.onCancel(animEndListener)
            }
        } else {
            super.onCancel(animEndListener)
        }
    }

    /**
     * Submits only when the context has affected layers; otherwise it falls through to onCancel,
     * applyPending check included.
     */
    override fun onSubmit(animEndListener: ((Int) -> Unit)?) {
        currentAdapterItem?.clickEnabled = false

        val operateContext = operateContext
        val viewHost = viewHost
        if (operateContext != null && operateContext.hasAffectedLayers()) {
            if (viewHost != null) {
                runOnCoroutineScope(Dispatchers.Main) {
                    LoadingUtils.showLoad()

                    withContext(Dispatchers.IO) {
                        // Unchanged layers are removed and changed ones are stopped through
                        // textUtils. A true result pushes an undo event tagged with draftTag and
                        // clears the redo stack.
                        operateContext.submit(
                            noChangeCallback = {
                                textUtils?.removeLayer(it)
                            }, changeCallback = {
                                textUtils?.stopLayer(it)
                            }).also {
                            if (it) {
                                GraftEvents.pushUndoEvent.post(draftTag)
                                GraftEvents.cleanRedoEvent.post(true)
                            }
                        }

                        // With a context layer, the host's operating state is updated with the
                        // resolved layer. Without one, that layer is reset and refreshed, and the
                        // host's current layer is cleared. All of this runs on the IO dispatcher.
                        if (isNeedReset) {
                            operateContext.currentLayer?.run {
                                resolveCurrentLayer()?.let {
                                    viewHost.operating.updateLayer(it)
                                }
                            } ?: run {
                                resolveCurrentLayer()?.reset()
                                resolveCurrentLayer()?.refresh()
                                viewHost.currentLayer = null
                            }
                        }
                    }

                    operateContext.destroy()

                    // Waits 250 ms after destroy before hiding the loading dialog and running the
                    // base submit.
                    delay(250)

                    LoadingUtils.hideLoad()

                    super.onSubmit(animEndListener)
                }
            } else {
                super.onSubmit(animEndListener)
            }
            return
        }

        onCancel(animEndListener)
    }

    override fun onResetAnimationEnd() {

    }

    /**
     * Reports these two layer names to the base controller.
     */
    override fun getAllowedLayerNames(): Array<String> =
        arrayOf(
            "DEFAULT_BG_LAYER",
            "DEFAULT_FG_LAYER"
        )

    /**
     * Labels the three tabs. Each tab moves the pager to its page and highlights itself alone.
     */
    fun initTabs() {
        includeBinding.bottomTitleBinding.apply {
            title.text = ""
            shapeGroup.visibility = View.VISIBLE
            title.visibility = View.INVISIBLE
            bottomFill.setText(R.string.toning_light)
            bottomMid.setText(R.string.toning_color)
            bottomShape.setText(R.string.toning_detail)

            bottomFill.setOnClickListener {
                binding?.viewPager?.setCurrentItem(0)
                includeBinding.bottomTitleBinding.bottomFill.isSelected = true
                includeBinding.bottomTitleBinding.bottomMid.isSelected = false
                includeBinding.bottomTitleBinding.bottomShape.isSelected = false
            }

            bottomMid.setOnClickListener {
                binding?.viewPager?.setCurrentItem(1)
                includeBinding.bottomTitleBinding.bottomFill.isSelected = false
                includeBinding.bottomTitleBinding.bottomMid.isSelected = true
                includeBinding.bottomTitleBinding.bottomShape.isSelected = false
            }

            bottomShape.setOnClickListener {
                binding?.viewPager?.setCurrentItem(2)
                includeBinding.bottomTitleBinding.bottomFill.isSelected = false
                includeBinding.bottomTitleBinding.bottomMid.isSelected = false
                includeBinding.bottomTitleBinding.bottomShape.isSelected = true
            }

            // Runs the first tab's listener at once, which moves the pager to page 0 and
            // highlights that tab.
            bottomFill.performClick()
        }
    }

    /**
     * 图层切换时回调：默认混合图层不处理，其余图层按需转成图片后设为当前操作图层
     * */
    open fun onChange(old: RenderLayer?, new: RenderLayer?): Boolean {
        // Returns true once the conversion has been requested. operateContext.currentLayer changes
        // only inside the callback.
        if (new?.getDelegateAs(DefaultBlendLayer::class.java) != null) {
            return false
        }

        checkLayerNeedToImage(new) {
            operateContext?.currentLayer = new
        }

        return true
    }

    /**
     * Turns off the transform animation, then clears the selection and disables clicks on every
     * page. When the base reports page 1, it saves the draft, enables touches, installs onChange
     * as the layer comparator, and after the layer conversion sets the context layer, starts
     * operation 3, enables clicks and builds the tabs. animEndListener receives every page number.
     */
    override fun begin(animEndListener: (suspend (Int) -> Unit)?): Boolean {
        useTransformAnim = false

        runOnCoroutineScope {
            vpAdapter?.data?.forEach {
                it.clearSelection()
                it.clickEnabled = false
            }
        }

        return super.begin { nextPage ->
            if (nextPage == 1) {
                saveDraft()

                viewHost?.noTouch = false
                viewHost?.layerComparator = this@ToningController::onChange

                checkLayerNeedToImageOnly {
                    operateContext?.currentLayer = resolveTargetLayer()
                    operateContext?.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.srcRender?.copy(Bitmap.Config.ARGB_8888, true)
                    runOnCoroutineScope {
                        operateContext?.setCurrentOperate(3)
                        currentAdapterItem?.clickEnabled = true
                    }

                    initTabs()
                }
            }

            animEndListener?.invoke(nextPage)
        }
    }

    // The base has no initData to hand on to (the text controllers keep private ones), so this
    // stays the no-op it was.
    fun initData() {
    }

    override val titleRes: Int
        get() = R.string.graft_btn_ctl_toning
    override val layoutRes: Int
        get() = R.layout.graft_ctl_toning

    override val containerId: Int
        get() = R.id.ll_ctl_layout

    override val layoutIndex: Int
        get() = 22

    override val stubId: Int
        get() = R.id.ctl_toning

    override val rootId: Int
        get() = R.id.ctl_toning_stub

    /**
     * Counter that onItemClick extends with the tool label and commits on each tracked tap.
     */
    open val usageCounter = Analytics.buriedPoint("SuperImposeUsageCount")

    /**
     * Each pager page holds a RecyclerView whose adapter is that page's ToningAdapter. The span
     * count equals the item count, so a vertical grid puts all items in one row; for example, 4
     * items give 4 columns.
     */
    class ToningVpAdapter(itemClick: OnItemClickListener) :
        BaseQuickAdapter<ToningAdapter, BaseViewHolder>(R.layout.item_recycleview) {

        var itemClickListener = itemClick

        override fun convert(holder: BaseViewHolder, item: ToningAdapter) {
            holder.getView<RecyclerView>(R.id.rv_main).apply {
                adapter = item
                item.setOnItemClickListener(itemClickListener)
                layoutManager = GridLayoutManager(this@ToningVpAdapter.context, item.data.size, RecyclerView.VERTICAL, false)
                OverScrollExtensions.applyOverScrollWithMode(
                    this,
                    0
                )
            }
        }
    }

    /**
     * Launches on the activity's lifecycleScope, so the work is cancelled when the activity is
     * destroyed. The default EmptyCoroutineContext keeps that scope's main dispatcher.
     */
    fun runOnCoroutineScope(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit){
        activity.lifecycleScope.launch(context, start, block)
    }

    /**
     * Forwards grid taps with tracking on. The adapter and view are ignored, and position is
     * checked against the adapter of the currently visible page.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        onItemClick(position, true)
    }
}
