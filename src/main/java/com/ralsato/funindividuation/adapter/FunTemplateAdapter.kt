/*
 * Shows templates in a horizontal list, with a shared bitmap drawn inside each template's
 * replaceable slot between a lower and an upper cover image. setNewInstance sets the row height
 * from the first template so that about 3.5 items fit across the screen. Spacing, padding, center
 * offset and screen width live in the companion, so every instance shares them. convert scales
 * each item's layers from template background units to pixels. setBitmap and the payload convert
 * reload only the middle image.
 */
package com.ralsato.funindividuation.adapter

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.card.CardConstraintLayout
import com.ralsato.common_ui.utils.DimenUtils
import com.ralsato.funindividuation.R
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.utils.TemplateManager
import kotlin.math.roundToInt

class FunTemplateAdapter(private var bitmap: Bitmap?) :
    BaseQuickAdapter<TemplateBean, BaseViewHolder>(R.layout.item_fun_template_item) {
    private var itemHeight = 0
    private var density = DimenUtils.dpToPx(1f)


    override fun setNewInstance(list: MutableList<TemplateBean>?) {
        if (list != null){
            // An empty list returns before super is called, so the current data stays. A null list
            // still reaches super.
            if (list.size <= 0) return
            // This is pixels per background unit. With a 1080px screen, 20px spacing and a
            // background 600 units wide, (1080 - 140)/3.5/600 ≈ 0.448, and a height of 800 units
            // gives itemHeight 358.
            val itemWidth = (screenWidth - 7 * itemSpacing) / 3.5f / list[0].backgroundwidth
            itemHeight = ( itemWidth * list[0].backgroundheight).roundToInt()
            if (centerOffset == 0)
                // The center offset defaults to half the screen width, but only while it is still
                // 0, so a value set earlier is kept.
                centerOffset = screenWidth / 2
        }
        super.setNewInstance(list)
    }

    /**
     * Replaces the computed height, and the next non-empty setNewInstance overwrites it again.
     */
    fun setItemHeight(i: Int) {
        itemHeight = i

    }

    // bind data to item
    public override fun convert(holder: BaseViewHolder, item: TemplateBean) {
        val imageViewDown = holder.getView<ImageView>(R.id.iv_down)
        val imageViewMiddle = holder.getView<ImageView>(R.id.iv_re)
        val imageViewUp = holder.getView<ImageView>(R.id.iv_up)
        val cardConstraintLayout = holder.getView<CardConstraintLayout>(R.id.item_template_root)

        val layoutParams1 = imageViewDown.layoutParams as ConstraintLayout.LayoutParams
        layoutParams1.height = itemHeight
        // The width keeps this item's own background proportions at the shared height: 358/800*600
        // rounds to 269.
        layoutParams1.width = (( layoutParams1.height.toFloat()/item.backgroundheight * item.backgroundwidth).roundToInt())
        layoutParams1.setMargins(0, 0, 0, 0)
        imageViewDown.layoutParams = layoutParams1

        // The up image gets the same params object as the down image, so both layers share size
        // and margins.
        imageViewUp.layoutParams = layoutParams1

        cardConstraintLayout.setClip(true)
        val layoutParams2 = cardConstraintLayout.layoutParams
        layoutParams2.width = layoutParams1.width
        layoutParams2.height = layoutParams1.height
        // These margins are written to the params object shared by the down and up images, not to
        // the card's layoutParams2.
        layoutParams1.setMargins(
            (5 * density).toInt(),
            (10 * density).toInt(),
            (5 * density).toInt(),
            (10 * density).toInt()
        )

        cardConstraintLayout.layoutParams = layoutParams2


        // Runs before materials and replaceIndex are read below.
        item.checkStrToList()
        val layoutParams = imageViewMiddle.layoutParams as ConstraintLayout.LayoutParams
        item.materials?.let { it1 ->
            item.replaceIndex?.let {
                // replaceIndex counts from 1, so one is subtracted. The bounds check skips sizing
                // the middle image when the index falls outside the materials list.
                val index = it.toInt() - 1
                if (it1.size > index && index >= 0) {
                    val width  = layoutParams1.width * (it1[index].width / item.backgroundwidth)
                    val height = layoutParams1.height * (it1[index].height / item.backgroundheight)


                    val centerx = (layoutParams1.width * (it1[index].centerx / item.backgroundwidth))
                    val centery = (layoutParams1.height * (it1[index].centery / item.backgroundheight))
                    layoutParams.height =  height.toInt()
                    layoutParams.width = width.toInt()
                    // The margins place the top-left corner so that the slot's center lands at the
                    // material's scaled centerx and centery.
                    layoutParams.setMargins((centerx-width/2).toInt(), (centery-height / 2).toInt(), 0, 0)
                    imageViewMiddle.layoutParams = layoutParams
                }
            }

        }

        item.coverDownUrl?.let {
            // Covers are fetched from the template base URL under covers/.
            Glide.with(context)
                .load(buildCoverUrl(it))
                .into(imageViewDown)
        }

        item.coverUpUrl?.let {
            Glide.with(context)
                .load(buildCoverUrl(it))
                .into(imageViewUp)
        }
        Glide.with(context).load(bitmap).into(imageViewMiddle)

    }

    /**
     * Reached through setBitmap's payload, so only the middle bitmap is reloaded, and the sizing
     * and covers are left as they are.
     */
    public override fun convert(
        holder: BaseViewHolder,
        item: TemplateBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        val imageViewMiddle = holder.getView<ImageView>(R.id.iv_re)
        Glide.with(context).load(bitmap).into(imageViewMiddle)
    }

    fun buildCoverUrl(coverUrl: String): String {
        return "${TemplateManager.getTemplateBaseUrl()}covers/$coverUrl"
    }

    fun getItemHeight(): Int {
        return itemHeight
    }
    companion object {
        private var itemSpacing = 0
        fun getItemSpacing() = itemSpacing

        private var listPadding = 0
        fun getListPadding() = listPadding

        private var centerOffset = 0
        fun getCenterOffset() = centerOffset

        /**
         * Read once, when the companion is first used, and shared by every adapter.
         */
        private val screenWidth = ScreenUtils.getScreenWidth()
        fun getScreenWidth() = screenWidth
        fun setItemSpacing(i: Int) {
            itemSpacing = i
        }

        fun setListPadding(i: Int) {
            listPadding = i
        }

        fun setCenterOffset(i: Int) {
            centerOffset = i
        }
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        notifyItemRangeChanged(0, itemCount, false)

    }

}
