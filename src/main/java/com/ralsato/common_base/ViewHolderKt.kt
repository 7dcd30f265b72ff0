/*
 * Sets the selected state of one child view found by id and returns the holder for chaining.
 */
package com.ralsato.common_base

import android.view.View
import androidx.annotation.IdRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder

fun BaseViewHolder.setViewSelected(@IdRes id:Int,selected:Boolean):BaseViewHolder{
    val v=getView<View>(id)
    v.isSelected=selected
    return this
}
