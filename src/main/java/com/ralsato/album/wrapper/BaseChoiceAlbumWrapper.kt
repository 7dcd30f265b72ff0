/*
 * Opens the album either as AlbumActivity through an Intent or as an embedded single-choice page
 * built with PageAlbumChoiceWrapper.Builder. start writes the inherited options as extras, then
 * runs intentInterceptor, then prepareIntent, and only then starts the activity, so both hooks see
 * and can overwrite every standard extra. openAlbum and createFragment ignore the inherited
 * options and fix their own single-choice, no-camera settings.
 */
package com.ralsato.album.wrapper

import android.content.Intent
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ralsato.album.AlbumActivity
import com.ralsato.album.ColorFragment
import com.ralsato.album.album.ImageTitleMediaFile
import me.yokeyword.fragmentation.SupportActivity

abstract class BaseChoiceAlbumWrapper<T: BaseChoiceAlbumWrapper<T>>(wrapper: BaseAlbumWrapper<*>) : BaseAlbumWrapper<T>(wrapper) {

    // 启动相册前可修改传给AlbumActivity的Intent
    @set:JvmName("assignIntentInterceptor")
    var intentInterceptor:((intent:Intent) -> Unit)? = null

    /** Sets the interceptor with the Intent as receiver, as PageAlbumChoiceWrapper passes it. */
    fun setIntentInterceptor(interceptor: Intent.() -> Unit): T {
        // A lambda with an Intent receiver is assignable to (Intent) -> Unit, so it is stored
        // directly.
        intentInterceptor = interceptor
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    /**
     * Empty hook for subclasses; it runs after the interceptor, right before the activity starts.
     */
    open fun prepareIntent(intent: Intent){

    }


    /**
     * Generates a no-argument start() for Java callers, which behaves as start(false).
     */
    @JvmOverloads
    open fun start(isRestoreState:Boolean = false) {
        try {
            val intent: Intent = Intent(context, AlbumActivity::class.java)
            intent.putExtra("AlbumEnterMode",albumEnterMode)
            intent.putExtra("CLOSE_AFTER_SELECTION",closeAfterSelection)
            intent.putExtra("CLOSE_SYSTEM_ALBUM",closeSystemAlbum)
            intent.putExtra("CAN_MULTIPLE",canMultiple)
            // For example, setPhotoAlbumOnly(false) stores -1, which becomes the extra false; the
            // default 0 adds nothing.
            if(justPhotoAlbum != 0){
                intent.putExtra("justPhotoAlbum",justPhotoAlbum > 0)
            }
            if(viewPagerDefaultIndex != -1){
                intent.putExtra("viewPagerDefaultIndex",viewPagerDefaultIndex)
            }
            // Sent on every start, unlike the two optional extras above.
            intent.putExtra("POSITION_SAVE_STATE_KEY",isRestoreState)

            // Read once into a local so the null check and the call use the same value, even if
            // the property is reassigned.
            val invoke = intentInterceptor
            if (invoke != null){
                invoke(intent)
            }
            prepareIntent(intent)
            context.startActivity(intent)
        }catch (e:Exception){
            // Any failure while building or starting the Intent is printed and swallowed, so start
            // never throws to its caller.
            e.printStackTrace()
            // The album never opened: drop the observers that wait for its result.
            (parentWrapper as? AlbumChoiceWrapper)?.release()
        }
    }


    /**
     * Requires the activity to be a SupportActivity; otherwise the cast throws. The built page
     * shows only the given items, and its return value is discarded.
     */
    open fun openAlbum(activity:AppCompatActivity, @IdRes selectedFileStackId:Int, imageTitleItems:List<ImageTitleMediaFile>,
                interceptionCancel:()->Unit,
                interceptorBackPressed:() -> Boolean) {
        PageAlbumChoiceWrapper.Builder(1)
            .setDefaultMultipleChoice(false)
            .setCanMultipleChoice(false)   //关闭多选
            .setCanSwitchMultiple(false)    //不能切换是否多选
            .setCanOpenCamera(false)    //不需要打开相机
            .setAlbumEnterMode(1013)
            .setInterceptionCancel(interceptionCancel)
            .setInterceptorBackPressed(interceptorBackPressed)
            .setImageTitleMediaFiles { imageTitleItems }
            .build(activity as SupportActivity, selectedFileStackId)
    }

    open fun loadColorFragment(activity:AppCompatActivity, @IdRes selectedFileStackId:Int) {
        // Fails with ClassCastException for any other activity type; after the cast,
        // loadRootFragment can be called on it.
        activity as SupportActivity
        activity.loadRootFragment(selectedFileStackId, ColorFragment.newInstance())
    }

    /**
     * @param selectedFileStackId  显示相册的ViewGroup的ID
     *
     * returns  创建的Fragment
     */
    open fun createFragment(activity: AppCompatActivity, @IdRes selectedFileStackId:Int, isRestoreState:Boolean,
                            imageTitleItems: List<ImageTitleMediaFile>,
                            interceptionCancel:()->Unit,
                            interceptionConfirm:()->Unit,
                            interceptorBackPressed:() -> Boolean): Fragment? {
        // Like openAlbum, but it also disables the system album, passes the restore flag and a
        // confirm callback, uses a different enter mode, and returns the built fragment.
        return PageAlbumChoiceWrapper.Builder(1)
            .setIsRestoreState(isRestoreState)
            .setDefaultMultipleChoice(false)
            .setCanMultipleChoice(false)   //关闭多选
            .setCanSwitchMultiple(false)    //不能切换是否多选
            .setCanOpenCamera(false)    //不需要打开相机
            .setCanSystemAlbum(false)
            .setAlbumEnterMode(1010)
            .setInterceptionCancel(interceptionCancel)
            .setInterceptionConfirm(interceptionConfirm)
            .setInterceptorBackPressed(interceptorBackPressed)
            .setImageTitleMediaFiles { imageTitleItems }
            .build(activity as SupportActivity, selectedFileStackId)
    }
}
