/*
 * Shows sticker thumbnails and downloads a sticker's file on demand when it is tapped and not yet
 * stored locally. A single DisposableWrapper tracks one download at a time, so starting another
 * cancels the previous one, and downloadingList records which adapter positions show a spinner.
 * Progress changes call notifyItemChanged with a payload, which routes to the payload convert so
 * only the indicators refresh, not the image. The listener's onDownload hears when a download
 * starts and ends, and a recycled holder cancels its own running download and its Glide request.
 */
package com.ralsato.album.adapter.classification.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder.BinderDataBindingHolder
import com.ralsato.album.adapter.classification.listener.OnImageListener
import com.ralsato.album.databinding.ItemStickerBinding
import com.ralsato.common_utils.R
import com.ralsato.common_utils.ToastHelper
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.NetImageBean
import com.ralsato.material.bean.downFile
import com.ralsato.material.bean.getLocalFile
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.loadNetSmall
import com.ralsato.material.utils.ImageType

import io.reactivex.rxjava3.disposables.Disposable

@StabilityInferred(parameters = 0)
class StickerBinder(
    private val listener: OnImageListener,
    private val isHorizontal: Boolean = false
) : BaseRecycleItemBinder<ImageBean, QuickDataBindingItemBinder.BinderDataBindingHolder<ItemStickerBinding>>() {
    /**
     * Adapter positions whose download is running. showLoadState reads this to choose between the
     * spinner and the download icon.
     */
    private val downloadingList by lazy {
        mutableListOf<Int>()
    }

    /**
     * The in-flight download. The same wrapper is reused for every download rather than replaced.
     */
    private val disposable by lazy { DisposableWrapper() }

    // Disposable that also remembers the adapter position of the running download
    @StabilityInferred(parameters = 0)
    class DisposableWrapper(
         var proxy: Disposable? = null,
         var position: Int = -1
    ) : Disposable {
        /**
         * Errors while disposing are swallowed. proxy is then cleared, so isDisposed reports true
         * afterwards.
         */
        override fun dispose() {
            try {
                proxy?.dispose()
            }catch (_: Exception){
            }
            proxy = null
        }
        /**
         * With no proxy nothing is running, so a fresh wrapper counts as disposed.
         */
        override fun isDisposed(): Boolean = proxy?.isDisposed ?: true
        override fun toString(): String {
            return "DisposableWrapper(isDisposed=${isDisposed()}, position=$position)"
        }
    }

    private fun download(position: Int, bean: ImageBean){
        // Cancels the running download first and resets its item's indicator, so only one position
        // at a time is marked as downloading by this path.
        if(!disposable.isDisposed){
            disposable.dispose()
            if(disposable.position >= 0){
                downloadingList.remove(disposable.position)
               adapter.notifyItemChanged(disposable.position, false)
            }
        }
        downloadingList.add(position)
       // The payload makes the adapter call the three-argument convert, which only switches the
       // indicators to the spinner.
       adapter.notifyItemChanged(position, true)
        disposable.position = position
        // Success and error both remove the position, refresh its indicators and tell the listener
        // the download ended. Only success delivers the bean, and only when the file now exists on
        // disk.
        disposable.proxy = bean.downFile()?.subscribe ({
            val file = bean.getLocalFile()
            if(file?.exists() == true){
                listener.onImage(bean)
            }
            downloadingList.remove(position)
           adapter.notifyItemChanged(position, false)
            listener.onDownload(false)

        }, {
            it.printStackTrace()
            downloadingList.remove(position)
           adapter.notifyItemChanged(position, false)
            listener.onDownload(false)
            // The toast uses the application context, so it does not need the item view to still
            // be attached.
            ToastHelper.showToastRes(
                Utils.getApp(),
                R.string.error_download_error,
                0
            )
        })
    }

    private fun isDownloading(position: Int): Boolean{
        return downloadingList.contains(position)
    }

    private fun setLayoutParams(view: View){
        val layoutParams = view.layoutParams
        layoutParams?.let {
            // -1 is MATCH_PARENT. In a horizontal list the sticker fills the height and its width
            // is set to 0; in a vertical list it fills the width and its height is set to 0.
            if(isHorizontal){
                it.width= 0
                it.height= -1
            }else{
                it.width= -1
                it.height= 0
            }
        }
    }

    private fun showLoadState(binding: ItemStickerBinding, position: Int, bean: NetImageBean){
        if(bean.file.exists()){
            binding.downloadView.visibility = View.GONE
            binding.loadingView.visibility = View.GONE
        }else{
            if(isDownloading(position)){
                binding.downloadView.visibility = View.GONE
                binding.loadingView.visibility = View.VISIBLE
            }else{
                binding.downloadView.visibility = View.VISIBLE
                binding.loadingView.visibility = View.GONE
            }
        }
    }

    override fun onClick(
        holder: BinderDataBindingHolder<ItemStickerBinding>,
        view: View,
        data: ImageBean,
        position: Int
    ) {
        // SD stickers are used directly with no file check. Other types are delivered when their
        // local file exists, downloaded when it does not, and ignored when getLocalFile returns
        // null.
        if(data.type == ImageType.SD){
            listener.onImage(data)
        }else{
            val localFile = data.getLocalFile()
            if(localFile != null){
                if(localFile.exists()){
                    listener.onImage(data)
                }else{
                    // onDownload(true) is sent before download starts, so the listener hears the
                    // start before any end report.
                    listener.onDownload(true)
                    download(position, data)
                }
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BinderDataBindingHolder<ItemStickerBinding> {
        val binding = ItemStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val view = binding.stickerView
        setLayoutParams(view)
        // The root is matched to the parent along the same axis that the sticker view fills.
        if(isHorizontal){
            binding.root.layoutParams?.height = -1
        }else{
            binding.root.layoutParams?.width = -1
        }
        return BinderDataBindingHolder(binding)
    }

    override fun onViewRecycled(holder: BinderDataBindingHolder<ItemStickerBinding>) {
        super.onViewRecycled(holder)
        // Only the download held by the wrapper can be cancelled here, and only when it belongs to
        // the position being recycled. Downloads for other positions keep running.
        if(isDownloading(holder.layoutPosition)
            && holder.layoutPosition == disposable.position
            && !disposable.isDisposed){
            disposable.dispose()
            if(disposable.position >= 0){
                downloadingList.remove(disposable.position)
            }
        }
        // Cancels any pending thumbnail load so it cannot land in the view after the view is
        // rebound.
        Glide.with(holder.dataBinding.stickerView).clear(holder.dataBinding.stickerView)
    }

    override fun convert(
        holder: BinderDataBindingHolder<ItemStickerBinding>,
        data: ImageBean
    ) {
        // An empty bean shows the shimmer as a loading placeholder instead of an image.
        if(!data.isEmpty()){
            val binding = holder.dataBinding
            showLoadState(binding, holder.layoutPosition, data)
            binding.rootLayout.hideShimmer()
            val view = binding.stickerView
            data.loadNetSmall(view)
        }else {
            holder.dataBinding.rootLayout.showShimmer(true)
        }
    }

    override fun convert(
        holder: BinderDataBindingHolder<ItemStickerBinding>,
        data: ImageBean,
        payloads: List<Any>
    ) {
        // Payload binds come from download progress, so the image is left as is and only the
        // indicators are updated.
        showLoadState(holder.dataBinding, holder.layoutPosition, data)
    }

    private fun showLoadState(binding: ItemStickerBinding, position: Int, bean: ImageBean){
        // Both indicators start hidden, so a bean without a local file path shows neither.
        binding.downloadView.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
        val localFile = bean.getLocalFile()
        localFile?.let {
            if(it.exists()){
                binding.downloadView.visibility = View.GONE
                binding.loadingView.visibility = View.GONE
            }else{
                // A missing file shows the spinner while its position is downloading, and the
                // download icon otherwise.
                if(isDownloading(position)){
                    binding.downloadView.visibility = View.GONE
                    binding.loadingView.visibility = View.VISIBLE
                }else{
                    binding.downloadView.visibility = View.VISIBLE
                    binding.loadingView.visibility = View.GONE
                }
            }
        }
    }
}
