/*
 * Builds the banner's page views from an image list. A null or empty list only shows the default
 * image. Otherwise initImages runs first, then mCurrentPosition + 2 views are created from the
 * loader, or as plain ImageViews, scaled, appended to mImageViews and loaded through the loader
 * when one is set.
 */
package app.banner.image

import android.util.Log
import android.view.View
import android.widget.ImageView

import com.ralsato.common_ui.banner.Banner
import com.ralsato.common_ui.banner.loader.ImageLoaderInterface

object BannerImageInitializer {

    @Suppress("UNCHECKED_CAST")
    fun <T : View> Banner.initBannerImages(
        mImageUrlList: List<Any>?,
        bannerDefaultImage: ImageView,
        mCurrentPosition: Int,
        mImageLoader: ImageLoaderInterface<T>?,
        mImageViews: MutableList<View>,
        initImages: () -> Unit,
        setScaleType: (View) -> Unit
    ) {
        if (mImageUrlList.isNullOrEmpty()) {
            bannerDefaultImage.visibility = View.VISIBLE
            Log.e(logTag, "The image data set is empty.")
            return
        } else {
            bannerDefaultImage.visibility = View.GONE
        }

        initImages()

        // With mCurrentPosition 3, count is 4, and indices 0..4 take list entries 2, 0, 1, 2, 0:
        // the first view gets entry mCurrentPosition - 1, the last gets entry 0 and the others get
        // i - 1.
        val count = mCurrentPosition + 1

        for (i in 0..count) {
            var imageView: View? = null
            if (mImageLoader != null) {
                imageView = mImageLoader.createImageView(context)
            }
            if (imageView == null) {
                imageView = ImageView(context)
            }
            setScaleType(imageView)

            val url: Any = when (i) {
                0 -> mImageUrlList[mCurrentPosition - 1]
                count -> mImageUrlList[0]
                else -> mImageUrlList[i - 1]
            }
            mImageViews.add(imageView)
            // The unchecked cast lets a plain ImageView fallback be passed to a loader typed for
            // T.
            if (mImageLoader != null) {
                (mImageLoader as ImageLoaderInterface<View>).displayImage(context, url, imageView)
            } else {
                Log.e(
                    logTag,
                    "Please set images loader."
                )
            }
        }
    }
}
