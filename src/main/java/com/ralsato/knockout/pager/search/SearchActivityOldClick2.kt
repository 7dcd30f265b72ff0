/*
 * Handles a tapped search-result image by converting its ImageBean with toImageParcelable and
 * passing it, true and a fixed label to ComponentNavigator.openGraftBackground; view and position
 * are ignored.
 */
package com.ralsato.knockout.pager.search

import android.view.View
import app.config4.ComponentNavigator
import com.ralsato.album.adapter.OnItemResultClick
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageParcelable

class SearchActivityOldClick2:OnItemResultClick {
    override fun onResult(itm: View?, data: ImageBean, position: Int) {
        ComponentNavigator.openGraftBackground(data.toImageParcelable(), true, "搜索_图片合成")
    }
}
