/*
 * Shows each URL string in a zoomable BigImageView with a progress pie and tracks the positions
 * whose load failed. A full bind records failures. A payload rebind reloads the image and clears
 * the position when the load succeeds.
 */
package com.ralsato.funindividuation.adapter

import android.net.Uri
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.piasy.biv.loader.ImageLoader
import com.github.piasy.biv.indicator.progresspie.ProgressPieIndicator
import com.github.piasy.biv.view.BigImageView
import com.github.piasy.biv.view.ImageViewFactory
import com.ralsato.funindividuation.R
import java.io.File

class BigImageAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bigimageview) {
    /**
     * Holds positions, not URLs. Each failure adds one entry, and each success removes one entry.
     */
    private val mFailedPositions = arrayListOf<Int>()

    override fun convert(helper: BaseViewHolder, item: String) {
        val imageView = helper.getView<BigImageView>(R.id.big_image)

        imageView.setProgressIndicator(ProgressPieIndicator())
        imageView.setImageViewFactory(ImageViewFactory())
        imageView.showImage(Uri.parse(item))
        imageView.setImageLoaderCallback(object : ImageLoader.Callback {
            override fun onSuccess(image: File?) {
            }

            override fun onFail(error: Exception?) {
                // Uses layoutPosition at callback time, so the recorded index is wherever the
                // holder sits when the load fails.
                mFailedPositions.add(helper.layoutPosition)
            }

            override fun onCacheHit(imageType: Int, image: File?) {
            }

            override fun onCacheMiss(imageType: Int, image: File?) {
            }

            override fun onStart() {
            }

            override fun onProgress(progress: Int) {
            }

            override fun onFinish() {
            }
        })
    }

    /**
     * Returns the live list, so callers see later additions and removals.
     */
    fun getFailedPositions(): ArrayList<Int> {
        return mFailedPositions
    }

    /**
     * Payload rebinds reload the full image. Only success is handled here, so a failure on retry
     * leaves the earlier entry in place.
     */
    override fun convert(helper: BaseViewHolder, item: String, payloads: List<Any>) {
        super.convert(helper, item, payloads)

        val imageView = helper.getView<BigImageView>(R.id.big_image)

        imageView.setProgressIndicator(ProgressPieIndicator())
        imageView.setImageViewFactory(ImageViewFactory())
        imageView.showImage(Uri.parse(item))
        imageView.setImageLoaderCallback(object : ImageLoader.Callback {
            override fun onSuccess(image: File?) {
                // Removes the value, not the index, because Kotlin resolves remove on a list of
                // Int to element removal.
                mFailedPositions.remove(helper.layoutPosition)
            }

            override fun onFail(error: Exception?) {
            }

            override fun onCacheHit(imageType: Int, image: File?) {
            }

            override fun onCacheMiss(imageType: Int, image: File?) {
            }

            override fun onStart() {
            }

            override fun onProgress(progress: Int) {
            }

            override fun onFinish() {
            }
        })
    }
}
