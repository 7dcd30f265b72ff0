/*
 * Drives a beauty panel with nine effects: a horizontal list picks one effect, and a seek bar sets
 * its strength. Each drag stores the value in FaceConfig group 5 and applies it right away to the
 * FaceUnity FaceBeauty instance. On confirm, a fee check may first run on the IO dispatcher. If
 * that check does not block, the current BeautyParams are captured as a BeautifyFilter and queued
 * on OperationQueue, FaceConfig is cleared and the panel closes. The list adapter only exists
 * after the first onShowFinished, so item clicks only work once the panel has been shown.
 */
package com.ralsato.beautify.controller

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.recyclerview.widget.GridLayoutManager
import analytics.Analytics
import events.AppEventBus as EventDispatcher
import app.config4.AppConfig
import app.events.UiEvents
import app.operation.BeautifyFilter
import app.params.BeautyParams
import com.faceunity.core.faceunity.FURenderKit
import com.faceunity.core.model.facebeauty.FaceBeauty
import com.ralsato.beautify.R
import com.ralsato.beautify.adapter.FaceFunctionAdapter
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.databinding.LayoutCtlBeautifySkinBinding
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
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BeautifySkinController(DB: ActivityBeautifyBinding) :
        BeautifyController<LayoutCtlBeautifySkinBinding>(DB) {

    /**
     * Created in onShowFinished, so it is null before the panel's first show. Every use goes
     * through a safe call, and position lookups fall back to 0 or to a when's else branch.
     */
    private var functionAdapter: FaceFunctionAdapter? = null

    /**
     * Fetched from the FURenderKit singleton on every access rather than cached, so the slider
     * acts on whichever FaceBeauty is loaded at that moment and does nothing while it is null.
     */
    val faceBeauty: FaceBeauty?
        get() = FURenderKit.getInstance().faceBeauty

    override val stubId: Int get() = R.id.ctl_beautify_skin_stub

    override val containerId: Int get() = R.id.ctl_beautify_skin

    override val titleRes: Int get() = R.string.beautify_function_title_skin

    override fun isTutorialEnabled(): Boolean = true

    override fun initViews() {
        binding?.incBottom?.let { bottom ->
            bottom.closeButton?.setOnClickListener {
                // Resets before hiding, so the effects previewed in this session are dropped
                // rather than kept.
                onSetup()
                dismiss()
            }
            bottom.confirmButton?.setOnClickListener {
                // Runs on Main so the dismiss and UI calls after the IO check stay on the main
                // thread.
                GlobalScope.launch(Dispatchers.Main) {
                    // The fee flow runs only when FaceConfig reports a paid effect; otherwise
                    // control falls straight to the unlock, report and dismiss at the end.
                    if (FaceConfig.getInstance().ifNeedVIP()) {
                        var showVip = true
                        try {
                            // If the MMKV flag is set, showVip becomes false, the database check
                            // is skipped and isPay ends up false. If reading the flag throws,
                            // showVip stays true.
                            showVip = !CUtils.isMmkvFlagSet()
                        } catch (e: Exception) {
                        }
                        // The result is true only when the user is blocked. No fee row, or a row
                        // with an available count, gives false. A row with no count gives true,
                        // after posting event 1002 when rightEnterVipUI is set or event 1003
                        // otherwise.
                        val isPay =
                                withContext(Dispatchers.IO) {
                                    var ifForbidden = false
                                    val feePoint = "portrait_beauty_skin"
                                    val isRightConsume = false
                                    val isShowDialog = true
                                    if (showVip) {
                                        val feeConfigDao = DatabaseProvider.getFeeConfigDao()
                                        val feeConfig = feeConfigDao.getFeeConfigByFeePoint(feePoint)
                                        if (feeConfig != null) {
                                            if (feeConfig.hasAvailableCount()) {
                                                if (isRightConsume) {
                                                    feeConfigDao.consumeUnlock(feeConfig)
                                                }
                                            } else {
                                                if (feeConfig.rightEnterVipUI) {
                                                    val event = MainEvent(1002, GlobalConfig.getReport())
                                                    UiEvents.postMainEvent(event)
                                                    ifForbidden = true
                                                } else if (isShowDialog) {
                                                    // Event 1003 carries the fee row and an ad-required
                                                    // flag, which is true when isShareApp() returns 0.
                                                    val isAdRequire = feeConfigDao.isShareApp() == 0
                                                    val event =
                                                            MainEvent(
                                                                    1003,
                                                                    feeConfig,
                                                                    isAdRequire,
                                                                    GlobalConfig.getReport()
                                                            )
                                                    UiEvents.postMainEvent(event)
                                                    ifForbidden = true
                                                } else {
                                                    ifForbidden = true
                                                }
                                            }
                                        }
                                    }
                                    // Reached on every path through the block, including when
                                    // showVip is false.
                                    GlobalConfig.setInsert(null)
                                    ifForbidden
                                }
                        // When blocked, the unlock, report and dismiss are stored in onDismiss
                        // instead of running now, and the coroutine returns with the panel still
                        // open.
                        if (isPay) {
                            onDismiss = {
                                GlobalScope.launch(Dispatchers.Main) {
                                    DatabaseProvider.getFeeConfigDao()
                                            .consumeUnlockForPoint("portrait_beauty_skin")
                                    reportConfirm()
                                    dismiss()
                                }
                            }
                            return@launch
                        }
                    }
                    // Unblocked path: consume an unlock for the same fee point, then reportConfirm
                    // queues the filter before dismiss hides the panel.
                    DatabaseProvider.getFeeConfigDao()
                            .consumeUnlockForPoint("portrait_beauty_skin")
                    reportConfirm()
                    dismiss()
                }
            }
            bottom.functionTitle?.setText(R.string.beautify_function_title_skin)
        }
    }

    /**
     * Given a name, tracks that name directly; this is how the compare and confirm events are
     * reported. Given none, it maps the adapter's selected position to a label, so position 3
     * sends the fourth label, and a null or unmapped position sends an empty string.
     */
    private fun reportUsage(functionName: String = "") {
        if (functionName.isNotEmpty()) {
            Analytics.trackMessages(
                    "BeautifyUsageCount",
                    "人像美容-美肤",
                    "人像美容",
                    "人像美容",
                    "美肤",
                    functionName
            )
            return
        }
        val position = functionAdapter?.selectedPosition
        val name =
                when (position) {
                    0 -> "五官立体"
                    1 -> "磨皮"
                    2 -> "美白"
                    3 -> "红润"
                    4 -> "去黑眼圈"
                    5 -> "去法令纹"
                    6 -> "锐化"
                    7 -> "亮眼"
                    8 -> "美牙"
                    else -> ""
                }
        Analytics.trackMessages(
                "BeautifyUsageCount",
                "人像美容-美肤",
                "人像美容",
                "人像美容",
                "美肤",
                name
        )
    }

    /**
     * Arguments are positional, so their order must stay aligned with BeautifyFilter's parameter
     * order. The values are read from BeautyParams at the moment of the call.
     */
    fun createOperation(): BeautifyFilter {
        return BeautifyFilter(
                BeautyParams.faceThreeLevel,
                BeautyParams.colorLevel,
                BeautyParams.sharpenLevel,
                BeautyParams.redLevel,
                BeautyParams.microPouchLevel,
                BeautyParams.eyeBrightLevel,
                BeautyParams.skinBlurLevel,
                BeautyParams.lipLevel,
                BeautyParams.toothLevel
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        binding?.run {
            beautifySeekBar.setOnSeekBarChangeListener(
                    object : IndicatorSeekBar.OnProgressListener {
                        override fun onProgressChanged(
                                seekBar: IndicatorSeekBar,
                                progress: Float,
                                fromUserTouch: Boolean
                        ) {
                            // Only drags write through. Progress set in code by item clicks and
                            // resets skips this branch, so moving the slider programmatically
                            // never overwrites a stored value.
                            if (fromUserTouch) {
                                // Stores progress divided by 10, so progress 35 stores 3.5; the
                                // item click handler multiplies by 10 to restore the slider.
                                FaceConfig.getInstance()
                                        .setValue(
                                                5,
                                                functionAdapter?.selectedPosition ?: 0,
                                                progress / 10
                                        )
                                // Cases are keyed by list position and are not in numeric order;
                                // position 6 is sharpen. Each case scales progress/10 into its
                                // engine call. For progress 5, blur gets 3.0 (times 6), whitening
                                // and redness get 1.0 (times 2), and the rest get 0.5.
                                when (functionAdapter?.selectedPosition) {
                                    // 五官立体
                                    0 -> {
                                        faceBeauty?.setFaceThreeIntensity(seekBar.progress / 10.0)
                                    }
                                    // 磨皮
                                    1 -> {
                                        faceBeauty?.setBlurIntensity(seekBar.progress / 10.0 * 6.0)
                                    }
                                    // 美白
                                    2 -> {
                                        faceBeauty?.setColorIntensity(seekBar.progress / 10.0 * 2.0)
                                    }
                                    // 锐化
                                    6 -> {
                                        faceBeauty?.setSharpenIntensity(seekBar.progress / 10.0)
                                    }
                                    // 红润
                                    3 -> {
                                        faceBeauty?.setRedIntensity(seekBar.progress / 10.0 * 2.0)
                                    }
                                    // 去黑眼圈
                                    4 -> {
                                        faceBeauty?.setRemovePouchIntensity(seekBar.progress / 10.0)
                                    }
                                    // 去法令纹
                                    5 -> {
                                        faceBeauty?.setRemoveLawPatternIntensity(seekBar.progress / 10.0)
                                    }
                                    // 亮眼
                                    7 -> {
                                        faceBeauty?.setEyeBrightIntensity(seekBar.progress / 10.0)
                                    }
                                    // 美牙
                                    8 -> {
                                        faceBeauty?.setToothIntensity(seekBar.progress / 10.0)
                                    }
                                }
                                // Sent after the engine has been updated with the new intensity;
                                // onSetup sends the same event after clearing values.
                                EventDispatcher.getDefault().post(BeautifyEvent(5))
                            }
                        }

                        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                            super.onStartTrackingTouch(seekBar)
                        }

                        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                            super.onStopTrackingTouch(seekBar)

                            // Writes the final value again on release as a Float, using the same
                            // divide-by-10 scale as the drag handler.
                            FaceConfig.getInstance()
                                    .setValue(
                                            5,
                                            functionAdapter?.selectedPosition ?: 0,
                                            seekBar.progress / 10.0f
                                    )
                        }
                    }
            )

            // Reset only posts event 7; nothing in this class changes values directly here.
            tvcReset.setOnClickListener { EventDispatcher.getDefault().post(BeautifyEvent(7)) }
            // Beauty values saved while the original image is shown
            val compareBackup = Ref.ObjectRef<FaceBeautyManager.FaceBeautyData?>()
            // Pressing stores the current beauty data, clears all beauty and redraws the surface.
            // Releasing or a cancel restores the stored data, so an interrupted gesture does not
            // leave beauty switched off. Returning true consumes the gesture so that ACTION_UP
            // reaches this listener.
            ivBeautifyControllerCompare.setOnTouchListener { _, event ->
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        reportUsage("对比原图")
                        compareBackup.element = FaceBeautyManager.getBeautyData()
                        FaceBeautyManager.resetBeauty()
                        activityBinding.surfaceView.refresh()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        compareBackup.element?.let { FaceBeautyManager.applyBeautyData(it) }
                        activityBinding.surfaceView.refresh()
                    }
                }
                true
            }
        }
    }

    /**
     * Clears FaceConfig values every time the panel shows, but the adapter, layout manager and
     * click listener are built only on the first show.
     */
    override fun onShowFinished() {
        FaceConfig.getInstance().resetAllValue()
        binding?.let {
            if (functionAdapter == null) {
                functionAdapter =
                        FaceFunctionAdapter(
                                R.array.beautify_skin_function_titles,
                                R.array.beautify_skin_function_imgs,
                                5
                        )
                it.rvBeautifyFaceInnerFunctions.adapter = functionAdapter
                it.rvBeautifyFaceInnerFunctions.layoutManager =
                        GridLayoutManager(BaseApp.getContext(), 1, GridLayoutManager.HORIZONTAL,
                                          false)
                // Selecting an item moves the slider to that item's stored value times 10, so a
                // stored 2.0 gives progress 20. This is not a touch, so the value is not written
                // back.
                functionAdapter?.setOnItemClickListener { _, _, position ->
                    functionAdapter?.updateSelection(position)
                    val value = FaceConfig.getInstance().getValue(5, position)
                    it.beautifySeekBar.progress = (value * 10)
                    reportUsage()
                }
            }
        }
    }

    override fun onDismissed() {
        // Clears the premium flag whenever the panel hides and zeros the slider for its next show.
        AppConfig.setPremium(false)
        binding?.run {
            beautifySeekBar.progress = (0f)
        }
    }

    /**
     * Called by the close button: clears values, posts events 5 and 10 and returns to item 0,
     * which undoes the session's preview.
     */
    override fun onSetup() {
        FaceConfig.getInstance().resetAllValue()
        EventDispatcher.getDefault().post(BeautifyEvent(5))
        EventDispatcher.getDefault().post(BeautifyEvent(10))
        resetSelection()
    }

    override fun onReset() {
        binding?.beautifySeekBar?.progress = 0f
    }

    /**
     * Order matters here. The filter is built from BeautyParams before resetAllConfigValues clears
     * FaceConfig; then event 11 is posted and the selection goes back to the first item.
     */
    override fun reportConfirm() {
        super.reportConfirm()
        reportUsage("确认")
        OperationQueue.getInstance().add(createOperation())

        FaceConfig.getInstance().resetAllConfigValues()

        EventDispatcher.getDefault().post(BeautifyEvent(11))

        resetSelection()
    }

    /**
     * Selects item 0 and zeros the slider. Because this progress change is not from a touch, the
     * stored values are left as they are.
     */
    private fun resetSelection() {
        functionAdapter?.updateSelection(0)
        binding?.beautifySeekBar?.progress = 0f
    }

    companion object {
        /**
         * Factory that returns the controller typed as its base class with the skin layout
         * binding.
         */
        @JvmStatic
        fun create(db: ActivityBeautifyBinding): BeautifyController<LayoutCtlBeautifySkinBinding> {
            return BeautifySkinController(db)
        }
    }
}
