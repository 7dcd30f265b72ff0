/*
 * Remembers the three most recently picked colors in the default MMKV store and builds the color
 * list for an adapter from the all_colors array resource. selectANewColor writes the picks and
 * shifts older picks down one slot. bindDataSource calls retrieveData, which reads those slots and
 * groups every color in the array by its name prefix. It then fills itemList either with whole
 * groups, recent ones first, or with the recent colors followed by one color from each other
 * group.
 */
package com.ralsato.album.adapter.classification.dataSource

import android.content.Context
import androidx.annotation.ColorRes
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.album.R
import com.ralsato.common_utils.BaseApp
import com.tencent.mmkv.MMKV

/**
 * 颜色 adapter 数据源
 */
class ColorDataSource : DataSource() {

    /**
     * The three keys hold color resource entry names, newest first, and MMKV keeps them across app
     * restarts.
     */
    companion object {
        private const val firstColorKey = "firstColorKey"
        private const val secondColorKey = "secondColorKey"
        private const val thirdColorKey = "thirdColorKey"


        /**
         * Turns a stored entry name back into a color resource id. A missing key gives null, and
         * so does a name with no matching color in this package, because getIdentifier then
         * returns 0.
         */
        @ColorRes
        private fun decodeColorRes(mmkv: MMKV, context: Context, key: String): Int? {
            val str = mmkv.decodeString(key) ?: return null
            val i = context.resources.getIdentifier(str, "color", context.packageName)
            if (i == 0) {
                return null
            }
            return i
        }


        /**
         * Stores the color's entry name rather than its numeric id, so reads resolve it again by
         * name. An id that is not a resource makes getResourceEntryName throw; the error is logged
         * and the key keeps its old value.
         */
        private fun encodeColorRes(mmkv: MMKV, context: Context, key: String, @ColorRes colorId: Int) {
            try {
                val resourceEntryName = context.resources.getResourceEntryName(colorId) ?: return
                if (resourceEntryName.isEmpty()) return
                mmkv.encode(key, resourceEntryName)
            } catch (e: Exception) {
                LogUtils.e("test_encodeColor_fail", e)
            }
        }


        /**
         * 选择了一个新颜色
         * 将原先前两个颜色进行更新
         */
        fun selectANewColor(context: Context, colorId: Int) {
            val mmkv = MMKV.defaultMMKV()
            // Example: stored red, blue, green and a new pick of yellow become yellow, red, blue,
            // and green is overwritten. Picking the current first color changes nothing.
            val firstColorRes = decodeColorRes(mmkv, context, firstColorKey)
            // 空 则直接录入
            if (firstColorRes == null) {
                encodeColorRes(mmkv, context, firstColorKey, colorId)
                return
            }

            // 相等则 不做改变
            if (colorId == firstColorRes) return

            // 将新颜色写入为 第一个颜色
            encodeColorRes(mmkv, context, firstColorKey, colorId)
            // 记录第二个颜色
            val secondColorRes = decodeColorRes(mmkv, context, secondColorKey)
            // 将第一个颜色写入为 第二个颜色
            encodeColorRes(mmkv, context, secondColorKey, firstColorRes)
            // If no second color existed yet, only two slots are filled, and the third slot is
            // left as it was.
            if (secondColorRes != null) {
                // 将原第二个颜色写入为 第三个颜色
                encodeColorRes(mmkv, context, thirdColorKey, secondColorRes)
            }
        }
    }

    /**
     * Colors are collected only into an empty adapter; if the adapter already shows items, it is
     * left unchanged.
     */
    override suspend fun bindDataSource(context: Context, adapter: BaseQuickAdapter<Any, *>, extra: Any?) {
        if (adapter.itemCount > 0) return
        super.bindDataSource(context, adapter, extra)
    }

    override suspend fun retrieveData(context: Context) {
        // With no extra, the compact list is shown: the recent colors plus one color per group.
        retrieveData(context, false)
    }

    override suspend fun retrieveData(context: Context, extra: Any) {
        // Any extra that is not a Boolean counts as false.
        val justFocusColor = extra.conversion(false)

        val mmkv = MMKV.defaultMMKV()
        // 选中过去的颜色
        val colorA = decodeColorRes(mmkv, context, firstColorKey)
        val colorB = decodeColorRes(mmkv, context, secondColorKey)
        val colorC = decodeColorRes(mmkv, context, thirdColorKey)

        // mutableMapOf keeps insertion order, so groups follow the order in which each group's
        // first color appears in all_colors.
        val groupMap: MutableMap<String?, MutableList<Int>> = mutableMapOf()

        val colorsTypedArray = BaseApp.context.resources.obtainTypedArray(R.array.all_colors)
        for (i in 0 until colorsTypedArray.length()) {
            // An array entry that is not a resource falls back to the transparent color, which is
            // then grouped by its own entry name.
            val resourceId = colorsTypedArray.getResourceId(i, com.ralsato.common_ui.R.color.transparent)
            val colorName = context.resources.getResourceEntryName(resourceId)
            val groupName = getGroupName(colorName)
            groupMap.getOrPut(groupName) {
                mutableListOf()
            }.add(resourceId)
        }
        // The TypedArray must be recycled, and it is only read inside the loop above.
        colorsTypedArray.recycle()

        // 近期选中颜色各自的分组
        val groupA = getGroupName(mmkv, firstColorKey, colorA)
        val groupB = getGroupName(mmkv, secondColorKey, colorB)
        val groupC = getGroupName(mmkv, thirdColorKey, colorC)

        // Focus mode: the full groups of the recent colors come first, each added once even when
        // two recent colors share a group. Every other group follows in map order.
        if (justFocusColor) {
            // colorItem
            if (groupA != null && groupMap.containsKey(groupA)) {
                itemList.addAll(groupMap[groupA]!!)
            }
            if (groupB != null && groupB != groupA && groupMap.containsKey(groupB)) {
                itemList.addAll(groupMap[groupB]!!)
            }

            if (groupC != null && groupC != groupA && groupC != groupB && groupMap.containsKey(groupC)) {
                itemList.addAll(groupMap[groupC]!!)
            }

            for (i in groupMap.entries) {
                if (i.key == groupA || i.key == groupB || i.key == groupC) continue
                itemList.addAll(i.value)
            }

        } else {
            // Compact mode: first the recent colors, then the last color of each remaining group.
            // For example, a group holding red_100 and red_900 adds red_900.
            if (colorA != null) itemList.add(colorA)
            if (colorB != null) itemList.add(colorB)
            if (colorC != null) itemList.add(colorC)
            for (i in groupMap.entries) {
                // 前三个颜色已被安排好
                if (i.key == groupA || i.key == groupB || i.key == groupC) continue
                // 每个组取最后一个
                itemList.add(i.value.last())
            }
        }
    }

    /**
     * Drops the text after the last underscore, so blue_500 becomes blue, while a name without an
     * underscore is its own group.
     */
    private fun getGroupName(colorName: String): String {
        val last = colorName.lastIndexOf('_')
        if (last < 0) return colorName
        return colorName.substring(0, last)
    }

    /**
     * Reads the group from the stored name only when that name still resolves to a color. A stale
     * name gives null and does not exclude any group.
     */
    private fun getGroupName(mmkv: MMKV, key: String, @ColorRes value: Int?): String? {
        if (value != null) {
            val gA = mmkv.getString(key, null) ?: return null
            return getGroupName(gA)
        }
        return null
    }
}
