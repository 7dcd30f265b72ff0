/*
 * Shows template previews in a list, each stacking a downloaded lower cover, a shared cover bitmap
 * in a replaceable slot, and a downloaded upper cover. setNewInstance derives one itemHeight for
 * all rows from the first template's background size. convert then sizes both cover images to
 * itemWidth at each item's own aspect ratio and positions the slot from that template's material
 * geometry scaled into the box. The cover bitmap is shared by every row, and setCoverBitmap swaps
 * it and rebinds all rows.
 */
package com.ralsato.funindividuation.adapter

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.funindividuation.R
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.utils.TemplateManager
import kotlin.math.roundToInt

class FunTemplateMoreAdapter(bitmap: Bitmap?, bean: ImageBean?) : BaseQuickAdapter<TemplateBean, BaseViewHolder>(R.layout.item_fun_template_item_more, null) {
    private var coverBitmap: Bitmap? = bitmap
    var imageBean: ImageBean? = bean
    var itemHeight = 0
    var itemWidth = 0

    /**
     * Cover paths are relative and are resolved under the "covers/" folder of the template base
     * URL.
     */
    private fun buildCoverUrl(path: String): String {
        return TemplateManager.getTemplateBaseUrl() + "covers/" + path
    }

    override fun setNewInstance(list: MutableList<TemplateBean>?) {
        if (list != null && list.size > 0) {
            val templateBean = list[0]
            // Column width is (screenWidth - 7 * spacing) / 3.5, and the first template's
            // background ratio turns it into a height: 1080 px screen, spacing 0, background
            // 600x900 gives 900 * (1080 / 3.5 / 600) ≈ 462.9, rounded to 463.
            itemHeight = (templateBean.backgroundheight.toFloat() * (((screenWidth - (spacing * 7)).toFloat() / 3.5f) / templateBean.backgroundwidth)).roundToInt()
            // centerX lives in the companion, so it is set once for every adapter instance, and
            // only while still 0.
            if (centerX == 0) {
                centerX = screenWidth / 2
            }
        }
        super.setNewInstance(list)
    }

    fun setCoverBitmap(bitmap: Bitmap?) {
        coverBitmap = bitmap
        notifyItemRangeChanged(0, data.size)
    }

    public override fun convert(holder: BaseViewHolder, item: TemplateBean) {
        val ivDown = holder.getView<View>(R.id.iv_down) as ImageView
        val ivRe = holder.getView<View>(R.id.iv_re) as ImageView
        val ivUp = holder.getView<View>(R.id.iv_up) as ImageView
        val layoutParams = ivDown.layoutParams as ConstraintLayout.LayoutParams
        // w is the width this item would have at the shared itemHeight with its own background
        // ratio.
        val w = (itemHeight.toFloat() / item.backgroundheight * item.backgroundwidth)
            .roundToInt()
        // Scales the item's ratio onto itemWidth: itemHeight 463, background 600x900 gives w =
        // 309, so with itemWidth 510 the height is 510 / (309 / 463) ≈ 764.
        layoutParams.height = (itemWidth / (w.toFloat() / itemHeight.toFloat())).toInt()
        layoutParams.width = itemWidth
        layoutParams.setMargins(0, 0, 0, 0)
        ivDown.layoutParams = layoutParams
        // One params object goes to both covers so the upper image lies exactly over the lower
        // one.
        ivUp.layoutParams = layoutParams
        item.checkStrToList()
        val paramsRe = ivRe.layoutParams as ConstraintLayout.LayoutParams
        val materialList = item.materials
        if (materialList != null) {
            val replaceIndex = item.replaceIndex
            if (replaceIndex != null) {
                // replaceIndex is 1-based; an index outside materials leaves the slot's layout
                // params as they were.
                val index = replaceIndex.toInt() - 1
                if (materialList.size > index && index >= 0) {
                    val templateMaterial = materialList[index]
                    val reWidth = (layoutParams.width * (templateMaterial.width / item.backgroundwidth)).toDouble()
                    val reHeight = (layoutParams.height * (templateMaterial.height / item.backgroundheight)).toDouble()
                    var reCX = (templateMaterial.centerx / item.backgroundwidth * layoutParams.width).toDouble()
                    var reCY = (templateMaterial.centery / item.backgroundheight).toDouble() * layoutParams.height
                    // Left and top come from the scaled centre minus half the scaled size.
                    var left = reCX - (reWidth / 2)
                    var top = reCY - (reHeight / 2)
                    if (left < 0) {
                        left = 0.0
                    }
                    // reCX is reused as the right edge; a box 510 wide with reWidth 200 and left
                    // 380 gives right 580, so width is trimmed to 130.
                    reCX = left + reWidth
                    val width = if (reCX > layoutParams.width) reWidth - (reCX - layoutParams.width) else reWidth
                    if (top < 0) {
                        top = 0.0
                    }
                    reCY = top + reHeight
                    val height = if (reCY > layoutParams.height) reHeight - (reCY - layoutParams.height) else reHeight
                    paramsRe.height = height.toInt()
                    paramsRe.width = width.toInt()
                    // The slot is offset by top and left margins; a negative left or top is moved
                    // to 0 rather than trimmed.
                    paramsRe.setMargins(left.toInt(), top.toInt(), 0, 0)
                    ivRe.layoutParams = paramsRe
                }
            }
        }
        val coverDownUrl = item.coverDownUrl
        if (coverDownUrl != null) {
            Glide.with(context).load(buildCoverUrl(coverDownUrl)).into(ivDown)
        }
        val coverUpUrl = item.coverUpUrl
        if (coverUpUrl != null) {
            Glide.with(context).load(buildCoverUrl(coverUpUrl)).into(ivUp)
        }
        Glide.with(context).load(coverBitmap).into(ivRe)
    }

    /**
     * Payload rebinds only reload the slot bitmap and keep the geometry set by the full bind.
     */
    public override fun convert(holder: BaseViewHolder, item: TemplateBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        Glide.with(context).load(coverBitmap).into(holder.getView(R.id.iv_re) as ImageView)
    }

    companion object {
        /**
         * Companion fields are shared by every instance; screenWidth is read once, when the
         * companion is first used.
         */
        var centerX = 0
        val screenWidth: Int = ScreenUtils.getScreenWidth()
        var padding = 0
        var spacing = 0
    }

    /**
     * itemWidth ends up as half the screen minus 10 dp, e.g. 540 - 30 = 510 on a 1080 px,
     * density-3 screen.
     */
    init {
        itemWidth = (screenWidth / 2) - 100
        itemWidth = ((screenWidth / 2) - DrawUtils.dpToPx(10.0f)).toInt()
    }
}
