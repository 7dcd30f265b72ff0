/*
 * Lists graffiti pen styles parsed from a JSON asset. The constructor installs the parsed
 * graffitiList as adapter data, and convert then loads each style's image with Glide from a path
 * chosen by its class type.
 */
package com.ralsato.graft.controller.graffiti

import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.graft.R
import com.ralsato.graft.blend.bean.GraffitisBean
import app.album.PuzzleImageSource
import app.brush.GraffitiBrush
import app.brush.GraffitiDraw

class GraffitiStyleAdapter :
    RadioBaseQuickAdapter<GraffitisBean.GraffitiBean, BaseViewHolder>(R.layout.graft_item_graffiti_style) {

    init {
        selectAllowed = true
        // The asset is read and parsed synchronously while the adapter is being constructed.
        val text = ResourceUtils.readAssets2String("j/s/GraffitiPenMaterials.json")
        val bean = GsonUtils.fromJson(text, GraffitisBean::class.java)
        setNewInstance(bean.graffitiList)
    }

    override fun convert(holder: BaseViewHolder, item: GraffitisBean.GraffitiBean) {
        // The tag is shown only for styles flagged for colour adjustment.
        holder.setVisible(R.id.item_tag, item.isColorAdjustment)
        val imageView = holder.getView<ImageView>(R.id.riv_item_img)
        imageView.isSelected = isPositionSelected(holder.layoutPosition)
        // Brush-type styles have their own folder with a thumbnail image
        if (GraffitiDraw.matchesType(GraffitiBrush::class.java, item.classType)){
            Glide.with(imageView).load(PuzzleImageSource.getPath("graffiti/${item.id}", "thumbnail"))
                .into(imageView)
        }else{
            // Other styles use their id as the image name directly under the graffiti folder, not
            // a per-style folder.
            Glide.with(imageView).load(PuzzleImageSource.getPath("graffiti", item.id))
                .into(imageView)
        }
    }
}
