/*
 * Builds the size list for an adapter and moves up to three recently chosen sizes, kept in MMKV,
 * into positions 2 to 4. selectANewSize writes that history and retrieveData reads it back by
 * name, so a size moves only after it has been recorded there.
 */
package com.ralsato.album.adapter.classification.dataSource

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_ui.crop.SizeData
import com.ralsato.common_ui.crop.SizeDataLoader
import com.tencent.mmkv.MMKV

class SizeDataSource : DataSource() {

    override suspend fun bindDataSource(
        context: Context,
        adapter: BaseQuickAdapter<Any, *>,
        extra: Any?
    ) {
        // Returns before the base binding runs, so an adapter that already holds items keeps them.
        if (adapter.itemCount > 0) {
            return
        }
        super.bindDataSource(context, adapter, extra)
    }

    override suspend fun retrieveData(context: Context) {
        // Nothing is added when the loader returns null.
        val allSizeData = SizeDataLoader.getSizeItemsWithPhone() ?: return
        val thirdSize = MMKV.defaultMMKV().decodeString(thirdSizeKey, "")
        val secondSize = MMKV.defaultMMKV().decodeString(secondSizeKey, "")
        val firstSize = MMKV.defaultMMKV().decodeString(firstSizeKey, "")
        var firstData: SizeData? = null
        var secondData: SizeData? = null
        var thirdData: SizeData? = null
        // The else-if chain lets one entry fill only one slot; if two stored names are equal, only
        // the higher-ranked slot gets the match.
        for (sizeData in allSizeData) {
            if (sizeData.sizeName == firstSize) {
                firstData = sizeData
            } else if (sizeData.sizeName == secondSize) {
                secondData = sizeData
            } else if (sizeData.sizeName == thirdSize) {
                thirdData = sizeData
            }
        }
        itemList.addAll(allSizeData)
        firstData?.let { itemList.remove(it) }
        secondData?.let { itemList.remove(it) }
        thirdData?.let { itemList.remove(it) }
        // Recently used sizes are placed right after the first two fixed entries
        if (thirdData != null) {
            // Each insert goes at index 2, so inserting third, then second, then first leaves them
            // ordered first, second, third. Example: [A,B,C,D,E] with first E and second C becomes
            // [A,B,D], then [A,B,C,D], then [A,B,E,C,D].
            itemList.add(2, thirdData)
        }
        if (secondData != null) {
            itemList.add(2, secondData)
        }
        if (firstData != null) {
            itemList.add(2, firstData)
        }
    }


    companion object {
        private const val thirdSizeKey = "thirdSizeKey"
        private const val secondSizeKey = "secondSizeKey"
        private const val firstSizeKey = "firstSizeKey"

        /**
         * Shifts the history down one place: the new name becomes first, the old first becomes
         * second, the old second becomes third, and the old third is dropped. The name is not
         * checked against the stored ones, so picking the current first again stores it as both
         * first and second.
         */
        fun selectANewSize(newSizeName: String) {
            val secondSize = MMKV.defaultMMKV().decodeString(secondSizeKey, "")
            val firstSize = MMKV.defaultMMKV().decodeString(firstSizeKey, "")
            MMKV.defaultMMKV().encode(thirdSizeKey, secondSize)
            MMKV.defaultMMKV().encode(secondSizeKey, firstSize)
            MMKV.defaultMMKV().encode(firstSizeKey, newSizeName)
        }
    }
}
