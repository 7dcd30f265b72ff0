/*
 * Pairs one material category with a replaceable callback, so a material result can be sent to
 * whichever page bind set the callback last.
 */
package com.ralsato.graft.controller.mask

import com.ralsato.material.api.bean.MaterialBean
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.repository.Result2 as MaterialDataState

class PagerCategoryBean(
    val mediaKey: MaterialCategoryBean
) {

    private var callback: ((state: MaterialDataState<List<MaterialBean>>) -> Unit)? = null
    override fun toString(): String {
        return "StrikerPagerCategoryBean(mediaKey=$mediaKey, callback=$callback)"
    }

    /**
     * Does nothing when no callback is set.
     */
    fun onMaterialDataState(state: MaterialDataState<List<MaterialBean>>) {
        callback?.invoke(state)
    }

    /**
     * Replaces any earlier callback; calling it with no argument clears it.
     */
    fun setCallback(callback: ((state: MaterialDataState<List<MaterialBean>>) -> Unit)? = null) {
        this.callback = callback
    }
}
