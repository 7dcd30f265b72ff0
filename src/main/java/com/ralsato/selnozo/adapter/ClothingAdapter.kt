/*
 * Shows a grid of clothing items for one clothing type and tracks which item is selected.
 * switchClothingType loads a type's items off the main thread and replaces the list, putting a "no
 * clothing" entry first. getBitmap fetches an item's applied bitmap once and marks the item as
 * downloading while it waits. Selection changes, download state and callbacks from
 * ClothingDataSource reach the rows through notifyItemChanged payloads, which the payload convert
 * applies without a full rebind.
 */
package com.ralsato.selnozo.adapter

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.selnozo.R
import com.ralsato.selnozo.databinding.ItemClothingBinding
import com.ralsato.selnozo.utils.ClothingDataSource
import com.ralsato.selnozo.utils.DataBean
import com.ralsato.selnozo.utils.SelectionListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClothingAdapter(
    clothingType: Int = 0,
    coroutineScope: CoroutineScope
) : BaseQuickAdapter<DataBean, BaseDataBindingHolder<ItemClothingBinding>>(
    R.layout.item_clothing
), SelectionListener {

    var scope: CoroutineScope = coroutineScope

    /**
     * Together with lastClickedType, records the last click so that the same row in the same type
     * is not reported twice.
     */
    private var lastClickedPosition = -1
    private var lastClickedType = -1
    var vipEnabled = true

    /**
     * Set only once a type's list has loaded, so it can lag behind the latest switchClothingType
     * call.
     */
    var selectedClothingType: Int = -1
        private set
    private val dataSource by lazy { ClothingDataSource() }

    init {
        switchClothingType(clothingType)
    }

    override fun setNewInstance(list: MutableList<DataBean>?) {
        list?.let {
            // Adds the placeholder only if it is not already at the head, so a list passed in
            // twice does not get a second one.
            if (it.size > 0 && it.first().drawableRes != R.drawable.ic_no_clothing) {
                it.add(0, DataBean().apply { drawableRes = R.drawable.ic_no_clothing })
            }
        }
        super.setNewInstance(list)
    }

    override fun setOnItemClick(v: View, position: Int) {
        if (position == lastClickedPosition && selectedClothingType == lastClickedType) return

        lastClickedPosition = position
        lastClickedType = selectedClothingType
        super.setOnItemClick(v, position)
    }

    suspend fun loadClothing(pos: Int): Bitmap? {
        // Returns null for positions out of range and for the placeholder entry, and turns any
        // exception from the fetch into null.
        if (pos !in 0 until itemCount) return null

        val bean = getItem(pos)
        if (bean.drawableRes == R.drawable.ic_no_clothing) return null

        return try {
            getBitmapAt(pos)
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun getBitmapAt(pos: Int) =
        getBitmap(pos, getItem(pos))

    /**
     * Runs on the main thread so the isDowning flags and notifications do not race. If a fetch is
     * already under way and no bitmap exists yet, it returns null instead of starting a second
     * fetch. The Boolean payloads fall through to the progress-bar update in the payload convert.
     */
    suspend fun getBitmap(position: Int, bean: DataBean): Bitmap? = withContext(Dispatchers.Main) {
        when {
            bean.applyBitmap != null -> {
                // A bitmap can arrive while the flag is still set, so this clears the flag and
                // hides the spinner.
                if (bean.isDowning) {
                    bean.isDowning = false
                    notifyItemChanged(position, false)
                }
                return@withContext bean.applyBitmap
            }

            bean.isDowning -> return@withContext null

            else -> {
                bean.isDowning = true
                notifyItemChanged(position, true)

                val bitmap = dataSource.getApplyBitmap(bean)

                if (!vipEnabled) return@withContext null
                bean.isDowning = false
                notifyItemChanged(position, false)
                return@withContext bitmap
            }
        }
    }

    override fun onViewRecycled(holder: BaseDataBindingHolder<ItemClothingBinding>) {
        super.onViewRecycled(holder)
        holder.dataBinding?.let { binding ->
            binding.ivVip.visibility = View.GONE
            // Cancels any pending Glide load so that a reused view does not receive an image meant
            // for another row.
            Glide.with(binding.itemImg).clear(binding.itemImg)
        }
    }

    /**
     * Callbacks from the data source, which refresh a single valid row.
     */
    override fun onItemSelected(position: Int, selected: Boolean) {
        if (selected && isValidPosition(position)) {
            notifyItemChanged(position, false)
        }
    }

    override fun onItemStateUpdated(position: Int, vip: Boolean, downing: Boolean) {
        if (vip && isValidPosition(position)) {
            notifyItemChanged(position, true)
        }
    }

    fun isVipPosition(pos: Int): Boolean {
        return pos >= 6
    }

    /**
     * Pairs the position with its clothing type, because the same position in another type is a
     * different item.
     */
    data class SelectedIndex(var clothingType: Int, var position: Int)

    private var selectedIndex = SelectedIndex(
        -1,
        -1
    )

    fun resetSelection() {
        updateSelection(-1)
    }

    fun updateSelection(position: Int) {
        // Example: if the selection is (2, 3) and the current type is 2, then updateSelection(5)
        // refreshes row 3 to shrink it and row 5 to enlarge it. If the old type differs, only the
        // new row is refreshed, since the old row belongs to another list.
        if (selectedClothingType == selectedIndex.clothingType && position == selectedIndex.position) {
            return
        }

        val oldType = selectedIndex.clothingType
        val oldIndex = selectedIndex.position

        selectedIndex.apply {
            this.clothingType = selectedClothingType
            this.position = position
        }

        if (oldType == selectedClothingType && oldIndex in 0 until itemCount) {
            notifyItemChanged(oldIndex, selectedIndex)
        }

        if (position in 0 until itemCount) {
            notifyItemChanged(position, selectedIndex)
        }
    }

    fun switchClothingType(clothingType: Int) {
        if (selectedClothingType == clothingType) return

        // The load runs on IO. The list and the selected type are then set together on the main
        // thread, and only if the coroutine is still active.
        scope.launch(Dispatchers.Main) {
            val clothingList = withContext(Dispatchers.IO) {
                dataSource.getDataBeans(clothingType)
            }
            if (isActive) {
                setNewInstance(clothingList)
                selectedClothingType = clothingType
            }
        }
    }

    // 优化的动画方法，避免不必要的操作
    private fun animateSelection(
        holder: BaseDataBindingHolder<ItemClothingBinding>,
        selectedIndex: SelectedIndex, animate: Boolean
    ) {
        holder.dataBinding?.let { binding ->

            binding.colorLayout.animate().cancel()

            // A selected row is scaled to 1.2 and lifted by 5 pixels, and every other row goes
            // back to scale 1 at rest. Any running animation is cancelled first so that animations
            // do not stack.
            val targetScale = if (selectedIndex.clothingType == selectedClothingType &&
                selectedIndex.position == holder.layoutPosition
            ) {
                1.2f
            } else {
                1f
            }
            val translationY = if (targetScale == 1.2f) -5f else 0f

            if (animate) {
                // Skips the animation when scaleX already matches the target.
                if (targetScale == 1.2f && binding.colorLayout.scaleX == 1.2f) return@let
                if (targetScale != 1.2f && binding.colorLayout.scaleX == 1f) return@let


                binding.colorLayout.animate()
                    .scaleX(targetScale)
                    .scaleY(targetScale)
                    .translationY(translationY)
                    .start()
            } else {
                binding.colorLayout.scaleX = targetScale
                binding.colorLayout.scaleY = targetScale
                binding.colorLayout.translationY = translationY
            }
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemClothingBinding>,
        item: DataBean
    ) {
        holder.dataBinding?.let { binding ->

            scope.launch(Dispatchers.Main) {

                if (!vipEnabled) return@launch

                // Full binds snap the scale without animating, so recycled rows show their correct
                // selection state at once.
                animateSelection(holder, selectedIndex, false)

                // Rows from position 6 on show the VIP badge, the same threshold as isVipPosition.
                binding.ivVip.visibility = if (holder.layoutPosition < 6) View.GONE else View.VISIBLE
                binding.progressBar.visibility = if (item.isDowning) View.VISIBLE else View.GONE

                // A drawable resource wins over an applied bitmap. If neither exists, the image is
                // cleared and ClothingDataSource loads it, reporting back through this adapter as
                // the listener.
                if (item.drawableRes != null) {
                    binding.itemImg.setImageResource(item.drawableRes!!)
                } else if (item.applyBitmap != null) {
                    binding.itemImg.setImageBitmap(item.applyBitmap)
                } else {
                    binding.itemImg.setImageDrawable(null)
                    dataSource.intoImageView(
                        binding.itemImg,
                        holder.layoutPosition,
                        item,
                        this@ClothingAdapter
                    )
                }
            }
        }
    }

    private fun isValidPosition(position: Int) = position in 0 until itemCount

    override fun convert(
        holder: BaseDataBindingHolder<ItemClothingBinding>,
        item: DataBean,
        payloads: List<Any>
    ) {
        if (payloads.isNotEmpty()) {

            // If a SelectedIndex is the only payload, the method stops after the animation.
            // Boolean payloads, or a mix of payloads, also refresh the progress bar and any bitmap
            // that has arrived.
            for (payload in payloads) {
                if (payload is SelectedIndex) {
                    animateSelection(holder, payload, true)
                    if (payloads.size == 1) return
                }
            }

            holder.dataBinding?.let {
                val visibility = if (item.isDowning) View.VISIBLE else View.GONE
                it.progressBar.visibility = visibility

                item.applyBitmap?.let { bitmap ->
                    it.itemImg.setImageBitmap(bitmap)
                }
            }
        }
    }
}
