package com.zenrazo.material.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralsato.album.adapter.ImageBinder
import com.ralsato.album.adapter.OnItemResultClick
import com.ralsato.album.databinding.ItemAlbumImgBinding
import com.ralsato.knockout.MaterialType
import com.ralsato.material.R
import kotlinx.coroutines.CoroutineScope

/**
 * Image binder for material lists that builds the item binding like its parent and, for sticker
 * materials only, fills the image view's background with a fixed material color.
 */
class MaterialImageBinder(
    var materialType: MaterialType,
    lifecycleScope: CoroutineScope,
    click: OnItemResultClick?
) : ImageBinder(lifecycleScope, click) {


    override fun onCreateDataBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemAlbumImgBinding {
        // The parent creates the binding first, so the background set below overrides the one from
        // the item layout, which other material types keep.
        val binding = super.onCreateDataBinding(layoutInflater, parent, viewType)
        if (materialType == MaterialType.STICKER) {
            context.resources.getColor(R.color.material_item_bg, null).let {
                binding.ivItemImg.setBackgroundColor(it)
            }
        }
        return binding
    }

}
