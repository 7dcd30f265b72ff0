/*
 * Shows one row per template category, each with a nested template list that switches between a
 * horizontal strip and a two-column staggered grid. One expanded flag per row position lives in a
 * shared boolean array, which setNewInstance resizes and toggleExpanded or the row's toggle button
 * flips. Each ViewHolder builds its nested adapter, layout managers and decorations on its first
 * bind; every bind then applies the current flag. Touching a row header posts true to the
 * view-pager state bus, and touching the nested list posts false.
 */
package com.ralsato.knockout.pager.template.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.GridItemDecoration
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.knockout.LiveEventBuses
import com.ralsato.knockout.R
import com.ralsato.material.bean.TemplatesBean
import com.ralsato.material.utils.TemplateManager
import layout.OverScrollExtensions
import ralreno.RecyclerDecorations

class TemplateCateAdapter(listener: TemplateAdapter.OnTemplateClickListener) :
    BaseQuickAdapter<TemplatesBean.TemplateCateBean, TemplateCateAdapter.ViewHolder>(
        R.layout.item_template_cate,
        TemplateManager.getInstance().getTemplateCates()
    ) {
    /**
     * One expanded flag per adapter position, sized from the template category count when the
     * adapter is built and resized whenever a new list is set.
     */
    private var expandedStates: BooleanArray = BooleanArray(itemCount)

    private var listener: TemplateAdapter.OnTemplateClickListener

    init {
        // The adapter registers itself with the TemplateManager singleton, whose category list
        // also supplies the initial data.
        TemplateManager.getInstance().setAdapter(this)
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setNewInstance(list: MutableList<TemplatesBean.TemplateCateBean>?) {
        // A null list throws here, before anything is cleared, so the old data stays.
        list!!
        data.clear()
        // The list is emptied and notified before refilling, so the view sees an empty list first;
        // the second notify rebinds everything.
        notifyDataSetChanged()
        data.addAll(list)
        // copyOf keeps the flags of existing positions and pads with false or truncates, e.g.
        // [true,false,false] becomes [true,false,false,false,false] for five items.
        expandedStates = expandedStates.copyOf(itemCount)
        notifyDataSetChanged()
    }

    override fun convert(holder: ViewHolder, item: TemplatesBean.TemplateCateBean) {
        holder.bind(item)
    }

    /**
     * Returns the live array, so writes through it change row state directly.
     */
    fun getExpandedStates(): BooleanArray = expandedStates


    inner class ViewHolder(var view: View) : BaseViewHolder(view) {

        lateinit var leftText: SelTextView
        lateinit var rightText: SelTextView
        lateinit var itemTemplateListView: RecyclerView
        /**
         * Stays null until the first bind, which uses it to decide whether to run init.
         */
        var adapter: TemplateAdapter? = null

        // 收起时的横向布局
        var drawBackLayoutManager: LinearLayoutManager? = null

        // 展示所有
        var showAllLayoutManager: StaggeredGridLayoutManager? = null
        /**
         * Listener returned by the over-scroll helper, forwarded every touch on the nested list.
         */
        var onTouchListener:View.OnTouchListener?=null

        var spaceItemDecoration: SpaceItemDecoration? = null

        var gridItemDecoration: GridItemDecoration? = null

        /**
         * Runs once per holder, with the category index of the first item bound; later binds pass
         * their index through refreshLayout instead.
         */
        @SuppressLint("ClickableViewAccessibility")
        private fun init(index: Int) {
            // 展示名称
            leftText = view.findViewById(R.id.item_stv_left)!!
            // 收起展示 按钮
            rightText = view.findViewById(R.id.item_stv_right)!!
            // 模板列表
            itemTemplateListView = view.findViewById(R.id.item_templateListView)!!
            // Returns false so the header touch is not consumed.
            val layout = view.findViewById<ConstraintLayout>(R.id.template_adapter_item_text_layout)!!
            layout.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    LiveEventBuses.getChangeViewPagerStateBus().post(true)
                    return false
                }
            })
            // gridview decoration
            val spanGridSpaceSize = DensityUtils.dpToPx(context, 0f);
            // These spacing values are written to TemplateAdapter's shared fields, so every holder
            // overwrites the same values.
            TemplateAdapter.padding = spanGridSpaceSize
            gridItemDecoration = GridItemDecoration(spanGridSpaceSize)

            // hor linearLayout decorator
            val linearSpaceSize = DensityUtils.dpToPx(context, 5f)
            TemplateAdapter.gridSpacing = linearSpaceSize
            spaceItemDecoration = SpaceItemDecoration(linearSpaceSize)

            // Both managers are kept per holder so toggling swaps them instead of creating new
            // ones.
            drawBackLayoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // staggerd layout
            showAllLayoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // 设置adapter
            adapter = TemplateAdapter(index, listener)

            itemTemplateListView.apply {
                layoutManager = drawBackLayoutManager
                // This 3dp decoration is added once and stays, separate from the one swapped in
                // changeState.
                addItemDecoration(
                    SpaceItemDecoration(
                        DensityUtils.dpToPx(
                            this@TemplateCateAdapter.context, 3f
                        )
                    )
                )
                onTouchListener = OverScrollExtensions.applyOverScrollWithMode(this, 0)
                // Returns false so the RecyclerView still handles the touch itself after the bus
                // post and over-scroll forwarding.
                setOnTouchListener { v, event ->
                    LiveEventBuses.getChangeViewPagerStateBus().post(false)
                    onTouchListener?.onTouch(v, event)
                    return@setOnTouchListener false
                }
                // The label is needed because inside apply a bare adapter would mean the
                // RecyclerView's own property.
                adapter = this@ViewHolder.adapter
            }
        }

        fun bind(item: TemplatesBean.TemplateCateBean) {
            if (adapter==null){
                init(item.index)
            }
            changeState(item.index)
            leftText.setText(item.getName())
            rightText.setOnClickListener {
                // Scrolls the outer list to this row before toggling so the changed row stays in
                // view.
                this@TemplateCateAdapter.recyclerView.scrollToPosition(layoutPosition)
                onChangeLayout(item.index)
            }
        }

        fun changeState(index: Int) {
            // The flag is read by layout position, not by item.index, so the position must be
            // below the array size.
            val isExpanded = expandedStates[layoutPosition]
            rightText.setText(context.getString(if (isExpanded) R.string.label_draw_back else R.string.label_down_up))
            itemTemplateListView.layoutManager =
                if (isExpanded) showAllLayoutManager else drawBackLayoutManager
            val decoration = if (isExpanded) gridItemDecoration else spaceItemDecoration
            // A null decoration occurs only if init has not run.
            if (decoration != null) {
                RecyclerDecorations.setItemDecoration(itemTemplateListView, decoration)
            }
            if (itemTemplateListView.adapter != null) {
                adapter?.refreshLayout(isExpanded, index)
            }
        }


        // 切换展开状态
        fun onChangeLayout(index: Int) {
            // Flips the flag and restyles this holder directly, without notifying the adapter.
            expandedStates[layoutPosition] = !expandedStates[layoutPosition]
            changeState(index)
        }
    }

    /**
     * Uses an adapter position; notifyItemChanged rebinds the row, which applies the new flag
     * through changeState.
     */
    fun toggleExpanded(index: Int) {
        expandedStates[index] = !expandedStates[index]
        notifyItemChanged(index)
    }

}
