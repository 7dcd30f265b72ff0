package com.ralsato.beautify.fu.entity

import com.ralsato.beautify.R
import entity.BeautyFilter

/**
 * The filter types in the order of `beautify_filter_titles`, each with its filters: `<type>N` is
 * the renderer's name, `R.drawable.<type>(N-1)` the preview and `R.string.<type>_N` the title.
 */
object FilterEnum {
    const val ziran = "ziran"
    private val types = arrayOf(
        ziran, "zhiganhui", "bailiang", "fennen", "lengsediao",
        "nuansediao", "gexing", "xiaoqingxin", "heibai", "mitao",
    )

    fun getType(position: Int): String = types[position]

    fun getFiltersByFilterType(type: String): MutableList<BeautyFilter> {
        val list = ArrayList<BeautyFilter>()
        var n = 1
        while (true) {
            val image = field(R.drawable::class.java, type + (n - 1)) ?: break
            val title = field(R.string::class.java, type + "_" + n) ?: break
            list.add(BeautyFilter(type + n, image, title))
            n++
        }
        return list
    }

    private fun field(cls: Class<*>, name: String): Int? =
        try { cls.getField(name).getInt(null) } catch (e: NoSuchFieldException) { null }
}
