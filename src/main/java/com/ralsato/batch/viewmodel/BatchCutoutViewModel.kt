/*
 * Keeps the batch cutout screen's state as one immutable BatchCutoutUiState inside a
 * MutableStateFlow, which the UI reads through uiState. Every mutator reads the current value,
 * builds a copy with the changed fields and assigns it back, so the flow publishes a new snapshot.
 * Items enter as Loading through addLoadingItems, are settled by markItemResult and can be set
 * back to Loading by retryItem or reloadPendingItems. updateExpandIndex toggles the expanded flag
 * and the selected index. refreshUndoStateCount and netRefreshCount only grow, so each bump yields
 * a state that differs from the one before.
 */
package com.ralsato.batch.viewmodel

import android.view.Gravity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.batch.bean.BatchStackItem
import com.ralsato.batch.bean.OriginStackBean
import com.ralsato.batch.bean.EraseStackBean
import com.ralsato.batch.bean.ItemBatchBean
import com.ralsato.batch.bean.ItemBatchState
import com.ralsato.batch.controller.ControllerType
import com.ralsato.cutout.R
import com.ralsato.graft.utils.GraftPreferences
import com.ralsato.material.bean.ImageBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BatchCutoutViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(BatchCutoutUiState())
    val uiState: StateFlow<BatchCutoutUiState> = _uiState
    /**
     * Toast instance centered on screen, used for the expand hints and created only on first use.
     */
    private val toastUtils by lazy {
        ToastUtils().apply {
            setGravity(Gravity.CENTER, 0, 0)
        }
    }
    /**
     * Index of the last item whose position toast was shown. It starts at -1, which matches no
     * index, so the first expansion always shows a toast.
     */
    private var mLastShowCropToastIndex = -1

    val isControllerActive: Boolean
        get() = _uiState.value.controllerType != ControllerType.None

    val controllerType: ControllerType
        get() = _uiState.value.controllerType

    val isExpand: Boolean
        get() = _uiState.value.isExpand

    fun clearController() {
        _uiState.value = _uiState.value.copy(controllerType = ControllerType.None)
    }

    fun resetState() {
        _uiState.value = _uiState.value.copy(isLoading = false)
    }

    fun hasLoadingItem(): Boolean {
        // 检查是否有项目正在加载
        return _uiState.value.batchItems.any { it.state == ItemBatchState.Loading }
    }

    fun incrementNetRefresh() {
        val netRefreshCount = _uiState.value.netRefreshCount
        _uiState.value = _uiState.value.copy(netRefreshCount = netRefreshCount + 1)
    }

    fun setPaletteLayout(bool: Boolean) {
        _uiState.value = _uiState.value.copy(showPaletteLayout = bool)
    }

    /**
     * When resetState is true, bumping the undo counter and clearing isLoading happen in one
     * assignment, so collectors see a single update.
     */
    fun refreshUndo(resetState: Boolean = false) {
        if (resetState) {
            _uiState.value = _uiState.value.copy(
                refreshUndoStateCount = _uiState.value.refreshUndoStateCount + 1,
                isLoading = false
            )
            return
        }

        _uiState.value = _uiState.value.copy(
            refreshUndoStateCount = _uiState.value.refreshUndoStateCount + 1,
        )
    }

    /**
     * The retry button shows only while no item is Complete: states [Failure, Loading] give true,
     * and [Complete, Failure] give false.
     */
    fun updateRetryButton() {
        val showRetryBtn = _uiState.value.batchItems.any { it.state == ItemBatchState.Complete }
        _uiState.value = _uiState.value.copy(showRetryBtn = !showRetryBtn)
    }

    fun retryItem(itemBean: ItemBatchBean) {

        // Items are matched by srcImageBean equality. The matched slot is replaced by the passed
        // itemBean, not the stored one, with its state set to Loading.
        _uiState.value = _uiState.value.let { currentState ->
            currentState.copy(
                batchItems = currentState.batchItems.map { item ->
                    if (item.srcImageBean == itemBean.srcImageBean) {
                        itemBean.copy(
                            state = ItemBatchState.Loading
                        )
                    } else {
                        item
                    }
                }
            )
        }

    }

    /**
     * 重置处于 Loading 和 Failure 状态的项目为 Loading。
     */
    fun reloadPendingItems() {
        // Example: states [Complete, Failure, Loading] become [Complete, Loading, Loading].
        _uiState.value = _uiState.value.let { currentState ->
            currentState.copy(
                batchItems = currentState.batchItems.map { item ->
                    if (item.state != ItemBatchState.Complete) {
                        item.copy(
                            state = ItemBatchState.Loading,
                        )
                    } else {
                        item
                    }
                }
            )
        }
    }

    fun setBatchIndex(position: Int) {
        _uiState.value = _uiState.value.copy(
            batchIndex = position
        )
    }


    fun setBackgroundController() {
        _uiState.value = _uiState.value.copy(controllerType = ControllerType.Background)
    }

    fun setEraseController() {
        _uiState.value = _uiState.value.copy(controllerType = ControllerType.Erase)
    }


    fun updateExpandIndex(index: Int? = null) {
        // Expanding or collapsing is refused with a short toast while any item is still Loading.
        if (hasLoadingItem()) {
            ToastUtils.showShort(R.string.batch_cutout_underway)
            return
        }

        // Toasts fire only when the view is about to expand. When the preference call returns
        // true, its hint replaces the position toast.
        if (GraftPreferences.consumeBathMattingSwitchHint() && !_uiState.value.isExpand) {
            toastUtils.show(R.string.cutout_popup_hint1)
        } else if (!_uiState.value.isExpand) {
            // 切换到新的图片时提示当前序号
            val currentIndex = index ?: _uiState.value.batchIndex
            // The position toast is 1-based and is skipped for a repeated index: expanding index 2
            // of 5 shows "3/5", and expanding index 2 again shows nothing.
            if (mLastShowCropToastIndex != currentIndex) {
                val total = _uiState.value.batchItems.size
                toastUtils.show("${currentIndex + 1}/${total}")
                mLastShowCropToastIndex = currentIndex
            }
        }
        // refreshUndoStateCount is copied unchanged, so this update does not bump the undo
        // counter.
        _uiState.value = _uiState.value.copy(
            isExpand = !_uiState.value.isExpand,
            batchIndex = index ?: _uiState.value.batchIndex,
            refreshUndoStateCount = uiState.value.refreshUndoStateCount
        )

        // After collapsing, every item except the one at batchIndex releases its current bitmap on
        // the IO dispatcher. batchIndex is read when the coroutine runs, not when it was launched.
        if (!_uiState.value.isExpand) {
            viewModelScope.launch(Dispatchers.IO) {
                // 只保留当前索引的项目，释放其他项目的位图
                _uiState.value.batchItems.forEachIndexed { currentIndex, batchItemState ->
                    if (_uiState.value.batchIndex != currentIndex) {   //只保留对外展示的位图
                        batchItemState.recycleCurrentBitmap()
                    }
                }
            }
        }
    }

    fun addLoadingItems(imageBeans: List<ImageBean>): List<ItemBatchBean> {
        // Ids are the current time plus the item's position: three images at time T get T, T+1 and
        // T+2.
        val newItems = imageBeans.mapIndexed { index, imageBean ->
            ItemBatchBean(
                id = System.currentTimeMillis() + index,
                state = ItemBatchState.Loading,
                srcImageBean = imageBean
            )
        }

        _uiState.value = _uiState.value.copy(
            batchItems = _uiState.value.batchItems + newItems
        )
        // New items are appended after the existing ones and returned, so the caller can start
        // processing exactly these.
        return newItems
    }

    fun markItemResult(
        itemBatchBean: ItemBatchBean,
        resultPath: String?
    ) {

        _uiState.value = _uiState.value.copy(
            batchItems = _uiState.value.batchItems.map { itemBean ->
                if (itemBean.srcImageBean == itemBatchBean.srcImageBean) {
                    // A null or empty path counts as Failure, and any other path as Complete.
                    val itemState = if (resultPath.isNullOrEmpty()) {
                        ItemBatchState.Failure
                    } else {
                        ItemBatchState.Complete
                    }
                    // The stack always starts with an OriginStackBean; any non-empty path adds an
                    // EraseStackBean. Redo is cleared.
                    val stackItems: MutableList<BatchStackItem> = if (resultPath.isNullOrEmpty()) {
                        mutableListOf(OriginStackBean())
                    } else {
                        mutableListOf(OriginStackBean(), EraseStackBean(resultPath))
                    }
                    // The new entry is built from the passed itemBatchBean, so its fields replace
                    // those of the stored item that has the same srcImageBean.
                    itemBatchBean.copy(
                        state = itemState,
                        undoStack = stackItems,
                        redoStack = ArrayList()
                    )
                } else {
                    itemBean
                }
            }
        )

    }

    /**
     * This has the same effect as setLoading(true), and resetState has the same effect as
     * setLoading(false).
     */
    fun showLoading() {
        _uiState.value = _uiState.value.copy(
            isLoading = true
        )
    }


    fun setLoading(bool: Boolean) {
        _uiState.value = _uiState.value.copy(isLoading = bool)
    }


}
