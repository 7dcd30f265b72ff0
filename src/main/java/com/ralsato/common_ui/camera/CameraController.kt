/*
 * Wraps either a picture or a video capture controller behind one object that follows a
 * LifecycleOwner. A single instance is kept in the companion; it is created on the first
 * getOrCreate call and cleared when its owner is destroyed. The constructor builds the
 * sub-controller for the requested type and registers itself as a lifecycle observer. Callers then
 * read rootView to show the camera UI and set callback, which is forwarded to whichever
 * sub-controller exists.
 */
package com.ralsato.common_ui.camera

import android.content.Context
import android.view.View
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import media.callback.ProcessCallback

class CameraController private constructor(
    private val context: Context,
    private val owner: LifecycleOwner,
    @CameraTypeDef val cameraType: Int
) : DefaultLifecycleObserver {

    var pictureController: TakePicturesController? = null
    var videoController: TakeVideosController? = null

    companion object {
        /**
         * Shared across all callers until the owning lifecycle reaches ON_DESTROY.
         */
        private var instance: CameraController? = null

        /**
         * 根据 LifecycleOwner 获取或创建 CameraController
         */
        fun getOrCreate(
            context: Context,
            lifecycleOwner: LifecycleOwner,
            @CameraTypeDef cameraType: Int
        ): CameraController {
            // Double-checked creation: while an instance exists, it is returned as is, and the
            // given context, owner and camera type are not used.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = CameraController(context, lifecycleOwner, cameraType)
                    }
                }
            }
            return instance!!
        }

        /**
         * 从 Activity 获取 CameraController
         */
        fun forActivity(activity: AppCompatActivity, cameraType: Int): CameraController {
            return getOrCreate(activity, activity, cameraType)
        }

        /**
         * 从 Fragment 获取 CameraController
         */
        fun forFragment(fragment: Fragment, cameraType: Int): CameraController {
            // requireContext throws IllegalStateException if the fragment is not attached.
            val safeContext = fragment.requireContext()
            return getOrCreate(safeContext, fragment, cameraType)
        }
    }

    init {
        // The sub-controller is built before any callback is set, so it receives null here; the
        // real callback reaches it only through the callback setter.
        createController()
        owner.lifecycle.addObserver(this)
    }

    /**
     * 对外回调
     */
    var callback: ProcessCallback? = null
        set(value) {
            // createController fills just one of the two controller fields, so the safe call on
            // the other is skipped.
            field = value
            videoController?.setCallback(value)
            pictureController?.callback = value
        }

    /**
     * 获取相机控制器的根视图
     *
     * @return 相机控制器的根视图
     * @throws RuntimeException 当相机控制器为空时抛出异常
     */
    val rootView: View
        get() {
            // 优先获取图片控制器的根视图
            pictureController?.let {
                // The picture view wins when a picture controller exists; the exception fires only
                // when neither controller yields a root.
                return it.binding.root
            }
            // 视频控制器次之，若均为空则抛出异常
            return videoController?.getBinding()?.root ?: throw RuntimeException("root view is null")
        }

    /**
     * 生命周期方法实现（由 LifecycleOwner 直接调用）
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clearing the shared instance first lets the next getOrCreate build a controller for a
        // new owner.
        instance = null
        releaseControllers()
    }

    /**
     *  释放控制器
     */
    fun releaseControllers() {
        // Reached both from ON_DESTROY and directly from hosts such as CameraActivity, so it may
        // run more than once. Exceptions are printed and swallowed so teardown continues.
        try {
            pictureController?.release()
            videoController?.clearInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 定义相机类型
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        CameraTypeDef.CameraTypeValues.PICTURE,
        CameraTypeDef.CameraTypeValues.VIDEO
    )
    annotation class CameraTypeDef {
        companion object CameraTypeValues {
            const val PICTURE = 0  // 图片模式
            const val VIDEO = 1   // 视频模式
        }
    }

    private fun createController() {
        // Compares against the literal for PICTURE; every other type value builds a video
        // controller.
        if (cameraType == 0) {
            pictureController = TakePicturesController.getInstance(context, owner).apply {
                this.callback = this@CameraController.callback
            }
        } else {
            videoController = TakeVideosController.obtain(context, owner).apply {
                setCallback(callback)
            }
        }
    }
}
