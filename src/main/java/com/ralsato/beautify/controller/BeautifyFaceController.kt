/*
 * Drives the face-reshaping panel of the portrait beauty screen, where five tabs (face, eyes,
 * brows, nose, mouth) share one horizontal item list and one seek bar. Tapping a tab swaps the
 * adapter's items and that tab's applied-state list, then loads the FaceConfig value stored for
 * its first item into the seek bar. Dragging pushes the scaled value into the matching FURenderKit
 * FaceBeauty setter, saves it in FaceConfig and posts an update event; releasing marks the item
 * applied when the progress is at least 1 away from zero. Confirm may run a fee-point lookup on
 * the IO dispatcher before queueing a FaceBeautifyOperation built from BeautyParams and resetting
 * the panel, while close resets without queueing. selectedTab and selectedItem are the state every
 * handler reads, so each path sets selectedTab before reading values.
 */
package com.ralsato.beautify.controller

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.faceunity.core.faceunity.FURenderKit
import com.faceunity.core.model.facebeauty.FaceBeauty
import com.ralsato.beautify.R
import com.ralsato.beautify.adapter.FaceFunctionAdapter
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.databinding.LayoutCtlBeautifyFaceBinding
import com.ralsato.beautify.entity.FaceConfig
import com.ralsato.beautify.event.BeautifyEvent
import com.ralsato.beautify.operation.OperationQueue
import com.ralsato.beautify.utils.FaceBeautyManager
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import analytics.Analytics
import events.AppEventBus as EventBusHolder
import app.config4.AppConfig
import app.events.UiEvents
import app.operation.FaceBeautifyOperation
import app.params.BeautyParams
import bean.FaceFunctionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * BeautifyFaceController.kt
 * 
 * 功能: 负责处理人像美容-面部重塑功能控制器
 * 描述: 该控制器负责处理人像美容-面部重塑的功能菜单控制，包括面部、眼睛、眉毛、鼻子、嘴巴等多个标签。
 *       它在确认时进行付费功能检查，并管理底部功能栏。
 */
class BeautifyFaceController(DB: ActivityBeautifyBinding) :
    BeautifyController<LayoutCtlBeautifyFaceBinding>(DB), View.OnClickListener {
    
    // 当前选中的标签
    var selectedTab = 0
    
    // 当前选中的功能项
    var selectedItem = 0
    
    // 功能适配器
    var functionAdapter: FaceFunctionAdapter? = null
    
    // 挂起的值更新
    var pendingValueUpdate = false

    /*
     * 状态列表，用于显示和管理面部重塑各功能的状态
     * 使用懒加载方式初始化
     */
    val faceStatesList: MutableList<Boolean> by lazy { createFaceStates() }
    /**
     * Like the face list, each of these is built on first access with one false per title in its
     * tab's array, and slot i records whether item i of that tab is marked applied.
     */
    val eyeStatesList: MutableList<Boolean> by lazy { createEyeStates() }
    val browStatesList: MutableList<Boolean> by lazy { createBrowStates() }
    val noseStatesList: MutableList<Boolean> by lazy { createNoseStates() }
    val mouthStatesList: MutableList<Boolean> by lazy { createMouthStates() }

    /**
     * Factory plus the builders behind the lazy state lists; the builders read resource arrays
     * through BaseApp.context, so that context must be ready when a list is first touched.
     */
    companion object {
        /**
         * 创建新的人像美容-面部重塑功能控制器实例
         * 
         * @param db 主布局绑定
         * @return BeautifyFaceController 新的控制器实例
         */
        @JvmStatic
        fun newInstance(db: ActivityBeautifyBinding): BeautifyController<LayoutCtlBeautifyFaceBinding> {
            // Returns a fresh controller typed as the base controller for this layout binding.
            return BeautifyFaceController(db)
        }

        /**
         * 创建面部功能状态列表
         * 
         * @return MutableList 面部功能状态列表
         */
        private fun createFaceStates(): MutableList<Boolean> {
            // Only the array length is used: the typed array is recycled right after length() and
            // never indexed, so the list size follows the title array and adding a title adds a
            // slot.
            val titles = BaseApp.context.resources.obtainTypedArray(R.array.beautify_face_inner_function_face_titles)
            val count = titles.length()
            titles.recycle()
            // For example, a title array of 10 entries yields ten false slots, indexes 0 to 9,
            // matching that tab's adapter positions.
            val results = ArrayList<Boolean>(count)
            for (i in 0 until count) {
                results.add(false)
            }
            return results
        }

        /**
         * 创建眼睛功能状态列表
         * 
         * @return MutableList 眼睛功能状态列表
         */
        private fun createEyeStates(): MutableList<Boolean> {
            // Same pattern as the face builder, sized from the eye title array; the brow, nose and
            // mouth builders below differ only in the array they read.
            val titles = BaseApp.context.resources.obtainTypedArray(R.array.beautify_face_inner_function_eye_titles)
            val count = titles.length()
            titles.recycle()
            val results = ArrayList<Boolean>(count)
            for (i in 0 until count) {
                results.add(false)
            }
            return results
        }

        /**
         * 创建眉毛功能状态列表
         * 
         * @return MutableList 眉毛功能状态列表
         */
        private fun createBrowStates(): MutableList<Boolean> {
            val titles = BaseApp.context.resources.obtainTypedArray(R.array.beautify_face_inner_function_brow_titles)
            val count = titles.length()
            titles.recycle()
            val results = ArrayList<Boolean>(count)
            for (i in 0 until count) {
                results.add(false)
            }
            return results
        }

        /**
         * 创建鼻子功能状态列表
         * 
         * @return MutableList 鼻子功能状态列表
         */
        private fun createNoseStates(): MutableList<Boolean> {
            val titles = BaseApp.context.resources.obtainTypedArray(R.array.beautify_face_inner_function_nose_titles)
            val count = titles.length()
            titles.recycle()
            val results = ArrayList<Boolean>(count)
            for (i in 0 until count) {
                results.add(false)
            }
            return results
        }

        /**
         * 创建嘴巴功能状态列表
         * 
         * @return MutableList 嘴巴功能状态列表
         */
        private fun createMouthStates(): MutableList<Boolean> {
            val titles = BaseApp.context.resources.obtainTypedArray(R.array.beautify_face_inner_function_mouth_titles)
            val count = titles.length()
            titles.recycle()
            val results = ArrayList<Boolean>(count)
            for (i in 0 until count) {
                results.add(false)
            }
            return results
        }
    }

    /**
     * Layout ids for the panel's container and its stub, plus the title string, are supplied
     * through the base controller's overrides.
     */
    override val containerId: Int
        get() {
            return R.id.ctl_beautify_face
        }

    override val stubId: Int
        get() {
            return R.id.ctl_beautify_face_stub
        }

    override val titleRes: Int
        get() {
            // 获取功能标题资源ID
            return R.string.beautify_function_title_face
        }

    override fun isTutorialEnabled(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        // Clicks are ignored once the binding is gone; each branch below compares by identity
        // against one tab label.
        val activeBinding = this.binding ?: return
        when {
            // Face tab: returns early when this tab is already active, so repeated taps keep the
            // current item and seek bar position.
            v === activeBinding.faceLabel -> {
                // 面部标签点击处理
                if (selectedTab == 0) return
                
                // 重置选中项
                selectedItem = 0
                
                // 更新功能显示内容
                functionAdapter?.setupItems(
                    R.array.beautify_face_inner_function_face_titles,
                    R.array.beautify_face_inner_function_face_imgs,
                    faceStatesList,
                    0
                )
                
                // selectedTab is assigned after the colors but before getValue, updateSeekBar and
                // reportUsage, all of which read it; moving it after them would load the previous
                // tab's value and analytics names.
                updateTabColors(true, false, false, false, false)
                selectedTab = 0
                functionAdapter?.updateSelection(0)
                // Reads the stored value for item 0 of the new tab; updateSeekBar then sets
                // selectedItem again and picks the one-way or centred range for that item.
                val initialProgress = FaceConfig.getInstance().getValue(selectedTab, selectedItem)
                pendingValueUpdate = false
                updateSeekBar(initialProgress, selectedItem)
                reportUsage()
            }
            // Eye tab: the same steps as the face branch, with the eye arrays, the eye state list
            // and tab index 1.
            v === activeBinding.eyeLabel -> {
                // 眼睛标签点击处理
                if (selectedTab == 1) return
                
                // 重置选中项
                selectedItem = 0
                
                // 更新功能显示内容
                functionAdapter?.setupItems(
                    R.array.beautify_face_inner_function_eye_titles,
                    R.array.beautify_face_inner_function_eye_imgs,
                    eyeStatesList,
                    1
                )
                
                updateTabColors(false, true, false, false, false)
                selectedTab = 1
                functionAdapter?.updateSelection(0)
                val initialProgress = FaceConfig.getInstance().getValue(selectedTab, selectedItem)
                pendingValueUpdate = false
                updateSeekBar(initialProgress, selectedItem)
                reportUsage()
            }
            // Brow tab: the same steps with the brow arrays, the brow state list and tab index 2.
            v === activeBinding.eyebrowLabel -> {
                // 眉毛标签点击处理
                if (selectedTab == 2) return
                
                // 重置选中项
                selectedItem = 0
                
                // 更新功能显示内容
                functionAdapter?.setupItems(
                    R.array.beautify_face_inner_function_brow_titles,
                    R.array.beautify_face_inner_function_brow_imgs,
                    browStatesList,
                    2
                )
                
                updateTabColors(false, false, true, false, false)
                selectedTab = 2
                functionAdapter?.updateSelection(0)
                val initialProgress = FaceConfig.getInstance().getValue(selectedTab, selectedItem)
                pendingValueUpdate = false
                updateSeekBar(initialProgress, selectedItem)
                reportUsage()
            }
            // Nose tab: the same steps with the nose arrays, the nose state list and tab index 3.
            v === activeBinding.noseLabel -> {
                // 鼻子标签点击处理
                if (selectedTab == 3) return
                
                // 重置选中项
                selectedItem = 0
                
                // 更新功能显示内容
                functionAdapter?.setupItems(
                    R.array.beautify_face_inner_function_nose_titles,
                    R.array.beautify_face_inner_function_nose_imgs,
                    noseStatesList,
                    3
                )
                
                updateTabColors(false, false, false, true, false)
                selectedTab = 3
                functionAdapter?.updateSelection(0)
                val initialProgress = FaceConfig.getInstance().getValue(selectedTab, selectedItem)
                pendingValueUpdate = false
                updateSeekBar(initialProgress, selectedItem)
                reportUsage()
            }
            // Mouth tab: the same steps with the mouth arrays, the mouth state list and tab index
            // 4.
            v === activeBinding.mouthLabel -> {
                // 嘴巴标签点击处理
                if (selectedTab == 4) return
                
                // 重置选中项
                selectedItem = 0
                
                // 更新功能显示内容
                functionAdapter?.setupItems(
                    R.array.beautify_face_inner_function_mouth_titles,
                    R.array.beautify_face_inner_function_mouth_imgs,
                    mouthStatesList,
                    4
                )
                
                updateTabColors(false, false, false, false, true)
                selectedTab = 4
                functionAdapter?.updateSelection(0)
                val initialProgress = FaceConfig.getInstance().getValue(selectedTab, selectedItem)
                pendingValueUpdate = false
                updateSeekBar(initialProgress, selectedItem)
                reportUsage()
            }
        }
    }

    /**
     * 上报功能使用情况
     * 
     * @param label 标签
     */
    private fun reportUsage(label: String = "") {
        // Builds the two analytics labels: with a label argument the primary is fixed and the
        // label becomes the secondary; otherwise both come from selectedTab and selectedItem.
        var secondary = ""
        var primary = ""
        if (label.isNotEmpty()) {
            primary = "面部重塑"
            secondary = label
        } else {
            // Item indexes follow each tab's adapter order; an index without a case leaves the
            // secondary empty, a tab outside 0 to 4 leaves both empty, and the event is still
            // sent.
            when (selectedTab) {
                0 -> {
                    primary = "面部"
                    when (selectedItem) {
                        0 -> secondary = "五官立体"
                        1 -> secondary = "V脸"
                        2 -> secondary = "窄脸"
                        3 -> secondary = "小脸"
                        4 -> secondary = "瘦脸"
                        5 -> secondary = "短脸"
                        6 -> secondary = "额头"
                        7 -> secondary = "下巴"
                        8 -> secondary = "额骨"
                        9 -> secondary = "下颚骨"
                    }
                }
                1 -> {
                    primary = "-眼睛"
                    when (selectedItem) {
                        0 -> secondary = "大眼"
                        1 -> secondary = "开眼角"
                        2 -> secondary = "眼距"
                        3 -> secondary = "眼角度"
                        4 -> secondary = "亮眼"
                        5 -> secondary = "圆眼"
                        6 -> secondary = "眼睛位置"
                        7 -> secondary = "眼睛下至"
                    }
                }
                2 -> {
                    primary = "眉毛"
                    when (selectedItem) {
                        0 -> secondary = "眉高"
                        1 -> secondary = "眉间距"
                        2 -> secondary = "眉毛粗细"
                    }
                }
                3 -> {
                    primary = "鼻子"
                    when (selectedItem) {
                        0 -> secondary = "长鼻"
                        1 -> secondary = "瘦鼻"
                        2 -> secondary = "缩人中"
                    }
                }
                4 -> {
                    primary = "嘴巴"
                    when (selectedItem) {
                        0 -> secondary = "嘴型"
                        1 -> secondary = "微笑"
                        2 -> secondary = "美牙"
                        3 -> secondary = "嘴唇厚度"
                    }
                }
            }
        }
        // One call per report: the event name and three fixed category strings, followed by the
        // primary and secondary labels worked out above.
        Analytics.trackMessages("BeautifyUsageCount",
            "人像美容-面部重塑",
            "人像美容",
            "人像美容",
            primary, secondary)
    }

    /**
     * The compare button's touch listener never calls performClick, hence the lint suppression.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        val activeBinding = this.binding ?: return
        // All five tab labels route into onClick above, which tells them apart by view identity.
        activeBinding.faceLabel.setOnClickListener(this)
        activeBinding.eyeLabel.setOnClickListener(this)
        activeBinding.eyebrowLabel.setOnClickListener(this)
        activeBinding.noseLabel.setOnClickListener(this)
        activeBinding.mouthLabel.setOnClickListener(this)
        
        /*
         * 初始化重置按钮点击监听器
         * 点击后发送对应的美颜事件
         */
        activeBinding.resetButton.setOnClickListener {
            // Reset only posts an event with code 7; what gets reset is decided by whoever handles
            // that event.
            EventBusHolder.bus.post(BeautifyEvent(7))
        }

        /*
         * 初始化拖动条监听
         * 根据当前选中的标签和功能项，调整面部重塑功能参数
         */
        activeBinding.beautifySeekBar.setOnSeekBarChangeListener(object : IndicatorSeekBar.OnProgressListener {
            // Every drag update does three things in order: pushes the intensity to the live
            // FaceBeauty object, stores a value in FaceConfig for the current tab and item, and
            // posts event code 5.
            override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, isChanged: Boolean) {
                // Nothing happens when isChanged is false. The stored value is (progress -
                // minValue) / 100, and minValue is always 0 after updateSeekBar, so a progress of
                // 30 stores 0.3.
                if (isChanged) {
                    /*
                     * 根据不同的标签和功能项调整相应的面部重塑参数
                     * 面部和眼睛标签按适配器选中位置，其余标签按当前选中的功能项
                     */
                    when (selectedTab) {
                        // Face and eye tabs pick the setter by the adapter's selectedPosition, the
                        // other tabs by selectedItem; in this file every updateSelection call is
                        // followed by updateSeekBar with the same index, so the two normally
                        // agree.
                        0 -> {
                            val position = functionAdapter?.selectedPosition
                            when (position) {
                                // The setter intensity is progress / 100: progress 30 gives 0.3,
                                // and progress -20 on a centred item gives -0.2. When the render
                                // kit holds no FaceBeauty, faceBeauty is null and the call is
                                // skipped.
                                0 -> faceBeauty?.setFaceThreeIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                1 -> faceBeauty?.setCheekVIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                2 -> faceBeauty?.setCheekNarrowIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                3 -> faceBeauty?.setCheekSmallIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                4 -> faceBeauty?.setCheekThinningIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                5 -> faceBeauty?.setCheekShortIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                6 -> faceBeauty?.setForHeadIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                7 -> faceBeauty?.setChinIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                8 -> faceBeauty?.setCheekBonesIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                9 -> faceBeauty?.setLowerJawIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                            }
                        }
                        // Eye positions 0 to 7 map to the eye setters in the same order as the eye
                        // cases in reportUsage.
                        1 -> {
                            val position = functionAdapter?.selectedPosition
                            when (position) {
                                0 -> faceBeauty?.setEyeEnlargingIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                1 -> faceBeauty?.setCanthusIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                2 -> faceBeauty?.setEyeSpaceIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                3 -> faceBeauty?.setEyeRotateIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                4 -> faceBeauty?.setEyeBrightIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                5 -> faceBeauty?.setEyeCircleIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                6 -> faceBeauty?.setEyeHeightIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                7 -> faceBeauty?.setEyeLidIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                            }
                        }
                        // Brow, nose and mouth setters are keyed by selectedItem; an index without
                        // a case changes nothing in the engine but still reaches the FaceConfig
                        // save below.
                        2 -> {
                            when (selectedItem) {
                                0 -> faceBeauty?.setBrowHeightIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                1 -> faceBeauty?.setBrowSpaceIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                2 -> faceBeauty?.setBrowThickIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                            }
                        }
                        3 -> {
                            when (selectedItem) {
                                0 -> faceBeauty?.setLongNoseIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                1 -> faceBeauty?.setNoseIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                2 -> faceBeauty?.setPhiltrumIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                            }
                        }
                        4 -> {
                            when (selectedItem) {
                                0 -> faceBeauty?.setMouthIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                1 -> faceBeauty?.setSmileIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                2 -> faceBeauty?.setToothIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                                3 -> faceBeauty?.setLipThickIntensity(seekBar.progress.zeroIfNearZero() / 100.0)
                            }
                        }
                    }

                    // 计算新的参数值
                    val value = (progress.zeroIfNearZero() - seekBar.minValue) * 1.0f / 100

                    // 保存参数值到配置中
                    FaceConfig.getInstance().setValue(selectedTab, selectedItem, value)
                    
                    // 发送参数更新消息
                    EventBusHolder.bus.post(BeautifyEvent(5))
                }
            }

            // Only forwards to the interface's default handling.
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                super.onStartTrackingTouch(seekBar)
            }

            // On release, an item counts as applied when the progress is at least 1 away from
            // zero: 0.5 leaves it unchecked, while -1 or 1 checks it.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                super.onStopTrackingTouch(seekBar)
                // 拖动停止时的处理
                val adapter = functionAdapter ?: return
                val progressValue = seekBar.progress
                val isApplied = progressValue <= -1.0f || progressValue >= 1.0f
                // Updates the adapter's bean and redraws just that row, so the applied mark shows
                // at once.
                adapter.data[adapter.selectedPosition].isChecked = isApplied
                adapter.notifyItemChanged(adapter.selectedPosition)

                // 根据应用状态更新相应标签的状态列表
                when (selectedTab) {
                    // Mirrors the mark into the current tab's state list, which setupItems
                    // receives on the next switch back to this tab; the index is the adapter
                    // position, so it must lie inside that list's size.
                    0 -> faceStatesList[adapter.selectedPosition] = isApplied
                    1 -> eyeStatesList[adapter.selectedPosition] = isApplied
                    2 -> browStatesList[adapter.selectedPosition] = isApplied
                    3 -> noseStatesList[adapter.selectedPosition] = isApplied
                    4 -> mouthStatesList[adapter.selectedPosition] = isApplied
                }
            }
        })

        // 持有按下对比按钮前的美颜数据
        var currentBeautyData: FaceBeautyManager.FaceBeautyData? = null
        /*
         * 对比按钮触摸事件监听器
         * 按下时重置美颜参数，抬起时恢复美颜参数
         */
        activeBinding.compareButton.setOnTouchListener { _, event ->
            when (event?.action) {
                // ACTION_DOWN takes a snapshot through FaceBeautyManager.getBeautyData before
                // resetting, so the held data is the state the user had just before pressing.
                MotionEvent.ACTION_DOWN -> {
                    // 按下对比按钮时
                    reportUsage("对比原图")
                    // 保存当前美颜数据
                    currentBeautyData = FaceBeautyManager.getBeautyData()
                    // 重置美颜参数
                    FaceBeautyManager.resetBeauty()
                    // Requests a frame so the unmodified image shows while the finger stays down.
                    activityBinding.surfaceView.requestRender()
                }
                // CANCEL is handled like UP, so a gesture taken over by a parent view still
                // restores the beauty state.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // 抬起对比按钮时
                    val beautyData = currentBeautyData
                    // The snapshot is null only when no ACTION_DOWN came first; then nothing is
                    // restored, but a frame is still requested.
                    if (beautyData != null) {
                        // 恢复美颜数据
                        FaceBeautyManager.applyBeautyData(beautyData)
                    }

                    activityBinding.surfaceView.requestRender()
                }
            }
            // Returning true consumes the touch, so this view keeps receiving the later events of
            // the gesture, including the UP that restores.
            true
        }
    }

    // 重置页面到初始状态
    fun resetSelection() {
        // Clears every tab's applied marks in place, so the lazy lists keep their identity and the
        // next setupItems gets the cleared values.
        fillList(faceStatesList, false)
        fillList(eyeStatesList, false)
        fillList(mouthStatesList, false)
        fillList(noseStatesList, false)
        fillList(browStatesList, false)
        // Also unchecks the beans currently shown, which belong to whichever tab is active.
        functionAdapter?.let {
            it.data.setItemsChecked(false)
            it.notifyItemRangeChanged(0, it.data.size, false)
        }
        // performClick goes through onClick; when the face tab is already active that branch
        // returns at once, which is why selection and seek bar are set again below. Both binding
        // and functionAdapter must exist here, or the !! throws.
        binding!!.faceLabel.performClick()
        functionAdapter!!.updateSelection(0)
        // Reads item 0 of selectedTab, which is 0 after the click, and updateSeekBar also resets
        // selectedItem to 0.
        val value = FaceConfig.getInstance().getValue(selectedTab, 0)
        pendingValueUpdate = false
        updateSeekBar(value, 0)
    }

    /**
     * 填充列表
     * 
     * @param list 要填充的列表
     * @param value 填充值
     */
    fun fillList(list: MutableList<Boolean>, value: Boolean) {
        // Overwrites each slot rather than replacing the list, so any holder of the list reference
        // sees the new values; an empty list is left as it is.
        for (i in list.indices) {
            list[i] = value
        }
    }

    /**
     * 设置列表项是否选中
     * 
     * @param isChecked 是否选中
     */
    fun List<FaceFunctionBean>.setItemsChecked(isChecked: Boolean) {
        // Member extension, usable only inside this controller, which sets the flag on every bean
        // of the list.
        for (i in this.indices) {
            get(i).isChecked = isChecked
        }
    }

    /**
     * 清空所有功能的状态
     * 将所有功能状态设置为false
     */
    fun clearStates() {
        /*
         * 清空所有功能状态列表
         * 并通知适配器数据改变
         */
        fillList(faceStatesList, false)
        fillList(eyeStatesList, false)
        fillList(mouthStatesList, false)
        fillList(noseStatesList, false)
        fillList(browStatesList, false)
        // Same clearing as resetSelection, but the active tab, the selected item and the seek bar
        // stay as they are.
        functionAdapter?.let {
            it.data.setItemsChecked(false)
            it.notifyItemRangeChanged(0, it.data.size, false)
        }
    }

    /**
     * 更新标签的颜色显示
     * 
     * @param face 面部是否被选中
     * @param eye 眼睛是否被选中
     * @param eyebrow 眉毛是否被选中
     * @param nose 鼻子是否被选中
     * @param mouth 嘴巴是否被选中
     */
    fun updateTabColors(face: Boolean, eye: Boolean, eyebrow: Boolean, nose: Boolean, mouth: Boolean) {
        // Callers pass exactly one true; the matching label gets the purple color and the rest the
        // plain text color, both read through BaseApp.context.
        val activeBinding = this.binding ?: return
        /*
         * 根据选中状态设置标签颜色
         * 选中时使用紫色，未选中时使用浅色文字
         */
        activeBinding.faceLabel.setTextColor(
            if (face) ContextCompat.getColor(BaseApp.context, com.ralsato.common_ui.R.color.purple_be)
            else ContextCompat.getColor(BaseApp.context, com.ralsato.material.R.color.text_select_color1)
        )
        activeBinding.eyeLabel.setTextColor(
            if (eye) ContextCompat.getColor(BaseApp.context, com.ralsato.common_ui.R.color.purple_be)
            else ContextCompat.getColor(BaseApp.context, com.ralsato.material.R.color.text_select_color1)
        )
        activeBinding.eyebrowLabel.setTextColor(
            if (eyebrow) ContextCompat.getColor(BaseApp.context, com.ralsato.common_ui.R.color.purple_be)
            else ContextCompat.getColor(BaseApp.context, com.ralsato.material.R.color.text_select_color1)
        )
        activeBinding.noseLabel.setTextColor(
            if (nose) ContextCompat.getColor(BaseApp.context, com.ralsato.common_ui.R.color.purple_be)
            else ContextCompat.getColor(BaseApp.context, com.ralsato.material.R.color.text_select_color1)
        )
        activeBinding.mouthLabel.setTextColor(
            if (mouth) ContextCompat.getColor(BaseApp.context, com.ralsato.common_ui.R.color.purple_be)
            else ContextCompat.getColor(BaseApp.context, com.ralsato.material.R.color.text_select_color1)
        )
    }

    /**
     * 更新滑动条
     * 
     * @param value 参数值
     * @param selectedIndex 选中的功能索引
     */
    fun updateSeekBar(value: Float, selectedIndex: Int) {
        // Chooses between two seek bar layouts, a centred one for items that can go both ways and
        // a one-way one for the rest, and places the thumb from a stored FaceConfig value.
        val activeBinding = this.binding ?: return
        // Side effect: selectedItem follows the index, and the drag and analytics code rely on
        // that.
        selectedItem = selectedIndex
        
        /*
         * 根据标签和功能项的不同情况设置滑动条的范围和初始值
         * 部分功能项使用以中点为平衡点的双向范围（包括负值）
         */
        when (selectedTab) {
            // Centred items are face 6 and 7, eye 2 and 3, all brow items 0 to 2, nose 0 and 2,
            // and 0 and 3 of the remaining tab; an unmatched index drops out of the when into the
            // default layout.
            0 -> {
                // 面部功能的滑动条设置
                if (selectedIndex == 6 || selectedIndex == 7) {
                    activeBinding.beautifySeekBar.maxValue = 100f
                    activeBinding.beautifySeekBar.minValue = 0f
                    // The balance point is the middle of the 0 to 100 span, and the shown range is
                    // -50 to 50.
                    activeBinding.beautifySeekBar.balanceProgress = 50f
                    activeBinding.beautifySeekBar.setRange(-50f, 50f)
                    // Example: a stored 0.5 puts the thumb at 0, the midpoint; 0.7 puts it at 20
                    // and 0.2 at -30.
                    val progress = -50f + value * 100f
                    activeBinding.beautifySeekBar.updateProgress(progress)
                    // Returning skips the default layout below, which would otherwise overwrite
                    // the centred range.
                    return
                }
            }
            3 -> {
                // 鼻子功能的滑动条设置
                if (selectedIndex == 0 || selectedIndex == 2) {
                    activeBinding.beautifySeekBar.maxValue = 100f
                    activeBinding.beautifySeekBar.minValue = 0f
                    activeBinding.beautifySeekBar.balanceProgress = 50f
                    activeBinding.beautifySeekBar.setRange(-50f, 50f)
                    val progress = -50f + value * 100f
                    activeBinding.beautifySeekBar.updateProgress(progress)
                    return
                }
            }
            2 -> {
                // 眉毛功能的滑动条设置
                if (selectedIndex == 0 || selectedIndex == 1 || selectedIndex == 2) {
                    activeBinding.beautifySeekBar.maxValue = 100f
                    activeBinding.beautifySeekBar.minValue = 0f
                    activeBinding.beautifySeekBar.balanceProgress = 50f
                    activeBinding.beautifySeekBar.setRange(-50f, 50f)
                    val progress = -50f + value * 100f
                    activeBinding.beautifySeekBar.updateProgress(progress)
                    return
                }
            }
            1 -> {
                // 眼睛功能的滑动条设置
                if (selectedIndex == 2 || selectedIndex == 3) {
                    activeBinding.beautifySeekBar.maxValue = 100f
                    activeBinding.beautifySeekBar.minValue = 0f
                    activeBinding.beautifySeekBar.balanceProgress = 50f
                    activeBinding.beautifySeekBar.setRange(-50f, 50f)
                    val progress = -50f + value * 100f
                    activeBinding.beautifySeekBar.updateProgress(progress)
                    return
                }
            }
            else -> {
                // 其他功能的滑动条设置
                if (selectedIndex == 0 || selectedIndex == 3) {
                    // In this file selectedTab only takes 0 to 4, so this branch serves tab 4, the
                    // mouth tab.
                    activeBinding.beautifySeekBar.maxValue = 100f
                    activeBinding.beautifySeekBar.minValue = 0f
                    activeBinding.beautifySeekBar.balanceProgress = 50f
                    activeBinding.beautifySeekBar.setRange(-50f, 50f)
                    val progress = -50f + value * 100f
                    activeBinding.beautifySeekBar.updateProgress(progress)
                    return
                }
            }
        }

        // 设置默认的滑动条参数
        activeBinding.beautifySeekBar.maxValue = 100f
        activeBinding.beautifySeekBar.minValue = 0f
        // Default layout: balance at 0 and range 0 to 100, so a stored 0.3 puts the thumb at 30.
        activeBinding.beautifySeekBar.balanceProgress = 0f
        activeBinding.beautifySeekBar.setRange(0f, 100f)
        val progress = value * 100
        activeBinding.beautifySeekBar.updateProgress(progress)
    }

    /**
     * 当前的美颜对象
     */
    val faceBeauty: FaceBeauty?
        get() = FURenderKit.getInstance().faceBeauty

    /**
     * Wires the bottom bar: close discards the edits, while confirm may first pass a fee-point
     * check before the edits are committed.
     */
    override fun initViews() {
        // 初始化底部栏
        binding?.bottomBinding?.closeButton?.setOnClickListener {
            // onSetup resets the FaceConfig values and the panel before the controller is
            // dismissed.
            onSetup()
            dismiss()
        }
        binding?.bottomBinding?.confirmButton?.setOnClickListener { v ->
            val lifecycle = v.findViewTreeLifecycleOwner() ?: return@setOnClickListener

            // Runs on the main dispatcher and switches to IO only for the fee-config lookup;
            // triggered ends up true when the commit is deferred to onDismiss.
            lifecycle.lifecycleScope?.launch(Dispatchers.Main) {
                var triggered = false

                /*
                 * 检查是否需要VIP权限
                 * 如果需要VIP权限，验证用户是否有相应权限
                 */
                if (FaceConfig.getInstance().ifNeedVIP()) {
                    // Defaults to checking; if the flag read throws, the exception is swallowed
                    // and the check still runs. A set flag skips the lookup and leaves isLocked
                    // false.
                    var shouldCheckVip = true
                    try {
                        shouldCheckVip = !CUtils.isMmkvFlagSet()
                    } catch (e: Exception) {
                    }

                    // The fee point key and the two fixed switches that pick which branches of the
                    // lookup can run.
                    val feePoint = "portrait_beauty_face"
                    val isShowDialog = true
                    val isRightConsume = false
                    var isLocked = shouldCheckVip

                    // The result of this block is the final isLocked, where true means the user
                    // must act in the UI that was posted before the commit can run.
                    val isEVip = withContext(Dispatchers.IO) {
                        if (isLocked) {
                            val repo = DatabaseProvider.feeConfigRepository
                            // Lookup by fee point; a missing config unlocks, so confirmation
                            // proceeds.
                            val config = repo.getFeeConfigByFeePoint(feePoint)

                            if (config == null) {
                                isLocked = false
                            } else if (config.hasAvailableCount()) {
                                if (isRightConsume) {
                                    repo.consumeUnlock(config)
                                }
                                isLocked = false
                            } else if (config.rightEnterVipUI) {
                                // Posts main event 1002 with the current source and stays locked.
                                UiEvents.postMainEvent(MainEvent(1002, GlobalConfig.source))
                                isLocked = true
                            } else if (!isShowDialog) {
                                isLocked = true
                            } else {
                                // Turns the repository's share result into a boolean (true when it
                                // returns 0) and sends it with the config in main event 1003; the
                                // item stays locked.
                                val isSharing = repo.isShareApp() == 0
                                UiEvents.postMainEvent(MainEvent(1003, config, isSharing, GlobalConfig.source))
                                isLocked = true
                            }
                        }

                        // The source is cleared after every pass, including one where the lookup
                        // was skipped, so a later check does not reuse it.
                        GlobalConfig.source = null
                        isLocked
                    }

                    triggered = if (isEVip) {
                        // When locked, the commit is stored in onDismiss instead: it consumes the
                        // unlock, reports the confirmation and dismisses only when that callback
                        // is invoked, in a new main-dispatcher coroutine from the view's lifecycle
                        // owner.
                        onDismiss = {
                            val ownerLocal = v.findViewTreeLifecycleOwner()
                            ownerLocal?.lifecycleScope?.launch(Dispatchers.Main) {
                                DatabaseProvider.feeConfigRepository.consumeUnlockForPoint(
                                    "portrait_beauty_face"
                                )
                                reportConfirm()
                                dismiss()
                            }
                        }
                        true
                    } else {
                        false
                    }
                }

                // Immediate path, taken when no VIP check is needed or the lookup left the item
                // unlocked: consume the unlock for the fee point, commit and close.
                if (!triggered) {
                    DatabaseProvider.feeConfigRepository.consumeUnlockForPoint("portrait_beauty_face")
                    reportConfirm()
                    dismiss()
                }

            }
        }
        // 设置功能标题
        binding?.bottomBinding?.functionTitle?.setText(R.string.beautify_function_title_face)
    }
    
    /**
     * Commits the session: the operation is built from BeautyParams before FaceConfig is reset,
     * then it is queued, event code 11 goes out and the panel returns to the face tab.
     */
    override fun reportConfirm() {
        super.reportConfirm()
        // 报告确认事件
        val operation = buildOperation()
        // The queued operation carries 28 BeautyParams fields passed by position, including ones
        // outside face reshaping such as blur and whiten, so their order must match the
        // FaceBeautifyOperation constructor.
        OperationQueue.getInstance().add(operation)
        FaceConfig.getInstance().resetAllConfigValues()
        EventBusHolder.bus.post(BeautifyEvent(11))
        reportUsage("确定")
        // resetSelection needs both the binding and the adapter to be present.
        resetSelection()
    }

    /**
     * 构建美颜操作对象
     * 
     * @return FaceBeautifyOperation 面部重塑操作对象
     */
    fun buildOperation(): FaceBeautifyOperation = FaceBeautifyOperation(
        BeautyParams.cheekV,
        BeautyParams.cheekSmall,
        BeautyParams.cheekThinning,
        BeautyParams.intensityForehead,
        BeautyParams.intensityChin,
        BeautyParams.intensityLowerJaw,
        BeautyParams.eyeEnlarging,
        BeautyParams.microLongNose,
        BeautyParams.intensityNose,
        BeautyParams.microPhiltrum,
        BeautyParams.eyeBrowThickness,
        BeautyParams.faceThree,
        BeautyParams.cheekShort,
        BeautyParams.eyeCircle,
        BeautyParams.eyeHeight,
        BeautyParams.eyeLid,
        BeautyParams.eyeBrowHeight,
        BeautyParams.eyeSpace,
        BeautyParams.lipThick,
        BeautyParams.smile,
        BeautyParams.tooth,
        BeautyParams.sharpen,
        BeautyParams.redness,
        BeautyParams.removePouch,
        BeautyParams.removeLawPattern,
        BeautyParams.blur,
        BeautyParams.brightness,
        BeautyParams.whiten
    )

    /**
     * 设置初始状态
     */
    override fun onSetup() {
        // 重置面部重塑配置值
        FaceConfig.getInstance().resetAllValue()
        // 发送参数更新及重置消息
        EventBusHolder.bus.post(BeautifyEvent(5))
        // After the values are reset, code 5 is posted and then code 10; resetSelection then moves
        // the panel back to the face tab with cleared marks.
        EventBusHolder.bus.post(BeautifyEvent(10))
        resetSelection()
    }

    /**
     * 重置状态
     */
    override fun onReset() {
        // Only moves the seek bar to 0; FaceConfig and the applied marks are left untouched.
        binding?.beautifySeekBar?.progress = 0f
    }

    /**
     * Clears the FaceConfig values on every show; the adapter and list setup run only on the first
     * show, and only if the binding exists.
     */
    override fun onShowFinished() {
        // 重置面部重塑配置值
        FaceConfig.getInstance().resetAllValue()
        if (functionAdapter == null) {
            val activeBinding = this.binding ?: return
            // The first adapter shows the face arrays, matching the initial selectedTab of 0.
            val adapter = FaceFunctionAdapter(R.array.beautify_face_inner_function_face_titles, R.array.beautify_face_inner_function_face_imgs)
            functionAdapter = adapter
            activeBinding.innerFunctionList.adapter = functionAdapter
            // A one-row horizontal grid, so the items scroll sideways.
            activeBinding.innerFunctionList.layoutManager =
                GridLayoutManager(BaseApp.context, 1, GridLayoutManager.HORIZONTAL, false)
            // Item tap: highlight the position, load its stored value for the current tab, let
            // updateSeekBar set selectedItem and the range, then report with the new item.
            functionAdapter?.setOnItemClickListener { _, _, position ->
                functionAdapter!!.updateSelection(position)
                // 根据选中的项更新进度条位置
                val value = FaceConfig.getInstance().getValue(selectedTab, position)
                pendingValueUpdate = false
                updateSeekBar(value, position)
                reportUsage()

            }
        }
    }

    override fun onDismissed() {
        // Clears the ad flag and zeroes the seek bar; the state lists and FaceConfig are left for
        // the next show or confirm to reset.
        AppConfig.adShown = false
        // 重置滑块进度为初始状态
        binding?.beautifySeekBar?.let { it.progress = 0f }
    }
}
