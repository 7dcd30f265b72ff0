/*
 * Shows an editable four-column grid of function buttons split into titled sections, lets the user
 * reorder them by long-press drag, and persists the order. initUi loads the saved order or builds
 * a default list, snapshots it, and wires up the adapter, two LiveEventBuses observers and the
 * click listeners. The ItemTouchHelper callback then edits btnBeans in place during drags and
 * rebalances sections when a drag ends. Cancel restores the snapshot, while save writes btnBeans
 * through ButtonOrderStore, passes it to a PagerHome1 parent and takes a new snapshot.
 */
package com.ralsato.knockout.pager.home.widget

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.DOWN
import androidx.recyclerview.widget.ItemTouchHelper.LEFT
import androidx.recyclerview.widget.ItemTouchHelper.RIGHT
import androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback
import androidx.recyclerview.widget.ItemTouchHelper.UP
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.knockout.LiveEventBuses
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.FragmentCustomizeFunBtnBinding
import com.ralsato.knockout.pager.home.PagerHome1
import com.ralsato.knockout.pager.home.widget.adapter.CustomizeBtnAdapter
import com.ralsato.knockout.pager.home.widget.adapter.CustomizeBtnBean
import storage.ButtonOrderStore
import java.util.Collections

/**
 * 自定义功能按钮编辑器 Fragment。
 *
 * 提供一个编辑功能按钮排列的界面，包含编辑模式、拖动排序和持久化能力。
 *
 * 网格共 4 列：
 * - 标题项 (spanSize=4)：分区标题，占 4 列（整行）
 * - 功能按钮 (spanSize=1)：占 1 列
 */
class CustomizeFunBtn : BaseDBFragment<FragmentCustomizeFunBtnBinding>() {

    override fun openDataBind(): Boolean {
        return true
    }

    lateinit var customizeBtnAdapter: CustomizeBtnAdapter
    /**
     * The working order shown in the grid and rewritten by every drag; titles and buttons share
     * this one list.
     */
    var btnBeans: MutableList<CustomizeBtnBean> = ArrayList()
    /**
     * A copy of the last loaded or saved order; cancel rebuilds btnBeans from it, so it has to
     * stay a separate list object.
     */
    var saveBtnBeans: MutableList<CustomizeBtnBean> = ArrayList()

    /**
     * 是否允许长按拖拽排序。由编辑模式切换控制。
     */
    var enableItemLongDrag = true

    override fun getLayoutResId(): Int {
        return R.layout.fragment_customize_fun_btn
    }

    /** 初始条目数，用于判断是否有已保存的排序数据可直接使用。 */
    val startSaveBtnBeanLength: Int = 0
    override fun initUi() {

        // Runs first so the size check below can tell whether a saved order was appended.
        loadSavedButtons()

        /* ---- 长按拖拽启用控制 ---- */
        LiveEventBuses.customizeClickableBus.observe(this@CustomizeFunBtn) { x: Boolean? ->
            updateLongPressDrag(x!!)
        }

        /* ---- 编辑模式切换 ---- */
        LiveEventBuses.customizeStateBus.observe(this) { aBoolean: Boolean? ->
            if (binding?.tvSave?.visibility == View.INVISIBLE) {
                // The bus value is applied only while the save button is hidden, that is, when not
                // already editing, so an edit in progress ignores it.
                setEditMode(aBoolean!!)
                customizeBtnAdapter.notifyDataSetChanged()
            }
        }

        // An empty list means nothing was loaded, so the default layout is built: the first two
        // sections hold eight buttons each under titles at indices 0 and 9, and the third title
        // sits at 18.
        if (btnBeans.size == startSaveBtnBeanLength) {
            btnBeans.add(CustomizeBtnBean(true, 0, R.string.first_page))
            btnBeans.add(CustomizeBtnBean(false, 0, 0))
            btnBeans.add(CustomizeBtnBean(false, 1, 0))
            btnBeans.add(CustomizeBtnBean(false, 2, 0))
            btnBeans.add(CustomizeBtnBean(false, 3, 0))
            btnBeans.add(CustomizeBtnBean(false, 4, 0))
            btnBeans.add(CustomizeBtnBean(false, 17, 0))
            btnBeans.add(CustomizeBtnBean(false, 5, 0))

            btnBeans.add(CustomizeBtnBean(false, 6, 0))

            btnBeans.add(CustomizeBtnBean(true, 0, R.string.second_page))
            btnBeans.add(CustomizeBtnBean(false, 7, 0))
            btnBeans.add(CustomizeBtnBean(false, 8, 0))
            btnBeans.add(CustomizeBtnBean(false, 9, 0))
            btnBeans.add(CustomizeBtnBean(false, 10, 0))
            btnBeans.add(CustomizeBtnBean(false, 11, 0))
            btnBeans.add(CustomizeBtnBean(false, 12, 0))
            btnBeans.add(CustomizeBtnBean(false, 13, 0))
            btnBeans.add(CustomizeBtnBean(false, 14, 0))

            btnBeans.add(CustomizeBtnBean(true, 0, R.string.third_page))
            btnBeans.add(CustomizeBtnBean(false, 16, 0))

            // This last button is added only when the device-brand check returns false.
            if (!DeviceBrandUtils.isHuaweiSdk()) {
                btnBeans.add(CustomizeBtnBean(false, 15, 0))
            }
        }
        // This is a new list object, so drags on btnBeans leave the snapshot's order untouched.
        saveBtnBeans = btnBeans.toMutableList()

        /* ---- 适配器 ---- */
        customizeBtnAdapter = CustomizeBtnAdapter()
        customizeBtnAdapter.setNewInstance(btnBeans)

        binding?.rvFunBtn?.apply {
            val gridLayoutManager = GridLayoutManager(context, 4)
            gridLayoutManager.setSpanSizeLookup(object : SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Reads the btnBeans property on each call, so it follows the list swapped in
                    // by cancel; a title fills a whole row of four spans and a button takes one.
                    return if (btnBeans[position].ifTitle) {
                        4
                    } else {
                        1
                    }
                }
            })
            layoutManager = gridLayoutManager
            adapter = customizeBtnAdapter
        }


        /* ---- 长按拖拽排序 ---- */
        bindClickListeners()
    }


    /**
     * 拖动排序回调。
     */
    var touchCallback: SimpleCallback =
        object : SimpleCallback(UP or LEFT or RIGHT or DOWN, 0) {
            // ItemTouchHelper queries this when a long press starts, so a change made through
            // updateLongPressDrag applies from the next press.
            override fun isLongPressDragEnabled(): Boolean {
                return enableItemLongDrag
            }

            // Only the dragged holder's view type is checked here; what the target holds is left
            // to onMove.
            override fun canDropOver(
                recyclerView: RecyclerView,
                current: ViewHolder,
                target: ViewHolder
            ): Boolean {
                // 仅当被拖动项的 viewType 为 0 时允许放置
                return current.itemViewType == 0
            }

            // The swipe directions passed to the constructor are 0, so no swipe reaches this
            // method.
            override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: ViewHolder,
                target: ViewHolder
            ): Boolean {
                val fromPosition = viewHolder.absoluteAdapterPosition
                val toPosition = target.absoluteAdapterPosition
                // Dropping onto a title does nothing, so titles keep their positions during a
                // drag. For a button target, e.g. from 3 to 5, the item is removed at 3 and
                // reinserted at 5, which shifts the items at 4 and 5 up by one.
                if (!btnBeans[toPosition].ifTitle) {
                    val temp = btnBeans[fromPosition]
                    btnBeans.removeAt(fromPosition)
                    btnBeans.add(toPosition, temp)
                    recyclerView.adapter!!.notifyItemMoved(fromPosition, toPosition)
                }
                return false
            }

            // Runs when a drag ends and rebalances the sections by counting the buttons seen since
            // the last title.
            override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                var moveLength = 0
                for (i in btnBeans.indices) {
                    // Once nine buttons have been counted since the last title, items i-1 and i
                    // are swapped and counting restarts at 1. In the usual case i holds the next
                    // title: nine buttons at 1–9 with a title at 10 end with the title at 9 and
                    // the extra button at 10, where it starts the next section.
                    if (moveLength > 8) {
                        Collections.swap(btnBeans, i - 1, i)
                        recyclerView.adapter!!.notifyItemMoved(i - 1, i)
                        moveLength = 1
                        continue
                    } else {
                        if (!btnBeans[i].ifTitle) {
                            moveLength++
                            continue
                        }
                        // A title at index 8 or 17 after only seven buttons means that section is
                        // one short, so the swap pulls the next section's first button above the
                        // title. For example, a title at 8 with a button at 9 becomes a button at
                        // 8 and the title at 9.
                        if (i == 8 && moveLength == 7 || i == 17 && moveLength == 7) {
                            Collections.swap(btnBeans, i + 1, i)

                            recyclerView.adapter!!.notifyItemMoved(i + 1, i)
                        }
                    }
                    // Reached only on a title, so counting restarts for the section below it.
                    moveLength = 0
                }
            }
        }

    // ── 内部帮助方法 ──

    /**
     * 绑定点击事件：取消、返回、保存、以及拖动排序。
     */
    fun bindClickListeners() {
        binding?.apply {
            // Restores the snapshot as a fresh copy so later drags can't reorder saveBtnBeans,
            // then leaves edit mode.
            tvCancel.setOnClickListener {
                setEditMode(false)
                btnBeans = saveBtnBeans.toMutableList()
                customizeBtnAdapter.setNewInstance(btnBeans)
                customizeBtnAdapter.checkVisible = false
                customizeBtnAdapter.notifyDataSetChanged()
            }
            ivBack.setOnClickListener { pop() }
            // Persists before taking the new snapshot, so saveBtnBeans matches what was stored.
            tvSave.setOnClickListener {
                saveButtons()
                saveBtnBeans = btnBeans.toMutableList()
                setEditMode(false)
                customizeBtnAdapter.checkVisible = false
                customizeBtnAdapter.notifyDataSetChanged()
            }

            /* ---- 长按拖拽排序 ---- */
            ItemTouchHelper(touchCallback).attachToRecyclerView(rvFunBtn)

        }

    }

    /**
     * 更新是否允许长按拖拽的标志。
     */
    fun updateLongPressDrag(x: Boolean) {
        enableItemLongDrag = x
    }

    /**
     * 切换编辑模式：显示/隐藏保存、取消按钮与返回按钮。
     */
    fun setEditMode(editing: Boolean) {
        if (editing) {
            binding?.tvSave?.visibility = View.VISIBLE
            binding?.ivBack?.visibility = View.INVISIBLE
            binding?.tvCancel?.visibility = View.VISIBLE
        } else {
            binding?.tvSave?.visibility = View.INVISIBLE
            binding?.ivBack?.visibility = View.VISIBLE
            binding?.tvCancel?.visibility = View.INVISIBLE
        }
    }

    /**
     * 加载已保存的按钮排序数据。
     * @return true 如果成功加载了已保存的数据
     */
    fun loadSavedButtons(): Boolean {
        // A null result means nothing was stored, and btnBeans is left as it was; otherwise the
        // saved items are appended to it.
        val savedButtons = ButtonOrderStore.load(AppSettings())
        if (savedButtons != null) {
            btnBeans.addAll(savedButtons)
            return true
        }
        return false
    }

    /**
     * 保存当前按钮排序，并同步到父容器 PagerHome1。
     */
    fun saveButtons() {
        val appSettings = AppSettings()
        ButtonOrderStore.save(appSettings, btnBeans)
        // Only a PagerHome1 parent receives the new order; with any other parent, or none, only
        // the stored copy changes.
        val homeFragment: Fragment? = parentFragment
        if (homeFragment is PagerHome1) {
            homeFragment.setCustomizeButtons(btnBeans)
        }
    }
}
