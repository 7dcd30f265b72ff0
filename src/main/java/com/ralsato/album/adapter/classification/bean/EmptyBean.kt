/*
 * Defines a placeholder list entry that reports item type -1 and does nothing on bind or recycle,
 * for a row that carries no content.
 */
package com.ralsato.album.adapter.classification.bean

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.adapter.classification.AlbumMultiItemEntity
import kotlinx.coroutines.CoroutineScope

class EmptyBean : AlbumMultiItemEntity<ViewDataBinding> {
    override val itemType: Int
        get() = -1

    override fun onRecycledHolder(
        holder: BaseDataBindingHolder<ViewDataBinding>,
        coroutineScope: CoroutineScope
    ) {

    }

    override fun onBindHolder(
        holder: BaseDataBindingHolder<ViewDataBinding>,
        coroutineScope: CoroutineScope
    ) {

    }
}
