/*
 * Shows filter thumbnails in a single-selection list, putting a "无"/"NONE" entry at the front of
 * each non-null list given to setNewInstance. Clicks are dropped while the lazily created
 * TaskQueue is busy, and a click on the already selected row does not reselect it. Thumbnails load
 * by English name from the asset effect folder, or from a fixed drawable for the none entry. The
 * adapter also hands out a thread pool and can select a filter by matching its display name.
 */
package com.ralsato.graft.controller.effects

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.graft.R
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.utils.TaskQueue
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 滤镜（效果）item adapter
 */
class EffectsAdapter(private val coroutineScope: CoroutineScope) :
    RadioBaseQuickAdapter<FilterBean, BaseViewHolder>(R.layout.graft_item_effects) {
    private val taskQueue by lazy { TaskQueue(coroutineScope) }
    /**
     * Five core threads, an unbounded maximum and a SynchronousQueue: a task finding no idle
     * thread gets a new one, and threads beyond five end after 60 idle seconds.
     */
    private val executor =
        ThreadPoolExecutor(
            5,
            Int.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            SynchronousQueue<Runnable>()
        )

    override fun setNewInstance(list: MutableList<FilterBean>?) {
        // A copy receives the extra entry, so the caller's list is left as it was; a null list
        // stays null and gets none.
        val mutableListOf = list?.toMutableList()
        mutableListOf?.add(0, FilterBean("无", "NONE", true))
        super.setNewInstance(mutableListOf)
    }

    override fun setOnItemClick(v: View, position: Int) {
        if (!taskQueue.isIdle()) {
            return
        }
        if (position == getSelectedIndex()) {
            // 重复点击已选中项不做处理
            getItem(position).isNone
        } else {
            super.setOnItemClick(v, position)
        }
    }

    override fun convert(holder: BaseViewHolder, item: FilterBean) {

        holder.setText(R.id.aft_item_text, item.name)
        val rivItemImg = holder.getView<CardImageView>(R.id.riv_item_img)
        rivItemImg.setTag(item.nameEn)
        rivItemImg.isSelected = isPositionSelected(holder.layoutPosition)
        Glide.with(rivItemImg).run {
            val load =
                if (item.isNone) load(com.ralsato.material.R.drawable.effect_img) else load("file:///android_asset/effect/${item.nameEn}.webp")
            load.into(rivItemImg)
        }
    }

    fun getExecutor() = executor

    /**
     * Matches on display name rather than nameEn, selects the first match and returns its index,
     * or returns -1 with the selection unchanged.
     */
    fun findFilterIndex(selFilterBean: FilterBean): Int {
        data.forEachIndexed { index, filterBean ->
            if (filterBean.name == selFilterBean.name) {
                setSelectIndex(index)
                return index
            }
        }
        return -1
    }
}
