/*
 * Runs the beauty step of the ID photo editor as a panel with no views of its own: it hands the
 * current photo and mask to a separate beauty component through a keyed bitmap cache, then closes
 * itself. On show, it checks that the view has both a source and a mask, looks up cache files for
 * the two keys, writes the bitmaps on the IO dispatcher, clears the controller list selection and
 * opens the component with the key set. After a successful result, the bitmaps read back under the
 * same keys replace the view's source and mask. The panel is dismissed through the confirm icon
 * whether or not the result succeeds. Refreshing the panel clears the cache.
 */
package com.ralsato.selnozo.controller

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import analytics.Analytics
import app.config4.ComponentNavigator
import app.events.LoadingUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.selnozo.adapter.IDPhotoControllerAdapter
import com.ralsato.selnozo.databinding.FragmentSelnoZoBinding
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IDPhotoBeautyController(activity: AppCompatActivity, rootBinding: FragmentSelnoZoBinding, type: Int) :
    IDPhotoPanelController<ViewDataBinding>(activity, rootBinding, type) {


    companion object {
        const val EVENT_BEAUTY_TEM_KEY = "event_beauty_tem"
        const val BEAUTY_TEM_KEY = "beauty_tem"
        const val BEAUTY_MASK_TEM_KEY = "beauty_mask_tem"


        /**
         * Extension property so that code in the companion can reach the instance's lazily
         * obtained cache.
         */
        private val IDPhotoBeautyController.cache get() = cacheLazy.value

    }

    /**
     * The cache is obtained under the event key only on first access, either in showPanelAnimated
     * or in refreshPanel.
     */
    private val cacheLazy = lazy {
        BitmapCache.obtain(IDPhotoBeautyController.EVENT_BEAUTY_TEM_KEY)
    }

    val srcInXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    /**
     * There is no stub or content layout, so every view hook below is empty and all work happens
     * in showPanelAnimated.
     */
    override fun getStubViewId() = View.NO_ID


    override fun getContentViewId(): Int {
        return View.NO_ID
    }

    override fun bindViews() {
    }

    override fun setupViews() {

    }

    override fun refreshContent() {

    }

    override fun updateLayout() {

    }

    override fun isCompactLayout(): Boolean = false


    override fun showPanelAnimated(animated: Boolean) {
        Analytics.trackMessages("IDPhotoUsageCount", "编辑&美颜")
        val src = idPhotoView.src
        val maskBitmap = idPhotoView.maskBitmap
        // Without both bitmaps there is nothing to edit, so the panel closes at once and no
        // loading indicator is shown.
        if (src == null || maskBitmap == null) {
            onDismissClick(rootBinding.bottomControllerLayout.confirmIcon)
            return
        }
        LoadingUtils.showLoadNoMask()
        launchInLifecycle {
            val imageFile = cache.getFile(BEAUTY_TEM_KEY)
            val maskFile = cache.getFile(BEAUTY_MASK_TEM_KEY)
            // Files are looked up before the bitmaps are written. If either file is missing,
            // loading is hidden and the panel closes on the main thread.
            if (imageFile == null || maskFile == null) {
                withContext(Dispatchers.Main) {
                    LoadingUtils.hideLoad()
                    onDismissClick(rootBinding.bottomControllerLayout.confirmIcon)
                }
                return@launchInLifecycle
            }
            withContext(Dispatchers.IO) {
                cache.put(BEAUTY_TEM_KEY, src)

                cache.put(BEAUTY_MASK_TEM_KEY, maskBitmap)
            }
            LoadingUtils.hideLoad()

            val recycle = rootBinding.rvController.adapter
            // Index -1 clears the list selection so that no tool stays highlighted while the
            // beauty component is open.
            if (recycle != null && recycle is IDPhotoControllerAdapter) {
                recycle.setSelectIndex(-1)
            }

            // Open the beauty component on the cached image; its result is applied back when it returns.
            ComponentNavigator.openBeautifyWithKeys(
                ImageParcelable(path = imageFile.path),
                arrayOf(IDPhotoBeautyController.EVENT_BEAUTY_TEM_KEY, IDPhotoBeautyController.BEAUTY_TEM_KEY, "", IDPhotoBeautyController.BEAUTY_MASK_TEM_KEY)
            ) { _, result ->
                val adapter = rootBinding.rvController.adapter
                if (adapter != null && adapter is IDPhotoControllerAdapter) {
                    adapter.setSelectIndex(-1)
                }
                // Only a successful result applies the edits. Source and mask are each replaced on
                // their own, so a missing cache entry keeps the current bitmap.
                if (result.isSuccess) {
                    val tempBitmap = cache.get(BEAUTY_TEM_KEY)
                    if (tempBitmap != null) {
                        idPhotoView.setSrcAndSource(
                            tempBitmap,
                            ImageSource2.ImageSourceFactory.create(imageFile)
                        )
                    }
                    val tempMaskBitmap = cache.get(BEAUTY_MASK_TEM_KEY)
                    if (tempMaskBitmap != null) {
                        idPhotoView.maskBitmap = tempMaskBitmap
                    }
                }
                onDismissClick(rootBinding.bottomControllerLayout.confirmIcon)
            }

        }

    }


    override fun hidePanel(animated: Boolean) {

    }


    /**
     * Clearing the cache after the base refresh drops the temporary bitmaps that showPanelAnimated
     * stored.
     */
    override fun refreshPanel() {
        super.refreshPanel()
        cache.clear()
    }

}
