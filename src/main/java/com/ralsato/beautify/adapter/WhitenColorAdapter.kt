/*
 * A radio-style adapter of whitening color swatches. Its first item is a pencil icon, followed by
 * 22 colors read from the resources whiten_00 to whiten_21, so positions run from 0 to 22. Binding
 * sets the shadow from the item's color, drops the stroke on the first two rows and shows the
 * selection marker. It then draws the item's drawable, its fill color or a network image. Network
 * images are downloaded once per position, with in-flight requests tracked in pendingRequests.
 * selectByColor maps a color back to its index and selects it.
 */
package com.ralsato.beautify.adapter

import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.beautify.R
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.common_utils.net.StableBase
import com.ralsato.material.bean.NetImageBean
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.util.Locale
import badge.BadgeHelper

class WhitenColorAdapter(context: Context) :
    RadioBaseQuickAdapter<WhitenColorAdapter.OutlineItem, BaseViewHolder>(R.layout.item_whiten_color_circle) {

    /**
     * Built on first access from the constructor's context.
     */
    val colorHelper: BadgeHelper by lazy {
        BadgeHelper(context)
    }
    /**
     * Maps a layout position to its in-flight download; an entry is removed when that download
     * succeeds or fails.
     */
    val pendingRequests = SparseArray<Disposable>()

    init {
        // The icon item keeps the default color of 0, so convert takes the drawable branch for it.
        addData(OutlineItem(drawableResId = com.ralsato.common_ui.R.drawable.ic_color_pencil) )
        firstItemSelectable = true
        selectableIndexes = intArrayOf(0, 1)
        for (i in 0..21) {
            // The resource name is zero-padded to two digits, so i = 3 looks up whiten_03.
            // Locale.ROOT keeps the digits ASCII on any device locale.
            val color = context.resources.getIdentifier(
                "whiten_${String.format(Locale.ROOT, "%02d", i)}",
                "color",
                context.packageName
            ).let {
                DrawUtils.getColorRes(context, it)
            }
            addData(
                OutlineItem(
                    color = color,
                    showShadow = i == 0, selectTint = if (i == 0) Color.BLACK else Color.WHITE,
                )
            )
        }
    }

    public override fun convert(holder: BaseViewHolder, item: OutlineItem) {
        val imageView = holder.getView<CardImageView>(R.id.item_riv_color)


        // Recycled views may still carry a previous fill, so the background is cleared before
        // drawing.
        imageView.setBackgroundColor(0)
        // Color.TRANSPARENT is 0, so items with the default color also get a gray shadow. White
        // gets explicit shadow parameters so it stays visible, and every other color casts a
        // shadow of its own hue.
        when (item.color) {
            null, Color.TRANSPARENT -> {
                imageView.setSolidShadowColor(Color.GRAY)
            }

            Color.WHITE -> {
                imageView.setShadowParams(4f, 1f, 1f, Color.GRAY)
                imageView.setSolidShadowColor(Color.GRAY)
            }

            else -> {
                imageView.setSolidShadowColor(item.color)
            }
        }
        // Positions 0 and 1 are the icon and whiten_00, and both are drawn without a stroke.
        if (holder.layoutPosition == 0 || holder.layoutPosition == 1) {
            imageView.setStrokeEnabled(false)
        } else {
            imageView.setStrokeEnabled(true)
        }
        imageView.setShadowEnabled(item.drawableResId != com.ralsato.common_ui.R.drawable.ic_custom_color)

        // 显示选中View
        if (isPositionSelected(holder.layoutPosition)) {
            holder.setVisible(R.id.item_siv_sel, true)
        } else {
            holder.setVisible(R.id.item_siv_sel, false)
        }


        // An icon item shows its drawable, a color item its fill, otherwise the downloaded image
        when {
            // The branches are checked in order, so a network image item must leave both
            // drawableResId and color at 0. A null in either field is still not equal to 0, so
            // that field's branch is taken and the later branches are skipped.
            item.drawableResId != 0 -> {
                item.drawableResId?.let {
                    holder.setImageResource(R.id.item_riv_color, it)
                }
                // Icon items never show the marker, which overrides the visibility set above.
                holder.setVisible(R.id.item_siv_sel, false)
            }

            item.color != 0 -> {
                item.color?.let {
                    // The image is removed so an earlier drawable from a recycled view does not
                    // cover the fill.
                    imageView.setImageDrawable(null)
                    imageView.setBackgroundColor(it)
                }
            }

            item.netImageBean != null -> {
                // The placeholder shows until the local file is loaded.
                imageView.setImageResource(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
                item.netImageBean?.let {
                    val file = File(it.saveDir, it.bigName)
                    if (file.exists()) {
                        Glide.with(context).load(file).into(imageView)
                    } else {
                        // Only one download is started per position, and later binds do nothing
                        // while it is pending.
                        if (pendingRequests.get(holder.layoutPosition) == null) {
                            pendingRequests.put(
                                holder.layoutPosition,
                                NetworkHelper.downloadImage(
                                    it.saveDir, it.baseUri, "", it.bigName
                                ) { _ ->
                                    // download progress is not shown
                                }.subscribe(object :
                                    StableBase<Boolean>(
                                        holder.layoutPosition
                                    ) {
                                        override fun accept(t: Boolean) {
                                            onImageLoaded(t)
                                        }

                                        private fun onImageLoaded(t: Boolean) {
                                            // stability holds the position captured when the
                                            // download started. If the holder has since been
                                            // rebound to another row, the image is not drawn into
                                            // it.
                                            if (stability == holder.layoutPosition) {
                                                Glide.with(context).load(file).into(imageView)
                                            }
                                            // The entry is removed either way; after a success the
                                            // file exists, so later binds load it from disk.
                                            pendingRequests.remove(stability)
                                        }
                                    },
                                    object : StableBase<Throwable>(
                                        holder.layoutPosition,
                                    ) {
                                        override fun accept(t: Throwable) {
                                            // Removing the entry on failure lets the next bind of
                                            // this position start a new download.
                                            pendingRequests.remove(stability)
                                        }
                                    })
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Scans the items in order and selects the first item whose color equals the argument,
     * skipping null colors. Passing 0 matches the icon item at index 0. With no match it clears
     * the selection with -1 and returns -1.
     */
    fun selectByColor(color: Int): Int {
        for (i in 0 until itemCount) {
            val item = getItem(i)
            item.color?.let {
                if (color == it) {
                    setSelectIndex(i)
                    return i
                }
            }
        }
        setSelectIndex(-1)
        return -1
    }

    fun defaultColorFor(whiteningType: Int): Int {
        // Type 0 gives black, and any other value, including negatives, gives white.
        return if (whiteningType == 0) Color.BLACK else Color.WHITE
    }

    /**
     * A value of 0 in drawableResId or color means none in convert's checks, and an item with all
     * defaults falls through to the color branch.
     */
    data class OutlineItem(
        @DrawableRes var drawableResId: Int? = 0,
        @ColorInt val color: Int? = 0,
        val netImageBean: NetImageBean? = null,
        val showShadow: Boolean = false,
        var selectTint: Int = Color.WHITE
    )

}
