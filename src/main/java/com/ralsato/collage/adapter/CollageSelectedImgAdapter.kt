/*
 * Binds the selected image Uris as rounded thumbnails, each with a remove button. The adapter
 * never removes items itself; it reports the clicked position through the callback set by
 * setRemoveCallback and leaves updating the list to the caller.
 */
package com.ralsato.collage.adapter

import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.collage.R
import com.makeramen.roundedimageview.RoundedImageView

class CollageSelectedImgAdapter : BaseQuickAdapter<Uri?, BaseViewHolder> {
    private var removeCallback: ((Int) -> Unit)? = null

    interface RemoveListener {
        fun remove(position: Int)
    }

    constructor() : super(
        R.layout.item_collage_selected_img, null as MutableList<Uri?>?
    )

    override fun convert(holder: BaseViewHolder, uri: Uri?) {
        val riv_selected_img = holder.getView<RoundedImageView>(R.id.riv_collage_selected)
        // The image is requested at the item view's width when the row is bound.
        Glide.with(context).load(uri).override(holder.itemView.width).into(riv_selected_img)

        holder.getView<View>(R.id.iv_collage_remove_selected_img).setOnClickListener { v ->
            // 通知外部移除当前项
            if (removeCallback != null) {
                // layoutPosition is read at click time, so it matches the row's position after
                // earlier removals rather than its position when bound.
                removeCallback!!.invoke(holder.layoutPosition)
            }

        }
    }

    /**
     * Passing null clears the callback, so later remove clicks do nothing.
     */
    fun setRemoveCallback(callback: ((Int) -> Unit)?) {
        removeCallback = callback
    }
}
