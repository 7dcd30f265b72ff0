/*
 * Holds a named list of SpecificationsItem. addItem appends items in call order and keeps
 * duplicates.
 */
package specs

import com.ralsato.selnozo.bean.SpecificationsItem

/**
 * 尺寸分组项
 */
class SpecificationGroup(val name: String, val arrayList: ArrayList<SpecificationsItem> = arrayListOf()) {
    fun addItem(item: SpecificationsItem) {
        arrayList.add(item)
    }
}
