/*
 * Builds a single-select strip of outline choices: two icon items, then a row of resource colors,
 * then optional network images listed in a config file. The constructor fills the list once.
 * convert draws each cell as a solid color, an icon or an image. loadOutlineImage downloads a
 * missing image and records it by layout position in pendingRequests, so a cell that rebinds
 * during a download does not start a second one. selectColorIndex maps a color back to a position
 * and selects it.
 */
package com.ralsato.graft.adapter

import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import badge.BadgeHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_ui.utils.DimenUtils
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.common_utils.net.StableBase
import com.ralsato.graft.R
import com.ralsato.material.bean.ListConfigBean
import com.ralsato.material.bean.NetImageBean
import com.ralsato.material.utils.MaterialPaths
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.util.Locale

class GraftOutlineAdapter(
    context: Context,
    var useConfigList: Boolean = true, // 是否加入配置列表中的网络图片
    var useTextColors: Boolean = false  // 是否使用text_xx里的颜色
) : RadioBaseQuickAdapter<GraftOutlineAdapter.OutlineItem, BaseViewHolder>(
    R.layout.graft_item_color_circle
) {
    init {
        addData(OutlineItem(drawableResId = com.ralsato.common_ui.R.drawable.ic_color_pencil))
        firstItemSelectable = true
        addData(OutlineItem(drawableResId = com.ralsato.common_ui.R.drawable.ic_custom_color))
        // The pencil and custom-color icons sit at positions 0 and 1, so resource colors start at
        // position 2.
        selectableIndexes = intArrayOf(0, 1)
        if (useTextColors) {
            // Names are zero-padded to two digits, so i = 7 looks up text_07; the 49 colors fill
            // positions 2 to 50.
            for (i in 0 until 49) {
                val colorId = context.resources.getIdentifier(
                    "text_" + String.format(Locale.ROOT, "%02d", i),
                    "color",
                    context.packageName
                )
                val color = DimenUtils.getColorRes(context, colorId)
                // Only the first color (i == 0) gets a shadow and a black selection tint; every
                // other color gets white.
                val selectColor = if (i == 0) Color.BLACK else Color.WHITE
                addData(OutlineItem(color = color, showShadow = i == 0, selectTint = selectColor))
            }
        } else {
            // The range 0..10 is inclusive, so 11 colors outline_0 to outline_10 fill positions 2
            // to 12.
            for (i in 0..10) {
                val colorId = context.resources.getIdentifier(
                    "outline_$i",
                    "color",
                    context.packageName
                )
                val color = DimenUtils.getColorRes(context, colorId)
                val selectColor = if (i == 0) Color.BLACK else Color.WHITE
                addData(OutlineItem(color = color, showShadow = i == 0, selectTint = selectColor))
            }
        }
        if (useConfigList) {
            val json = MaterialPaths.readConfig("OutlineConfig")
            // Config entries are added after all colors as placeholders; their images are fetched
            // later, when convert binds them.
            val result = Gson().fromJson(json, ListConfigBean::class.java)
            // 先把所有的item都加入list(没有下载情况下做占位)
            result.list.forEach { thumbBName ->
                val headUri = result.headUri
                val saveTo = FileUtils2.getExternalFileDirByName(MaterialPaths.outlineDir).absolutePath
                // The list name is passed in two slots; loadOutlineImage later builds the local
                // file from saveDir and bigName.
                val bean = NetImageBean(headUri, "", thumbBName, "", thumbBName, saveTo)
                addData(OutlineItem(netImageBean = bean))
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: OutlineItem) {

        val colorCircle = holder.getView<CardImageView>(R.id.item_riv_color)
        colorCircle.setBackgroundColor(0)

        val color = item.color
        // A real color gets a shadow in that color. Null or transparent gets a gray shadow. White
        // gets gray too, with explicit shadow parameters so it stands out from the background.
        if (color != null && color != Color.WHITE && color != Color.TRANSPARENT) {
            colorCircle.setSolidShadowColor(color)
        } else if (color != Color.WHITE) {
            colorCircle.setSolidShadowColor(Color.GRAY)
        } else {
            colorCircle.setShadowParams(
                4f, 1f, 1f, Color.GRAY
            )
            colorCircle.setSolidShadowColor(Color.GRAY)
        }
        val selected = isPositionSelected(holder.layoutPosition)
        if (selected) {
            holder.setVisible(R.id.item_siv_sel, true)
            colorCircle.animate().scaleX(1.2f).scaleY(1.2f).setDuration(250).start()
        } else {
            // Only a cell whose scale is exactly 1.2 is animated back, so a cell that was never
            // enlarged is left as it is.
            if (colorCircle.scaleX == 1.2f) {
                colorCircle.animate().scaleX(1f).scaleY(1f).start()
            }
            holder.setVisible(R.id.item_siv_sel, false)
        }

        // 自定义颜色不支持阴影
        colorCircle.setShadowEnabled(!(item.drawableResId != null
                && item.drawableResId == com.ralsato.common_ui.R.drawable.ic_custom_color))

        // drawableResId defaults to Color.TRANSPARENT (0), which marks an item with no icon.
        // Network items also keep the transparent default color, so they take the image branch;
        // resource colors are drawn as a plain background.
        if (item.drawableResId == Color.TRANSPARENT) {
            if (item.color != null && item.color == Color.TRANSPARENT) {
                if (item.netImageBean != null) {
                    loadOutlineImage(holder, colorCircle, item.netImageBean)
                }
            } else if (item.color != null) {
                colorCircle.setImageDrawable(null)
                colorCircle.setBackgroundColor(item.color)
            }
        } else {
            item.drawableResId?.let { holder.setImageResource(R.id.item_riv_color, it) }
            // Icon items never show the selection mark, even when their position is selected.
            holder.setVisible(R.id.item_siv_sel, false)
        }
    }

    data class OutlineItem(
        @DrawableRes var drawableResId: Int? = Color.TRANSPARENT,
        @ColorInt val color: Int? = Color.TRANSPARENT,
        val netImageBean: NetImageBean? = null,
        val showShadow: Boolean = false,
        var selectTint: Int = Color.WHITE
    )

    private val helperLazy: Lazy<BadgeHelper> = lazy { BadgeHelper(context) }

    private val helper: BadgeHelper
        get() = helperLazy.value

    /**
     * Holds the in-flight download for each layout position; the entry is removed when the
     * download succeeds or fails.
     */
    val pendingRequests = SparseArray<Disposable>()

    private fun loadOutlineImage(
        helper: BaseViewHolder,
        imageView: CardImageView,
        netImageBean: NetImageBean
    ) {
        val file = File(netImageBean.saveDir, netImageBean.bigName)
        val position = helper.layoutPosition
        // A file that is already downloaded is loaded directly; no request is tracked for it.
        if (file.exists()) {
            Glide.with(context).load(file).into(imageView)
            return
        }
        // A download already running for this position is not started again.
        if (pendingRequests.get(position) != null) {
            return
        }
        imageView.setImageResource(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
        val disposable = NetworkHelper.downloadImage(
            netImageBean.saveDir,
            netImageBean.baseUri, "",
            netImageBean.bigName
        ) { _: Int -> }
            .subscribe(object : StableBase<Boolean>(position) {
                override fun accept(t: Boolean) {
                    // If the holder still shows this position, the new file is drawn with caches
                    // skipped so the fresh file is read. Otherwise the downloaded position is
                    // refreshed.
                    if (position == helper.layoutPosition) {
                        // 跳过缓存，加载刚下载的文件
                        Glide.with(context).load(file)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView)
                        if (position == 17) {
                            notifyItemChanged(helper.layoutPosition)
                        }
                    } else {
                        // The holder now shows another position, so the downloaded one is
                        // refreshed and rebinds from the file on disk.
                        notifyItemChanged(position)
                    }
                    pendingRequests.remove(position)
                }
            }, object : StableBase<Throwable>(position) {
                override fun accept(t: Throwable) {
                    pendingRequests.remove(position)
                }
            })
        // The entry is stored after subscribe returns; the callbacks remove it by the same
        // position.
        pendingRequests.put(position, disposable)
    }

    /**
     * The scan returns the first match. Icon and network items also hold Color.TRANSPARENT, so
     * passing TRANSPARENT selects position 0. A color equal to outline_3, with no earlier
     * duplicate, returns 5. If nothing matches, the selection is cleared with -1.
     */
    fun selectColorIndex(color: Int): Int {
        for (i in 0 until this.itemCount) {
            val item = getItem(i)
            val colorRes = item.color
            if (colorRes != null && color == colorRes) {
                setSelectIndex(i)
                return i
            }
        }
        setSelectIndex(-1)
        return -1
    }
}
