/*
 * Gson target for the size JSON. The list is null when the JSON has no list field.
 */
package com.ralsato.common_ui.crop

import androidx.annotation.Keep

/**
 * 用于解析Json文件
 */
@Keep
data class SizeDataList(var list: ArrayList<SizeData>?) {
    constructor() : this(null)
}
