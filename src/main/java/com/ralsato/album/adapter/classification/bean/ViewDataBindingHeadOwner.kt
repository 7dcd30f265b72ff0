package com.ralsato.album.adapter.classification.bean

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.ralsato.album.R

/** A head owner whose holder is a data binding: the head views are looked up under its root. */
interface ViewDataBindingHeadOwner<T : ViewDataBinding> : OnHeadOwner<T> {
    override fun getRootView(holder: T): View = holder.root
}

// The head views read as properties of the binding, found by the ids OnHeadOwner uses.
val ViewDataBinding.tvClassificationName: TextView get() = root.findViewById(R.id.tv_classification_name)!!

val ViewDataBinding.tvMore: TextView get() = root.findViewById(R.id.tv_more)!!

val ViewDataBinding.tvMultipleChoice: TextView get() = root.findViewById(R.id.tv_multiple_choice)!!

val ViewDataBinding.tvSystemAlbum: TextView get() = root.findViewById(R.id.tv_system_album)!!
