/*
 * Holds the sticker edit screen's state in one StateFlow that only this class writes, and keeps
 * the selected-key set and key list in step. Images come from the mine_sticker folder through
 * initMineItems or directly through setImageBeans, which drops selections whose images are gone.
 * Selection is tracked by keyOf strings, and callers read uiState or getSelectedImageBeans for the
 * chosen beans.
 */
package com.ralsato.knockout.newMain.ui.template

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class StickerEditViewModel : ViewModel() {
    private val mutableUiState = MutableStateFlow(StickerEditUiState())
    val uiState: StateFlow<StickerEditUiState> = mutableUiState.asStateFlow()

    fun clearSelection() {
        setSelectedKeys(emptyList())
    }

    /**
     * Runs on the IO dispatcher, creates the folder if it is missing, and wraps every file in it
     * as an SD image, with adaptHigh passed as 1 or 0.
     */
    suspend fun initMineItems(context: Context, adaptHigh: Boolean = false) {
        withContext(Dispatchers.IO) {
            val mine = FileUtils2.getFileDir(context, "mine_sticker")
            if (!mine.exists()) mine.mkdirs()
            val mineList = arrayListOf<ImageBean>()
            val adaptHighFlag = if (adaptHigh) 1 else 0
            // listFiles returns null if the folder cannot be listed; then an empty list is set.
            mine.listFiles()?.forEach {
                mineList.add(
                    ImageBean(
                        ImageType.SD,
                        MediaFile(it.toString()),
                        null,
                        adaptHighFlag,
                        false,
                        false,
                        0
                    )
                )
            }
            setImageBeans(mineList)
        }
    }

    /**
     * Returns beans in list order, not selection order, matched through the key set.
     */
    fun getSelectedImageBeans(): List<ImageBean> {
        val state = mutableUiState.value
        return buildList {
            state.imageBeanList.forEach { bean ->
                if (state.selectedKeys.contains(bean.keyOf())) add(bean)
            }
        }
    }

    /**
     * Leaving out loadingText keeps the current text, read at call time.
     */
    fun setLoading(loading: Boolean, loadingText: String = mutableUiState.value.loadingText) {
        mutableUiState.update { it.copy(isLoading = loading, loadingText = loadingText) }
    }

    /**
     * Works on the ordered list, so a newly selected key is appended at the end and toggling again
     * removes it.
     */
    fun toggleSelection(imageBean: ImageBean) {
        val key = imageBean.keyOf()
        val current = mutableUiState.value.selectedKeyList
        val next = if (current.contains(key)) {
            current - key
        } else {
            current + key
        }
        setSelectedKeys(next)
    }

    /**
     * When every image is selected this clears; otherwise it selects all, replacing the earlier
     * selection order with list order.
     */
    fun toggleSelectAll() {
        if (mutableUiState.value.isAllSelected) {
            clearSelection()
        } else {
            setSelectedKeys(mutableUiState.value.imageBeanList.map { it.keyOf() })
        }
    }

    fun setImageBeans(imageBeans: List<ImageBean>) {
        // 重新设置列表时，选中状态也要同步更新（避免残留已不存在的项）
        val allKeys = imageBeans.map { bean -> bean.keyOf() }.toSet()
        mutableUiState.update { current ->
            val filtered = current.selectedKeyList.filter { it in allKeys }
            current.copy(
                imageBeanList = imageBeans,
                selectedKeys = filtered.toSet(),
                selectedKeyList = filtered,
            )
        }
    }

    fun setSelectedKeys(keys: List<String>) {
        // Duplicate keys collapse in the set but stay in the list.
        val optimizedSet = keys.toSet()
        mutableUiState.update {
            it.copy(selectedKeys = optimizedSet, selectedKeyList = keys)
        }
    }
}
