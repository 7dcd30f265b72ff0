/*
 * Opens a separate cutout screen on the image view's source and mask bitmaps, then applies the
 * mask that screen returns. The panel has no content of its own: both view ids are -1 and the
 * setup and refresh hooks are empty, so all the work happens in showPanelAnimated. Bitmaps travel
 * by key: they go into a named BitmapCache, and the event carries only their keys plus the cache
 * name. When the screen returns, the mask is read back from that same cache. Hiding the panel
 * clears the cache.
 */
package com.ralsato.selnozo.controller

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import analytics.Analytics
import app.config4.ComponentNavigator
import loading.LoadingUtils
import app.idphoto.cache.IdPhotoCache
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.jump.CutoutMaskEvent
import com.ralsato.selnozo.adapter.IDPhotoControllerAdapter
import com.ralsato.selnozo.databinding.FragmentSelnoZoBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class IDPhotoCutoutController(
    activity: AppCompatActivity,
    rootBinding: FragmentSelnoZoBinding,
    titleResId: Int
) : IDPhotoPanelController<ViewDataBinding>(
    activity,
    rootBinding,
    titleResId
) {

    override fun getStubViewId(): Int {
        return -1
    }

    override fun getContentViewId(): Int {
        return -1
    }

    override fun setupViews() {
    }

    override fun refreshContent() {

    }

    override fun updateLayout() {

    }

    override fun bindViews() {

    }

    override fun hidePanel(animated: Boolean) {
        // Drops the src and mask bitmaps stored for the cutout screen, along with any mask left
        // under their keys.
        cacheValue.clear()
    }

    override fun isCompactLayout(): Boolean = true

    override fun showPanelAnimated(animated: Boolean) {
        Analytics.trackMessages("IDPhotoUsageCount", "编辑&抠图")
        val srcBitmap = idPhotoView.src
        val maskBitmap = idPhotoView.maskBitmap
        // If either bitmap is missing, the cutout screen is never opened and the panel dismisses
        // at once.
        if (srcBitmap != null && maskBitmap != null) {
            LoadingUtils.showLoadNoMask()
            launchInLifecycle(Dispatchers.Main) {
                // Store both bitmaps in the cache off the main thread and pass only their keys on
                val event = async(Dispatchers.IO) {
                    CutoutMaskEvent().apply {
                        // Each bitmap gets a fresh name from IdPhotoCache as its key in this
                        // controller's cache. The receiving screen gets only these keys and
                        // CACHE_NAME, the name the cache was created with.
                        val srcKey = IdPhotoCache.get().newCacheName()
                        val maskKey = IdPhotoCache.get().newCacheName()
                        this@IDPhotoCutoutController.cacheValue.put(srcKey, srcBitmap)
                        this@IDPhotoCutoutController.cacheValue.put(maskKey, maskBitmap)
                        cacheName = CACHE_NAME
                        canOptimizeHair = true
                        this.maskKey = maskKey
                        this.srcKey = srcKey
                    }
                }.await()
                LoadingUtils.hideLoad()
                rootBinding.rvController.adapter?.let { tab ->
                    if (tab is IDPhotoControllerAdapter) {
                        tab.setSelectIndex(-1)
                    }
                }
                ComponentNavigator.openCutoutWithEvent(event, false) { _, result ->
                    if (result.isSuccess) {
                        // On success the returned event's maskKey is looked up in the same cache.
                        // A null event, a null key or a cache miss leaves the current mask
                        // untouched. The panel dismisses whether or not the result succeeded.
                        val data = result.getDataItemWithNoKey() as CutoutMaskEvent?
                        data?.maskKey?.let {
                            this@IDPhotoCutoutController.cacheValue.get(it)?.let { bitmap ->
                                this@IDPhotoCutoutController.idPhotoView.maskBitmap = bitmap
                                this@IDPhotoCutoutController.idPhotoView.invalidate()
                            }
                        }
                    }
                    onDismissClick(rootBinding.bottomControllerLayout.confirmIcon)
                }
            }
        } else {
            onDismissClick(rootBinding.bottomControllerLayout.confirmIcon)
        }
    }

    /**
     * Created lazily on first use under CACHE_NAME, so the name put in the event matches the cache
     * that holds the bitmaps.
     */
    private val cacheValue by lazy { BitmapCache.create(CACHE_NAME) }

    companion object {
        const val CACHE_NAME = "idPhoto_cacheName"
    }
}
