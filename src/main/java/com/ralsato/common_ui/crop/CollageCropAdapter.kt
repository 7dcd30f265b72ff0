/*
 * Shows a selectable list of crop sizes whose entries come from SizeDataLoader.loadSizeData, read
 * on the IO dispatcher and handed to the list on the main thread. Loading starts at construction
 * and again when the adapter or the RecyclerView's view is attached, but completes at most once;
 * detaching cancels an unfinished load so a later attach can retry it. convert sizes each
 * thumbnail from the item's aspect ratio, and setSelectedPosition sends a payload so only the
 * selected state is redrawn.
 */
package com.ralsato.common_ui.crop

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.ItemCollageCropUiBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollageCropAdapter : BaseQuickAdapter<SizeData, BaseDataBindingHolder<ItemCollageCropUiBinding>>(
    R.layout.item_collage_crop_ui
) {

    companion object {
        // 基础宽度
        private fun computeBaseWidth(): Int = SizeUtils.dp2px(75f)

        private fun createConstraintSet(): ConstraintSet = ConstraintSet()
    }

    /**
     * Index of the highlighted item; it starts at the first entry even before any data has
     * arrived.
     */
    private var selectedPosition = 0
    private val maxWidth = SizeUtils.dp2px(100f)

    private val baseWidth by lazy { computeBaseWidth() }

    // 懒加载的ConstraintSet实例
    private val constraintSet by lazy { createConstraintSet() }

    private var loadJob: Job? = null
    private var loaded = false

    /**
     * Ties loading to the RecyclerView's window attachment: an unfinished load is cancelled on
     * detach and started again on reattach.
     */
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = startLoad()
        override fun onViewDetachedFromWindow(v: View) { loadJob?.cancel() }
    }

    init {
        startLoad()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnAttachStateChangeListener(attachListener)
        startLoad()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnAttachStateChangeListener(attachListener)
        loadJob?.cancel()
    }

    private fun startLoad() {
        // Skips when data has already arrived or a load is still running, so the three callers
        // never start loads in parallel.
        if (loaded || loadJob?.isActive == true) return
        // 协程中异步加载数据
        loadJob = GlobalScope.launch(Dispatchers.Main) {
            val list = withContext(Dispatchers.IO) {
                SizeDataLoader.loadSizeData()
            }
            // Set only after the load completes; a cancelled job leaves it false so startLoad can
            // run again.
            loaded = true
            setNewInstance(list as MutableList<SizeData>)
        }
    }

    private fun isValidPosition(position: Int): Boolean = position in 0 until itemCount

    override fun convert(holder: BaseDataBindingHolder<ItemCollageCropUiBinding>, item: SizeData) {

        holder.dataBinding?.let { binding ->
            val itemImage = binding.itemImage
            val lp = itemImage.layoutParams

            // Resizes when the view's current width:height differs from the item's and the ratio
            // is a number, or when the view has no size yet because it has not been laid out.
            if (itemImage.width * item.height != itemImage.height * item.width && !item.aspectRatio.isNaN() || itemImage.width * itemImage.height == 0) {
                // Width is baseWidth scaled by the ratio and capped at maxWidth, and height
                // follows from that width; e.g. baseWidth 75, maxWidth 100 and ratio 2 give width
                // 150, capped to 100, and height 50.
                lp.width = (baseWidth * item.aspectRatio).toInt()
                if (lp.width > maxWidth) {
                    lp.width = maxWidth
                }
                lp.height = (lp.width / item.aspectRatio).toInt()
                itemImage.layoutParams = lp
                constraintSet.clone(binding.rootLayout)
                // A top margin of baseWidth minus the height pushes shorter images down, e.g. 75 −
                // 50 = 25, so their bottoms line up with square ones.
                constraintSet.setMargin(binding.itemImage.id, ConstraintSet.TOP, baseWidth - lp.height)
                constraintSet.applyTo(binding.rootLayout)
            }

            binding.itemText.text = item.clipName
            // No picture is shown here; clearing removes any drawable left over from a recycled
            // holder.
            binding.itemImage.setImageDrawable(null)

            // 设置初始选中状态
            binding.itemText.isSelected = holder.layoutPosition == selectedPosition
            binding.itemImage.isSelected = selectedPosition == holder.layoutPosition
        }
    }

    /**
     * Runs for the payload notifications from setSelectedPosition and skips resizing and text, so
     * only the selected flags change.
     */
    override fun convert(holder: BaseDataBindingHolder<ItemCollageCropUiBinding>, item: SizeData, payloads: List<Any>) {
        // 当有Payload时，只更新选中状态
        holder.dataBinding?.itemImage?.isSelected = holder.layoutPosition == selectedPosition
        holder.dataBinding?.itemText?.isSelected = holder.layoutPosition == selectedPosition
    }


    /**
     * 获取当前选中项的宽高比
     */
    fun getSelectedAspectRatio(): Float {
        return getAspectRatioAt(selectedPosition)
    }

    /**
     * Returns 0 both for an index outside the list and for a free-form item, so a 0 result does
     * not tell the two apart.
     */
    fun getAspectRatioAt(position: Int): Float {
        if (!isValidPosition(position)) return 0f
        val item = getItem(position)
        return if (item.isFree) 0f else item.aspectRatio
    }

    /**
     * 更新选中项
     */
    fun setSelectedPosition(position: Int) {
        val previousPosition = selectedPosition
        if (previousPosition == position) return

        selectedPosition = position

        // 更新取消选中项
        if (isValidPosition(previousPosition)) {
            // The empty-string payload routes the rebind to the payload convert instead of a full
            // rebind.
            notifyItemChanged(previousPosition, "")
        }

        // 更新新选中项
        if (isValidPosition(selectedPosition)) {
            notifyItemChanged(selectedPosition, "")
        }
    }
}
