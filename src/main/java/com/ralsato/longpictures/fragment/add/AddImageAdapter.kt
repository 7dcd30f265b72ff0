/*
 * Shows the chosen images in a RecyclerView with an add footer, and lets the user reorder them by
 * long-press drag. One listener carries two kinds of value: -1 from the footer means "add", and
 * any value of zero or more is the current image count. Every list change (addData, setList,
 * removeItem, drag moves) calls notifyCountChanged. addData, removeItem and drag moves also post
 * an ImageOperate to the SelectionObservable. The delete icon is greyed and deletion refused while
 * one image remains. During a drag the recycler's touch listener is parked in savedTouchListener
 * and put back when the drag ends.
 */
package com.ralsato.longpictures.fragment.add

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.databinding.ItemLordeVoAddImageBinding
import com.ralsato.longpictures.databinding.ItemLordeVoAddImageFooterBinding
import com.ralsato.longpictures.fragment.observer.ImageOperate
import com.ralsato.material.R
import image.source.ImageSource2
import observation.SelectionObservable

class AddImageAdapter constructor(
    recyclerView: RecyclerView,
    observable: SelectionObservable?,
    var listener: ((Int) -> Unit)? = null,
) : BaseQuickAdapterDark<ImageParcelable, BaseDataBindingHolder<ItemLordeVoAddImageBinding>>(
    com.ralsato.longpictures.R.layout.item_long_picture_add_image
), DraggableModule, OnItemDragListener {
    var savedTouchListener: View.OnTouchListener? = null
    /**
     * Starts at -1, which no real count can equal, so the first notifyCountChanged always fires,
     * even when the count is 0.
     */
    private var lastNotifiedCount: Int = -1

    /**
     * Counts data items only, unlike itemCount, which also includes the footer view.
     */
    val dataCount get() = getDefItemCount()

    val observable = observable

    init {
        recyclerView.adapter = this
        val binding =
            ItemLordeVoAddImageFooterBinding.inflate(LayoutInflater.from(recyclerView.context))
        addFooterView(binding.root)
        binding.ivAdd.setOnClickListener {
            onAddClick(it)
        }
        binding.tvAdd.setOnClickListener {
            onAddClick(it)
        }
        // Dragging starts on a long press of the view with id ccl_root in each row.
        draggableModule.isDragEnabled = true
        draggableModule.toggleViewId = com.ralsato.longpictures.R.id.ccl_root
        draggableModule.isDragOnLongPressEnabled = true
        draggableModule.setOnItemDragListener(this)
        // Gives the listener the initial count, including 0, once the constructor has returned.
        recyclerView.post { notifyCountChanged() }
    }

    override fun addData(newData: Collection<ImageParcelable>) {
        // The count is taken before adding. A lone image had its delete icon greyed, so once more
        // are added, row 0 is refreshed with a payload. For example, 1 image plus 2 added gives 3,
        // and row 0's tint is cleared.
        val nonTmpCount = dataCount
        super.addData(newData)
        notifyCountChanged()
        observable?.notifyObservers(ImageOperate.AddOperate(newData))
        if (nonTmpCount == 1) {
            notifyItemChanged(0, false)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // Restores the listener saved in onItemDragStart.
        recyclerView.setOnTouchListener(savedTouchListener)
    }

    override fun onItemDragMoving(
        source: RecyclerView.ViewHolder?,
        from: Int,
        target: RecyclerView.ViewHolder?,
        to: Int
    ) {
        notifyCountChanged()
        // Fires once per step of the drag, so observers can repeat each from/to swap on their own
        // copy of the list.
        observable?.notifyObservers(ImageOperate.MovedOperate(from, to))
        // VibratorManager exists only from API 31 (S). Older devices use VIBRATOR_SERVICE and the
        // deprecated vibrate(long). Either way each move gives a 50 ms tick.
        val vibrator =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            } else {
                (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                vibrator.vibrate(50)
            } else {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
            }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // Only AddRecyclerView can report its current listener. For any other RecyclerView, null
        // is saved, and null is what gets restored.
        savedTouchListener = (recyclerView as? AddRecyclerView)?.getOnTouchListener()
        // The listener stays cleared for the whole drag; onItemDragEnd puts it back.
        recyclerView.setOnTouchListener(null)
    }

    override fun setList(collection: Collection<ImageParcelable>?) {
        super.setList(collection)
        notifyCountChanged()
    }

    fun onAddClick(it: View?) {
        LogUtils.e("test_", "add")
        // -1 means "add" to the shared listener, because counts passed by notifyCountChanged are
        // never negative.
        listener?.invoke(-1)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemLordeVoAddImageBinding>,
        item: ImageParcelable,
        payloads: List<Any>
    ) {
        // Only row 0 is handled, because the adapter sends payload updates only to position 0,
        // when the count crosses one. The payload value itself is not read; only the delete tint
        // is recomputed.
        if (holder.layoutPosition != 0) {
            return
        }
        val binding = holder.dataBinding ?: return
        if (dataCount == 1) {
            binding.ivDelete.setColorFilter(
                ContextCompat.getColor(context, R.color.base_icon_text_disable_color),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.ivDelete.colorFilter = null
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseDataBindingHolder<ItemLordeVoAddImageBinding>, item: ImageParcelable) {
        // Full bind: loads the image, wires delete and sets the delete tint. The click reads
        // holder.layoutPosition at click time, so it follows the row after drags.
        val binding = holder.dataBinding ?: return
        Glide
            .with(context)
            .buildRequest(item)
            .into(binding.itemImage)
        binding.ivDelete.setOnClickListener {
            removeItem(holder.layoutPosition)
        }
        if (dataCount == 1) {
            binding.ivDelete.setColorFilter(
                ContextCompat.getColor(context, R.color.base_icon_text_disable_color),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.ivDelete.colorFilter = null
        }
    }

    /**
     * Out-of-range positions and the last remaining image are ignored, so at least one image
     * always stays. With 2 images, deleting one leaves 1, and row 0 is refreshed so its delete
     * icon turns grey.
     */
    fun removeItem(position: Int) {
        if (position < 0 || position >= itemCount) {
            return
        }
        if (dataCount == 1) {
            return
        }
        removeAt(position)
        notifyCountChanged()
        observable?.notifyObservers(ImageOperate.DeletedOperate(position))
        if (dataCount == 1) {
            notifyItemChanged(0, true)
        }
    }

    /**
     * For file-system sources on Android 10+, the uri is preferred over the path; below 10 the
     * path is preferred. Any other source, or a file source with neither set, goes through
     * ImageSource2's factory and decodeLimited().
     */
    fun RequestManager.buildRequest(source: ImageParcelable): RequestBuilder<Drawable> {
        if (source.fromFileSystem()) {
            if (DeviceBrandUtils.isAndroid10PlusValue()) {
                if (source.uri != null) {
                    return load(source.uri)
                } else if (source.path != null) {
                    return load(source.path)
                }
            } else {
                if (source.path != null) {
                    return load(source.path)
                } else if (source.uri != null) {
                    return load(source.uri)
                }
            }
        }
        return load(ImageSource2.ImageSourceFactory.create(source).decodeLimited())
    }

    fun notifyCountChanged() {
        // A local copy of the mutable property lets Kotlin smart-cast it to non-null. The listener
        // fires only when the count differs from the last one sent.
        val listener = listener
        if (listener != null) {
            val count = getDefItemCount()
            if (lastNotifiedCount != count) {
                listener.invoke(count)
                lastNotifiedCount = count
            }
        }
    }
}
