/*
 * Lets the user pick one of fifteen watermark templates from a four-column grid and pushes the
 * chosen index into every text layer of the render host. prepareHide builds the adapter from the
 * stored position, and grid taps go through selectPosition, which updates the highlight, the
 * layers and both callbacks in turn. toBegin clears the base controller flags and stores the
 * observer before dispatching. bgView becomes visible when the dispatch reports state 1, and
 * reset4 hides it again. The show and hide hooks are empty, so bgView's visibility is the only
 * thing shown code toggles.
 */
package com.ralsato.graft.controller.text

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftInputWatermarkTemplateBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

class WatermarkTemplateController(
    var activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    private var onPositionSelected: ((Int) -> Unit)?,
    private var onPositionConfirmed: ((Int) -> Unit)?
) : BlendController<GraftInputWatermarkTemplateBinding>(activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener) {

    /**
     * Null until prepareHide creates it; while null, selectPosition skips the highlight update but
     * still updates layers and callbacks.
     */
    var adapter: Adapter? = null

    var delegateObserver: DelegateObserver? = null

    override val containerId: Int
        get() = R.id.fl_font_controller

    override val stubId: Int
        get() = R.id.text_watermark_template_layout

    override val rootId: Int
        get() = R.id.text_watermark_template_layout_stub

    override val titleRes: Int
        get() = 0

    override val layoutRes: Int
        get() = R.layout.graft_input_watermark_template

    override val layoutIndex: Int
        get() = 10

    override fun prepareHide() {
        binding?.run {
            bgView?.apply {
                // An empty listener still makes the view clickable, so taps on it are consumed
                // instead of reaching views beneath.
                ctlTemplate.setOnClickListener {
                }
            }
        }
        binding?.apply {
            // Seeding with the stored position keeps the last choice highlighted each time the
            // grid is rebuilt.
            adapter = Adapter(selectedPosition = position).apply {
                rvMain.adapter = this
                rvMain.layoutManager = GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false)
                setOnItemClickListener { _, _, position ->
                    selectPosition(position)
                }
            }
        }
    }

    override fun onResetAnimationEnd() {}

    fun toBegin(delegateObserver: DelegateObserver) {
        // These four flags are cleared before dispatchBack is called.
        attachToBinding = false
        isOpenAnim = false
        animateScale = false
        interceptEnabled = false
        this.delegateObserver = delegateObserver
        dispatchBack { state ->
            if (state == 1) {
                bgView?.visibility = View.VISIBLE
            }
        }
    }

    override fun showWithCallback(callback: ((Int) -> Unit)?) {}

    override fun hideWithCallback(callback: ((Int) -> Unit)?) {}

    override fun reset4() {
        bgView?.visibility = View.GONE
    }

    override fun handleBack(): Boolean {
        // Interception is switched off before delegating, and the method always returns true, so
        // the back press counts as handled whatever super does.
        interceptEnabled = false
        super.handleBack()
        return true
    }

    /**
     * Last chosen template index, starting at 0; prepareHide reads it to seed a new adapter.
     */
    var position = 0

    /**
     * Layers without a TextLayerDelegate are skipped. The field is assigned after both callbacks
     * run, so a callback reading position still sees the previous index. For example, tapping the
     * third cell passes 2 to the adapter, every text layer and both callbacks.
     */
    fun selectPosition(position: Int) {
        adapter?.setPosition(position)
        renderContent?.layers?.forEach { layer ->
            layer.getDelegateAs(TextLayerDelegate::class.java)?.tagIndex = position
        }
        onPositionSelected?.invoke(position)
        onPositionConfirmed?.invoke(position)
        this.position = position
    }

    /**
     * Both lists hold fifteen ids in the same order, so an index names the same slot in either
     * locale; outside a Chinese locale some slots switch to _en artwork, e.g. index 1 is
     * graft_watermark2 or graft_watermark2_en.
     */
    class Adapter(var selectedPosition: Int = 0) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_watermark) {
        init {
            setNewInstance(
                if (DeviceBrandUtils.isChineseLocaleCached()) {
                    arrayListOf(
                        R.drawable.graft_watermark1,
                        R.drawable.graft_watermark2,
                        R.drawable.graft_watermark3,
                        R.drawable.graft_watermark4,
                        R.drawable.graft_watermark5,
                        R.drawable.graft_watermark6,
                        R.drawable.graft_watermark7,
                        R.drawable.graft_watermark8,
                        R.drawable.graft_watermark9,
                        R.drawable.graft_watermark10,
                        R.drawable.graft_watermark11,
                        R.drawable.graft_watermark12,
                        R.drawable.graft_watermark13,
                        R.drawable.graft_watermark14,
                        R.drawable.graft_watermark15,
                    )
                } else {
                    arrayListOf(
                        R.drawable.graft_watermark1,
                        R.drawable.graft_watermark2_en,
                        R.drawable.graft_watermark3_en,
                        R.drawable.graft_watermark4_en,
                        R.drawable.graft_watermark5,
                        R.drawable.graft_watermark6,
                        R.drawable.graft_watermark7_en,
                        R.drawable.graft_watermark8_en,
                        R.drawable.graft_watermark9,
                        R.drawable.graft_watermark10_en,
                        R.drawable.graft_watermark11,
                        R.drawable.graft_watermark12,
                        R.drawable.graft_watermark13,
                        R.drawable.graft_watermark14,
                        R.drawable.graft_watermark15,
                    )
                }
            )
        }

        fun setPosition(position: Int) {
            // Old and new rows are both refreshed with a payload, so the payload convert runs and
            // only the selection flag changes, without reloading images; if both are equal the
            // same row is notified twice.
            val oldPosition = this.selectedPosition
            this.selectedPosition = position
            notifyItemChanged(oldPosition, false)
            notifyItemChanged(this.selectedPosition, false)
        }

        /**
         * Full bind sets the image and marks the cell selected when its adapter position equals
         * selectedPosition.
         */
        override fun convert(holder: BaseViewHolder, item: Int) {
            holder.getView<CardImageView>(R.id.riv_item_img).apply {
                setImageResource(item)
                isSelected = holder.adapterPosition == selectedPosition
            }
        }

        override fun convert(
            holder: BaseViewHolder,
            item: Int,
            payloads: List<Any>
        ) {
            super.convert(holder, item, payloads)
            // Payload bind leaves the image as is and only recomputes the selected state.
            holder.getView<CardImageView>(R.id.riv_item_img).apply {
                isSelected = holder.adapterPosition == selectedPosition
            }
        }

    }

}
