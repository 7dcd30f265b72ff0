/*
 * Shows one page per image in a ViewPager and, while auto-play is on, moves ahead one page per
 * delay, wrapping from the last page to the first. The setters only store values; start() builds
 * the page views from the images and the loader and begins turning, so new images or a new loader
 * take effect only at the next start(). Turning stops when the view leaves its window and resumes
 * on return once start() has set an adapter.
 */
package com.ralsato.common_ui.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralsato.common_ui.banner.loader.ImageLoaderInterface

/** A paged image banner that turns its pages by itself every [setDelayTime] seconds. */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    fun interface OnBannerListener {
        fun onBannerClick(position: Int)
    }

    val logTag = "Banner"
    private val pager = ViewPager(context)
    private var images: List<Any> = emptyList()
    private var titles: List<String> = emptyList()
    private var tags: List<String> = emptyList()
    private var loader: ImageLoaderInterface<out View>? = null
    private var listener: OnBannerListener? = null
    private var delayMillis = 2000L
    private var autoPlay = true
    /**
     * The runnable reposts itself, so one post keeps the banner turning; with three images page 2
     * moves to 0. delayMillis is read at each repost, so a new delay applies from the next turn.
     */
    private val turn = object : Runnable {
        override fun run() {
            if (images.size > 1) pager.currentItem = (pager.currentItem + 1) % images.size
            postDelayed(this, delayMillis)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImages(list: List<Any>): Banner = apply { images = list }

    fun setBannerTitles(list: List<String>): Banner = apply { titles = list }

    fun setBannerTags(list: List<String>): Banner = apply { tags = list }

    fun setImageLoader(imageLoader: ImageLoaderInterface<out View>): Banner = apply { loader = imageLoader }

    fun setOnBannerListener(bannerListener: OnBannerListener): Banner = apply { listener = bannerListener }

    fun setDelayTime(seconds: Int): Banner = apply { delayMillis = seconds * 1000L }

    fun setAutoPlay(play: Boolean): Banner = apply { autoPlay = play }

    @Suppress("UNCHECKED_CAST")
    fun start(): Banner {
        val views = images.mapIndexed { i, path ->
            val imageLoader = loader as ImageLoaderInterface<View>?
            val view = imageLoader?.createImageView(context) ?: ImageView(context)
            imageLoader?.displayImage(context, path, view)
            view.setOnClickListener { listener?.onBannerClick(i) }
            view
        }
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = views.size
            // instantiateItem returns the page view itself as its key, so identity is the match.
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                views[position].also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        // Removing first keeps a repeated start() from running two chains at once, which would
        // turn pages twice as often.
        removeCallbacks(turn)
        if (autoPlay) postDelayed(turn, delayMillis)
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        removeCallbacks(turn)
        if (autoPlay && pager.adapter != null) postDelayed(turn, delayMillis)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(turn)
        super.onDetachedFromWindow()
    }
}
