/*
 * Pairs a material category with an optional listener that receives load results for that
 * category's list of shape contents.
 */
package com.ralsato.graft.controller.shape

import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.repository.Result2

/**
 * StrikerPagerCategoryBean
 */
class StrikerPagerCategoryBean(
    val mediaKey: MaterialCategoryBean
) {

    private var callback: ((Result2<MutableList<ShapeContentBean>>) -> Unit)? = null
    override fun toString(): String {
        return "StrikerPagerCategoryBean(mediaKey=$mediaKey, callback=$callback)"
    }


    /**
     * Drops the state silently when no callback is set.
     */
    fun dispatchState(state: Result2<MutableList<ShapeContentBean>>) {
        callback?.invoke(state)
    }

    /**
     * Calling this with no argument clears the listener.
     */
    fun setCallback(callback: ((Result2<MutableList<ShapeContentBean>>) -> Unit)? = null) {
        this.callback = callback
    }


}
