/*
 * Keeps string parameters sorted by a case-insensitive comparator and joins them into
 * key-joiner-value pairs separated by a delimiter, in that sorted order.
 */
package com.ralsato.common_utils.volcanoEngine.bean

import java.util.TreeMap

public open class SortMap : TreeMap<String, String>(Comparator { o1, o2 ->
    // 忽略大小写，根据字典序，升序
    var index = 0
    /**
     * Keys differing only in case compare equal, so putting "Action" after "action" replaces the
     * value under the first key.
     */
    val n = o1!!.length.coerceAtMost(o2!!.length)
    val arr1 = o1.toCharArray()
    val arr2 = o2.toCharArray()
    while (index < n) {
        val char1 = Character.toLowerCase(arr1[index])
        val char2 = Character.toLowerCase(arr2[index])
        if (char1 < char2) return@Comparator -1
        if (char1 > char2) return@Comparator 1
        index++
    }
    /**
     * On a shared prefix the shorter key sorts first, so "ab" precedes "abc".
     */
    if (arr1.size < arr2.size) return@Comparator -1
    if (arr1.size > arr2.size) return@Comparator 1
    0
}) {
    /**
     * 请求参数数据体以键值对 Key=Value 形式拼接
     * 示例： toCanonicalString("=",";")   ->  AK=ID-XXXXXX;AK=ID-XXXXXX
     */
    fun toCanonicalString(joiner: String, delimiter: String): String {
        if (this.isEmpty()) return ""
        val sb = StringBuilder()
        var i = 0
        for ((key, value) in this) {
            sb.append(key).append(joiner).append(value)
            if (i != this.size - 1) {
                sb.append(delimiter)
            }
            i++
        }
        return sb.toString()
    }
}
