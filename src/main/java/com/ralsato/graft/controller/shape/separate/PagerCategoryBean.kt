/*
 * Pairs a material category with an optional listener: dispatchState forwards each loading result
 * to whatever callback is registered at that moment and drops it while callback is null.
 */
package com.ralsato.graft.controller.shape.separate

import com.ralsato.graft.controller.shape.ShapeContentBean
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.repository.Result2

class PagerCategoryBean(val mediaKey: MaterialCategoryBean) {
    var callback: ((Result2<List<ShapeContentBean>>) -> Unit)? = null
    fun dispatchState(state: Result2<List<ShapeContentBean>>) {
        callback?.invoke(state)
    }

    override fun toString(): String {
        return "StrikerPagerCategoryBean(mediaKey=$mediaKey, callback=$callback)"
    }
}
