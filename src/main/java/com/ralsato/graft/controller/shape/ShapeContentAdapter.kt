/*
 * Binds ShapeContentBean items into graft_item_shape rows, showing either a labelled placeholder
 * (color palette, color picker, origin, feedback or none) or an image preview. The preview comes
 * from a color resource, a network image, a material image or a layer of the shared RenderContent.
 * Text layers are rendered once into a shared bitmap cache. On a full bind the selection indicator
 * comes from the isSelect callback; updateSelection sends Boolean payloads that the payload
 * overload applies to the indicator alone. Glide requests are cleared when a row is recycled.
 */
package com.ralsato.graft.controller.shape

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.material.bean.getSmallUri
import com.ralsato.material.bean.isEmpty

/**
 * The isSelect callback gets the holder's adapter position and the bound item and decides the
 * selection indicator on every full bind.
 */
@StabilityInferred(parameters = 0)
class ShapeContentAdapter(
    private val renderContent: RenderContent,
    val isSelect: (position: Int, ShapeContentBean) -> Boolean
) : BaseQuickAdapter<ShapeContentBean, BaseViewHolder>(R.layout.graft_item_shape, null) {
    /**
     * The cache lives in the companion object, so every adapter instance shares it, and nothing in
     * this class removes entries. A cached text preview therefore keeps showing the layer as it
     * looked when it was first drawn.
     */
    companion object {
        // Rendered previews of text layers, keyed by layer
        val bitmapCache = HashMap<RenderLayer, Bitmap>()
    }

    /**
     * -1 means no row has been selected through updateSelection yet.
     */
    private var selectedPosition: Int = -1

    /**
     * Picks the label of the plain "none" placeholder: graft_shape_current when true,
     * graft_shape_none otherwise.
     */
    var hasCurrent = false
    /**
     * Applied to the image view on every non-shimmer bind: FIT_CENTER when true, CENTER_CROP when
     * false.
     */
    var fitCenter = true

    override fun setNewInstance(list: MutableList<ShapeContentBean>?) {
        super.setNewInstance(list)
    }

    fun bindPlaceholder(
        iconRes: Int,
        textRes: Int,
        holder: BaseViewHolder,
        @ColorRes
        contentColor: Int? = null
    ) {
        holder.setImageResource(R.id.iv_graft_shape_none, iconRes)
        holder.setText(R.id.tv_graft_shape_content, textRes)
        val icon = holder.getView<ImageView>(R.id.iv_graft_shape_none)
        val text = holder.getView<TextView>(R.id.tv_graft_shape_content)
        // On the first call for a view, its original text colors are stored in a view tag keyed by
        // the view's own id. This matters because holders are reused: a row tinted for the color
        // picker and later rebound as the origin item gets its original colors back instead of
        // keeping the tint.
        val defaultColors = text.getTag(R.id.tv_graft_shape_content) as? ColorStateList
            ?: text.textColors.also { text.setTag(R.id.tv_graft_shape_content, it) }
        if (contentColor != null) {
            val color = ContextCompat.getColor(context, contentColor)
            icon.setColorFilter(color)
            text.setTextColor(color)
        } else {
            icon.clearColorFilter()
            text.setTextColor(defaultColors)
        }
    }

    fun updateSelection(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        // The payload carries the new selected flag, false for the row losing selection and true
        // for the one gaining it, so only the indicator is updated rather than the whole row.
        notifyItemChanged(old, false)
        notifyItemChanged(selectedPosition, true)
    }

    override fun convert(holder: BaseViewHolder, item: ShapeContentBean) {
        val shimmerLayout = holder.itemView as ShimmerConstraintLayout
        val removeBg = item.imageBean
        // A non-null but empty imageBean is still loading. The row shows shimmer and returns
        // early, so neither the image nor the selection indicator is bound.
        if (removeBg != null && removeBg.isEmpty()) {
            shimmerLayout.setShimmerVisible(true)
            return
        }else{
            shimmerLayout.hideShimmer()
        }
        holder.getView<ImageView>(R.id.riv_item_img).scaleType = if(fitCenter) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        if (item.none || item.origin || item.feedback || item.colorPicker || item.colorPalette) {
            holder.setVisible(R.id.riv_item_img, false)
            holder.setVisible(R.id.ll_graft_shape_holder, true)
            // The icon is hidden for origin, feedback and none, so only the color palette and
            // color picker rows show it, even though bindPlaceholder sets an icon for each of
            // them.
            holder.setGone(
                R.id.iv_graft_shape_none,
                item.origin || item.feedback || item.none
            )
            // When several flags are set, the first match in this order wins: colorPalette,
            // colorPicker, origin, feedback, then the none label.
            if (item.colorPalette) {
                bindPlaceholder(
                    com.ralsato.common_ui.R.drawable.ic_custom_color,
                    com.ralsato.common_ui.R.string.save_custom,
                    holder
                )
            } else if (item.colorPicker) {
                bindPlaceholder(
                    R.drawable.ic_graft_picker_color,
                    R.string.graft_shape_color_picker,
                    holder,
                    com.ralsato.material.R.color.base_icon_text_common_color
                )
            } else if (item.origin) {
                bindPlaceholder(R.drawable.graft_shape_clear, R.string.graft_shape_origin, holder)
            } else if (item.feedback) {
                bindPlaceholder(
                    com.ralsato.album.R.drawable.icon_want_more,
                    com.ralsato.album.R.string.i_want_more,
                    holder
                )
            } else {
                if (hasCurrent) {
                    bindPlaceholder(
                        R.drawable.graft_shape_clear,
                        R.string.graft_shape_current,
                        holder
                    )
                } else {
                    bindPlaceholder(R.drawable.graft_shape_clear, R.string.graft_shape_none, holder)
                }
            }
        } else {
            val riv_item_img = holder.getView<CardImageView>(R.id.riv_item_img)
            // Reset before the image sources below, because a reused holder may still carry the
            // chessboard and background from its previous item.
            riv_item_img.setShowChessBoard(false)
            holder.setVisible(R.id.riv_item_img, true)
            holder.setVisible(R.id.ll_graft_shape_holder, false)
            riv_item_img.setBackgroundColor(Color.TRANSPARENT)
            // A resId of 0 is skipped. palette_00 turns the chessboard on, and palette_01 gets a
            // light stroke.
            item.imageBean?.resId?.toInt()?.let { res ->
                if (res != 0) {
                    holder.getView<CardImageView>(R.id.riv_item_img).setShowChesBoard(res == com.ralsato.common_ui.R.color.palette_00)
                    holder.setImageResource(R.id.riv_item_img, res)
                    if (res == com.ralsato.common_ui.R.color.palette_01) {
                        riv_item_img.setStrokeColor(Color.parseColor("#fff5f5f5"))
                    }
                }
            }
            // More than one source can apply to an item. Each Glide load into the same view
            // replaces the request before it, so a layer preview wins over a material image, which
            // wins over a network image, which in turn replaces the resource set above.
            item.imageBean?.netImageBean?.let {
                Glide.with(context)
                    .load(it.getSmallUri())
                    .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
                    .into(holder.getView(R.id.riv_item_img))
            }
            item.imageBean?.materialBean?.let {
                Glide.with(context)
                    .load(it.small)
                    .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
                    .into(holder.getView(R.id.riv_item_img))
            }
            // -1 marks an item that is not tied to a render layer. Any other value is used
            // directly as an index into renderContent.layers.
            if (item.layerIndex > -1) {
                val riv_item_img = holder.getView<CardImageView>(R.id.riv_item_img)
                riv_item_img.setShowChessBoard(true)
                val layer = renderContent.layers[item.layerIndex]
                // A bitmap layer is previewed from newSrcrender(). When that returns null,
                // whatever was loaded earlier stays in the view.
                layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
                    val newSrc = delegate.newSrcrender()
                    if (newSrc != null) {
                        Glide.with(context)
                            .load(newSrc)
                            .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
                            .into(holder.getView(R.id.riv_item_img))
                    }
                }
                layer.getDelegateAs(TextLayerDelegate::class.java)?.let { delegate ->
                    val layer = renderContent.layers[item.layerIndex]
                    val bitmap = if (bitmapCache.containsKey(layer)) {
                        bitmapCache[layer]
                    } else {
                        // The bitmap matches the layer's own size and uses ARGB_8888 so that
                        // transparent areas stay transparent over the chessboard.
                        val bitmap = Bitmap.createBitmap(
                            delegate.layerWidth,
                            delegate.layerHeight,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = ImageUtils3.obtainCanvas()
                        canvas.setBitmap(bitmap)
                        // Draw untransformed, then restore the layer's matrix
                        val m1 = Matrix(delegate.layerMatrix1)
                        // The matrix is copied into m1 before the reset so the exact transform can
                        // be set back afterwards. Without that restore, rendering the preview
                        // would leave the real layer with an identity matrix.
                        delegate.layerMatrix1.reset()
                        delegate.drawBackground(canvas, null)
                        delegate.layerMatrix1.set(m1)
                        bitmapCache[layer] = bitmap
                        bitmap
                    }
                    Glide.with(delegate.context)
                        .load(bitmap)
                        .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
                        .into(holder.getView(R.id.riv_item_img))
                }
            }
        }
        // adapterPosition is read at bind time, so the callback sees the holder's current
        // position.
        holder.getView<View>(R.id.graft_item_isSelected)
            ?.isSelected = isSelect(holder.adapterPosition, item)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: ShapeContentBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        // Only the last payload counts. If two updateSelection calls hit the same row before it
        // rebinds, for example false followed by true, the indicator ends up selected.
        val payload = payloads.lastOrNull()
        if (payload is Boolean) {
            holder.getView<View>(R.id.graft_item_isSelected)?.isSelected = payload
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Clearing cancels any pending load into the image view so it cannot finish into a holder
        // that now shows another item. Any exception Glide throws here is ignored so recycling
        // still completes.
        try {
            Glide.with(context).clear(holder.getView<View>(R.id.riv_item_img))
        } catch (e: Exception) {
        }
    }
}
