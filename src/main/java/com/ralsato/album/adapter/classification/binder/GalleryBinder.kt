/*
 * Binds gallery image cells in a card grid and decides what a tap does. Cells draw their thumbnail
 * through the bean's own small-image loader instead of the parent's media load. On a tap, the item
 * is marked as the chosen gallery. If its file is already on disk, the tap goes to the parent's
 * click handling. Otherwise an ImageBeanOwner is passed to the listener, and its suspending
 * getImageBean downloads the file on the IO dispatcher and resolves to the bean, or to null after
 * showing a network toast.
 */
package com.ralsato.album.adapter.classification.binder

import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ralsato.album.adapter.classification.dataSource.GalleryDataSource
import com.ralsato.album.adapter.classification.listener.ImageBeanOwner
import com.ralsato.album.adapter.classification.listener.OnGalleryListener
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.R
import com.ralsato.common_utils.ToastHelper
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.NetImageBean
import com.ralsato.material.bean.downFile
import com.ralsato.material.bean.getLocalFile
import com.ralsato.material.bean.getSmallUri
import com.ralsato.material.bean.loadNetSmall
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * The listener's onImage becomes PhotoBinder's plain click callback, while onImageOwner receives
 * the download path for files not yet on disk.
 */
class GalleryBinder(
    private val onGalleryListener: OnGalleryListener,
) : PhotoBinder(clickListener = onGalleryListener::onImage) {


    private fun showImage(view: CardImageView, bean: NetImageBean) {
        Glide.with(view)
            .load(bean.getSmallUri())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_new_placeholder)
            .into(view)
    }

    /**
     * Replaces PhotoBinder's mediaBean-based Glide load; checkInit still runs first so the card
     * view is set up before the bean draws into it.
     */
    override fun onConvert(holder: CardViewHolder, data: ImageBean) {
        checkInit(holder)
        data.loadNetSmall(holder.imageView)
    }

    override fun onClick(holder: CardViewHolder, view: View, data: ImageBean, i: Int) {
        data.netImageBean?.also {
            GalleryDataSource.selectANewGallery(it.smallName)
            // A missing file means the image is not downloaded yet, so the listener gets an owner
            // that can fetch it.
            if (!it.file.exists()) {
                getImageBeanOwner(data)?.also {
                    onGalleryListener.onImageOwner(it)
                }
            } else {
                super.onClick(holder, view, data, i)
                // Returning here keeps the materialBean branch from also running once the parent
                // has handled the click.
                return
            }
        }

        data.materialBean?.also {
            GalleryDataSource.selectANewGallery(it.localName)
            if (!it.saveFile.exists()) {
                getImageBeanOwner(data)?.also {
                    onGalleryListener.onImageOwner(it)
                }
            } else {
                super.onClick(holder, view, data, i)
                return
            }
        }
    }


    companion object {
        /**
         * Returns null when the bean has neither a net part nor a material part, since there is
         * nothing to download.
         */
        fun getImageBeanOwner(data: ImageBean): ImageBeanOwner? {
            if (data.netImageBean == null && data.materialBean == null) {
                return null
            }

            return object : ImageBeanOwner {
                override suspend fun getImageBean(): ImageBean? = withContext(Dispatchers.IO) {
                    // Making the IO block's Job the parent ties the deferred to the caller:
                    // cancelling the coroutine cancels the deferred, which triggers the disposal
                    // below.
                    val deferred = CompletableDeferred<ImageBean?>(coroutineContext[Job])
                    val disposable = data.downFile()?.subscribe({
                        // Success alone is not taken as proof; the result is the bean only if its
                        // local file now exists.
                        if (data.getLocalFile()?.exists() == true)
                            deferred.complete(data)
                        else
                            deferred.complete(null)
                    }, {
                        // Being offline gets one message and any other failure gets another;
                        // either way the await ends with null.
                        if (!NetworkUtils2.isNetworkAvailable()) {
                            ToastHelper.showToastRes(
                                BaseApp.getContext(),
                                com.ralsato.common_ui.R.string.home_network_error,
                                Toast.LENGTH_LONG
                            )
                        } else {
                            ToastHelper.showToastRes(
                                BaseApp.getContext(),
                                com.ralsato.album.R.string.error_network_please_check,
                                Toast.LENGTH_LONG
                            )
                        }
                        deferred.complete(null)
                    })

                    // Stop the download once the pending result is cancelled
                    deferred.invokeOnCompletion {
                        if (deferred.isCancelled) {
                            try {
                                disposable?.dispose()
                            } catch (e: Exception) {
                            }
                        }
                    }
                    // Suspends until success, failure or cancellation completes the deferred.
                    deferred.await()
                }
            }
        }
    }

}
