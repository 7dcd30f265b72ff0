/*
 * Drives the one-key beautify panel: a seek bar value from 0 to 100 is scaled into several
 * intensities on the FURenderKit FaceBeauty, mirrored into FaceConfig, and followed by
 * BeautifyEvent codes posted on AppEventBus. onShown resets FaceConfig and applies the stored
 * strength, and later user drags re-apply it on each change. A compare button saves the current
 * beauty data on press, resets beauty to show the original, and restores the saved data on
 * release. Confirm queues a SoftenOperation with the bar's integer progress, while close resets
 * all values through onSetup before dismissing.
 */
package com.ralsato.beautify.controller

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import analytics.Analytics
import app.config4.AppConfig
import app.operation.SoftenOperation
import com.faceunity.core.faceunity.FURenderKit
import com.faceunity.core.model.facebeauty.FaceBeauty
import com.ralsato.beautify.R
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.databinding.LayoutCtlBeautifyOneKeyBinding
import com.ralsato.beautify.entity.FaceConfig
import com.ralsato.beautify.event.BeautifyEvent
import events.AppEventBus
import com.ralsato.beautify.operation.OperationQueue
import com.ralsato.beautify.utils.FaceBeautyManager

class OneKeyBeautifyController(DB: ActivityBeautifyBinding) :
    BeautifyController<LayoutCtlBeautifyOneKeyBinding>(DB) {


    companion object {

        @JvmStatic
        fun createController(db: ActivityBeautifyBinding): BeautifyController<LayoutCtlBeautifyOneKeyBinding> {
            return OneKeyBeautifyController(db)
        }
    }

    /**
     * Strength applied by onShown; nothing here reassigns it, so each showing starts at 50.
     */
    private var strength = 50


    private fun reportUsage(string: String){
        Analytics.trackMessages("BeautifyUsageCount",
            "人像美容-一键美颜", "人像美容", "人像美容",
            "一键美颜", string)
    }

    /**
     * Each intensity is progress/100 times its own maximum, e.g. progress 50 gives eye enlarging
     * 0.35*0.5=0.175 and blur 2*0.5=1.0; when FaceBeauty is null the setters are skipped but
     * FaceConfig and the event still run.
     */
    private fun applyStrength(progress: Float){
        getFaceBeauty()?.setEyeEnlargingIntensity(0.35 * (progress / 100.0));

        getFaceBeauty()?.setCheekSmallIntensity(0.35 * (progress / 100.0));
        getFaceBeauty()?.setBlurIntensity(2 * (progress / 100.0));

        getFaceBeauty()?.setColorIntensity(1 * (progress / 100.0));

        getFaceBeauty()?.setNoseIntensity( 1 * (progress / 100.0));
        getFaceBeauty()?.setRedIntensity( 1.5 * (progress / 100.0));
        getFaceBeauty()?.setEyeBrightIntensity( 1 * (progress / 100.0));
        getFaceBeauty()?.setSharpenIntensity(1 * (progress / 100.0));
        getFaceBeauty()?.setToothIntensity(1 * (progress / 100.0));


        FaceConfig.getInstance().oneKeyBeautify(progress.toInt())

        AppEventBus.getInstance().post(BeautifyEvent(5))

    }


    /**
     * A null result turns every setter call in applyStrength into a no-op.
     */
    fun getFaceBeauty(): FaceBeauty? {
        return FURenderKit.getInstance().faceBeauty
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        binding?.let { mb ->
            mb.beautifySeekBar.setOnSeekBarChangeListener(object :
                com.ralsato.common_ui.seekbar.IndicatorSeekBar.OnProgressListener {
                override fun onProgressChanged(
                    seekBar: com.ralsato.common_ui.seekbar.IndicatorSeekBar,
                    progress: Float,
                    fromUser: Boolean
                ) {
                    // Only changes reported as from the user are applied here; onShown calls
                    // applyStrength itself after moving the bar.
                    if (fromUser) {
                        FaceConfig.getInstance().oneKeyBeautify(progress.toInt())
                        applyStrength(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: com.ralsato.common_ui.seekbar.IndicatorSeekBar) {
                    super.onStartTrackingTouch(seekBar)
                }

                override fun onStopTrackingTouch(seekBar: com.ralsato.common_ui.seekbar.IndicatorSeekBar) {
                    super.onStopTrackingTouch(seekBar)

                    // Posted once when the drag ends, after the last progress change has already
                    // been applied.
                    AppEventBus.getInstance().post(BeautifyEvent(555))

                    reportUsage("强度滑动器")
                }
            })

            // compare
            var beautyData: FaceBeautyManager.FaceBeautyData? = null
            // beautyData is captured by this listener so the press snapshot lives until release;
            // returning true consumes the gesture so UP and CANCEL reach this listener.
            mb.ivBeautifyControllerCompare.setOnTouchListener(View.OnTouchListener { view, motionEvent ->
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        reportUsage("对比原图")
                        // The snapshot must be taken before resetBeauty, otherwise the values
                        // restored on release would be the reset ones.
                        beautyData = FaceBeautyManager.getBeautyData()
                        FaceBeautyManager.resetBeauty()
                        activityBinding.surfaceView.requestRender()
                    }

                    // CANCEL restores too, so an interrupted press does not leave the original
                    // image showing; without a prior DOWN, beautyData stays null and only a render
                    // is requested.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        beautyData?.let {
                            FaceBeautyManager.applyBeautyData(it)
                        }
                        activityBinding.surfaceView.requestRender()
                    }
                }
                return@OnTouchListener true
            })
        }
    }

    override fun initViews() {

        binding?.let { bindingExt ->
            bindingExt.incBottom.confirmButton.setOnClickListener {
                reportConfirm()
                dismiss();
            }
            bindingExt.incBottom.closeButton.setOnClickListener {
                // Resets everything through onSetup before dismissing, so the preview does not
                // survive a close.
                onSetup()
                dismiss();
            }
            bindingExt.incBottom.functionTitle.setText(R.string.beautify_function_title_one_key)
        }
    }

    override fun onShowFinished() {
    }

    override fun onShown() {
        // Clears earlier values first so the default strength is applied from a known state.
        FaceConfig.getInstance().resetAllValue();

        binding?.beautifySeekBar?.updateProgress(strength.toFloat(), true)

        applyStrength(strength.toFloat());
    }

    override fun isTutorialEnabled(): Boolean {
        return true
    }

    override fun onDismissed() {
        // The bar is zeroed here and set back to strength on the next onShown.
        binding?.beautifySeekBar?.setProgress(0f)

        // 美容项的配置数据重置...
        FaceConfig.getInstance().resetAllConfigValues();
    }

    override val containerId: Int get() = R.id.ctl_beautify_one_key

    override val stubId: Int get() = R.id.ctl_beautify_one_key_stub

    override val titleRes: Int get() = R.string.beautify_function_title_one_key
    override fun reportConfirm() {
        super.reportConfirm()

        reportUsage("确认")

        // Progress is truncated, e.g. 72.6 becomes 72; with a null binding, opt is null and that
        // null is passed to the queue.
        val strength = binding?.beautifySeekBar?.progress?.toInt()
        val opt = strength?.let { SoftenOperation(it) }
        OperationQueue.getInstance().add(opt)
        // Config is reset only after the operation has been built from the bar's value.
        FaceConfig.getInstance().resetAllConfigValues()
        AppConfig.setPremium(false)

        AppEventBus.getInstance().post(BeautifyEvent(11))
    }

    override fun onSetup() {
        //重置所有美颜参数
        FaceConfig.getInstance().resetAllValue()

        AppEventBus.getInstance().post(BeautifyEvent(5))

        AppEventBus.getInstance()
            .post(BeautifyEvent(10))

    }
}
