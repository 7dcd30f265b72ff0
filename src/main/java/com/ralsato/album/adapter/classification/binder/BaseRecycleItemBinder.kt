/*
 * Item binder base that exposes a view-type key and a hook called when its holders are recycled.
 */
package com.ralsato.album.adapter.classification.binder

import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseRecycleItemBinder<T, VH : BaseViewHolder> : BaseItemBinder<T, VH>() {

    open val viewTypeKey: Class<*> get() = javaClass

    open fun onViewRecycled(holder: VH) {}

}
