package com.ralsato.graft.controller.changeimage

import app.config4.ComponentNavigator

/** Shows the loaded items followed by an extra entry of type 5. */
internal suspend fun ChangeImageController.classificationTask(
    imageBeans: List<ContentAdapter.ContentItem>,
    position: Int
) {
    val adapter = colorAdapter
    val mutableList = imageBeans.toMutableList()
    // The type 5 entry is appended last, so it follows the loaded items, and stands alone when
    // none loaded.
    val item = ContentAdapter.ContentItem(5)
    item.onClick = {
        ComponentNavigator.openFeedbackActivity(activity)
    }
    mutableList.add(item)
    adapter.setList(mutableList)
    // 仅当 pendingIndex 与当前位置一致时恢复选中项
    if (pendingIndex == position) {
        colorAdapter.selectIndex = selectIndex
    }
}
