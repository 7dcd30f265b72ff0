/*
 * Shows a strip of collage layout previews, each drawn by a non-interactive SquarePuzzleView
 * filled with thumbnails from the same Uri list, and tracks one selected position.
 * setLayoutsAndImages builds the items and clamps selectedIndex. convert then binds each preview
 * and starts one sized Glide load per puzzle area. Per-view Glide targets are kept in
 * pendingTargets and cleared before each rebind and on recycle. Clicks either post a CollageEvent,
 * ask layoutSelectListener whether to select, or select directly; in long-image mode position 0 is
 * a separate stitching entry with two buttons.
 */
package com.ralsato.collage.adapter

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.collage.CollageEventBus
import com.ralsato.collage.R
import com.ralsato.collage.event.CollageEvent
import com.ralsato.collage.puzzle.PuzzleLayout
import com.ralsato.collage.puzzle.PuzzleView
import com.ralsato.collage.puzzle.SquarePuzzleView
import com.ralsato.common_ui.card.CardConstraintLayout
import com.ralsato.common_utils.DensityUtils

class CollageResultAdapter : BaseQuickAdapter<CollageResultAdapter.ResultItem, BaseViewHolder> {
    companion object {
        /**
         * Negative sentinel positions passed to layoutSelectListener by the two stitching buttons
         * so the listener can tell them apart from real item positions; being companion vars they
         * are shared by every adapter instance.
         */
        var sFirstIndex = -1
        var sSecondIndex = -2
        const val SMALL_THUMB_SIZE_DP = 75
        const val LARGE_THUMB_SIZE_DP = 150
    }

    /**
     * Ratio used by applyAspectWidth to size each preview's width from its height; change it
     * through setAspectRatio so all items rebind.
     */
    var aspectWidth = 1
    var aspectHeight = 1
    private var isLongImageMode = false
    /**
     * Adapter position of the highlighted item, which in long-image mode counts the stitching
     * entry at 0.
     */
    var selectedIndex = 0
        private set
    /**
     * Event mode uses the small item layout, 75 dp thumbnails and bus events instead of the
     * listener.
     */
    private var isEventMode = false
    /**
     * Receives the clicked layout and position and returns whether the adapter should move the
     * selection itself.
     */
    private var layoutSelectListener: ((PuzzleLayout?, Int) -> Boolean)? = null
    /**
     * Glide targets started for each puzzle view, kept so they can be cancelled before the view
     * shows another item.
     */
    private val pendingTargets = HashMap<PuzzleView, MutableList<CustomTarget<Drawable>>>()

    constructor() : super(R.layout.item_collage_result, null as MutableList<ResultItem>?)

    constructor(isLongImageMode: Boolean) : super(
        R.layout.item_collage_result, null as MutableList<ResultItem>?
    ) {
        this.isLongImageMode = isLongImageMode
        // Starts on 1 because position 0 is the stitching entry, not a layout.
        if (isLongImageMode) selectedIndex = 1
    }

    constructor(
        isEventMode: Boolean,
        layouts: List<PuzzleLayout>,
        uriList: List<Uri>?
    ) : super(
        R.layout.item_collage_result_small, null as MutableList<ResultItem>?
    ) {
        this.isEventMode = isEventMode
        setLayoutsAndImages(layouts, uriList)
    }

    /**
     * In long-image mode position 0 gets a unique type so onCreateDefViewHolder inflates the
     * stitching layout; every other position gets Int.MIN_VALUE and falls back to the default item
     * layout.
     */
    override fun getDefItemViewType(position: Int): Int {
        return if (isLongImageMode) {
            if (position == 0) Int.MAX_VALUE else Int.MIN_VALUE
        } else super.getDefItemViewType(position)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (isLongImageMode && viewType == Int.MAX_VALUE) {
            return createBaseViewHolder(parent, R.layout.item_long_image_stitching)
        }
        return super.onCreateDefViewHolder(parent, viewType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    // 更新选中项，并刷新新旧两个条目
    fun setSelectIndex(index: Int) {
        val oldIndex = selectedIndex
        if (index != oldIndex) {
            selectedIndex = index
            // Bounds checks let a stale or sentinel index be replaced without notifying a position
            // that doesn't exist.
            if (oldIndex >= 0 && oldIndex < itemCount) {
                // The non-null payload routes the rebind to the payload overload of convert, which
                // only toggles isSelected instead of rebuilding the puzzle.
                notifyItemChanged(oldIndex, false)
            }
            if (index >= 0 && index < itemCount) {
                notifyItemChanged(index, false)
            }
        }
    }

    fun getSelectedPosition(): Int {
        return selectedIndex
    }

    fun setLayoutsAndImages(layouts: List<PuzzleLayout>, uriList: List<Uri>?) {
        val result = ArrayList<ResultItem>()
        if (isLongImageMode) {
            // 条目0 为拼接入口
            result.add(LongImageItem())
        }
        for (layout in layouts) {
            result.add(ResultItem(layout, uriList))
        }
        // 保证 selectedIndex 在范围内
        if (selectedIndex >= result.size) {
            selectedIndex = result.size - 1
        }
        if (selectedIndex < 0) {
            selectedIndex = if (isLongImageMode) 1 else 0 // 默认选中第一个有效布局
        }
        setNewInstance(result)
    }

    fun setAspectRatio(width: Int, height: Int) {
        aspectWidth = width
        aspectHeight = height
        notifyDataSetChanged()
    }

    /**
     * Sets the selection without notifying, so rows already bound keep their old highlight until
     * they rebind.
     */
    fun setSelectIndexDirect(index: Int) {
        selectedIndex = index
    }

    fun loadImageInto(uri: Uri?, puzzleView: PuzzleView) {
        val size: Int
        if (isEventMode) {
            // The override size in pixels comes from the 75 or 150 dp constants, so thumbnails
            // aren't decoded at full resolution.
            size = DensityUtils.dpToPx(context, SMALL_THUMB_SIZE_DP.toFloat())
        } else {
            size = DensityUtils.dpToPx(context, LARGE_THUMB_SIZE_DP.toFloat())
        }

        val target = Glide.with(context).asDrawable().load(uri).override(size).into(
            object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // Each finished load hands its drawable to the puzzle view in completion
                    // order.
                    puzzleView.setDrawable(resource)
                }
            }
        )
        pendingTargets.getOrPut(puzzleView) { ArrayList() }.add(target)
    }

    private fun clearTargets(puzzleView: PuzzleView) {
        // Returns early when the view has no loads on record.
        val targets = pendingTargets.remove(puzzleView) ?: return
        for (t in targets) {
            Glide.with(context).clear(t)
        }
    }

    fun setLayoutSelectListener(listener: (PuzzleLayout?, Int) -> Boolean) {
        layoutSelectListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: ResultItem) {
        try {
            val puzzleView: SquarePuzzleView?
            if (item is LongImageItem) {
                try {
                    val titleResId = context.resources.getIdentifier(
                        "home_fun_btn_long_pictures", "string", context.packageName
                    )
                    // The title is looked up by resource name at runtime rather than through R.
                    holder.setText(R.id.title, titleResId)
                    // 设置拼接按钮文本和点击事件
                    holder.setText(R.id.tv_seamless, R.string.collage_seamless_puzzle)
                    holder.getView<CardConstraintLayout>(R.id.ccl_seamless).setOnClickListener { v: View? ->
                        onSeamlessClick(item, v)
                    }
                    holder.getView<CardConstraintLayout>(R.id.ccl_long).setOnClickListener { v: View? ->
                        onLongClick(item, v)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                puzzleView = null
            } else {
                // 设置选中状态
                holder.itemView.isSelected = holder.layoutPosition == selectedIndex
                // 设置拼图视图的布局
                puzzleView = holder.getView<SquarePuzzleView>(R.id.collage_puzzle)
                // Cancels loads from a previous item first so their drawables can't arrive in this
                // view after it is reset for the new layout.
                clearTargets(puzzleView)
                puzzleView.setNeedDrawLine(true)
                puzzleView.setNeedDrawOuterLine(true)
                puzzleView.setTouchEnable(false)
                puzzleView.setPiecePadding(5f)
                puzzleView.setPuzzleLayout(item.layout)


                // 设置图片宽度
                val clResult = holder.getView<ConstraintLayout>(R.id.cl_result)
                // Posted so the width is computed after the current binding pass has finished.
                clResult.post { applyAspectWidth(clResult) }
            }

            // 设置条目点击事件
            holder.itemView.setOnClickListener { v: View? ->
                onItemClick(holder, item, v)
            }

            // The stitching entry has null uris, so it never reaches the loading branch that needs
            // puzzleView.
            val uriList = item.uris
            if (uriList != null && uriList.size > 0) {
                val imageCount = uriList.size

                // 检查区域数量是否多于图片数量
                val areaCount = item.layout!!.areaCount

                // Example: 4 areas and 2 images load uris 0, 1, 0, 1 so every area gets a
                // drawable.
                if (areaCount > imageCount) {
                    // 如果区域数量大于图片数量，循环使用图片来填充
                    for (i in 0..<areaCount) {
                        val uri: Uri = uriList[i % imageCount]
                        loadImageInto(uri, puzzleView!!)
                    }
                } else {
                    // 正常逻辑：每张图片填充一个区域
                    for (uri in uriList) {
                        loadImageInto(uri, puzzleView!!)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while binding is only logged, leaving the row partly bound.
            e.printStackTrace()
        }
    }


    private fun applyAspectWidth(clResult: ConstraintLayout) {
        val params = clResult.layoutParams
        // Example: a 16:9 ratio with a params height of 180 px gives a width of 320 px.
        params.width =
            (((aspectWidth * 1.0) / aspectHeight) * params.height).toInt()
        clResult.layoutParams = params
    }

    private fun onItemClick(holder: BaseViewHolder, item: ResultItem, v: View?) {
        if (isEventMode) {
            // 发布事件，携带选中 index
            CollageEventBus.collageEvents()
                .post(CollageEvent(3, holder.layoutPosition))
            setSelectIndex(holder.layoutPosition)
            return
        }

        // 外部回调优先
        if (layoutSelectListener != null) {
            // With a listener set, the selection moves only when it returns true, so the listener
            // can veto the change.
            val shouldAutoSelect =
                layoutSelectListener!!.invoke(item.layout, holder.layoutPosition)
            // 只有当 listener 返回 true 时才更新 selectIndex
            if (shouldAutoSelect) {
                setSelectIndex(holder.layoutPosition)
            }
            return
        }
        setSelectIndex(holder.layoutPosition)
    }

    private fun onSeamlessClick(item: ResultItem, v: View?) {
        if (layoutSelectListener != null) {
            // The stitching item's layout is null, so the listener gets a null layout with
            // sentinel -1.
            layoutSelectListener!!.invoke(item.layout, sFirstIndex)
        }
    }

    private fun onLongClick(item: ResultItem, v: View?) {
        if (layoutSelectListener != null) {
            // Same as the seamless button but with sentinel -2.
            layoutSelectListener!!.invoke(item.layout, sSecondIndex)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // The stitching row has no puzzle view, hence the nullable lookup.
        holder.getViewOrNull<SquarePuzzleView>(R.id.collage_puzzle)?.let { clearTargets(it) }
    }

    /**
     * Every item built by setLayoutsAndImages shares the same uri list; only the layout differs.
     */
    open class ResultItem(var layout: PuzzleLayout?, var uris: List<Uri>?)

    class LongImageItem : ResultItem(null, null)

    /**
     * Handles payload rebinds from setSelectIndex, leaving the puzzle drawing and image loads
     * untouched.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: ResultItem,
        payloads: List<Any>
    ) {
        // 只更新选中状态，不重新构建拼图
        holder.itemView.isSelected = holder.layoutPosition == selectedIndex
    }
}
