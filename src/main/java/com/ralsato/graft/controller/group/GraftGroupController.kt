/*
 * Runs the combine panel of a layer editor. While it is active, a GroupDelegate wraps the current
 * render content. Layer taps and the align, distribute, group and hit-mode buttons are passed to
 * that delegate, and its selection is shown back through the tab and button states and two
 * observable flags. begin() creates and attaches the delegate only after dispatchBack reports 1;
 * it also locks the content and turns off touch for all layers, and resetWithCallback turns that
 * touch back on. Submit pushes undo events and applies the selection on an IO coroutine, while
 * cancel restores the layers first; both then finish in the base class on the main thread.
 */
package com.ralsato.graft.controller.group

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import app.events.UiEvents
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.blend.delegate.GroupBitmapLayerDelegate
import com.ralsato.graft.blend.delegate.LayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlCombinationBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every constructor argument is passed unchanged to BlendController, which is typed to the
 * combination layout binding.
 */
class GraftGroupController(
    activity: AppCompatActivity,
    rootLayout: View,
    binding: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: ((deltaHeight: Int) -> Unit)? = null,
    onHideCallback: ((deltaHeight: Int) -> Unit)? = null)
    : BlendController<GraftCtlCombinationBinding>(
    activity,
    rootLayout,
    binding,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    onShowCallback,
    onHideCallback
) {


    override val layoutRes: Int
        get() = R.layout.graft_ctl_combination

    override val stubId: Int
        get() = R.id.ctl_group

    override val titleRes: Int
        get() = R.string.graft_btn_ctl_combine

    override val layoutIndex: Int get() = 26

    override val rootId: Int get() = R.id.ctl_group_stub

    override val containerId: Int
        get() = R.id.ll_ctl_layout

    /**
     * 层选择回调
     * - 交给 delegate 切换该图层的选中状态，并刷新按钮状态
     */
    override fun onLayerSelected(renderContent: RenderContent, item: GraftLayer?): Boolean {
        // With no delegate nothing is toggled and the refresh below does nothing either, but true
        // is still returned.
        delegate?.toggleSelection(item)
        updateSelectionState()
        return true
    }

    /**
     * Stays null until begin's callback runs, and is then reused, not rebuilt, on later begin
     * calls.
     */
    var delegate: GroupDelegate? = null

    override fun prepareHide() {
        // Puts this controller into the layout binding's groupController variable so the layout's
        // handlers can reach the methods below.
        this.binding?.groupController = (this)
    }

    /**
     * 是否允许直接退出群组控制器
     * - 若存在允许的图层名且当前选中的是隐藏图层，则直接允许退出
     * - 若当前选中图层未就绪，则直接允许退出
     * - 若只有一个图层，或有两个图层且第二层为默认背景层（DefaultBlendLayer），则直接允许退出
     * - 若存在选中图层，则仅当其标题属于允许的图层名时允许退出
     * - 否则任一图层就绪时不允许退出
     */
    override fun canHide(): Boolean {
        // 刷新内容视图，确保拿到的是最新内容宿主
        renderContent = renderView.getInRenderContent()
        // The checks below run in a fixed order, and the first match wins. For layers [A, B], a
        // selected layer titled "DEFAULT_FG_LAYER" returns true, while one titled "X" returns
        // false.
        val allowedNames = getAllowedLayerNames()
        // 若当前选中的是隐藏图层，则允许直接退出，避免卡在无效选中状态
        if (allowedNames.isNotEmpty() && currentLayer?.isHidden == true) {
            return true
        }
        // 选中图层未就绪时，直接允许退出以复位状态
        if (currentLayer?.isReady == false) {
            return true
        }
        // Layer count is checked before the selected layer's title. With layers [A, default
        // background delegate], true is returned whatever is selected.
        val group = renderContent?.layers
        if (group != null) {
            // 只有一个图层时，直接允许退出
            if (group.size == 1) {
                return true
            }
            // 两个图层且第二层为默认背景层时，亦直接允许退出
            if (group.size == 2 && group[1].delegate is DefaultBlendLayer) {
                return true
            }
        }
        // 存在选中图层时，仅当其为允许的图层时允许退出
        currentLayer?.let { return allowedNames.contains(it.title) }
        // 无选中图层时，任一图层就绪则不允许退出
        renderContent?.layers?.let { layers ->
            for (layer in layers) {
                // Reached only with no selected layer: one ready layer blocks hiding, and no
                // layers or none ready allow it.
                if (layer.isReady) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 取消群组操作
     * - 若当前正处于触摸操作，则忽略
     * - 若存在 delegate，先在协程中恢复图层状态，再切回主线程更新操作区并调用父类逻辑
     */
    override fun onCancel(callback: ((Int) -> Unit)?) {
        // 正在触摸操作时，忽略
        if (delegate?.getIsTouchDown() == true) return
        // super.onCancel runs only after restoreLayers finishes and the view host is refreshed on
        // the main thread. The return keeps the base cancel from also running straight away.
        delegate?.let { d ->
            scope.launch {
                d.restoreLayers()
                withContext(Dispatchers.Main) {
                    d.renderContent.refreshViewHost()
                    super.onCancel(callback)
                }
            }
            return
        }

        super.onCancel(callback)
    }

    /**
     * 提交群组操作
     * - 若当前正处于触摸操作，则忽略
     * - 若存在 delegate，在 IO 协程中推送撤销事件并写回状态，再切回主线程结束加载并调用父类逻辑
     */
    override fun onSubmit(callback: ((Int) -> Unit)?) {
        // 若当前处于触摸操作，拒绝提交
        if (delegate?.getIsTouchDown() == true) return
        // 若存在 delegate，切后台执行状态写入与撤销事件，完成后切主线程调用父类逻辑
        delegate?.let { g ->
            UiEvents.showLoad()
            // The loading indicator shown before launch is hidden only on the main thread after
            // applySelectionState returns.
            scope.launch(Dispatchers.IO) {
                // With no draft tag the undo and redo events are skipped, but the selection is
                // still applied.
                draftTag?.let {
                    // 将群组操作压入撤销栈，并清空重做栈
                    GraftEventBus.getPushUndoEvent().post(it)
                    GraftEventBus.getCleanRedoEvent().post(true)
                }
                g.applySelectionState()
                // 切主线程结束加载并执行父类提交逻辑
                withContext(Dispatchers.Main) { 
                    UiEvents.hideLoad()
                    super.onSubmit(callback) 
                }
            }
            return
        }
        // 直接执行基类提交逻辑
        super.onSubmit(callback)
    }

    override fun onResetAnimationEnd() {
    }

    /**
     * canHide checks the selected layer's title against these. Both names are also in layerNames.
     */
    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf(
        "DEFAULT_BG_LAYER",
        "DEFAULT_FG_LAYER"
        )
    }

    /**
     * updateSelectionState sets both flags: two or more selected sets both true, and a single
     * selected grouped bitmap layer sets singleSelected false.
     */
    var singleSelected = ObservableField<Boolean>()
    var multiSelected = ObservableField<Boolean>()
    
    /**
     * 查询 delegate 当前的触摸状态，不做其他处理
     */
    fun onCancelTap() {
        delegate?.getIsTouchDown()
    }
    
    /**
     * 切换顶部分段到“对齐”子面板
     * - 更新三个分段按钮的选中态
     * - 显示对齐区域并隐藏分布区域
     */
    fun showAlignmentTab() {
        if (delegate?.getIsTouchDown() == true) return
        binding?.apply {
            // Returning when the tab is already selected leaves the panels and buttons untouched.
            if (stvBtnAlign.isSelected) return
            stvBtnCombination.isSelected = false
            stvBtnAlign.isSelected = true
            stvBtnDistributionPitch.isSelected = false
            clAlignment.visibility = View.VISIBLE
            clDistribution.visibility = View.INVISIBLE
            clGroup.visibility = View.INVISIBLE
        }
    }
    
    /** 执行“水平垂直居中”，触摸中也会执行 */
    fun onAlignAction() {
        delegate?.getIsTouchDown()
        delegate?.alignSelection(1004)
    }
    
    /** 执行“均匀地水平和垂直等距分布” */
    fun onDistributeAction() {
        if (delegate?.getIsTouchDown() == true) return
        delegate?.alignSelection(1005)
    }
    
    /** 执行“左对齐” */
    fun onAlignLeftAction() {
        if (delegate?.getIsTouchDown() == true) return
        delegate?.alignSelection(1001)
    }
    
    /** 执行“右对齐” */
    fun onAlignRightAction() {
        if (delegate?.getIsTouchDown() == true) return
        delegate?.alignSelection(1002)
    }
    
    /** 执行“上对齐”，触摸中也会执行 */
    fun onAlignTopAction() {
        delegate?.getIsTouchDown()
        delegate?.alignSelection(1006)
    }
    
    /** 执行“下对齐”，触摸中也会执行 */
    fun onAlignBottomAction() {
        delegate?.getIsTouchDown()
        delegate?.alignSelection(1003)
    }

    /**
     * 选择所有图层
     */
    fun onGroupAction() {
        // 拒绝在触摸操作期间执行
        if (delegate?.getIsTouchDown() == true) return
        delegate?.selectAll()
        
    }
    
    /**
     * 切换顶部分段到“组合”子面板
     * - 更新三个分段按钮的选中态
     * - 显示组合相关按钮区域并隐藏对齐/分布区域
     */
    fun showGroupTab() {
        if (delegate?.getIsTouchDown() == true) return
        binding?.apply {
            if (stvBtnCombination.isSelected) return
            stvBtnCombination.isSelected = true
            stvBtnAlign.isSelected = false
            stvBtnDistributionPitch.isSelected = false
            clGroup.visibility = View.VISIBLE
            clAlignment.visibility = View.INVISIBLE
            clDistribution.visibility = View.INVISIBLE
            // Group and ungroup buttons are cleared only when the delegate reports fewer than two
            // indices; a null list leaves them as they are.
            val indices = delegate?.selectedIndices
            if (indices != null && indices.size < 2) {
                stvBtnGroup.isSelected = false
                stvBtnUngroup.isSelected = false
            }
        }
    }
    
    /**
     * 切换顶部分段到“分布间距”子面板
     * - 更新三个分段按钮的选中态
     * - 显示分布相关按钮区域并隐藏对齐/组合区域
     */
    fun showDistributionTab() {
        if (delegate?.getIsTouchDown() == true) return
        binding?.apply {
            // The early return here tests the horizontal distribution button, while the tab button
            // set below is the pitch button.
            if (stvBtnDistributionHorizontal.isSelected) return
            stvBtnCombination.isSelected = false
            stvBtnAlign.isSelected = false
            stvBtnDistributionPitch.isSelected = true
            clAlignment.visibility = View.INVISIBLE
            clDistribution.visibility = View.VISIBLE
            clGroup.visibility = View.INVISIBLE
        }
    }
    
    /**
     * 执行水平分布，触摸中也会执行
     */
    fun onDistributeHorizontal() {
        delegate?.getIsTouchDown()
        delegate?.alignSelection(1007)
    }
    
    /**
     * 执行垂直分布，触摸中也会执行
     */
    fun onDistributeVertical() {
        delegate?.getIsTouchDown()
        delegate?.alignSelection(1008)
    }

    /**
     * 对当前选中的图层执行组合操作
     * - 若 delegate 正在触摸中则拒绝执行
     */
    fun onUngroupAction() {
        // 若当前正在触摸操作，拒绝执行
        if (delegate?.getIsTouchDown() == true) return
        delegate?.groupSelectedLayers()
    }


    fun selectFirstMode() {
        if (delegate?.getIsTouchDown() == true) return
        this.binding?.apply {
            // setHitMode is called only when the mode actually changes, because a repeat tap
            // returns here.
            if (sivBtnIncludeSelection.isSelected) return
            sivBtnIncludeSelection.isSelected = true
            sivBtnTouchEdgeSelection.isSelected = false
            // The values 1 and 2 are passed straight to the delegate and are not read in this
            // class.
            delegate?.setHitMode(1)
        }
    }

    fun selectSecondMode() {
        if (delegate?.getIsTouchDown() == true) return
        this.binding?.apply {
            if (sivBtnTouchEdgeSelection.isSelected) return
            sivBtnIncludeSelection.isSelected = false
            sivBtnTouchEdgeSelection.isSelected = true
            delegate?.setHitMode(2)
        }
    }

    fun updateBinding(){
        this.binding
    }

    /**
     * 确认群组操作
     * - 若 delegate 正在触摸中则拒绝执行
     * - 清空当前选择并更新按钮显示
     */
    fun onConfirmAction() {
        // 若当前处于触摸操作，拒绝执行
        if (delegate?.getIsTouchDown() == true) return
        delegate?.clearSelection()
        updateSelectionState()
    }

    /**
     * 取消当前选中图层的组合
     * - 若 delegate 正在触摸中则拒绝执行
     */
    fun onResetAction() {
        // 若当前处于触摸操作，拒绝执行
        if (delegate?.getIsTouchDown() == true) return
        delegate?.ungroupSelected()
    }

    /**
     * 基于 delegate 当前选中索引更新按钮显示态
     */
    fun updateSelectionState() {
        try {
            // With no delegate or no index list nothing changes. Example: indices [3] where layer
            // 3 has a GroupBitmapLayerDelegate clears multiSelected, switches to the group tab,
            // selects the ungroup button and sets singleSelected false. Indices [1, 4] set both
            // flags true and select the group button.
            delegate?.selectedIndices?.let { indices ->
                if (indices.size < 2) {
                    multiSelected.set(false)
                    showGroupTab()
                    binding?.apply {
                        stvBtnGroup.isSelected = false
                        stvBtnUngroup.isSelected = false
                    }
                    // An index of -1 is skipped, so no ungroup state is set for it.
                    val sel = indices.firstOrNull()
                    if (sel != null && sel != -1 && (this.renderContent?.layers?.get(sel) as? GraftLayer)?.getDelegateAs(
                            GroupBitmapLayerDelegate::class.java
                        ) != null
                    ) {
                        binding?.apply {
                            stvBtnUngroup.isSelected = true
                        }
                        singleSelected.set(false)
                    }
                } else {
                    multiSelected.set(true)
                    singleSelected.set(true)
                    binding?.apply {
                        stvBtnGroup.isSelected = true
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the lookup above, such as from an index outside the layers, is
            // printed and not passed on.
            e.printStackTrace()
        }
    }


    /**
     * 进入群组操作
     * - 关闭变换动画后交给基类处理
     * - 结果为 1 时保存草稿、初始化 delegate 并配置渲染内容
     */
    override fun begin(): Boolean {
        // begin returns true at once; the setup below runs later, only if dispatchBack reports 1
        // and both the binding and the content exist.
        useTransformAnim = false
        dispatchBack { res ->
            if (res != 1) return@dispatchBack
            val b = this.binding ?: return@dispatchBack
            val content = this.renderContent ?: return@dispatchBack
            // The draft is saved before any content flags change, so it holds the state from
            // before grouping.
            saveDraft()
            content.excludedTitles = layerNames
            // Turns off touch on all render layers at once; resetWithCallback turns it back on.
            BaseRenderLayerDelegate.setGlobalTouchable(false)
            if (delegate == null) {
                this.delegate = GroupDelegate(content, b)
                // The listener is added only when the delegate is first created, so repeated begin
                // calls do not stack callbacks.
                delegate?.selectionField?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, what: Int) {
                        updateSelectionState()
                    }
                })
            }
            delegate?.attach()
            // The content becomes read-only and clean, with fling scaling and handles turned off,
            // and is then redrawn.
            content.isReadOnly = true
            content.dirty = false
            content.scaleOnFling = (false)
            content.hideHandles = true
            content.refreshViewHost()
        }
        return true
    }

    // 进入群组操作时交给渲染内容排除的图层名
    var layerNames = arrayOf(
        "BG_IMAGE_LAYER",
        "BG_PAINT_LAYER",
        "DEFAULT_BG_LAYER",
        "DEFAULT_FG_LAYER",
    )

    override fun resetWithCallback(onComplete: ((Int) -> Unit)?) {
        // The base reset runs before the delegate state is cleared.
        super.resetWithCallback(onComplete)
        // 重置 delegate 状态
        delegate?.resetState()
        // The dirty flag, fling scaling and global touch are restored only when render content
        // exists.
        renderContent?.let {
            it.dirty = true
            it.scaleOnFling = (true)
            BaseRenderLayerDelegate.setGlobalTouchable(true)
        }
    }
}
