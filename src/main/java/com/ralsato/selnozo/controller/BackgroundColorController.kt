/*
 * Runs the background-color panel of the photo editor. setupViews fills a horizontal color list,
 * and its adapter sends plain or gradient picks back through ColorSelectListener, which applies
 * them to idPhotoView only while isReady is true. A tap stores its position in selectedColorIndex.
 * refreshContent clears that value, and bindViews reports it to Analytics and then clears it
 * again. The palette overlay is attached to the root view and is built only when the adapter first
 * asks for it.
 */
package com.ralsato.selnozo.controller

import android.animation.ValueAnimator
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralsato.common_ui.colorpicker.compose.PaletteOverlayController
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.DensityUtils
import com.ralsato.selnozo.R
import com.ralsato.selnozo.adapter.CustomizeColorAdapter
import com.ralsato.selnozo.databinding.ControllerBackgroundColorBinding
import com.ralsato.selnozo.databinding.FragmentSelnoZoBinding

import analytics.Analytics

import layout.applyOverScrollWithMode

class BackgroundColorController(
    activity: AppCompatActivity,
    rootBinding: FragmentSelnoZoBinding,
    lifecycleOwner: LifecycleOwner,
    panelViewId: Int
) : IDPhotoPanelController<ControllerBackgroundColorBinding>(activity, rootBinding, panelViewId),
    CustomizeColorAdapter.ColorSelectListener {

    /**
     * Holds -1 when nothing has been tapped since the last refresh or report. bindViews logs 0
     * with the custom label and any higher position with its number.
     */
    private var selectedColorIndex: Int = -1

    /**
     * NONE mode adds no locking, so it assumes access from a single thread. The overlay is not
     * built until the adapter's callback first asks to show it.
     */
    private val paletteController: PaletteOverlayController by lazy(LazyThreadSafetyMode.NONE) {
        PaletteOverlayController((rootBinding.root as ViewGroup), lifecycleOwner)
    }

    override fun setupViews() {
        // If contentBinding is null, no list is set up at all.
        contentBinding?.colorList?.let { list ->
            list.addItemDecoration(
                SpaceItemPositionDecoration(
                    1003,
                    DensityUtils.dpToPx(activity, 9.5f)
                )
            )
            list.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            // The adapter supplies an onConfirmed callback and this lambda hands it to the palette
            // overlay, so confirming a color there runs the adapter's own code.
            val colorAdapter = CustomizeColorAdapter { onConfirmed ->
                paletteController.show(onConfirmed = onConfirmed)
            }
            colorAdapter.listener = this

            colorAdapter.setOnItemClickListener { _, _, position ->
                // 记录选中项索引
                selectedColorIndex = position
            }
            list.adapter = colorAdapter
            list.applyOverScrollWithMode(0)
            // All item animations are set to zero so a changed selection redraws at once, with no
            // fade.
            list.itemAnimator?.run {
                changeDuration = 0
                moveDuration = 0
                addDuration = 0
                removeDuration = 0
            }
        }
    }

    override fun isCompactLayout(): Boolean {
        return false
    }

    override fun getStubViewId(): Int {
        return R.id.background_color_stub
    }

    override fun getContentViewId(): Int {
        return R.id.background_color_inflated
    }

    override fun refreshContent() {
        // Cleared here so that bindViews reports only taps made after this refresh.
        selectedColorIndex = -1
        Analytics.trackMessages("IDPhotoUsageCount", "编辑&底色")
    }

    override fun updateLayout() {
    }

    override fun bindViews() {
        try {
            // For example, a tap at position 3 logs "底色&颜色3". The reset below then makes a second
            // call log nothing until the next tap.
            if (selectedColorIndex == 0) {
                Analytics.trackMessages("IDPhotoUsageCount", "底色&自定义")
            } else if (selectedColorIndex > 0) {
                Analytics.trackMessages("IDPhotoUsageCount", "底色&颜色$selectedColorIndex")
            }
            selectedColorIndex = -1
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onShowAnimationUpdate(animation: ValueAnimator) {
    }

    override fun onHideAnimationUpdate(animation: ValueAnimator) {
    }

    /**
     * A pick made while not ready is dropped and is not replayed later.
     */
    override fun onColorSelected(color: Int) {
        if (isReady) {
            idPhotoView.bgColor = color
        }
    }

    override fun onGradientColorSelected(start: Int, end: Int) {
        if (isReady) {
            idPhotoView.setGradientColor(start, end)
            idPhotoView.invalidate()
        }
    }
}
