/*
 * Same as SearchActivityOldClick2 except that openGraftBackground gets false; the tapped view and
 * the position are unused, so only the ImageBean matters.
 */
package com.ralsato.knockout.pager.search

import android.view.View
import app.config4.ComponentNavigator
import com.ralsato.album.adapter.OnItemResultClick
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageParcelable

class SearchActivityOldClick3:OnItemResultClick {
    override fun onResult(itm: View?, data: ImageBean, position: Int) {
        ComponentNavigator.openGraftBackground(data.toImageParcelable(),false, "搜索_图片合成")
    }
}
