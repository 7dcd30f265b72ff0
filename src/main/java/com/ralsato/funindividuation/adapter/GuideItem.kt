/*
 * Holds one guide entry: a drawable resource id and its display name.
 */
package com.ralsato.funindividuation.adapter

data class GuideItem(var drawableId: Int, var name: String) {
    override fun toString(): String {
        return "Bean(drawableId=$drawableId, name=$name)"
    }
}
