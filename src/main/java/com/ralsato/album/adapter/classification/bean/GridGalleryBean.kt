/*
 * Grid cell entry for the classified album list. Each instance wraps one ImageBean and always
 * spans one column. On bind it loads the small network image into the square image view and routes
 * a tap to the listener. On recycle it clears the Glide request and the click listener, so a
 * reused holder neither shows nor acts on this item's image.
 */
package com.ralsato.album.adapter.classification.bean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.adapter.classification.AlbumMultiItemEntity
import com.ralsato.album.adapter.classification.binder.GalleryBinder
import com.ralsato.album.adapter.classification.listener.OnGalleryListener
import com.ralsato.album.databinding.ItemSquareImageviewBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.getLocalFile
import com.ralsato.material.bean.loadNetSmall

import kotlinx.coroutines.CoroutineScope

/**
 * 九宫格
 */
class GridGalleryBean(
    private val listener: OnGalleryListener,
    override val itemType: Int,
    private val data: ImageBean
) : AlbumMultiItemEntity<ItemSquareImageviewBinding> {

    /**
     * Takes a single column whatever spanCount the grid uses, so a grid with spanCount 4 fits four
     * of these cells per row.
     */
    override fun getSpanSize(spanCount: Int): Int = 1

    override fun onBindHolder(holder: BaseDataBindingHolder<ItemSquareImageviewBinding>, coroutineScope: CoroutineScope) {
        holder.dataBinding?.let { binding ->
            val bean = data
            bean.loadNetSmall(binding.imageView)
            binding.imageView.setOnClickListener {
                // A tap does nothing when getLocalFile returns null. When the local file exists,
                // the bean goes to onImage. Otherwise the owner found through GalleryBinder goes
                // to onImageOwner, and nothing happens if no owner is found.
                bean.getLocalFile()?.let { file ->
                    if (file.exists()) {
                        listener.onImage(bean)
                    } else {
                        GalleryBinder.getImageBeanOwner(bean)?.let { owner ->
                            listener.onImageOwner(owner)
                        }
                    }
                }
            }
        }
    }

    override fun onRecycledHolder(holder: BaseDataBindingHolder<ItemSquareImageviewBinding>, coroutineScope: CoroutineScope) {
        holder.dataBinding?.let {
            Glide.with(it.imageView).clear(it.imageView)
            it.imageView.setOnClickListener(null)
        }
    }
}
