/*
 * Shows AI result image URLs in a grid that switches between a download mode and an edit mode,
 * where cards can be multi-selected by position. Failed loads are recorded by position so that a
 * later payload rebind can retry them. Outside code reads the selected and failed lists directly.
 * setEditMode clears the selection and repaints every item through the payload path. That path
 * updates the icons without reloading an image unless its position failed before.
 */
package com.ralsato.funindividuation.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.funindividuation.R

class AiResultAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ai_result) {
    /**
     * Both lists hold adapter positions, not URLs. The selection never holds a position twice
     * because toggleSelection removes a position that is already present, while each failed load
     * adds its position again.
     */
    private val mSelectedPositions by lazy { arrayListOf<Int>() }
    private val mFailedPositions by lazy { arrayListOf<Int>() }
    private var inEditMode = false

    override fun convert(helper: BaseViewHolder, item: String) {
        val image = helper.getView<CardImageView>(R.id.riv_item_img)
        val download = helper.getView<ImageView>(R.id.iv_download)
        val selectedIcon = helper.getView<ImageView>(R.id.iv_selected)

        Glide.with(context)
            .load(item)
            .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
            .error(com.ralsato.album.R.drawable.img_not_net_error)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Records the position so that a later payload rebind retries this URL.
                    // Returning false lets Glide show the error drawable.
                    mFailedPositions.add(helper.layoutPosition)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(image)

        // Edit mode hides the download icon and shows the check only for selected positions.
        // Normal mode clears any leftover selected look.
        if (inEditMode) {
            download.visibility = View.GONE

            val selected = mSelectedPositions.contains(helper.layoutPosition)
            image.isSelected = selected
            selectedIcon.visibility = if (selected) View.VISIBLE else View.GONE
        } else {
            download.visibility = View.VISIBLE

            image.isSelected = false
            selectedIcon.visibility = View.GONE
        }
    }

    override fun convert(helper: BaseViewHolder, item: String, payloads: List<Any>) {
        super.convert(helper, item, payloads)

        val image = helper.getView<CardImageView>(R.id.riv_item_img)
        val download = helper.getView<ImageView>(R.id.iv_download)
        val selectedIcon = helper.getView<ImageView>(R.id.iv_selected)
        if (inEditMode) {
            download.visibility = View.GONE

            val selected = mSelectedPositions.contains(helper.layoutPosition)
            image.isSelected = selected
            selectedIcon.visibility = if (selected) View.VISIBLE else View.GONE
        } else {
            download.visibility = View.VISIBLE

            image.isSelected = false
            selectedIcon.visibility = View.GONE
        }

        // 重新加载之前加载失败的图片
        if (mFailedPositions.contains(helper.layoutPosition)) {
            Glide.with(context)
                .load(item)
                .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
                .error(com.ralsato.album.R.drawable.img_not_net_error)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        mFailedPositions.add(helper.layoutPosition)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Removes one matching value, not an index, because Kotlin resolves remove
                        // on a list of Int to element removal. A position added twice needs two
                        // successes to leave the list.
                        mFailedPositions.remove(helper.layoutPosition)
                        return false
                    }
                })
                .into(image)
        }
    }

    /**
     * Out-of-range positions return an empty string instead of throwing, for example getItem(-1)
     * or getItem(itemCount).
     */
    override fun getItem(position: Int): String {
        if (position !in 0 until itemCount) return ""
        return super.getItem(position)
    }

    /**
     * Toggles membership, so tapping position 3 twice adds it and then removes it. Each tap
     * rebinds that item through the payload path.
     */
    fun toggleSelection(position: Int) {
        if (mSelectedPositions.contains(position)) {
            mSelectedPositions.remove(position)
        } else {
            mSelectedPositions.add(position)
        }
        notifyItemChanged(position, false)
    }

    /**
     * Switching in either direction empties the selection, so entering edit mode starts with
     * nothing checked.
     */
    fun setEditMode(inEditMode: Boolean) {
        this.inEditMode = inEditMode
        mSelectedPositions.clear()
        notifyItemRangeChanged(0, itemCount, false)
    }

    fun isInEditMode(): Boolean {
        return inEditMode
    }

    /**
     * Returns the live list, so callers see later toggles, and any change they make alters this
     * adapter's selection.
     */
    fun getSelectedPositionList(): ArrayList<Int> {
        return mSelectedPositions
    }

    fun getFailedPositionList(): ArrayList<Int> {
        return mFailedPositions
    }
}
