/*
 * Acts as an entry page that reads a feature type and an optional image from its navigation
 * parameters, gets an image either from those parameters or from an album picker, and loads the
 * matching feature fragment into one container. For the AI cutout type, the picked image first
 * goes to NewCropFragment; its result, received under the "NewCropFragmentSuccess" key, is applied
 * to a freshly decoded copy of the original on an IO coroutine, saved into cropCacheDir, and then
 * opened in AiCutoutFragment. The fields fromString, cropCacheDir, albumLauncher and
 * skipCachedParcelable are shared across these paths. albumLauncher and darkModeManager are
 * lateinit and are assigned in onCreate after super.onCreate, so anything that uses them must run
 * after that.
 */
package com.ralsato

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.media.ExifInterface
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.ralbenex.newcrop.NewCropFragment
import com.ralbenex.newcrop.data.CropOperationParcelData
import com.ralbenex.newcrop.util.CropProxy
import com.ralbenex.permissions.PermissionsDispatcher
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.aicutout.AiCutoutFragment
import com.ralsato.album.createDefaultChoice
import com.ralsato.album.launcher.PickMediaResult
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.album.wrapper.observeSingle
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_ui.utils.DynamicShortcutHelper
import com.ralsato.common_utils.ImageUtils2
import com.ralsato.common_utils.net.NetworkChecker
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.databinding.ActivityContainerBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageParcelable
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.SettingsStore
import com.ralsato.material.utils.UriPathUtils as UriUtils
import com.ralsato.photorestoration.PhotoRestorationFragment
import com.ralsato.replacesky.ReplaceSkyFragment
import com.ralsato.shapecutout.ShapeFragment
import com.ralsato.videoportrait.VideoPortraitCutoutFragment
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.album.launcher.MediaPicker
import app.album.launcher.MediaPickerFactory
import app.config4.ComponentNavigator
import app.darkmode.DarkModeState
import image.source.ImageSource2
import imagesource.decodeScaled

/**
 * 单独页面入口（容器），作为跳转到其它功能页的中转页。
 */
class ContainerActivity : BaseDBActivity<ActivityContainerBinding>() {
    /**
     * Created in onCreate from the current night-mode flag and stored as a tag on the root view;
     * onConfigurationChanged updates this same instance rather than replacing it.
     */
    private lateinit var darkModeManager: DarkModeState
    /**
     * Its results are routed to onPicked; it is launched for the AI cutout type and again when a
     * crop result carries no data and reports a change.
     */
    private lateinit var albumLauncher: MediaPicker
    /**
     * Holds the cropped bitmaps saved by onCropResult; it is emptied and recreated on each initUi
     * run.
     */
    private lateinit var cropCacheDir:File
    override fun getLayoutResId(): Int = com.ralsato.cutout.R.layout.activity_container

    /**
     * Passed unchanged to every feature fragment; it stays empty when the navigation parameter is
     * missing.
     */
    private var fromString = ""

    override fun initUi() {
        val type: String? = CCUtil.getNavigateParam(this, "TypeParameterName", null)
        fromString = CCUtil.getNavigateParam(this, "fromString", "")  as String
        cropCacheDir = File(cacheDir, "tempCropDir")
        // The wipe runs on an IO coroutine, so it proceeds alongside the type dispatch below
        // rather than blocking it; openAlbumFlow reruns initUi and therefore wipes the directory
        // again.
        lifecycleScope.launch(Dispatchers.IO) {
            if (cropCacheDir.exists()) {
                cropCacheDir.deleteRecursively()
            }
            cropCacheDir.mkdirs()
        }

        // A null or unrecognised type falls to the else branch and closes the page.
        when (type) {
            "StartShapeCutout" -> {
                withImageParcelable {
                    onShapeParcelable(it)
                }
            }
            "StartAiCutout" -> {
                // AI抠图
                albumLauncher.launch()
            }
            "StartPhotoRestoration" -> {
                withImageParcelable {
                    onPhotoRestorationParcelable(it)
                }
            }
            "StartReplaceSky" -> {
                // 换天
                withImageParcelable {
                    onReplaceSkyParcelable(it)
                }
            }
            "StartVideoPortrait" -> {
                // 视频人像
                with(PermissionsDispatcher) {
                    // The permission result arrives as a Boolean in onVideoPortraitPermission.
                    checkAndObtainCameraVideotapePermission(this@ContainerActivity) { onVideoPortraitPermission(it) }
                }
            }
            else -> {
                // 未识别，关闭
                finish()
            }
        }

    }

    private fun onVideoPortraitPermission(invoke: Boolean) {
        // A denial does nothing, so the page stays open with no fragment loaded.
        if (invoke) {
            showVideoPortrait()
        }
    }

    private fun onShapeParcelable(it: ImageParcelable) {
        loadRootFragment(binding.container.id, ShapeFragment.newInstance(it,0,fromString))
        showAlbumIfNeeded()
    }


    private fun onPhotoRestorationParcelable(it: ImageParcelable) {
        // When this check fails, openAlbumFlow skips the navigation image and asks the album for
        // another one, which comes back through this same check.
        if (NetworkChecker.isNetworkReady(true)) {
            loadRootFragment(binding.container.id, PhotoRestorationFragment.newInstance(it,fromString))
        } else {
            openAlbumFlow()
        }
    }

    private fun onReplaceSkyParcelable(it: ImageParcelable) {
        loadRootFragment(binding.container.id, ReplaceSkyFragment.newInstance(it,fromString))
        showAlbumIfNeeded()
    }


    /**
     * 处理相册选择结果
     */
    private fun onPicked(result: PickMediaResult?) {
        // A null result and an empty selection are treated alike and both close the page.
        val selectedMedia = result?.selectedMedia.orEmpty()
        if (selectedMedia.isEmpty()) {
            finish()
            return
        }
        selectedMedia.forEach {
            LogUtils.e("test__","selectedMedia:",it)
        }

        // Only one selected item whose mediaBean exists and has mediaType equal to 1 moves on to
        // cropping; any other selection leaves the page open.
        if (selectedMedia.isNotEmpty() && selectedMedia.size == 1) {
            if (selectedMedia.first().mediaBean != null){
                if (selectedMedia.first().mediaBean?.mediaType == 1) {
                    //修复小米相册返回的地址是分享的地址
                    selectedMedia.first().mediaBean?.uri?.let {
                        // A URI containing this marker is replaced on the bean by a URI for the
                        // file path resolved from it, before the bean is handed to cropping.
                        if (it.toString().contains("com.miui.gallery.open")) {
                            selectedMedia.first().mediaBean?.uri = UriUtils.getUriForFile(
                                this@ContainerActivity,
                                File(UriUtils.getPathFromUri(this@ContainerActivity, it))
                            )
                        }
                    }
                    onImageBeanSelected(selectedMedia.first())
                }
            }
        }

    }

    /**
     * Builds NewCropFragment with the image and its display-oriented size, loads it, and registers
     * the listener that will receive its result.
     */
    fun onImageBeanSelected(imageBean: ImageBean) {
        val parcelable = imageBean.toImageParcelable()
        val newCropFragment = NewCropFragment()
        val newCropFragmentBundle = Bundle()



        // The URI is preferred and the path is used only when the URI is null.
        val source = parcelable?.uri ?: parcelable?.path

        val bitmapLoader = ImageSource2.ImageSourceFactory.create(source)
        val originSize = bitmapLoader.size()

        // use closes the descriptor once the orientation has been read.
        val orientation = bitmapLoader.openFileDescriptor2().use { ImageUtils2.getOrientation(it) }
        // 旋转90或270度时交换宽高
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90
            || orientation == ExifInterface.ORIENTATION_ROTATE_270){
            // Swaps width and height without a temporary, e.g. x=4000, y=3000 gives x=7000, then
            // y=4000, then x=3000.
            originSize.x += originSize.y
            originSize.y = originSize.x - originSize.y
            originSize.x -= originSize.y

        }
        newCropFragmentBundle.putInt("origin_width", originSize.x)
        newCropFragmentBundle.putInt("origin_height", originSize.y)

        //其他地方传入的
        newCropFragmentBundle.putBoolean("isFromOther", true)

        newCropFragmentBundle.putParcelable("contentUri", parcelable)
        newCropFragment.arguments = newCropFragmentBundle
        loadRootFragment(binding.container.id, newCropFragment, true, true)

        LogUtils.e("test__", "setFragmentResultListener")
        // Registering again under the same key replaces the previous listener, so each crop round
        // gets only one callback, tied to this activity's lifecycle.
        supportFragmentManager.setFragmentResultListener("NewCropFragmentSuccess", this@ContainerActivity) { requestKey, result ->
            onCropResult(imageBean,requestKey, result)
        }
    }

    /**
     * Handles two kinds of result: crop data, which is rendered onto the original and saved; or no
     * data, which either reuses the original image or reopens the album.
     */
    private fun onCropResult(imageBean: ImageBean,
                             requestKey: String, result: Bundle) {
        showLoad()
        LogUtils.e("test__", "requestKey:$requestKey --result:", result)

        val parcelData = result.getParcelable<CropOperationParcelData?>("cropOperationParcelData")
        if (parcelData != null) {
            LogUtils.e("test__", "--parcelData:", parcelData)
            //裁切数据
            val cropOperationData = parcelData.convertToCropOperationData()
            //向原图添加裁切效果
            lifecycleScope.launch(Dispatchers.IO) {
                val matrix = Matrix()
                matrix.setValues(parcelData.contentMatrixData)
                val frameRectF = RectF(parcelData.frameRectF)
                // The longer target side is the size passed to decodeSquare when isSize is false.
                val maxOriginSize = max(parcelData.targetWidth,parcelData.targetHeight)

                val imageSource = imageBean.toImageSource()
                val originBitmap = if (parcelData.isSize == false) {
                    imageSource?.decodeSquare(maxOriginSize)
                } else {
                    imageSource?.decodeScaled()?.bitmap
                }
                if (originBitmap != null) {
                    // The decoded bitmap can differ in size from the one the crop UI worked on.
                    // For example, a decoded width of 2000 with operateWidth 1000 gives scale 2:
                    // preScale 0.5 makes the larger bitmap map as the 1000-wide one did, then
                    // postScale 2 moves every coordinate into 2000-pixel space.
                    val scale = originBitmap.width.toFloat() / parcelData.operateWidth
                    matrix.preScale(1.0F / scale, 1.0F / scale)  // 先缩小原图
                    matrix.postScale(scale, scale)  // 再放大所有坐标

                    val invertRectMatrix = Matrix()
                    invertRectMatrix.postScale(scale, scale)
                    // The frame is scaled by the same factor, e.g. (100,100,600,600) becomes
                    // (200,200,1200,1200), so it lines up with the rescaled matrix.
                    invertRectMatrix.mapRect(frameRectF)

                    val result =
                        CropProxy.generateResult(
                            originBitmap, matrix, frameRectF,
                            parcelData.isHorizontalFlip, parcelData.isVerticalFlip,
                            parcelData.isSize,
                            parcelData.rotate,
                            Point(parcelData.targetWidth, parcelData.targetHeight)
                        )
                    // The decoded original is no longer read after generateResult returns, so it
                    // is released here.
                    originBitmap.recycle()
                    // The file is named by the current time in milliseconds inside cropCacheDir.
                    val savedImage = SaveUtils.saveBitmapAsLocal(result, cropCacheDir,
                        System.currentTimeMillis().toString(),  true, true,true, false, true)
                    val imagePath = savedImage?.file?.absolutePath
                    withContext(Dispatchers.Main) {
                        // Fragment loading and finish are skipped if the activity was destroyed
                        // while the IO work ran.
                        if (!isDestroyed) {
                            if (imagePath.isNullOrEmpty()) {
                                // A failed save shows a toast and closes the page.
                                ToastUtils.showShort(com.ralsato.graft.R.string.graft_load_fail)
                                finish()
                            } else {
                                // AiCutoutFragment receives the cropped copy by file path, not the
                                // original bean.
                                val imageParcelable = ImageParcelable(path = imagePath)
                                loadRootFragment(binding.container.id, AiCutoutFragment.create2(imageParcelable, fromString))
                                hideLoad()
                                showAlbumIfNeeded()
                            }
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // A failed decode closes the page.
                        finish()
                    }
                }
            }

        } else {
            LogUtils.e("test__", "--aaaa")
            hideLoad()
            // A missing flag defaults to false; an unchanged crop opens the original bean
            // directly, and any other case reopens the album.
            if (result.getBoolean("nothingHasChanged", false)){
                LogUtils.e("test__", "--xxxx")
                loadRootFragment(binding.container.id, AiCutoutFragment.create2(imageBean, fromString))
                showAlbumIfNeeded()
            }else{
                LogUtils.e("test__", "--yyyy")
                albumLauncher.launch()
            }


        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        // Only the status-bar top inset is applied, as the container's top margin; the insets are
        // returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val params = binding.container.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = systemBars.top
            binding.container.layoutParams = params
            insets
        }
        val currentMode =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
        darkModeManager = DarkModeState(currentMode)
        binding.root.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)

        // Picked results go to onPicked; the rest of the flow depends on that callback.
        albumLauncher = MediaPickerFactory.createMediaPicker(this)
            .withOptions(false)
            .onResultCallback { res -> onPicked(res) }

    }

    override fun isImmersionBarEnable(): Boolean = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val currentMode =
            (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
        // Updates the instance stored on the root view tag, so anything holding that reference
        // sees the new mode.
        darkModeManager.setDarkMode(currentMode)
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        DynamicShortcutHelper.handleNewIntent(this, intent)
    }

    override fun openDataBind(): Boolean {
        return true
    }



    /**
     * Hands an image to invoke: either the navigation parameter, or a single album choice when
     * that parameter is null or skipCachedParcelable is set. An empty choice, or one that cannot
     * be converted, closes the page.
     */
    fun withImageParcelable(invoke: (ImageParcelable) -> Unit) {
        if (skipCachedParcelable.not()) {
            val parcelable: ImageParcelable? = CCUtil.getNavigateParam(
                this,
                "ImageParcelable",
                null,
            )
            if (parcelable != null) {
                invoke.invoke(parcelable)
            } else {
                (createDefaultChoice().get() as AlbumChoiceWrapper).onSingleChoice {
                    if (it.isEmpty()) {
                        finish()
                        return@onSingleChoice
                    }
                    val imageParcelable = it.toImageParcelable()
                    if (imageParcelable != null) {
                        invoke.invoke(imageParcelable)
                    } else {
                        finish()
                    }
                }.observeSingle()
            }
        } else {
            (createDefaultChoice().get() as AlbumChoiceWrapper).onSingleChoice {
                if (it.isEmpty()) {
                    finish()
                    return@onSingleChoice
                }
                val imageParcelable = it.toImageParcelable()
                if (imageParcelable != null) {
                    invoke.invoke(imageParcelable)
                } else {
                    finish()
                }
            }.observeSingle()
        }
    }

    /**
     * Like withImageParcelable, but it always opens the album and passes the chosen bean on
     * without converting it.
     */
    fun withImageBean(invoke: (ImageBean) -> Unit) {
        (createDefaultChoice().get() as AlbumChoiceWrapper).onSingleChoice {
            if (it.isEmpty()) {
                finish()
                return@onSingleChoice
            }
            invoke.invoke(it)
        }.observeSingle()
    }

    // 为 true 时忽略跳转参数中的图片，直接打开相册
    private var skipCachedParcelable = false

    /** Closes this container page; its fragments call it when they close with it. */
    fun clearContainer() {
        finish()
    }

    /**
     * Reruns all of initUi, including the cache wipe and the type dispatch, with the navigation
     * image ignored.
     */
    fun openAlbumFlow() {
        skipCachedParcelable = true
        initUi()
    }

    fun showVideoPortrait() {
        loadRootFragment(
            binding.container.id,
            VideoPortraitCutoutFragment.newInstance(fromString),
        )
    }

    /**
     * Acts only when the navigator value under CC_NULL_KEY is exactly false; a null or non-Boolean
     * value skips everything. It then also needs a remote bean whose selectImgOpenSubPage is true
     * and a true return from consumeOpenMember before it calls openVipOrSdVvWithFlag.
     */
    fun showAlbumIfNeeded() {
        val remoteBean = AutoOperationConfig.getCurrentRemoteBean()
        val config = ComponentNavigator.get().get("CC_NULL_KEY") as? Boolean
        if (config == false) {
            if (remoteBean != null && remoteBean.selectImgOpenSubPage()) {
                if (SettingsStore.consumeOpenMember()) {
                    ComponentNavigator.openVipOrSdVvWithFlag("\u9009\u62e9\u56fe\u7247\u540e", false)
                }
            }
        }

    }
}
