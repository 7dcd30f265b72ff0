/*
 * Drives a draft-list screen: it shows stored drafts in a staggered grid, opens a draft by type on
 * tap, offers to share it on long press, and has an edit mode for selecting drafts to copy or
 * delete. `initUi` builds the adapter, the layout manager and the listeners, and the edit-mode
 * header buttons all go through `onClick`. Edit mode is entered by `enterEditMode` and left by a
 * click on the complete button, which `onResume` and back handling also trigger. Copy, delete and
 * share work is handed to task objects, and loading and renaming run on IO coroutines.
 * `resumeAction` holds a deferred entry into edit mode that `onResume` may run once.
 */
package com.ralsato.knockout.pager.draft

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.recyclerView.layoutManager.SpStaggeredGridLayoutManager
import com.ralsato.common_ui.save.utils.HightFeaturesUtil
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.knockout.MainActivity
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.HomeDraftBinding
import com.ralsato.material.GlobalLayoutListenerDispatch
import app.events.UiEvents
import app.config4.ComponentNavigator
import app.draft.DraftStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * 草稿箱Fragment
 */
class PagerDraft : BaseDBFragment<HomeDraftBinding>(), View.OnClickListener {
    private var adapter: DraftAdapter? = null
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Set by the edit button when `isFunUseLock` returns true; `onResume` runs it at most once,
     * then clears it.
     */
    var resumeAction: (() -> Unit)? = null
    var pendingFile: File? = null


    companion object {

        /** The host activity, for the pieces beside this class (decompiled). */
        fun activityOf(draft: PagerDraft) = draft._mActivity

        /**
         * Arguments are an empty Bundle; the fragment reads none of them in this class.
         */
        fun newInstance(): PagerDraft {
            val args = Bundle()
            val fragment = PagerDraft()
            fragment.arguments = args
            return fragment
        }
    }





    override fun getLayoutResId(): Int {
        return R.layout.home_draft
    }



    override fun openDataBind() = true

    override fun initUi() {
        getBinding()?.apply {
            // 初始化标签文字
            val vdBean = HightFeaturesUtil.findOrCreateBean(HightFeaturesUtil.HightFun.VD)
            tvDraftTag.setTextWithHtml(
                String.format(
                    getString(R.string.draft_label_draft_tag),
                    vdBean.limitUseArrayIndex
                ),
                true
            )
            
            // 隐藏VIP相关组件
            if (CUtils.isMmkvFlagSet()) {
                vipShowGroup.visibility = View.GONE
            }

            // 设置按钮点击监听
            btnGoVip.setOnClickListener {
                UiEvents.postMainEvent(MainEvent(1002, "入口_草稿箱顶部"))
            }
            btnVip.setOnClickListener {
                UiEvents.postMainEvent(MainEvent(1002, "入口_草稿箱VIP图标"))
            }
            tvEditDraft.setOnClickListener(this@PagerDraft)
            tvEditDraftComplete.setOnClickListener(this@PagerDraft)
            tvEditDraftSelectAll.setOnClickListener(this@PagerDraft)
            ivCopy.setOnClickListener(this@PagerDraft)
            ivDelete.setOnClickListener(this@PagerDraft)

            // 初始化RecyclerView
            val draftAdapter = DraftAdapter(_mActivity as AppCompatActivity, lifecycleScope)
            // Every position is treated as full span while the adapter's data list is empty, and
            // none is otherwise.
            val manager = SpStaggeredGridLayoutManager(2, 4, 1, object : CustomFullSpanStrategy {
                override fun isFullSpan(position: Int): Boolean {
                    return draftAdapter.data.isEmpty()
                }
            })
            manager.bindLifecycle(draftAdapter.activity, this@PagerDraft.lifecycle)
            layoutManager = manager
            // The edit button is shown only while the adapter holds at least one draft, and this
            // is rechecked after each refresh.
            draftAdapter.onRefreshFinished = {
                tvEditDraft.visibility =
                    if (!this@PagerDraft.adapter?.data.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            draftView.layoutManager = layoutManager
            // Tracks whether the VIP group is shown, and `onResume` recomputes it the same way.
            draftAdapter.refreshing = vipShowGroup.visibility != View.VISIBLE

            // 添加间距装饰
            draftView.addItemDecoration(SpaceItemDecoration(draftAdapter.itemPadding))
            draftView.adapter = draftAdapter
            draftAdapter.setEmptyView(com.ralsato.material.R.layout.item_sticker_mine_empty)

            // 长按事件 - 分享草稿
            draftAdapter.setOnItemLongClickListener { _, _, position ->
                if (!draftAdapter.editMode) {
                    saveDraftAndShare(draftAdapter.getItem(position))
                }
                true
            }

            // 点击事件 - 编辑模式下选择
            draftAdapter.setOnItemClickListener { _, _, position ->
                if (draftAdapter.editMode) {
                    val item = draftAdapter.getItem(position)
                    if (draftAdapter.selectedItems.contains(item)) {
                        draftAdapter.selectedItems.remove(item)
                    } else {
                        draftAdapter.selectedItems.add(item)
                    }
                    val current = this@PagerDraft.adapter
                    if (current != null && draftAdapter.selectedItems.size == current.itemCount) {
                        getBinding()?.tvEditDraftSelectAll?.setText(com.ralsato.material.R.string.material_mine_edit_unselect_all)
                    } else {
                        getBinding()?.tvEditDraftSelectAll?.setText(com.ralsato.material.R.string.material_mine_edit_select_all)
                    }
                    getBinding()?.ivCopy?.isSelected = draftAdapter.selectedItems.isNotEmpty()
                    getBinding()?.ivDelete?.isSelected = draftAdapter.selectedItems.isNotEmpty()

                    draftAdapter.notifyItemChanged(position, false)
                } else {
                    draftAdapter.lifecycleScope.launch(
                        Dispatchers.IO
                    ) {
                        handleDraftItemClick(draftAdapter, position, this@PagerDraft)
                    }
                }
            }
            adapter = draftAdapter

            // 应用顶部内边距
            root.post {
                val rect = Rect()
                root.getWindowVisibleDisplayFrame(rect)
                val statusBarHeight = ImmersionBar.getStatusBarHeight(_mActivity)
                root.setPadding(
                    root.paddingLeft,
                    statusBarHeight,
                    root.paddingRight,
                    root.paddingBottom
                )
            }
            
            // 设置高度变化监听
            (_mActivity as? GlobalLayoutListenerDispatch.ListenerDispatchProvider)?.getListenerDispatchInstance()?.observeListener(
                viewLifecycleOwner, object : GlobalLayoutListenerDispatch.HeightChangeListener {
                    // The reported height becomes the list's bottom padding. The observer is tied
                    // to the view lifecycle, so it stops with the view.
                    override fun onHeightChanged(height: Int) {
                        draftView.setPadding(
                            draftView.paddingLeft,
                            draftView.paddingTop,
                            draftView.paddingRight,
                            height
                        )
                    }
                })
        }
    }

    /**
     * Always returns true, so the back press is consumed. In edit mode it only leaves edit mode
     * through the complete button's click path; otherwise it finishes the activity and posts true
     * to `welcomeActivityFinish`.
     */
    override fun onBackPressedSupport(): Boolean {
        if (adapter?.editMode == true) {
            getBinding()?.tvEditDraftComplete?.performClick()
        } else {
            _mActivity.finish()
            UiEvents.welcomeActivityFinish.post(true)
        }
        return true
    }


    override fun onClick(v: View) {
        val id = v.id
        val binding = getBinding() ?: return
        
        // 编辑按钮
        if (id == binding.tvEditDraft?.id) {
            // `isSave` is true when the MMKV flag is unset, and also when the check throws. If
            // `isFunUseLock` returns true, entering edit mode is deferred to `resumeAction`;
            // otherwise it happens at once.
            viewLifecycleOwner.lifecycleScope.launch {
                val isSave = Ref.BooleanRef()
                isSave.element = try {
                    !CUtils.isMmkvFlagSet()
                } catch (e: Exception) {
                    true
                }
                val actionTriggered = withContext(Dispatchers.IO) {
                    isFunUseLock(isSave, "draft_copy", true, true)
                }
                if (actionTriggered) {
                    resumeAction = { lifecycleScope.launch { enterEditMode() } }
                } else {
                    enterEditMode()
                }
            }
            return
        }
        
        // 完成编辑
        if (id == binding.tvEditDraftComplete?.id) {
            // Does nothing unless the host is `MainActivity`. It clears the selection, leaves edit
            // mode, restores the main button and the edit button, and hides the edit bar. The VIP
            // icon is hidden when "CC_NULL_KEY" holds true.
            val activity = _mActivity as? MainActivity ?: return
            adapter?.let {
                it.editMode = false
                it.selectedItems.clear()
                it.notifyItemRangeChanged(0, it.itemCount, false)
            }

            activity.hideMainBtn(true)
            getBinding()?.tvEditDraft?.visibility = View.VISIBLE

            getBinding()?.llEditDraft?.visibility = View.GONE
            getBinding()?.tvEditDraftComplete?.visibility = View.GONE
            getBinding()?.tvEditDraftSelectAll?.visibility = View.GONE
            if ((ComponentNavigator.getInstance().getValue("CC_NULL_KEY") as? Boolean) == true) {
                getBinding()?.btnVip?.visibility = View.GONE
            }
            return
        }
        
        // 全选
        if (id == binding.tvEditDraftSelectAll?.id) {
            val adapter = this.adapter ?: return
            // Acts as a toggle. With 4 drafts and 4 selected it clears them; with 4 drafts and 1
            // selected, the selection is replaced by all of `adapter.data`.
            if (adapter.selectedItems.size == adapter.itemCount) {
                adapter.selectedItems.clear()
                getBinding()?.tvEditDraftSelectAll?.setText(com.ralsato.material.R.string.material_mine_edit_select_all)
            } else {
                adapter.selectedItems.clear()
                adapter.selectedItems.addAll(adapter.data)
                getBinding()?.tvEditDraftSelectAll?.setText(com.ralsato.material.R.string.material_mine_edit_unselect_all)
            }
            adapter.notifyItemRangeChanged(0, adapter.itemCount, false)
            getBinding()?.ivCopy?.isSelected = adapter.selectedItems.isNotEmpty()
            getBinding()?.ivDelete?.isSelected = adapter.selectedItems.isNotEmpty()
            return
        }
        
        // 复制选中项
        if (id == binding.ivCopy?.id) {
            // `isSelected` serves as the enabled flag that the selection logic maintains.
            if (!v.isSelected) return
            if (adapter?.selectedItems.isNullOrEmpty()) return
            showLoad()
            // Each selected draft is passed through `renameItem` on IO, and `CopyDraftsTask` then
            // runs on the main thread with the renamed list.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                this@PagerDraft.adapter?.let { itemAdapter ->
                    val selectedItems = ArrayList<DraftAdapter.DraftItem>()
                    itemAdapter.selectedItems.forEach { item ->
                        selectedItems.add(itemAdapter.renameItem(item))
                    }
                    withContext(Dispatchers.Main) {
                        CopyDraftsTask(
                            itemAdapter, selectedItems, this@PagerDraft
                        ).run()
                    }
                }
            }
            return
        }
        
        // 删除选中项
        if (id == binding.ivDelete?.id) {
            if (!v.isSelected) return
            if (adapter?.selectedItems.isNullOrEmpty()) return
            // The positive listener dismisses the dialog, shows loading and runs
            // `RemoveDraftsTask` on IO; the negative listener only dismisses it.
            DialogBuildFactory(this).createMessageBuilder()
                .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
                .setMessageResId(com.ralsato.material.R.string.delete_hint)
                .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
                .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
                .setEnabled(false)
                .withPositiveListener { _, controller ->
                    controller.dismiss()
                    adapter?.let { itemAdapter ->
                        showLoad()
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            RemoveDraftsTask(itemAdapter, this@PagerDraft).run()
                        }
                    }
                }
                .withNegativeListener { _, controller -> controller.dismiss() }
                .build().showSafely()
            return
        }
    }


    /**
     * Reloads the list whenever the fragment becomes visible again, and any exception is printed
     * rather than thrown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        try {
            super.onHiddenChanged(hidden)
            // 如果变成可见状态，刷新数据
            if (!hidden) {
                adapter?.refreshAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onInitCreate(rootLayout: View) {
        // Runs before the superclass setup, and the drafts are then loaded on an IO coroutine.
        DraftStore.prepare()
        super.onInitCreate(rootLayout)
        // 在IO线程加载草稿
        lifecycleScope.launch(Dispatchers.IO) {
            DraftStore.loadDrafts()
        }
    }

    /**
     * Clears the selection but not `editMode`; the complete click in `onResume` then leaves edit
     * mode.
     */
    override fun onPause() {
        super.onPause()
        adapter?.selectedItems?.clear()

    }

    /**
     * The complete click runs every time, so resuming always drops edit mode when hosted by
     * `MainActivity`. `refreshing` is computed from the VIP group's visibility before the later
     * lines may set it again from "CC_NULL_KEY". When that value is true, the group and the VIP
     * icon end up hidden; otherwise they end up visible.
     */
    override fun onResume() {
        super.onResume()
        // 确保退出编辑模式
        getBinding()?.tvEditDraftComplete?.performClick()

        // 显示/隐藏VIP相关组件并刷新数据
        try {
            getBinding()?.vipShowGroup?.visibility =
                if (CUtils.isMmkvFlagSet()) View.GONE else View.VISIBLE
            adapter?.refreshing = getBinding()?.vipShowGroup?.visibility != View.VISIBLE

            // 刷新数据
            adapter?.refreshAsync()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // 执行待处理的操作
        val i = (ComponentNavigator.getInstance().getValue("CC_NULL_KEY") as? Boolean) == true
        if (i) {
            // Deferred actions run only when the value is true. resumeAction is cleared before
            // it runs, so it runs once.
            adapter?.pendingAction?.invoke()
            val action = resumeAction
            resumeAction = null
            action?.invoke()

        }
        val state = if (i) View.GONE else View.VISIBLE
        getBinding()?.vipShowGroup?.visibility =state
        getBinding()?.btnVip?.visibility =state

    }

    fun onViewClicked(view: View) {
        // 暂无需要处理的点击
        view.id
    }

    /**
     * 按草稿类型打开对应的编辑页
     */
    fun openDraft(file: File) {
        // Cutout drafts are checked first; a file that matches neither check opens nothing.
        val adapter = this.adapter ?: return
        if (adapter.isCutoutDraft(file)) {
            ComponentNavigator.openCutoutFromDraftPath(file.absolutePath, "草稿")
            return
        }
        if (adapter.isGraftDraft(file)) {
            ComponentNavigator.openGraftFromDraftPath(file.absolutePath, "草稿")
        }
    }

    /**
     * 显示压缩并分享草稿的对话框
     */
    fun saveDraftAndShare(item: DraftAdapter.DraftItem) {
        // The positive listener runs `ShareDraftTask` on the main thread. The dialog is not
        // dismissed here; its controller goes to the task.
        DialogBuildFactory(_mActivity).createMessageBuilder()
            .setTitleText(_mActivity.getString(R.string.draft_label_draft_sharing))
            .setMessageText(_mActivity.getString(R.string.draft_label_draft_sharing_hint))
            .setNeutralText(_mActivity.getString(R.string.draft_label_compress_and_share))
            .setPositiveText(_mActivity.getString(com.ralsato.common_ui.R.string.dialog_cancel))
            .withPositiveListener { _, controller ->
                lifecycleScope.launch(Dispatchers.Main) {
                    with(ShareDraftTask(this@PagerDraft, item, controller)) { run() }
                }
            }.build().showSafely()
    }

    /**
     * 进入编辑模式
     */
    fun startEditMode() = enterEditMode()

    /**
     * Does nothing unless the host is `MainActivity`. Copy and delete start unselected and the
     * label reads "select all", but `selectedItems` is not cleared here; the complete path and
     * `onPause` do that.
     */
    private fun enterEditMode() {
        val activity = _mActivity as? MainActivity ?: return
        adapter?.let {
            it.editMode = true
            it.notifyItemRangeChanged(0, it.itemCount, false)
        }
        activity.hideMainBtn(false)
        getBinding()?.tvEditDraft?.visibility = View.GONE
        getBinding()?.llEditDraft?.visibility = View.VISIBLE
        getBinding()?.tvEditDraftComplete?.visibility = View.VISIBLE
        getBinding()?.tvEditDraftSelectAll?.visibility = View.VISIBLE
        getBinding()?.btnVip?.visibility = View.GONE
        getBinding()?.ivCopy?.isSelected = false
        getBinding()?.ivDelete?.isSelected = false
        getBinding()?.tvEditDraftSelectAll?.setText(com.ralsato.material.R.string.material_mine_edit_select_all)
    }


}
