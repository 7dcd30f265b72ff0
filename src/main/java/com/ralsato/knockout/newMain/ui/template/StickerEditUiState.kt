/*
 * Immutable state for the sticker edit screen: the images, the selected keys as a set for lookups
 * and as a list in selection order, plus loading flags.
 */
package com.ralsato.knockout.newMain.ui.template

import com.ralsato.material.bean.ImageBean

data class StickerEditUiState(
    val imageBeanList: List<ImageBean> = emptyList(),
    val selectedKeys: Set<String> = emptySet(),
    val selectedKeyList: List<String> = emptyList(),
    val isLoading: Boolean = false,
    val loadingText: String = "",
) {
    /**
     * False for an empty list, so an empty screen is never shown as all selected.
     */
    val isAllSelected: Boolean
        get() = imageBeanList.isNotEmpty() && imageBeanList.all { bean ->
            selectedKeys.contains(bean.keyOf())
        }
}
