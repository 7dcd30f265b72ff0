/*
 * Builds the outline-colour picker list in this order: an optional leading "more" button, pencil
 * and custom-colour buttons, an optional transparent swatch, eleven resource colours outline_0 to
 * outline_10, then network images named in the "OutlineConfig" JSON. convert draws each kind of
 * item differently; for a network image not yet on disk it starts a download, tracked in
 * requestMap by layout position. onItemClick is installed as the click interceptor: it blocks
 * offline clicks on images that are not downloaded, selects only items after the fixed buttons,
 * and then forwards the click to the regular listener. setShowMore inserts or removes the leading
 * button at index 0.
 */
package com.ralsato.cutout.adapter

import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_ui.autofit.AutoFitTextView
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.common_utils.net.StableBase
import com.ralsato.cutout.R
import com.ralsato.material.bean.ListConfigBean
import com.ralsato.material.bean.NetImageBean
import com.ralsato.material.utils.MaterialPaths
import com.ralsato.material.utils.JsonConfigReader
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.Disposable
import badge.BadgeHelper
import java.io.File

/**
 * @className OutlineAdapter
 *
 * 描边颜色
 *
 * @packageName com.ralsato.cutout.adapter
 **/
class OutlineAdapter(
    context: Context,
    private val moreLocked: Boolean = false,
    private var showMore: Boolean = false,
    showTransparent: Boolean = true
) :
    RadioBaseQuickAdapter<OutlineAdapter.OutlineItem, BaseViewHolder>(R.layout.item_color_circle) {
    private val helper by lazy {
        BadgeHelper(context)
    }

    /**
     * Maps a layout position to its pending download subscription, so each position starts at most
     * one download at a time; getRequestMap exposes it to callers.
     */
    private val requestMap = SparseArray<Disposable>()

    init {
        setItemClickInterceptor(::onItemClick)
        // When more is locked, showMore is forced to false, so onItemClick uses the offsets of the
        // layout without the button.
        if (showMore && !moreLocked) {
            addData(OutlineItem(drawableResId = R.drawable.ic_cutout_more_backgroung))
        } else {
            this.showMore = false
        }
        addData(OutlineItem(drawableResId = com.ralsato.common_ui.R.drawable.ic_color_pencil))
        addData(OutlineItem(drawableResId = com.ralsato.common_ui.R.drawable.ic_custom_color))
        // Colour 0 is fully transparent; convert draws a chessboard for it and it uses a black
        // selection tint.
        if (showTransparent) {
            addData(
                OutlineItem(color = 0, selectTint = Color.BLACK)
            )
        }

        // The range 0..10 is inclusive, giving eleven colours; only index 0 gets a shadow flag and
        // a black tint.
        for (index in 0..10) {
            val colorRes = DrawUtils.getColorRes(
                context, context.resources.getIdentifier(
                    "outline_$index",
                    "color",
                    context.packageName
                )
            )
            addData(
                OutlineItem(
                    color = colorRes,
                    showShadow = index == 0,
                    selectTint = if (index == 0) Color.BLACK else Color.WHITE
                )
            )
        }
        val config =
            JsonConfigReader.getJsonStr("OutlineConfig")
        val listConfig =
            Gson().fromJson(config, ListConfigBean::class.java)
        // Each listed file name becomes one image item; convert later finds its file from the
        // bean's save dir and big name.
        for (fileName in listConfig.list) {
            addData(
                OutlineItem(
                    netImageBean = NetImageBean(
                        listConfig.headUri,
                        "",
                        fileName,
                        "",
                        fileName,
                        FileUtils2.getExternalFileDirByName(MaterialPaths.outlineDir).absolutePath,
                    )
                )
            )
        }
    }

    /**
     * The range checks let an index of -1 clear the selection, in which case only the previous row
     * is redrawn.
     */
    override fun setSelectIndex(index: Int) {
        val lastSelectPosition = this.selectPosition
        this.selectPosition = index
        val size =
            this.itemCount
        if (this.selectPosition >= 0 && this.selectPosition < size) {
            notifyItemChanged(this.selectPosition)
        }
        if (lastSelectPosition >= 0 && lastSelectPosition < itemCount) {
            notifyItemChanged(lastSelectPosition)
        }
    }

    /**
     * drawableResId defaults to 0, which convert treats as "no drawable": colour and network-image
     * items keep 0, while buttons set a resource.
     */
    data class OutlineItem(
        @DrawableRes var drawableResId: Int? = 0, @ColorInt val color: Int? = null,
        val netImageBean: NetImageBean? = null, val showShadow: Boolean = false, var selectTint: Int = Color.WHITE
    ) {
        val isMoreButton: Boolean
            get() = drawableResId != null && drawableResId == R.drawable.ic_cutout_more_backgroung
    }

    override fun convert(holder: BaseViewHolder, item: OutlineItem) {
        val riv = holder.getView<CardImageView>(R.id.item_riv_color)
        riv.setBackgroundColor(Color.TRANSPARENT)
        val tv = holder.getView<AutoFitTextView>(R.id.item_aft_name)
        // The more button is drawn as an album tile with a visible label and no selection mark,
        // and returns early.
        if (item.isMoreButton) {
            riv.setShadowEnabled(false)
            riv.setCornerRadius(0.0f)
            riv.setImageResource(R.drawable.cutout_bg_album)
            val padding = DrawUtils.dpToPx(2.0f).toInt()
            riv.setPadding(padding, padding, padding, padding)
            holder.setVisible(R.id.item_siv_sel, false)
            tv.setText(com.ralsato.common_ui.R.string.save_custom)
            tv.setTextColor(
                ResourcesCompat.getColor(
                    context.resources,
                    com.ralsato.material.R.color.text_select_color1,
                    null
                )
            )
            tv.visibility = View.VISIBLE
            return
        }
        // These resets are needed because a recycled view may still carry the more button's
        // padding, corners and label.
        tv.visibility = View.GONE
        riv.setPadding(0, 0, 0, 0)
        riv.setCornerRadius(DrawUtils.dpToPxRes(context.resources, 25.0f))
        // The shadow is enabled only for items with drawableResId 0, that is, colour swatches and
        // network images.
        riv.setShadowEnabled(item.drawableResId != null && item.drawableResId == 0)
        // A colour of -1 (opaque white) and items without a colour get a grey shadow; other
        // colours use their own colour.
        if (item.color != null && item.color == -1) {
            riv.setSolidShadowColor(Color.GRAY)
        } else if (item.color != null) {
            riv.setSolidShadowColor(item.color!!)
        } else {
            riv.setSolidShadowColor(Color.GRAY)
        }
        // The selected swatch animates to 1.2× over 250 ms; the others animate back to normal
        // size.
        if (isPositionSelected(holder.layoutPosition)) {
            holder.setVisible(R.id.item_siv_sel, true)
            riv.animate().scaleX(1.2f).scaleY(1.2f).setDuration(250L).start()
        } else {
            riv.animate().scaleX(1.0f).scaleY(1.0f).start()
            holder.setVisible(R.id.item_siv_sel, false)
        }
        riv.setShowChesBoard(item.color != null && item.color == 0)
        if (item.drawableResId != null && item.drawableResId!! == 0) {
            if (item.color != null) {
                riv.setImageDrawable(null)
                riv.setBackgroundColor(item.color!!)
            } else if (item.netImageBean != null) {
                riv.setImageResource(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
                val bean = item.netImageBean
                val file = File(bean.saveDir, bean.bigName)
                if (file.exists()) {
                    Glide.with(context).load(file).into(riv)
                } else {
                    // A pending download for this position blocks a second request when the row is
                    // bound again.
                    if (requestMap.get(holder.layoutPosition) == null) {
                        requestMap.put(
                            holder.layoutPosition, NetworkHelper.downloadImage(
                                bean.saveDir,
                                bean.baseUri, "", bean.bigName
                            ) {}.subscribe(object : StableBase<Boolean>(holder.layoutPosition) {
                                override fun accept(t: Boolean) {
                                    // The position saved at subscription is compared with the
                                    // holder's position now, so a holder recycled to another row
                                    // is not loaded with this image.
                                    if (stability == holder.layoutPosition) {
                                        Glide.with(context).load(file).into(riv)
                                    }
                                    requestMap.remove(stability)
                                }
                            }, object : StableBase<Throwable>(holder.layoutPosition) {
                                override fun accept(t: Throwable) {
                                    // On failure the slot is freed, so the next bind of this
                                    // position retries the download.
                                    requestMap.remove(stability)
                                }
                            })
                        )
                    }
                }
            }
        } else if (item.drawableResId != null) {
            // Buttons show their own drawable.
            holder.setImageResource(R.id.item_riv_color, item.drawableResId!!)
        }
    }

    fun isShowMore(): Boolean {
        return showMore
    }

    /**
     * Always returns true. With showMore, positions 0–2 are buttons and are never selected;
     * without it, positions 0–1 are buttons. Example: without more, clicking position 1 forwards
     * to the listener without changing the selection.
     */
    fun onItemClick(view: View, position: Int): Boolean {
        val selectPosition = getSelectedIndex()
        val item = getItem(position)
        if (item.netImageBean != null) {
            val file =
                File(item.netImageBean.saveDir, item.netImageBean.bigName)
            // An image that is not downloaded, with no network, swallows the click without
            // selecting or forwarding.
            if (!file.exists() && !NetworkUtils2.checkNetworkAvailable(true)) {
                return true
            }
        }
        if (showMore) {
            if (position != 2 && position > 2) {
                // Clicking the item that is already selected is consumed without notifying the
                // listener.
                if (selectPosition == position) {
                    return true
                }
                setSelectIndex(position)
            }
        } else if (position != 1 && position > 1) {
            if (selectPosition == position) {
                return true
            }
            setSelectIndex(position)
        }
        onItemClickListener?.onItemClick(this, view, position)
        return true
    }

    fun getRequestMap(): SparseArray<Disposable> {
        return requestMap
    }

    fun setShowMore(showMore: Boolean) {
        if (!moreLocked) {
            // The selection is cleared first because inserting or removing index 0 shifts every
            // later position by one; when more is locked, nothing changes.
            setSelectIndex(-1)
            if (showMore != this.showMore) {
                if (showMore) {
                    addData(0, OutlineItem(drawableResId = R.drawable.ic_cutout_more_backgroung))
                } else {
                    removeAt(0)
                }
                this.showMore = showMore
            }
        }
    }
}
