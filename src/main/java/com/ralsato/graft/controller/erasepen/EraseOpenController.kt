/*
 * Erase-pen controller that plugs a GraftEraseEffectController into the BlendController show,
 * hide, back and reset lifecycle. When the base back handling reports type 1, it turns a text
 * layer into a bitmap layer. For a rotated bitmap layer it saves the matrix and bitmap, then runs
 * the deformation. It then shows the tutorial and hint and starts erasing. showWithCallback lets
 * the effect controller cancel first, otherwise it restores the saved bitmap and matrix.
 * hideWithCallback may ask for confirmation before submit, which commits the erase, posts
 * undo/redo events and then hides. resetWithCallback drops the saved state and ends the effect
 * controller.
 */
package com.ralsato.graft.controller.erasepen

import analytics.Analytics
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import app.events.LoadingUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_ui.databinding.EraseEffectViewBinding
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.TutorialDialogHelper
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.graft.utils.GraftPreferences
import com.ralsato.material.utils.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class EraseOpenController(
    private val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: ValueAnimator.() -> Unit,
    hideAnimListener: ValueAnimator.() -> Unit,
    afterResetCallback: ((Int) -> Unit)? = null,
    scaleChangeListener: ((scale: Int) -> Unit)? = null
) : BlendController<EraseEffectViewBinding>(
    activity, rootLayout, DB, renderContentBindView, showAnimListener,
    hideAnimListener, afterResetCallback, scaleChangeListener
) {
    /**
     * Created only in prepareHide and only when binding exists; while null, every
     * graftController?. call in this class does nothing.
     */
    private var graftController: GraftEraseEffectController? = null

    val statistics: Analytics.BuriedPoint by lazy {
        Analytics.buriedPointWithKeys("ErasePen_statistics")
    }

    /**
     * Set together with savedBitmap only when the current bitmap layer is rotated as erasing
     * starts, and cleared on reset.
     */
    var savedMatrix: Matrix? = null
    /**
     * Holds the same bitmap reference the layer had before applyDeformation, so showWithCallback
     * can put it back.
     */
    var savedBitmap: Bitmap? = null
    /**
     * Written by showTutorial from SettingsStore; when true, the long erase-hint toast after the
     * tutorial is skipped.
     */
    private var eraseTextDetected = false
    /**
     * Turned off by the dialog's continue button, so later hides in this instance submit without
     * asking again.
     */
    private var eraseHintEnabled = true

    override fun prepareHide() {
        binding?.let {
            graftController = GraftEraseEffectController(this, activity, it)
            // The effect controller's touch state switches interception on the include layout,
            // observed with the activity as lifecycle owner.
            graftController?.touchLiveData?.observe(activity) {
                includeBinding.interceptLayout.setIntercept(it)
            }
        }
    }

    override fun showWithCallback(end: ((Int) -> Unit)?) {
        Analytics.trackMessages(
            "SuperImposeUsageCount",
            "retouch",
            "Cancel"
        )
        // If the effect controller reports a cancel, only the analytics event is sent and the
        // method returns before restoring the layer or calling super.
        if (graftController?.cancel() == true) {
            graftController?.buriedPoint?.withSendAll("消除笔-消除效果_返回")?.commit()
            return
        }
        graftController?.buriedPoint?.withSendAll("消除笔-返回按钮")?.commit()
        // Restores the pre-deformation bitmap and matrix only if a rotated layer was flattened
        // when erasing began.
        savedBitmap?.let {
            resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)?.apply {
                sourceBitmap = it
                layerMatrix.set(savedMatrix)
            }
        }
        super.showWithCallback(end)
    }


    override fun hideWithCallback(end: ((Int) -> Unit)?) {
        // The condition is checked on Dispatchers.Default. Both branches switch to Main because
        // the dialog and submit touch views.
        activity.lifecycleScope.launch(Dispatchers.Default) {
            // A null binding counts as VISIBLE, so no dialog is shown then. All four conditions
            // must hold for the confirmation to appear.
            if (graftController?.canGo() == true && (binding?.effectListLayout?.visibility
                    ?: View.VISIBLE) != View.VISIBLE && eraseHintEnabled && GraftPreferences.shouldShowEraseOpenHint()
            ) {
                withContext(Dispatchers.Main) {
                    // The continue button calls end(0), which here just runs submit with the
                    // original callback.
                    showConfirmDialog { submit(end) }
                }
            } else {
                withContext(Dispatchers.Main) {
                    submit(end)
                }
            }
        }
    }


    override fun dispatchBack(end: (suspend (Int) -> Unit)?): Boolean {
        return super.dispatchBack { type ->
            end?.invoke(type)
            // The caller's end runs first. The erase setup follows only when the base class
            // reports type 1.
            if (type == 1) {
                LoadingUtils.showLoad()
                scope.launch {
                    withContext(Dispatchers.Default) {
                        val content = renderContent
                        val layer =
                            if (content != null) resolveCurrentLayer() else null
                        if (content != null && layer != null) {
                            // A text layer is converted to a bitmap layer first, so the
                            // BitmapLayerDelegate lookup below can succeed.
                            if (layer.delegateInstance is TextLayerDelegate) {
                                ensureTextUtils()
                                textUtils?.run {
                                    makeToBitmapLayer(layer, content.tag)
                                }
                            }
                            // Without a bitmap delegate the tutorial and hint are skipped
                            layer.getDelegateAs(BitmapLayerDelegate::class.java)?.apply {
                                if (isRotated) {
                                    // A copy of the matrix is taken because layerMatrix itself is
                                    // reused after the deformation.
                                    savedMatrix = Matrix(layerMatrix)
                                    savedBitmap = sourceBitmap
                                    GraftLayerHelper.transformer.applyDeformation(
                                        layer, false
                                    )
                                }
                            } ?: return@withContext
                        }
                        // Also reached when renderContent or the layer is null, so the tutorial
                        // and hint still show in that case.
                        withContext(Dispatchers.Main) {
                            showTutorial()
                            if (!eraseTextDetected)
                                ToastUtils().apply {
                                    setGravity(Gravity.CENTER, 0, 0)
                                    setDurationIsLong(true)
                                    show(com.ralsato.material.R.string.erase_hint)
                                }
                        }
                    }
                    // Runs after withContext even when return@withContext skipped the tutorial,
                    // because that label exits only the inner block.
                    graftController?.begin()
                }
            }
        }
    }


    override fun resetWithCallback(end: ((Int) -> Unit)?) {
        // Base reset runs before the saved state is discarded and the effect session is ended.
        super.resetWithCallback(end)
        savedBitmap = null
        savedMatrix = null
        graftController?.end()
    }


    fun submit(end: ((Int) -> Unit)?) {
        Analytics.trackMessages(
            "SuperImposeUsageCount",
            "retouch",
            "Submit"
        )
        // The first lambda clears temporary paths and posts undo/redo events. onEndSync refreshes
        // the shadow bitmap and hides via the base class. The trailing block calls
        // showWithCallback, which may cancel or restore the layer.
        graftController?.submit(false, {
            graftController?.tempPathGroup?.clear()
            graftController?.buriedPoint?.withSendAll("消除笔-消除效果_确定")?.commit()
            // Posts null when renderContent is null, otherwise the layer's display name.
            GraftEventBus.pushUndoEvent.post(renderContent?.let { getLayerDisplayName(it) })
            GraftEventBus.cleanRedoEvent.post(true)
        }, onEndSync = {
            graftController?.buriedPoint?.withSendAll("消除笔-保存/确认按钮")?.commit()
            resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)?.apply {
                // Skipped when the delegate has no source bitmap; the completion callback is
                // empty.
                sourceBitmap?.let {
                    updateShadowBitmap(it) {
                    }
                }
            }
            super.hideWithCallback(end)
        }) {
            showWithCallback(end)
        }
    }

    /**
     * The first button only dismisses. The second disables the prompt for this instance and
     * submits. The third disables it in GraftPreferences and dismisses without submitting.
     */
    private fun showConfirmDialog(end: (Int) -> Unit) {
        val factory = DialogBuildFactory(activity)
        val build = factory.createConfirmBuilder().setTitleRes(com.ralsato.common_ui.R.string.v_dialog_title)
            .setMessageRes(com.ralsato.material.R.string.erase_dialog_hint)
            .addResButton(com.ralsato.material.R.string.erase_dialog_hint1) { _, dlg ->
                dlg.dismiss()
            }.addResButton(com.ralsato.material.R.string.continue_to_confirm) { _, dlg ->
                eraseHintEnabled = false
                end.invoke(0)
                dlg.dismiss()
            }.addResButton(com.ralsato.material.R.string.no_more_reminders) { _, dlg ->
                GraftPreferences.disableEraseOpenHint()
                dlg.dismiss()
            }.setCancelable(false).setCanceledOnTouchOutside(true)
        // Indices 0 to 2 follow the order of the addResButton calls above, so the gray color goes
        // to the third button.
        build.buildConfig().tipItems?.let {
            it[0].defaultTextBean?.textColor = (
                activity.resources.getColor(com.ralsato.material.R.color.base_icon_text_select_color)
            )
            it[1].defaultTextBean?.textColor = (
                activity.resources.getColor(com.ralsato.material.R.color.base_icon_text_select_color)
            )
            it[2].defaultTextBean?.textColor = (
                activity.resources.getColor(com.ralsato.material.R.color.base_icon_text_gray_color)
            )
        }
        val buildConfirmDialog = build.build()
        // Outside-touch cancel is applied again on the built dialog itself before showing.
        buildConfirmDialog.dialog.setCanceledOnTouchOutside(true)
        buildConfirmDialog.dialog.show()
    }

    private suspend fun showTutorial() {
        // Read on every tutorial display; the value also drives the toast check in dispatchBack.
        eraseTextDetected = SettingsStore.consumeEraseTextDetection()
        TutorialDialogHelper.showSignTutorial(
            activity,
            eraseTextDetected,
            "Tutorial_Pop_Tag_Text"
        ) {
            // The toast from the tutorial callback is short, while the one shown after
            // showTutorial in dispatchBack is long.
            ToastUtils().apply {
                setGravity(Gravity.CENTER, 0, 0)
                setDurationIsLong(false)
                show(com.ralsato.material.R.string.erase_hint)
            }
        }
    }

    override val containerId: Int
        get() = R.id.ll_ctl_layout

    override val layoutIndex: Int
        get() = 8

    override val rootId: Int
        get() = R.id.ctl_erase_open_stub

    override val layoutRes: Int
        get() = com.ralsato.common_ui.R.layout.erase_effect_view

    override val stubId: Int
        get() = R.id.ctl_open_erase

    override fun onResetAnimationEnd() {
        //nothing
    }

    override val titleRes: Int
        get() = R.string.graft_btn_ctl_erase_open

    /**
     * Erasing is limited to the default background and foreground layers.
     */
    override fun getAllowedLayerNames(): Array<String> =
        arrayOf("DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER")

    /**
     * Adds the background view's top offset to the base height, or 0 when binding is null.
     */
    override val availableHeight: Float
        get() = super.availableHeight + (binding?.background?.top ?: 0)
}
