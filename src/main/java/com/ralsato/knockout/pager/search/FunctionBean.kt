/*
 * Describes one searchable feature: its icon and title resources, id, display name, numeric
 * category type, and optional deep-link fields and pinyin. @Keep keeps the class from being
 * stripped or renamed by code shrinking.
 */
package com.ralsato.knockout.pager.search

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.ralsato.knockout.R

@Keep
data class FunctionBean(
    @DrawableRes var drawableRes: Int,
    @StringRes var titleRes: Int,
    val id: String,
    var name: String,
    var type: Int,
    var subfunctionIndex: Int = -1,
    var deepLinkDataCategory: String? = null,
    var deepLinkDataName: String? = null,
    var pinyin: String? = null
) {
    /**
     * Equality and hash use only id, so beans with the same id but different names or types count
     * as the same in sets, maps and list lookups.
     */
    override fun equals(other: Any?): Boolean {
        return this.id == (other as? FunctionBean)?.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    fun isAllFun():Boolean {
        return id == "all_function"
    }

    companion object {

        /**
         * Shared instance for the all-functions entry, with type -1.
         */
        val AllFunBean = FunctionBean(
            drawableRes = R.drawable.ic_search_all,
            titleRes = R.string.all_fun,
            id = "all_function",
            name = "all_function",
            type = -1
        )
    }
}
