package com.ralsato.selnozo.utils

import com.ralsato.selnozo.bean.SpecificationsItem

/**
 * The ID photo size specs of IDPhotoSource, grouped under a display title.
 */
class SpecData {

    class SpecGroup(val title: String, val items: ArrayList<SpecificationsItem> = ArrayList()) {

        fun addItem(item: SpecificationsItem) {
            items.add(item)
        }
    }
}
