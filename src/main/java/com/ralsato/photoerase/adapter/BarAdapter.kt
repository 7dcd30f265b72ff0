/*
 * A RecyclerView adapter for a bar of text items, each sized to an equal share of the screen
 * width, with at most one item shown as selected. Taps go through selectItem, which runs a small
 * scale animation, ignores further taps for 260 ms, and asks onSelect whether the selection may
 * move before updating it. setSelectedIndex changes the selection from code without consulting
 * onSelect. An item whose bean has isUpdateState false is never shown as selected.
 */
package com.ralsato.photoerase.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.photoerase.R
import com.ralsato.photoerase.databinding.ItemImgTextBarBinding

import app.ui.bean.SelTextBean
import animation.ViewAnimations

class BarAdapter : BaseQuickAdapter<SelTextBean, BaseDataBindingHolder<ItemImgTextBarBinding>> {

    /**
     * -1 means nothing is selected. The JvmName keeps the generated getter from clashing on the
     * JVM with the explicit getSelectedIndex() below.
     */
    @get:JvmName("selectedIndexValue")
    var selectedIndex: Int = -1

    constructor(list: MutableList<SelTextBean>?) : super(R.layout.item_img_text_bar, list)

    constructor(selectedIndex: Int, data: MutableList<SelTextBean>) : this(data) {
        this.selectedIndex = selectedIndex
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemImgTextBarBinding>,
        item: SelTextBean
    ) {
        val dataBinding = holder.dataBinding ?: return
        val root = dataBinding.itemRootLayout
        // For example, a 1080 px screen where 20 dp is 60 px, with 4 items, gives (1080 - 60) / 4
        // = 255 px per item.
        val totalWidth = (ImageUtils3.getScreenWidth() - ImageUtils3.dpToPx(20f).toInt()) * 1f / itemCount
        root.layoutParams = root.layoutParams.apply {
            width = totalWidth.toInt()
        }

        // The click listener captures this position at bind time.
        val holderIndex = holder.layoutPosition
        dataBinding.itemText.setBean(item)
        if (item.isUpdateState) {
            dataBinding.itemText.isSelected = selectedIndex == holderIndex
        }else{
            dataBinding.itemText.isSelected=false
        }
        dataBinding.root.setOnClickListener {

            selectItem(it, holderIndex)
        }
    }


    fun getSelectedIndex() = selectedIndex

    // 为 true 时再次点击已选中的 item 不做处理; 为 false 时会取消选中(`selectedIndex` 被重置为 -1).
    private var allowReselect = true

    //点击回调，返回是否允许选中
    var onSelect: ((pos: Int) -> Boolean)? = null
    private var clickEnabled = true

    fun selectItem(view: View, pos: Int) {
        // allowReselect is only ever true here, so tapping the selected item returns before the
        // animation runs.
        if (allowReselect && selectedIndex == pos) {
            return
        }
        // anim.
        ViewAnimations.setClickSmallScaleAnim(view)
        // A tap inside the 260 ms window still animates but changes nothing.
        if (clickEnabled) {
            clickEnabled = false
            view.postDelayed({ clickEnabled = true }, 260)
            onSelect?.let {
                // Set before the callback so it can read the direction: true when moving to a
                // higher index.
                ViewAnimations.IS_RIGHT_ENTER = selectedIndex < pos
                // A false result leaves the selection unchanged, but the tap still uses up the
                // debounce window.
                if (it(pos)) {
                    if (!allowReselect && selectedIndex == pos) {
                        notifyItemChanged(selectedIndex)
                        selectedIndex = -1
                    } else {
                        // The old item is rebound to clear its highlight. The tapped item is
                        // updated in place through its view instead of being rebound.
                        notifyItemChanged(selectedIndex)
                        selectedIndex = pos
                        val textTv = view.findViewById<SelTextView>(R.id.item_text)
                        if (textTv!!.bean.isUpdateState) {
                            textTv.isSelected = selectedIndex == pos
                        }
                    }
                }
            }
        }
    }

    fun setOnSelectListener(onSelect: ((pos: Int) -> Boolean)?): BarAdapter {
        this@BarAdapter.onSelect = onSelect
        return this
    }

    /**
     * No range check and no onSelect call. Both the old and new positions are rebound.
     */
    fun setSelectedIndex(selectedIndex: Int): BarAdapter {
        val beforeIndex = this.selectedIndex
        this.selectedIndex = selectedIndex
        notifyItemChanged(beforeIndex)
        notifyItemChanged(this.selectedIndex)
        return this
    }

}
