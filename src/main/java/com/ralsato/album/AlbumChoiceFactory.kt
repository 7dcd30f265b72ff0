/*
 * Builds album picker wrappers, each tied to a fixed integer code, and runs storage permission
 * checks that call back only for some results. Every factory method makes a new
 * AlbumChoiceWrapper, except the page variant, which makes a PageAlbumChoiceWrapper. pickerType
 * and selectionMode are mutable state on the singleton that any caller can read or change. The two
 * permission helpers hand their callback to PermissionsDispatcher and filter it by the status it
 * reports.
 */
package com.ralsato.album

import android.content.Context
import androidx.activity.ComponentActivity
import com.ralbenex.permissions.PermissionsDispatcher
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.album.wrapper.PageAlbumChoiceWrapper

object AlbumChoiceFactory {
    const val MODE_NONE = 0

    /**
     * Global and mutable: a value set by one caller stays in place for every later reader until it
     * is set again.
     */
    var pickerType = 1
    var selectionMode = MODE_NONE
    const val MAX_COUNT = 100

    /*------------------页面------------------*/
    @JvmStatic fun createAlbumChoice(context: Context) = AlbumChoiceWrapper(context, 1002)

    @JvmStatic fun createEditChoice(context: Context) = AlbumChoiceWrapper(context, 1003)

    @JvmStatic fun createMultiSelectChoice(context: Context) = AlbumChoiceWrapper(context, 1004)

    @JvmStatic fun createBatchChoice(context: Context) = AlbumChoiceWrapper(context, 1005)

    @JvmStatic fun createCollageChoice(context: Context) = AlbumChoiceWrapper(context, 1006)

    /**
     * This is the only factory method whose result is not an AlbumChoiceWrapper.
     */
    @JvmStatic fun createPageChoice(context: Context) = PageAlbumChoiceWrapper(context, 1012)

    @JvmStatic fun createAlbumGroupChoice(context: Context) = AlbumChoiceWrapper(context, 1007)

    fun createSlideChoice(context: Context) = AlbumChoiceWrapper(context, 1008)

    @JvmStatic fun createPreviewChoice(context: Context) = AlbumChoiceWrapper(context, 1009)

    @JvmStatic fun createCropChoice(context: Context) = AlbumChoiceWrapper(context, 1010)

    @JvmStatic fun createVideoChoice(context: Context) = AlbumChoiceWrapper(context, 1011)

    @JvmStatic fun createPhotoChoice(context: Context) = AlbumChoiceWrapper(context, 1013)

    @JvmStatic fun createDefaultChoice(context: Context) = AlbumChoiceWrapper(context, 1001)

    /**
     * Delegates to createDefaultChoice, so the result carries the same code, 1001.
     */
    @JvmStatic fun createFallbackChoice(context: Context) = createDefaultChoice(context)

    /**
     * A status of 3 drops the callback without a call; any other status runs it once.
     */
    private fun invokeUnlessDeniedImage(function: () -> Unit, status: Int) {
        if (status == 3) return; function()
    }

    /**
     * with(PermissionsDispatcher) brings the dispatcher's extension function into scope on
     * mActivity. The callback goes through invokeUnlessDeniedImage, so it runs only when the
     * reported status is not 3.
     */
    fun checkAndObtainImageStorage(mActivity: ComponentActivity, callback: () -> Unit) {
        with(PermissionsDispatcher) {
            mActivity.checkAndObtainImageStoragePermission { invokeUnlessDeniedImage(callback, it) }
        }
    }


    /**
     * Works like checkAndObtainImageStorage but uses the video permission call and its own status
     * filter.
     */
    fun checkAndObtainVideoStorage(mActivity: ComponentActivity, callback: () -> Unit) {
        with(PermissionsDispatcher) {
            mActivity.checkAndObtainVideoStoragePermission { invokeUnlessDeniedVideo(callback, it) }
        }
    }

    private fun invokeUnlessDeniedVideo(function: () -> Unit, status: Int) {
        if (status == 3) return; function()
    }
}
