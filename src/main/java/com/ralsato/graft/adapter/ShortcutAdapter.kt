/*
 * Shows a row of shortcut icons loaded from a resource array chosen by a type, tints the selected
 * item lighter than the rest, and shows a bubble with the rotation angle over the pending item.
 * Touches go to a lazily created ShortcutDelegate. Its listener writes the wrapped angle and
 * pending position back into this adapter and redraws that item, or posts shortcut display events.
 * Any state change clears the pending item after a short delay.
 */
package com.ralsato.graft.adapter

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.model.ShortcutBean
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.ShortcutDelegate
import com.ralsato.graft.databinding.GraftItemShortcutBinding

/**
 * 快捷调整列表
 */
class ShortcutAdapter(renderContent: RenderContent, lifecycleScope: LifecycleCoroutineScope) :
    BaseQuickAdapterDark<ShortcutBean, BaseDataBindingHolder<GraftItemShortcutBinding>>(R.layout.graft_item_shortcut) {

    /**
     * 当前选中项的索引
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * 当前正在操作中的快捷调整项索引
     */
    private var pendingPosition = RecyclerView.NO_POSITION

    /**
     * 默认显示角度
     */
    private var rotationAngle: Int = 180

    /**
     * 手势点击处理
     */
    private val delegateLazy = lazy {
        // Passes this adapter so the listener built in the companion object can write its private
        // fields; nothing is built until delegate is first read.
        createDelegate(renderContent, lifecycleScope, this)
    }

    /**
     * Starts at 0 so the first loadShortcuts call with any other type always loads a list.
     */
    private var shortcutType = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Fills the list with type 1 as soon as the adapter is attached.
        loadShortcuts(1)
    }

    fun loadShortcuts(type: Int) {
        // Asking for the type already shown does nothing, so the list and the delegate mode are
        // not reset.
        if (type == shortcutType) {
            return
        }
        shortcutType = type
        // Reading delegate here creates it if this is its first use.
        delegate.mode = type
        // Types 1 and 3 share one array, and 4 and 5 have their own; every other value, 2
        // included, falls back to the background list.
        val resId = when (type) {
            1, 3 -> R.array.blend_shortcut_fg_list
            4 -> R.array.blend_shortcut_fg_list_lock
            5 -> R.array.blend_shortcut_bg_list_lock
            else -> R.array.blend_shortcut_bg_list
        }
        // Each entry becomes a ShortcutBean holding its drawable id, or the tone curve drawable
        // when an entry has none.
        context.resources.obtainTypedArray(resId).let {
            MutableList(it.length()) { index ->
                ShortcutBean(it.getResourceId(index, R.drawable.graft_toning_tone_curve))
            }
                .apply {
                    // The typed array is recycled once all ids are read, then the new list
                    // replaces the old data.
                    it.recycle()
                    setNewInstance(this)
                }
        }
    }

    fun resetDelegate() {
        delegate.reset()
    }

    override fun convert(holder: BaseDataBindingHolder<GraftItemShortcutBinding>, item: ShortcutBean) {
        val colorResId: Int
        // The selected item gets the selected state and the lighter gray tint; every other item
        // gets the darker gray.
        if (selectedPosition == holder.layoutPosition) {
            holder.dataBinding?.ivImage?.isSelected = true
            colorResId = com.ralsato.material.R.color.gray_400_night
        } else {
            holder.dataBinding?.ivImage?.isSelected = false
            colorResId = com.ralsato.material.R.color.gray_700_night
        }
        holder.dataBinding?.ivImage?.setImageResource(item.imgResId)
        holder.dataBinding?.ivImage?.setColorFilter(ContextCompat.getColor(context, colorResId))
        // Only the pending item shows the bubble with the current angle, so redrawing an item that
        // stopped being pending hides its bubble.
        if (holder.layoutPosition == pendingPosition) {
            holder.dataBinding?.ivImage?.setMessage("$rotationAngle")
            holder.dataBinding?.ivImage?.revealBubble()
        } else {
            holder.dataBinding?.ivImage?.hideBubble()
        }
        holder.dataBinding?.ivImage?.bringToFront()
    }

    /**
     * Payload updates refresh only the selected state and tint, leaving the image and bubble as
     * they were.
     */
    override fun convert(holder: BaseDataBindingHolder<GraftItemShortcutBinding>, item: ShortcutBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val colorResId = when (selectedPosition) {
            holder.layoutPosition -> {
                holder.dataBinding?.ivImage?.isSelected = true
                com.ralsato.material.R.color.gray_400_night
            }
            else -> {
                holder.dataBinding?.ivImage?.isSelected = false
                com.ralsato.material.R.color.gray_700_night
            }
        }
        holder.dataBinding?.ivImage?.setColorFilter(ContextCompat.getColor(context, colorResId))
    }

    fun selectPosition(position: Int) {
        // Redraws the old and the new item with a payload so only their tint and state change;
        // before any selection the old index is NO_POSITION.
        notifyItemChanged(selectedPosition, false)
        selectedPosition = position
        notifyItemChanged(selectedPosition, false)
    }

    fun onTouch(position: Int, event: MotionEvent) {
        delegate.handleShortcut(position, event)
    }

    fun setRotationAngle(rotationAngle: Int) {
        this.rotationAngle = rotationAngle
    }

    fun getPendingPosition(): Int {
        return pendingPosition
    }

    fun getRotationAngle(): Int {
        return rotationAngle
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    val delegate: ShortcutDelegate by delegateLazy

    /**
     * Adds 360 once to a negative angle, then drops the fraction: -30.5 becomes 329.5 and then
     * 329, and 45.9 becomes 45.
     */
    private fun wrapAngle(angle: Float): Int {
        var finalAngle = angle
        if (finalAngle < 0) {
            finalAngle += 360
        }
        return finalAngle.toInt()
    }

    /**
     * 设置当前正在处理的索引
     */
    fun setPendingPosition(pendingPosition: Int) {
        this.pendingPosition = pendingPosition
    }

    companion object {
        /**
         * 创建快捷调整手势委托
         */
        private fun createDelegate(content: RenderContent, scope: LifecycleCoroutineScope, adapter: ShortcutAdapter): ShortcutDelegate {
            return ShortcutDelegate(content, scope).apply {
                setTapListener(object : ShortcutDelegate.TapListener {
                    @SuppressLint("SwitchIntDef")
                    override fun onValueChange(position: Int, value: Float) {
                        when (position) {
                            10, 11 -> {//旋转
                                // Positions 10 and 11 update the angle and mark the item pending;
                                // the redraw has no payload, so the full convert shows the bubble.
                                adapter.rotationAngle = (adapter.wrapAngle(value))
                                adapter.pendingPosition = position
                                adapter.notifyItemChanged(adapter.pendingPosition)
                            }
                            // Positions 15 and 16 post a display event whose code depends only on
                            // whether the value is exactly zero: 15 posts 5 or 4, and 16 posts 2
                            // or 1.
                            15 -> {
                                if (value == 0F) {
                                    GraftEventBus.getShortcutDisplayEvent().post(5)
                                } else {
                                    GraftEventBus.getShortcutDisplayEvent().post(4)
                                }
                            }
                            16 -> {
                                if (value == 0F) {
                                    GraftEventBus.getShortcutDisplayEvent().post(2)
                                } else {
                                    GraftEventBus.getShortcutDisplayEvent().post(1)
                                }
                            }
                        }
                    }

                    override fun onStateChange(state: Int) {
                        // Waits 250 ms on the main thread before clearing, so the bubble stays
                        // visible briefly and the adapter is notified on the UI thread.
                        Handler(Looper.getMainLooper()).postDelayed({
                            resetPendingPosition(adapter)
                        }, 50 * 5L)
                    }

                    private fun resetPendingPosition(adapter: ShortcutAdapter) {
                        // Keeps the old index so that item can be redrawn without its bubble after
                        // the field is reset.
                        adapter.pendingPosition.let {
                            adapter.pendingPosition = RecyclerView.NO_POSITION
                            adapter.notifyItemChanged(it)
                        }
                    }
                })
            }
        }
    }
}
