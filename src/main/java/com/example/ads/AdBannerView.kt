/*
 * A FrameLayout that hosts one banner ad above a placeholder layer, and sizes itself from XML
 * attributes and from the delegate returned by AdsUtils.getBannerCallback(). The constructor reads
 * the attributes, adds the placeholder layer and then the ad container, and may install a
 * placeholder. On attach the view registers as an observer of its view-tree lifecycle owner.
 * ON_CREATE checks the suspend isAdReady on a main-thread scope, may apply an initial height, and
 * loads the ad once. ON_RESUME collapses the view when the ad is no longer ready. The ad callbacks
 * toggle the placeholder and copy the ad's height onto this view, and onMeasure enforces an
 * optional aspect ratio.
 */
package com.example.ads

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Banner广告
 */
open class AdBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleEventObserver, AdsUtils.BannerListener {

    /**
     * Created on first use and added first by addChildViews, so it sits under adsFrameLayout.
     * onLoaded hides it, and onClosed shows it again when preLoadPlaceholder is set.
     */
    private val placeholderFrameLayer: FrameLayout by lazy { createPlaceholderFrameLayout(context) }
    /**
     * The delegate renders the ad into this container, and onLoaded copies its laid-out height
     * onto this view.
     */
    val adsFrameLayout: FrameLayout by lazy { createAdsFrameLayout(context) }
    
    /**
     * getViewScope creates it on demand, and onDetachedFromWindow cancels and clears it, so a
     * later attach gets a fresh scope.
     */
    private var viewScope: CoroutineScope? = null
    /**
     * Keeps the last view passed to setPlaceholder, so a holder supplied later can still bind it.
     */
    private var placeholderView: View? = null
    /**
     * Kept so that detach unregisters from the same owner that attach registered with.
     */
    private var lifecycleOwner:LifecycleOwner? = null
    private var activity: ComponentActivity? = null
    private var placeholderViewHolder: PlaceholderViewHolder? = null
    var adsBannerViewListener: BannerListener? = null

    /**
     * Set the first time ON_CREATE finds the ad ready. It limits loadAd on that path to one call,
     * and showAds and refresh do nothing until it is set.
     */
    private var adsEnabled = false
    /**
     * Height source in dp used when useInitSize is on and the delegate gives no size for this
     * slot.
     */
    var initSize: Size? = null
    /**
     * Slot index passed to every delegate call.
     */
    @AdTag
    private var adTag = 0
    private var useInitSize = false
    /**
     * Width-to-height target for onMeasure. loadAd may replace it with the size the delegate
     * returns.
     */
    private var aspectRatio: Size? = null
    private var preLoadPlaceholder = false
    @LayoutRes
    private var placeholderLayoutRes = 0

    /**
     * Attributes are read before addChildViews and initPlaceholder, because the placeholder flag
     * and layout come from them. Without attrs every field keeps its default.
     */
    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.AdBannerView)
            adTag = ta.getInt(R.styleable.AdBannerView_customTag, 0)
            // A customTag of 0 counts as unset, so the adTag attribute is read next.
            if (adTag == 0) {
                adTag = ta.getInt(R.styleable.AdBannerView_adTag, 0)
            }
            if (ta.getBoolean(R.styleable.AdBannerView_isInitSize, false)) {

                // isInitSize only fills initSize from the current ad type; isUseInitSize
                // separately decides whether that size is applied in ON_CREATE.
                applyInitSizeByAdType()
            }
            useInitSize = ta.getBoolean(R.styleable.AdBannerView_isUseInitSize, false)
            val aspectRatioStr = ta.getString(R.styleable.AdBannerView_aspectRatio)
            if (aspectRatioStr != null) {
                try {
                    // Size.parseSize accepts forms such as "16x9" or "16*9". A malformed string
                    // leaves aspectRatio null, and onMeasure then keeps the normal measurement.
                    aspectRatio = Size.parseSize(aspectRatioStr)
                } catch (e: Exception) {
                    // ignore
                }
            }
            // The XML value wins; otherwise the delegate gives the per-slot default, and the
            // default is false when there is no delegate.
            preLoadPlaceholder = ta.getBoolean(
                R.styleable.AdBannerView_isPreLoadPlaceholder,
                AdsUtils.getBannerCallback()?.isPreLoadPlaceholder(adTag) ?: false
            )
            // A value of 0 means no layout, and initPlaceholder then asks the delegate for a
            // ready-made view.
            placeholderLayoutRes = ta.getResourceId(
                R.styleable.AdBannerView_placeholderLayout,
                AdsUtils.getBannerCallback()?.getPlaceholderLayoutRes(adTag) ?: 0
            )
            // Must come after the last attribute read, because the TypedArray cannot be used once
            // recycled.
            ta.recycle()
        }
        addChildViews()
        initPlaceholder()
    }

    /**
     * Unwraps ContextWrapper layers until it reaches a ComponentActivity; an application context
     * ends at null.
     */
    private fun getActivity(context: Context = getContext()): ComponentActivity? {
        if (context is ComponentActivity) {
            return context
        } else if (context is ContextWrapper) {
            return getActivity(context.baseContext)
        }
        return null
    }

    /**
     * Main dispatcher so launched blocks can touch views; SupervisorJob so one failed child does
     * not cancel the others.
     */
    private fun getViewScope(): CoroutineScope {
        if (viewScope == null) {
            viewScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        }
        return viewScope!!
    }

    private fun createAdsFrameLayout(context: Context): FrameLayout {
        val frameLayout = FrameLayout(context)
        frameLayout.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        )
        return frameLayout
    }

    /**
     * Removes both the placeholder layer and the ad layer, then sets this view's height to zero.
     */
    private fun collapse() {
        removeAllViews()
        getLayoutParams().height = 0
        requestLayout()
    }

    private fun createPlaceholderFrameLayout(context: Context): FrameLayout {
        val frameLayout = FrameLayout(context)
        frameLayout.setBackgroundColor(Color.RED)

        frameLayout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        return frameLayout

    }

    /**
     * Without a ComponentActivity no observer is registered, so onStateChanged never runs and no
     * ad loads through the lifecycle path.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        activity = getActivity()
        if (activity == null) {
            AdsUtils.logDebug("onAttachedToWindow " + " compatActivity is null")
            return
        }
        // addObserver replays the events up to the owner's current state, so a view attached after
        // ON_CREATE or ON_RESUME still receives them.
        lifecycleOwner = findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycle?.addObserver(this)
        AdsUtils.logDebug("onAttachedToWindow", lifecycleOwner.toString())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels pending isAdReady checks so their blocks cannot change a detached view.
        viewScope?.cancel()
        viewScope = null
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    /**
     * After normal measuring, adjusts one non-EXACTLY dimension to match aspectRatio. Example:
     * ratio 16x9, no padding, width EXACTLY 320, height AT_MOST 400, measured height 200. Here
     * maxHeight=200 and targetHeight=180, and resolveMeasureSize(180,200,spec)=180, which fits, so
     * the result is 320x180.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val ratio = aspectRatio ?: return
        if (ratio.width <= 0 || ratio.height <= 0) return

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val ratioTarget = ratio.width.toFloat() / ratio.height.toFloat()
        val canAdjustWidth = widthMode != MeasureSpec.EXACTLY
        val canAdjustHeight = heightMode != MeasureSpec.EXACTLY
        if (!canAdjustWidth && !canAdjustHeight) return

        val baseWidth = measuredWidth
        val baseHeight = measuredHeight
        // Passing the measured size as both value and default yields that size capped by an
        // AT_MOST limit, or the exact spec size.
        val maxWidth = resolveMeasureSize(baseWidth, baseWidth, widthMeasureSpec)
        val maxHeight = resolveMeasureSize(baseHeight, baseHeight, heightMeasureSpec)
        val availableWidth = maxWidth - paddingLeft - paddingRight
        val availableHeight = maxHeight - paddingTop - paddingBottom

        val currentRatio = availableWidth.toFloat() / availableHeight.toFloat()
        if (kotlin.math.abs(currentRatio - ratioTarget) < 1e-7) return

        var finalWidth = maxWidth
        var finalHeight = maxHeight
        var widthResolved = false

        // Width is tried first and kept only if it fits. If height is also free, finalWidth stays
        // at maxWidth, so the target cannot exceed the measured width.
        if (canAdjustWidth) {
            val targetWidth = (availableHeight * ratioTarget).toInt() + paddingLeft + paddingRight
            if (!canAdjustHeight) {
                finalWidth = resolveMeasureSize(targetWidth, baseWidth, widthMeasureSpec)
            }
            if (targetWidth <= finalWidth) {
                finalWidth = targetWidth
                widthResolved = true
            }
        }

        // Reached when width is fixed or the computed width did not fit; the height is then
        // derived from the available width.
        if (!widthResolved && canAdjustHeight) {
            val targetHeight = (availableWidth / ratioTarget).toInt() + paddingTop + paddingBottom
            if (!canAdjustWidth) {
                finalHeight = resolveMeasureSize(targetHeight, baseHeight, heightMeasureSpec)
            }
            if (targetHeight <= finalHeight) {
                finalHeight = targetHeight
            }
        }

        setMeasuredDimension(finalWidth, finalHeight)
    }

    /**
     * Only ON_CREATE, which loads, and ON_RESUME, which re-checks readiness, are handled.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        if (event == Lifecycle.Event.ON_CREATE) {

            AdsUtils.logDebug("AdBannerView====>开始加载banner广告--" + adTag + " " + AdsUtils.getBannerCallback())
            try {
                val delegate = AdsUtils.getBannerCallback()
                // With no delegate nothing can load, so the view is hidden with GONE and takes no
                // space.
                if (delegate == null) {
                    AdsUtils.logDebug("AdBannerView====>Banner代理为空， bannerView隐藏")
                    adsBannerViewListener?.hide()
                    visibility = GONE
                    return
                }
                // isAdReady suspends, so the readiness check and the steps that depend on it run
                // inside the coroutine.
                getViewScope().launch {
                    if (delegate.isAdReady()) {
                        AdsUtils.logDebug("AdBannerView====>Banner开关已打开")
                        // 判断是否使用初始化尺寸
                        if (useInitSize) {
                            AdsUtils.logDebug("AdBannerView====>Banner使用固定初始化尺寸")
                            // 设置高度，需要将dp转pixel
                            AdsUtils.logDebug("AdBannerView====>Banner开始设置尺寸")

                            AdsUtils.logDebug("AdBannerView====>Banner初始化尺寸：${initSize ?: "null"}")
                            // The delegate's per-slot size wins, then initSize. A null result
                            // leaves the height unchanged.
                            val size = AdsUtils.getBannerCallback()?.let { it ->
                                val  size = it.getInitSize2(adTag)
                                AdsUtils.logDebug("AdBannerView====>Banner代理尺寸：${size ?: "null"}")
                                 size ?: initSize ?: initSize
                            } ?: initSize
                            size?.let {
                                // The size is taken as dp. For example, 75 dp at density 2.0 gives
                                // 75*2+0.5=150.5, which becomes 150 px.
                                getLayoutParams().height = dp2px(context, it.height.toFloat())
                                requestLayout()
                            }
                            // The posted check runs after the height above has been applied, so
                            // load() fires only when a non-zero height results.
                            post {
                                if (height != 0) {
                                    adsBannerViewListener?.load()
                                }
                            }
                        }
                        if (!adsEnabled) {
                            adsEnabled = true
                            // Falls back to the lifecycle source when the context chain gave no
                            // activity.
                            val compatActivity = activity ?: source as? ComponentActivity
                            if (compatActivity != null) {
                                loadAd(compatActivity,delegate)
                                visibility = VISIBLE
                            }
                        }
                    } else {
                        // 已启用过的广告隐藏时保留布局空间
                        if (adsEnabled) {
                            adsBannerViewListener?.hide()
                            setVisibility(INVISIBLE)
                        }else{
                            adsBannerViewListener?.hide()
                        }
                    }
                }

            } catch (e: Exception) {
                adsBannerViewListener?.hide()
            }
        }else if(event == Lifecycle.Event.ON_RESUME){
            refresh()
        }
    }


    /**
     * Turning preLoadPlaceholder on makes onClosed reveal the placeholder. The new view replaces
     * any earlier one in the layer, and the holder and delegate are told about it.
     */
    fun setPlaceholder(view: View) {
        preLoadPlaceholder = true
        placeholderViewHolder?.bindPlaceholder(view)
        AdsUtils.getBannerCallback()?.setPlaceholderView(adTag, view)
        placeholderView = view
        placeholderFrameLayer.removeAllViews()
        placeholderFrameLayer.addView(view)
    }

    /**
     * Binds at once if a placeholder is already set; later placeholders are bound in
     * setPlaceholder.
     */
    fun setPlaceholderViewHolder(placeholderViewHolder: PlaceholderViewHolder) {
        this.placeholderViewHolder = placeholderViewHolder
        placeholderView?.let { placeholderViewHolder.bindPlaceholder(it) }
    }

    /**
     * Hides the placeholder and, after the next layout pass, gives this view the ad container's
     * height. For example, a reserved height of 150 px with a 120 px ad becomes 120.
     */
    override fun onLoaded() {
        placeholderFrameLayer.visibility = GONE
        AdsUtils.logDebug("AdBannerView====>onAdShow--当前view宽度${adsFrameLayout.height}  ad高度${adsFrameLayout.getChildAt(0)?.height}")
        adsFrameLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                AdsUtils.logDebug("addOnGlobalLayoutListener-  ${getHeight()} " + "当前view高度${adsFrameLayout.height}  ad高度${adsFrameLayout.getChildAt(0)?.height}")
                if (getHeight() != adsFrameLayout.height) {
                    getLayoutParams().height = adsFrameLayout.height
                    requestLayout()
                }

                // 确保只调用一次
                adsFrameLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        adsBannerViewListener?.show()
    }

    override fun onClicked() {
    }

    /**
     * The placeholder is kept visible if one is preloaded; otherwise the whole view is set to
     * GONE.
     */
    override fun onClosed() {
        AdsUtils.logDebug("AdBannerView====>-onAdClosed")
        adsBannerViewListener?.hide()
        // 预加载占位图
        if (preLoadPlaceholder) {
            placeholderFrameLayer.visibility = VISIBLE
        } else {
            setVisibility(GONE)
        }
    }

    override fun onShown() {
        AdsUtils.logDebug("AdBannerView====>adBannerView--onAdLoaded")
    }

    override fun onFailed(vararg error: Any) {
        AdsUtils.logDebug("AdBannerView====>adBannerView--onAdLoadError")
    }
    /**
     * Adding 0.5 rounds to nearest. For example, 81 dp at density 2.75 gives 223.25, which becomes
     * 223 px.
     */
    open fun dp2px(context: Context, dp: Float): Int {
        val scale = context.getResources().getDisplayMetrics().density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * Inverse of dp2px with the same rounding.
     */
    open fun px2dp(context: Context, px: Float): Int {
        val scale = context.getResources().getDisplayMetrics().density
        return (px / scale + 0.5f).toInt()
    }

    /**
     * The delegate renders into adsFrameLayout and reports back through this view's
     * AdsUtils.BannerListener methods. A non-null returned size becomes the ratio used by later
     * measures.
     */
    open fun loadAd(activity: ComponentActivity,delegate: AdDelegate){

        val nextAspectRatio = delegate.loadAd(
            adTag,
            activity,
            adsFrameLayout,
            this
        )
        nextAspectRatio?.let { aspectRatio = it }
    }
    /**
     * Posting defers the removal until the current message finishes.
     */
    fun collapseLater(){
        post { collapse() }
    }
    /**
     * Does nothing until ON_CREATE has enabled ads. Once enabled, it loads again into the same
     * container when the delegate is ready.
     */
    fun showAds(activity: ComponentActivity){
        if(adsEnabled){
            val delegate = AdsUtils.getBannerCallback()
            if(delegate==null){
                AdsUtils.logDebug("AdBannerView====>Banner代理为空， bannerView隐藏")
                adsBannerViewListener?.hide()
                collapseLater()
                visibility = GONE
                return
            }
            getViewScope().launch {
                if (delegate.isAdReady()) {
                    loadAd(activity,delegate)
                }
            }
        }
    }
    /**
     * The order sets the drawing order, so the ad layer draws above the placeholder.
     */
    fun addChildViews(){
        addView(placeholderFrameLayer)
        addView(adsFrameLayout)
    }
    /**
     * A layout resource wins over the delegate's view. It is inflated without attaching, so
     * setPlaceholder can add it to the placeholder layer rather than to this view.
     */
    fun initPlaceholder(){
        if (preLoadPlaceholder) {
            val placeholder = if (placeholderLayoutRes != 0) {
                LayoutInflater.from(context).inflate(placeholderLayoutRes, this, false)
            } else {
                AdsUtils.getBannerCallback()?.getPlaceholderView(adTag)
            }
            placeholder?.let { setPlaceholder(it) }
        }
    }
    /**
     * Runs on ON_RESUME. Once ads are enabled, losing readiness collapses and hides the view.
     */
    fun refresh(){
        if (adsEnabled) {
            val delegate = AdsUtils.getBannerCallback()
            if(delegate==null){
                AdsUtils.logDebug("AdBannerView====>Banner代理为空， bannerView隐藏")
                adsBannerViewListener?.hide()
                collapseLater()
                visibility = GONE
                return
            }
            getViewScope().launch {
                if(!delegate.isAdReady()){
                    adsBannerViewListener?.hide()
                    collapseLater()
                    visibility = GONE
                }
            }
        }
    }

    /**
     * Host-side notices: load after the initial height is applied, show on ad load, and hide on
     * every hiding path.
     */
    interface BannerListener {
        fun load()
        fun show()
        fun hide()
    }
    /**
     * Provider returned by AdsUtils.getBannerCallback(). Each index argument receives adTag.
     */
    interface AdDelegate {
        /**
         * 获取广告尺寸
         */
        fun getInitSize2(index: Int):Size?
         fun isPreLoadPlaceholder(index: Int):Boolean{
             return false
         }
         fun getPlaceholderLayoutRes(index: Int):Int{
             return 0
         }
         fun setPlaceholderView(index: Int, view: View){
         }
         fun getPlaceholderView(index: Int):View?{
             return null
         }
         /**
          * The default loads only for an AppCompatActivity; any other activity returns null and
          * nothing is rendered.
          */
         fun loadAd(index: Int, activity: ComponentActivity, container: FrameLayout, listener: AdsUtils.BannerListener):Size? {
             val appCompatActivity = activity as? AppCompatActivity ?: return null
             return loadAppCompatAd(index,appCompatActivity,container,listener)
         }

        suspend fun isAdReady(): Boolean

        fun loadAppCompatAd(index: Int, activity: AppCompatActivity, container: FrameLayout, listener: AdsUtils.BannerListener):Size?
    }

    /**
     * The default is a no-op, so hosts override only what they need.
     */
    interface PlaceholderViewHolder {
        fun bindPlaceholder(view: View) {}
    }

    /**
     * Banner广告位标识
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AdTag {
        /**
         * With SOURCE retention the annotation exists only in source, so nothing checks adTag
         * against these values at runtime.
         */
        companion object {
            const val AD_TAG_0 = 0
            const val AD_TAG_1 = 1
            const val AD_TAG_2 = 2
            const val AD_TAG_3 = 3
            const val AD_TAG_4 = 4
            const val AD_TAG_5 = 5
            const val AD_TAG_6 = 6
            const val AD_TAG_7 = 7
            const val AD_TAG_8 = 8
            const val AD_TAG_9 = 9
            const val AD_TAG_10 = 10
            const val AD_TAG_11 = 11
        }
    }

    /**
     * AT_MOST takes the smallest of the value, the limit and the default; EXACTLY returns the spec
     * size; UNSPECIFIED ignores the spec. For example, (180, 200, AT_MOST 400) gives 180.
     */
    fun resolveMeasureSize(value: Int, defaultValue: Int, measureSpec: Int): Int {
        return when (MeasureSpec.getMode(measureSpec)) {
            MeasureSpec.AT_MOST -> minOf(value, MeasureSpec.getSize(measureSpec), defaultValue)
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(measureSpec)
            MeasureSpec.UNSPECIFIED -> minOf(value, defaultValue)
            else -> value
        }
    }
    /**
     * Maps the current ad type to a fixed dp size. A null config or unlisted type leaves initSize
     * unchanged.
     */
    fun applyInitSizeByAdType() {
        val adsConfig = AdsUtils.getCurrentAds()
        when (adsConfig?.getAdsType()) {
            "VIVO_ADS" -> initSize = Size(375, 81)
            "TT_ADS" -> initSize = Size(375, 75)
            "XY_ADS" -> initSize = Size(375, 81)
            "GOOGLE_ADS" -> initSize = Size(375, 75)
            "OPPO_ADS" -> initSize = Size(375, 75)
            "VUNGLE_ADS" -> initSize = Size(375, 81)
            "XIAOMI_ADS" -> initSize = Size(375, 81)
            "FS_ADS" -> initSize = Size(375, 75)
            "HW_ADS" -> initSize = Size(375, 57)
        }
    }

}
