/*
 * Base activity for an album picker. It reads the selection options from the launching Intent,
 * builds an AlbumConfig and then chooses which fragment or flow to show. Subclasses supply the
 * views and the final delivery through deliverImage and deliverImages. Each selection callback
 * either loads another fragment into album_fragment_id or passes the chosen item to handleImage or
 * handleImageList. The result launchers are registered in onCreate, but config is created later in
 * initUi, so methods that read config rely on initAlbum having run.
 */
package com.ralsato.album

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.ralbenex.permissions.PermissionsDispatcher
import com.ralsato.album.adapter.classification.listener.ImageBeanOwner
import com.ralsato.album.adapter.classification.listener.OnAlbumAllListener
import com.ralsato.album.contract.AlbumMultipleContracts
import com.ralsato.album.contract.CameraContract
import com.ralsato.album.contract.MediaContract
import com.ralsato.album.contract.MediaType
import com.ralsato.album.dialog.AlbumSizeRatioDialog
import com.ralsato.album.wrapper.PageAlbumChoiceWrapper
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_ui.colorpicker.compose.PaletteOverlayController
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.utils.ImageType
import app.album.config.AlbumConfig
import app.album.config.AlbumConfigFactory
import report.ErrorReporter
import app.config4.ComponentNavigator
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class AlbumConfigActivity<DB : ViewDataBinding> : BaseDBActivity<DB>(), OnAlbumAllListener {

    /**
     * initUi overwrites this from the Intent, and falls back to 1001 when the extra is missing.
     */
    var albumEnterMode = 1000
    var closeAfterSelection = true
    var closeSystemAlbum = false
    var canMultiple = false
    var defaultOpenMultiple = false
    var canSwitchMultiple = false
    /**
     * Stays at -1 when the extra is absent and is passed unchanged to the builder's setBtnMode.
     */
    var albumBtnMode = -1
    var canCamera = true
    /**
     * All three launchers are registered in onCreate, because the Activity Result API requires
     * registration before the activity is started.
     */
    lateinit var cameraLauncher: ActivityResultLauncher<Int>
    lateinit var albumLauncher: ActivityResultLauncher<Pair<MediaType, Uri?>>
    lateinit var albumMultipleLauncher: ActivityResultLauncher<Int>

    /**
     * Assigned only in initAlbum; handleImage checks isInitialized before reading it.
     */
    lateinit var config: AlbumConfig

    abstract fun setupViews()
    abstract fun openDefaultAlbum()
    abstract fun deliverImage(imageBean: ImageBean)
    abstract fun deliverImages(images: ArrayList<ImageBean>)

    /**
     * The extras are read before setupViews, and setupViews runs before initAlbum, so the fragment
     * container exists when a fragment is loaded. An exception from initAlbum is reported and not
     * rethrown, which can leave config unassigned.
     */
    final override fun initUi() {
        albumEnterMode = intent.getIntExtra("AlbumEnterMode", 1001)
        closeAfterSelection = intent.getBooleanExtra("CLOSE_AFTER_SELECTION", true)
        closeSystemAlbum = intent.getBooleanExtra("CLOSE_SYSTEM_ALBUM", false)
        canMultiple = intent.getBooleanExtra("CAN_MULTIPLE", false)
        canCamera = intent.getBooleanExtra("CAN_CAMERA", true)
        defaultOpenMultiple = intent.getBooleanExtra("isDefaultOpenMultiple", false)
        canSwitchMultiple = intent.getBooleanExtra("isCanSwitchMultiple", true)
        albumBtnMode = intent.getIntExtra("AlbumBtnMode", -1)
        setupViews()

        try {
            initAlbum()
        } catch (e: Exception) {
            ErrorReporter.reportThrowable(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bean means no capture. In mode 1004 initAlbum opens the camera directly, so a
        // cancelled capture leaves the activity.
        cameraLauncher = registerForActivityResult(CameraContract()) { bean ->
            if (bean != null) {
                handleImage(bean)
            } else if (albumEnterMode == 1004) {
                onBackPressedSupport()
            }
        }
        albumLauncher = registerForActivityResult(MediaContract()) { uri ->
            if (uri != null) {
                val mediaFile: MediaFile = MediaFile().apply {
                    this.uri = uri
                    // Gives 2 when the MIME type contains "video", ignoring case, and 1 otherwise.
                    // For example, "video/mp4" gives 2 and "image/jpeg" gives 1. A null type
                    // becomes the string "null" and so gives 1.
                    this.mediaType = if (contentResolver.getType(uri).toString().contains("video", true)) 2 else 1
                }
                handleImage(ImageBean(ImageType.SD, mediaFile))
            }
        }
        // Instance is created but never registered
        ActivityResultContracts.GetMultipleContents()
        // Every returned item is kept. Only items with a media bean and a URI get the persistable
        // read grant and a refreshed mediaType.
        albumMultipleLauncher = registerForActivityResult(AlbumMultipleContracts()) { images ->
            val validResults = ArrayList<ImageBean>()
            images.forEach {
                it.mediaBean?.apply {
                    uri?.let { uri ->
                        try {
                            contentResolver.takePersistableUriPermission(
                                uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        } catch (e: Exception) {
                            // A failed grant is only printed, and the item is still delivered.
                            e.printStackTrace()
                        }
                        mediaType = if (contentResolver.getType(uri).toString().contains("video", true)) 2 else 1
                    }
                }
                validResults.add(it)
            }
            handleImageList(validResults)
        }
    }

    /**
     * Uses the cameraType that onCamera sets just before the permission check.
     */
    fun launchCamera() {
        if (isFastClick()) return
        cameraLauncher.launch(config.cameraType)
    }

    // region 通用相册逻辑
    override fun onCamera(isVideo: Boolean?) {
        // Only an explicit true chooses video capture with cameraType 2. False or null takes the
        // photo branch with cameraType 1.
        if (isVideo == true) {
            config.cameraType = 2
            with(PermissionsDispatcher) {
                checkAndObtainCameraVideotapePermission(this@AlbumConfigActivity) { granted ->
                    if (granted) launchCamera()
                }
            }
        } else {
            config.cameraType = 1
            with(PermissionsDispatcher) {
                checkAndObtainCameraTakePhotoPermission(this@AlbumConfigActivity) { granted ->
                    if (granted) launchCamera()
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and each returns early: mode 1011 loads the colour fragment,
     * mode 1004 opens the camera, the photo-album flag builds the page album, and anything else
     * falls to openDefaultAlbum.
     */
    fun initAlbum() {
        config = AlbumConfigFactory.INSTANCE.createConfig(albumEnterMode, canMultiple)
        config.canOpenCamera = canCamera

        // The factory's value is overridden only when the Intent carries the extra.
        if (intent.hasExtra("justPhotoAlbum")) {
            config.isJustPhotoAlbum = intent.getBooleanExtra("justPhotoAlbum", false)
        }

        if (albumEnterMode == 1011) {
            loadRootFragment(R.id.album_fragment_id, ColorFragment.newInstance(true))
            return
        }

        if (albumEnterMode == 1004) {
            onCamera()
            return
        }

        if (config.isJustPhotoAlbum) {
            Log.e("test_", "initAlbum: ${intent.hasExtra("MULTI_PAGE_BUILDERS_KEY")}", )
            // API 33 and above use the typed getter. Older releases use the reified one.
            val builders = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra("MULTI_PAGE_BUILDERS_KEY", PageAlbumChoiceWrapper.Builder::class.java)
            } else {
                intent.getParcelableArrayListExtra<PageAlbumChoiceWrapper.Builder>("MULTI_PAGE_BUILDERS_KEY")
            }
            // A non-empty list returns even when the container view is missing. An absent or empty
            // list falls through to the single builder below.
            builders?.let {
                if (it.isNotEmpty()) {
                    if (findViewById<View?>(R.id.album_fragment_id) != null) {
                        loadRootFragment(R.id.album_fragment_id, PagingAlbumFragment.newInstanceFromList(it))
                    }
                    return
                }
            }
            // Mirrors the Intent flags, and the system album is enabled unless closeSystemAlbum
            // was set.
            PageAlbumChoiceWrapper.Builder(config.mediaFileMode).
            setDefaultMultipleChoice(defaultOpenMultiple).
            setCanMultipleChoice(canMultiple).
            setCanSwitchMultiple(canSwitchMultiple).
            setCanOpenCamera(config.canOpenCamera).
            setCanSystemAlbum(!closeSystemAlbum).
            setBtnMode(albumBtnMode).
            markRootView().
            setAlbumEnterMode(albumEnterMode)
                .build(this@AlbumConfigActivity, R.id.album_fragment_id)
        } else {
            openDefaultAlbum()
        }
    }

    override fun onSystemAlbum(isAll: Boolean?) {
        if (isFastClick()) return
        if (isAll == true) {
            // The multi-select picker receives the mode from config. The single picker is fixed to
            // images and starts without a URI.
            albumMultipleLauncher.launch(config.mediaFileMode)
        } else {
            albumLauncher.launch(MediaType.IMAGE to null)
        }
    }

    override fun onImage(imageBean: ImageBean) {
        if (isFastClick()) return
        handleImage(imageBean)
    }

    /**
     * In multiple mode a single item is wrapped in a one-element list, so the subclass receives
     * every selection through deliverImages. Exceptions thrown by delivery are printed and
     * swallowed.
     */
    fun handleImage(imageBean: ImageBean) {
        try {
            if (this::config.isInitialized && config.canMultiple) {
                deliverImages(arrayListOf(imageBean))
            } else {
                deliverImage(imageBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Has no fast-click guard and no catch, and passes the list through as received.
     */
    fun handleImageList(images: ArrayList<ImageBean>) {
        deliverImages(images)
    }

    override fun onImageOwner(owner: ImageBeanOwner) {
        if (isFastClick()) return
        // Both the cancel listener and the coroutine capture this variable, so cancelling the
        // dialog stops the running job.
        var task: Job? = null
        // The load dialog becomes cancellable only for the duration of this lookup. Both the
        // cancel path and the normal path reset it and clear the listener.
        setLoadCancelable(true)
        getLoadDialog().setOnCancelListener {
            try {
                task?.cancel()
                task = null
            } catch (e: Exception) {
                // ignored
            }
            setLoadCancelable(false)
            getLoadDialog().setOnCancelListener(null)
        }
        // Runs in lifecycleScope, so the job is also cancelled when the activity is destroyed.
        task = lifecycleScope.launch {
            showLoad(true)
            try {
                val imageBean = owner.getImageBean()
                // A null bean delivers nothing, but the dialog is still hidden below.
                imageBean?.let { handleImage(it) }
            } catch (e: Exception) {
                // ignored
            }
            hideLoad()
            setLoadCancelable(false)
            getLoadDialog().setOnCancelListener(null)
        }
    }

    override fun onMoreGallery() {
        if (isFastClick()) return
        // Ignores results that are not successful. A successful result's item is cast to a
        // nullable ImageBean and delivered only when it is non-null.
        ComponentNavigator.openBackgroundActivity(true) { cc, result ->
            if (result.isSuccess()) {
                (result.getDataItemWithNoKey() as ImageBean?)?.let { handleImage(it) }
            }
        }
    }

    override fun onMorePhoto() {
        if (isFastClick()) return
        // Opens the page album in single-choice mode. Unlike the builder in initAlbum, it sets
        // neither markRootView nor the system-album flag.
        PageAlbumChoiceWrapper.Builder(config.mediaFileMode).
        setDefaultMultipleChoice(false).
        setCanSwitchMultiple(canSwitchMultiple).
        setBtnMode(albumBtnMode).
        setCanMultipleChoice(canMultiple).
        setCanOpenCamera(config.canOpenCamera).
        setAlbumEnterMode(albumEnterMode)
            .build(this@AlbumConfigActivity, R.id.album_fragment_id)
    }

    override fun onMoreTemplate(templateCategory: TemplateCategory) {
        // Replaces the container's contents with the template fragment that the navigator resolves
        // for the category.
        val templateFrgName = ComponentNavigator.getTemplateFragment(templateCategory)
        loadRootFragment(R.id.album_fragment_id, templateFrgName)
    }

    override fun onMoreSticker() {
        if (isFastClick()) return
        ComponentNavigator.openStickersFromAlbum(true) { cc, result ->
            if (result.isSuccess()) {
                (result.getDataItemWithNoKey() as ImageBean?)?.let { handleImage(it) }
            }
        }
    }

    override fun onMultipleChoice() {
        if (isFastClick()) return
        // Forces multiple choice on and selected by default, whatever the value of canMultiple.
        PageAlbumChoiceWrapper.Builder(config.mediaFileMode).
        setDefaultMultipleChoice(true).
        setCanMultipleChoice(true).
        setCanSwitchMultiple(canSwitchMultiple).
        setBtnMode(albumBtnMode).
        setCanOpenCamera(config.canOpenCamera).
        setAlbumEnterMode(albumEnterMode)
            .build(this@AlbumConfigActivity, R.id.album_fragment_id)
    }

    /**
     * Built on first use and attached to the activity's content root. The NONE mode skips
     * synchronisation, so it is meant to be touched only from the main thread.
     */
    val paletteController by lazy(LazyThreadSafetyMode.NONE) {
        PaletteOverlayController(
            findViewById<ViewGroup>(android.R.id.content)!!,
            this
        )
    }

    override fun onCustomizeColor() {
        if (isFastClick()) return
        // The picked colour is delivered as a RES-type bean.
        paletteController.show { color ->
            handleImage(ImageBean(ImageType.RES, color = color))
        }
    }

    val sizeRatioDialog by lazy(LazyThreadSafetyMode.NONE) {
        // One dialog instance is reused across taps, and each confirmed size is delivered as a
        // SIZE-type bean.
        AlbumSizeRatioDialog(this) { handleImage(ImageBean(ImageType.SIZE, sizBean = it)) }
    }

    override fun onCustomizeSize() {
        if (isFastClick()) return
        sizeRatioDialog.show()
    }
    override fun onMoreColor() {
        if (isFastClick()) return
        // Loaded without the true flag that mode 1011 passes in initAlbum.
        loadRootFragment(R.id.album_fragment_id, ColorFragment.newInstance())
    }

}
