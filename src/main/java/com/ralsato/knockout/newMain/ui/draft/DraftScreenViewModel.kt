/*
 * Holds the draft list screen's state in one state flow: the list of draft files with their
 * selection flags, edit mode, whether "select all" is shown, a hint text and a VIP flag. The list
 * helpers all copy the current list, change the copy and pass it to setItems, which also derives
 * the select-all flag. Copying and deleting files run in coroutines behind a shared fee gate. The
 * gate lets the action proceed when the MMKV flag is set or when the fee point's row is missing or
 * has count left. Otherwise it posts a main event and stops.
 */
package com.ralsato.knockout.newMain.ui.draft

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_ui.save.utils.HightFeaturesUtil
import com.ralsato.common_ui.save.utils.HightFeaturesUtil.HightFun
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.knockout.data.DraftHelper
import com.ralsato.knockout.pager.draft.DraftAdapter.DraftItem
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import app.config4.ComponentNavigator
import app.events.UiEvents
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DraftScreenViewModel : ViewModel() {

    /// 当前的刷新job
    var refreshJob: Job? = null;

    /// 草稿页面状态数据
    private val _uiState = MutableStateFlow(DraftScreenUiState())
    val uiStateFlow = _uiState.asStateFlow()

    private val initialItemCount = _uiState.value.currentList.size
    /**
     * Read once when the view model is built; updateDraftHint reads the same value again when it
     * formats the hint.
     */
    val freeUseLimit = HightFeaturesUtil.findOrCreateBean(HightFun.VD).limitUseArrayIndex

    /**
     * 批量移除
     */
    fun removeItems(itemBeans: List<DraftItem>) {
        // removeAll matches by DraftItem equality, and the state is only rewritten when at least
        // one item was actually removed.
        val ds = _uiState.value.currentList.toMutableList()
        if (ds.removeAll(itemBeans)) {
            setItems(ds)
        }
    }


    // 设置是否显示全选
    fun setLoading(value: Boolean) {
        // Only showSelectAll changes; the list and edit mode stay as they are.
        _uiState.value = _uiState.value.copy(showSelectAll = value)
    }

    /**
     * 全选
     */
    fun selectAll() {
        val cs = mutableListOf<DraftItem>()
        for (item in _uiState.value.currentList) {
            // Already selected items are reused as they are, and only unselected ones are rebuilt
            // with selected set to true.
            cs.add( if(item.selected) item else DraftItem(item.file, true) )
        }
        // False is passed because after selecting everything no unselected item is left to offer
        // "select all" for.
        setItems(cs,false)
    }

    /**
     * 设置编辑模式与全选显示
     */
    fun updateAllSelected(isEdit:Boolean){
        // 只有进入选择模式并且存在未选中项，才显示全选
        val showSelectAll = isEdit && _uiState.value.currentList.isNotEmpty() && _uiState.value.currentList.any { !it.selected }
        _uiState.value = _uiState.value.copy(isEdit = isEdit, showSelectAll = showSelectAll)
    }

    /**
     * 取消全选
     */
    fun deselectAll() {
        val cs = mutableListOf<DraftItem>()
        for (item in _uiState.value.currentList) {
            cs.add( if(item.selected) DraftItem(item.file, false) else item )
        }
        // True is passed because every item is now unselected, so "select all" should be offered.
        setItems(cs,true)
    }

    /**
     * 设置新的列表
     */
    fun setItems(newList: List<DraftItem>,isShowSelectAll:Boolean? = null) {
        // Without an explicit value the flag is derived: a list with one selected and one
        // unselected item gives true, a fully selected list gives false, and an empty list gives
        // false.
        val showAll = if(isShowSelectAll != null) isShowSelectAll else newList.any { !it.selected }

        _uiState.update { it.copy(currentList = newList,showSelectAll = showAll) }
    }

    /**
     * 更新UI状态
     */
    fun updateUI(start: DraftScreenUiState.() -> DraftScreenUiState){
        // The lambda receives the current state as its receiver and its result replaces the state
        // as a whole, so callers write updateUI { copy(...) }.
        _uiState.value = start.invoke(_uiState.value)
    }

    /**
     * 插入
     */
    fun insertItem(index: Int, item:DraftItem) {
        val list = _uiState.value.currentList.toMutableList()
        // An index equal to the size appends at the end, and any larger index leaves the list
        // unchanged.
        if (index <= list.size) {
            list.add(index, item)
            setItems(list)
        }
    }

    /**
     * 复制元素
     */
    suspend fun copyItem(itemBean: DraftItem,consumeUnlock:Boolean,isRefresh:Boolean): DraftItem? = withContext(Dispatchers.IO) {
        var isNotVip = true
        try {
            // If reading the flag throws, isNotVip stays true and the fee gate below runs.
            isNotVip = !CUtils.isMmkvFlagSet()
        } catch (_:Exception){

        }
        val isReturn = withContext(Dispatchers.IO) {
            if(isNotVip){
                val feeConfigRepository = DatabaseProvider.getFeeConfigRepository()
                val feeRow = feeConfigRepository.getFeeConfigByFeePoint("draft_copy")
                // A missing fee row or one with count left lets the copy go ahead; otherwise an
                // event is posted and null is returned.
                if (feeRow == null) {
                    isNotVip = false
                } else if (feeRow.hasAvailableCount()) {
                    isNotVip = false
                } else if (feeRow.rightEnterVipUI) {
                    UiEvents.postMainEvent(
                        MainEvent(
                            1002,
                            GlobalConfig.dialogContent
                        )
                    )
                    isNotVip = true
                } else{
                    UiEvents.postMainEvent(
                        MainEvent(
                            1003, feeRow,
                            feeConfigRepository.isShareApp() == 0,GlobalConfig.dialogContent
                        )
                    )
                    isNotVip = true
                }
            }
            // The shared dialog content is cleared whether or not the gate let the copy through,
            // so each event carries at most the content set before this call.
            GlobalConfig.dialogContent = null
            isNotVip
        }
        if(isReturn) return@withContext null

        val mFile = itemBean.file
        val parentPath = mFile.parent;
        var copyItem:DraftItem? = null
        if(parentPath != null){
            // Only the part before the first "-" is kept and the current millis are appended, so a
            // copy of "cutout-5" made at millis 1000 becomes "cutout-1000" (raised by one while
            // that name is taken). The prefix survives, so isCutoutFile and isGraftFile still
            // match the copy.
            val firstPrefix = mFile.name.split("-")[0]
            var lastPrefix = System.currentTimeMillis()
            // The loop only ends on a free name, so an existing file is never overwritten by the
            // copy.
            while (File("${parentPath}/${firstPrefix}-${lastPrefix}").exists()) lastPrefix++
            val mPath = "${parentPath}/${firstPrefix}-${lastPrefix}"
            val targetFile = File(mPath);
            if (FileUtils.copy(mFile,targetFile)) copyItem = DraftItem(targetFile);
        }

        // 插入到列表顶部
        if (isRefresh && copyItem != null) {
            // The list state is changed on the main dispatcher while the copy itself ran on IO.
            withContext(Dispatchers.Main) {
                insertItem(0, copyItem)
            }
        }

        if(!consumeUnlock) return@withContext copyItem

        LogUtils.e("test__","扣除次数")
        DatabaseProvider.getFeeConfigRepository().consumeUnlockForPoint("draft_copy")

        copyItem
    }

    /**
     * 复制选中的
     */
    fun copySelectItem(){
        // The selection is captured before the coroutine starts, so later selection changes do not
        // alter which files are copied.
        val selectItems = _uiState.value.currentList.filter { it.selected }
        if (selectItems.isEmpty()) return
        viewModelScope.launch {
            val copyList = mutableListOf<DraftItem>()

            for (itemBean in selectItems) {
                // Passing false for both flags makes each copy skip its own list insertion and
                // unlock use; each call still runs the fee gate, and a copy that returns null is
                // left out.
                val newBean = copyItem(itemBean,false,false)
                if (newBean != null) copyList.add(newBean)
            }
            // One "draft_copy" unlock is used after the loop, not one per file.
            DatabaseProvider.getFeeConfigRepository().consumeUnlockForPoint("draft_copy")

            withContext(Dispatchers.Main) {
                val originList = _uiState.value.currentList
                // Copies go in front of the current list, and every selected item is rebuilt as
                // unselected, so the list leaves selection with nothing chosen.
                val resultList = (copyList + originList).map {
                    if (it.selected) DraftItem(it.file, false) else it
                }
                setItems(resultList)
            }
        }
    }

    /**
     * 删除弹窗
     */
    fun deleteItem(activity: Activity?,itemBean: DraftItem) {
        // Any activity that is not a ComponentActivity, including null, shows no dialog and
        // deletes nothing.
        if(activity is ComponentActivity){
            val viewModel = this;
            val messageBuilder = DialogBuildFactory(activity).createMessageBuilder()
                .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
            val builder = messageBuilder.setIconDetails(com.ralsato.material.R.string.delete_hint)
                .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
                .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
                .setEnabled(false)
                .withPositiveListener { _, controller ->
                    controller.dismiss()
                    viewModel.viewModelScope.launch {
                        var isNotVip = true
                        try {
                            isNotVip = !CUtils.isMmkvFlagSet()
                        } catch (_:Exception){

                        }
                        // Same gate as in copyItem, checked against the "draft_delete" fee point.
                        val isReturn = withContext(Dispatchers.IO) {
                            if(isNotVip){
                                val feeConfigRepository = DatabaseProvider.getFeeConfigRepository()
                                val feeRow = feeConfigRepository.getFeeConfigByFeePoint("draft_delete")
                                if (feeRow == null) {
                                    isNotVip = false
                                } else if (feeRow.hasAvailableCount()) {
                                    isNotVip = false
                                } else if (feeRow.rightEnterVipUI) {
                                    UiEvents.postMainEvent(
                                        MainEvent(
                                            1002,
                                            GlobalConfig.dialogContent
                                        )
                                    )
                                    isNotVip = true
                                } else{
                                    UiEvents.postMainEvent(
                                        MainEvent(
                                            1003,
                                            feeRow,feeConfigRepository.isShareApp() == 0,
                                            GlobalConfig.dialogContent
                                        )
                                    )
                                    isNotVip = true
                                }
                            }
                            GlobalConfig.dialogContent = null
                            isNotVip
                        }
                        if(isReturn) return@launch

                        // The unlock is used and the item removed from the list only when the file
                        // was actually deleted.
                        if(FileUtils.delete(itemBean.file)){
                            DatabaseProvider.getFeeConfigRepository().consumeUnlockForPoint("draft_delete")
                            withContext(Dispatchers.Main) {
                                // Removal is by equality with the item the dialog was opened for,
                                // so nothing changes if that item has since been replaced in the
                                // list.
                                viewModel.removeItem(itemBean);
                            }
                        }
                    }
                }
                .withNegativeListener { _, controller ->
                    controller.dismiss()
                }
            builder.build().show()
        }
    }

    /**
     * 删除的弹窗，是删除选中的
     */
    fun deleteSelectItem(activity: Activity?) {
        if (activity is ComponentActivity) {
            val viewModel = this;
            val currentList = _uiState.value.currentList
            // The selection is taken when the dialog is built; items selected after it opens are
            // not deleted.
            val selectItems = currentList.filter { it.selected }
            if (selectItems.isEmpty()) return;
            val messageBuilder = DialogBuildFactory(activity).createMessageBuilder()
                .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
            val builder = messageBuilder.setIconDetails(com.ralsato.material.R.string.delete_hint)
                .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
                .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
                .setEnabled(false)
                .withPositiveListener { _, controller ->
                    controller.dismiss()
                    viewModel.viewModelScope.launch {

                        var isNotVip = true
                        try {
                            isNotVip = !CUtils.isMmkvFlagSet()
                        } catch (_:Exception){
                        }
                        val isReturn = withContext(Dispatchers.IO) {
                            if(isNotVip){
                                val feeConfigRepository = DatabaseProvider.getFeeConfigRepository()
                                val feeRow = feeConfigRepository.getFeeConfigByFeePoint("draft_delete")
                                if (feeRow == null) {
                                    isNotVip = false
                                } else if (feeRow.hasAvailableCount()) {
                                    isNotVip = false
                                } else if (feeRow.rightEnterVipUI) {
                                    UiEvents.postMainEvent(
                                        MainEvent(
                                            1002,
                                            GlobalConfig.dialogContent
                                        )
                                    )
                                    isNotVip = true
                                } else{
                                    UiEvents.postMainEvent(
                                        MainEvent(
                                            1003,
                                            feeRow,feeConfigRepository.isShareApp() == 0,
                                            GlobalConfig.dialogContent
                                        )
                                    )
                                    isNotVip = true
                                }
                            }
                            GlobalConfig.dialogContent = null
                            isNotVip
                        }
                        if(isReturn) return@launch
                        // filter keeps only the items whose file deletion returned true, so files
                        // that could not be deleted stay in the list.
                        val deleteList = selectItems.filter { FileUtils.delete(it.file); }
                        // One "draft_delete" unlock is used for the whole batch after the gate
                        // passed.
                        DatabaseProvider.getFeeConfigRepository().consumeUnlockForPoint("draft_delete")
                        withContext(Dispatchers.Main) {
                            viewModel.removeItems(deleteList);
                        }
                    }
                }.withNegativeListener { _, controller ->
                    controller.dismiss()
                }
            builder.build().show()
        }
    }

    /**
     * 替换元素
     */
    fun replaceItem(itemBean: DraftItem) {
        val mutableList = _uiState.value.currentList.toMutableList()
        // Matching is by file rather than by equality, so an item with a changed selected flag
        // replaces the entry for the same file.
        val index = mutableList.indexOfFirst { it.file == itemBean.file }
        if(index != -1){
            mutableList[index] = itemBean
            setItems(mutableList)
        }
    }


    /**
     * 移除元素
     */
    fun removeItem(index: Int){
        val list = _uiState.value.currentList.toMutableList()
        // An index at or past the end leaves the list unchanged.
        if(index < list.size){
            list.removeAt(index)
            setItems(list)
        }
    }

    /**
     * 获取元素
     */
    fun getItem(index: Int) : DraftItem? {
        // Returns null for an index at or past the end of the current list.
        if(index < _uiState.value.currentList.size){
            return _uiState.value.currentList[index]
        }
        return null
    }

    /**
     * 删除元素，单个的
     */
    fun removeItem(itemBean: DraftItem){
        val list = _uiState.value.currentList.toMutableList()
        // The state is only rewritten when an equal item was found and removed.
        if(list.remove(itemBean)){
            setItems(list)
        }
    }

    /**
     * 刷新草稿并更新提示文案
     */
    fun updateDraftHint(context: Context){
        // The reload runs in the background, so the hint below is set before the list has been
        // refreshed.
        refreshAsync()
        val template: String = context.getString(com.ralsato.knockout.R.string.draft_label_draft_tag)
        // The template is filled with the free-use limit, and the result is parsed as HTML into
        // styled text.
        val formatted = String.format(template, HightFeaturesUtil.findOrCreateBean(HightFun.VD).limitUseArrayIndex)
        val tvDraftTag = AnnotatedString.fromHtml(formatted)
        // The safe cast means a missing value or one that is not a Boolean counts as not VIP.
        val isVip = ComponentNavigator.buildUserCenterRoute().getValue("CC_NULL_KEY") as? Boolean == true
        updateUI { copy(tvDraftTag = tvDraftTag, isVip = isVip) }
    }

    /**
     * 是否以 graft- 开头
     */
    fun isGraftFile(item: File): Boolean = item.name.startsWith("graft-")

    /**
     * 是否是抠图
     */
    fun isCutoutFile(item:File): Boolean{
        // Copies keep this prefix, because copyItem keeps the part of the name before the first
        // "-".
        return item.name.startsWith("cutout-") ;
    }

    /// 切换选中状态
    fun toggleItemSelect(bean: DraftItem) {
        // A new item is built with the selected flag flipped, and replaceItem puts it where the
        // entry for the same file was.
        replaceItem(DraftItem(bean.file, !bean.selected))
    }

    /**
     * 加载草稿列表
     */
    fun refreshAsync() {
        // A call made while a load is still running returns at once and does not queue a second
        // load.
        if (refreshJob?.isActive == true) return
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            val items = DraftHelper.getDraftFiles();
            // An empty result leaves the current list as it is, so the screen is not cleared when
            // no draft files are found.
            if(items.isNotEmpty()){
                // This runs on the IO dispatcher; setItems writes the state atomically, so a
                // change made on the main thread meanwhile is not overwritten.
                setItems(items)
            }
        }
    }
}
