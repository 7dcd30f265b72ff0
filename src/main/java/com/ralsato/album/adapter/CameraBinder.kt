/*
 * Binds CameraItem entries inside a BaseBinderAdapter list. It inflates each camera cell through
 * data binding and passes taps on to the item's own listener.
 */
package com.ralsato.album.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bean.CameraItem
import bean.onClickListener
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.ralsato.album.databinding.ItemCameraBinding

class CameraBinder : QuickDataBindingItemBinder<CameraItem, ItemCameraBinding>() {

    override fun convert(holder: BinderDataBindingHolder<ItemCameraBinding>, data: CameraItem) {
        // Setting bean lets the layout's binding expressions read this item.
        holder.dataBinding.bean = data
    }

    override fun onClick(
        holder: BinderDataBindingHolder<ItemCameraBinding>,
        view: View,
        data: CameraItem,
        position: Int
    ) {
        // The library's default handling runs first; then the item's listener, if it has one,
        // receives the tapped view.
        super.onClick(holder, view, data, position)
        data.onClickListener?.onClick(view)
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemCameraBinding {
        // attachToParent is false because the RecyclerView adds the view itself.
        return ItemCameraBinding.inflate(layoutInflater, parent, false)
    }


}
