/*
 * Hosts the Compose welcome screen and turns the user's choice there into a launch of the main
 * screen, with a VIP flag taken from remote config. A positive callback launches at once.
 * Otherwise the flow is storage permission, then a picker chosen by action code in
 * handleAlbumAction, then handleImages or handleSingleImage, then launchMainOnUi with the
 * converted images. The permission launcher and the batch picker must be created in onCreate
 * before they are used. pendingAction carries a retry from the permission request to its result
 * callback.
 */
package com.ralsato.knockout

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.album.launcher.MediaPicker
import app.album.launcher.MediaPickerFactory
import app.config4.ComponentNavigator
import analytics.Analytics
import com.billy.cc.core.component.CCUtil
import com.ralbenex.permissions.PermissionUtils
import com.ralbenex.permissions.PermissionsDispatcher
import com.blankj.utilcode.util.LogUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.R
import com.ralsato.album.launcher.PickMediaResult
import com.ralsato.album.wrapper.PageAlbumChoiceWrapper
import com.ralsato.common_ui.imageSeparation.VibrationHelper
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.knockout.newMain.weigth.AdaptiveUiValuesProvider
import com.ralsato.knockout.utils.SplashLauncher
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageParcelable
import com.ralsato.material.utils.SettingsStore
import me.jessyan.autosize.internal.CancelAdapt

class WelcomeCActivity : ComponentActivity(), CancelAdapt {

    private val utilsLazy: SplashLauncher by lazy { SplashLauncher(this) }
    /**
     * Read once when the activity is constructed. When it or its subC is null, every `== true`
     * check below is false, and gender falls back to true.
     */
    private val userConfig = RemoteConfigManager.getSectionOne()
    /**
     * Starts true only when the remote openSubC is explicitly true. onCreate may switch it off,
     * and every VIP decision below also needs it.
     */
    private var vipEnabled = userConfig?.subC?.openSubC == true
    private val pickerHelperLazy: VibrationHelper by lazy { VibrationHelper(this) }
    private val buriedPoint: Analytics.BuriedPoint by lazy {
        Analytics.buriedPointWithKeys(
            "NewUsersStart_Statistics"
        )
    }

    /**
     * Assigned in onCreate, because registerForActivityResult has to be called before the activity
     * is started.
     */
    private lateinit var getImagePermission: ActivityResultLauncher<String>

    private var openFun: Boolean = false

    private lateinit var batchCutoutAlbum: MediaPicker

    /**
     * Holds the retry that runs only after the single media permission is granted. On denial it is
     * left as is and nothing runs.
     */
    private var pendingAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false and is passed to the welcome screen as showGuideDirectly.
        openFun = CCUtil.getNavigateParam(this, "START_WELCOME_C_ACTIVITY_OPEN_FUN", false)

        // This flag can only turn VIP off. A false or missing value keeps the remote setting.
        CCUtil.getNavigateParam(this, "START_WELCOME_C_ACTIVITY_OPEN_SUB", false)?.let {
            if (it) vipEnabled = false
        }

        /**--------------------------初始化权限申请相关的属性和逻辑------start*/
        getImagePermission = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) pendingAction?.invoke()
        }
        /**--------------------------初始化权限申请相关的属性和逻辑------En***/
        batchCutoutAlbum = MediaPickerFactory.createMediaPicker(this).selectImageOnly()
            .withOptions(true, true).onResultCallback { mediaResult ->
                onMediaPicked(mediaResult)
            }

        setContent {
            WelcomeContent()
        }

        // Runs after setContent. When the launcher's dialog state reports
        // isShowPrivacyPolicyAgree, its fragment hook is invoked at once with no fragment.
        if (utilsLazy.dialogState.isShowPrivacyPolicyAgree()) {
            utilsLazy.onFragmentCreated.onFragment(null)
        }
    }

    @Composable
    private fun WelcomeContent() {
        AdaptiveUiValuesProvider { uiValues ->
            ScaffoldContent(uiValues)
        }
    }

    @Composable
    private fun ScaffoldContent(uiValues: Int) {
        Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White) { innerPadding ->
            PageBody(innerPadding)
        }
    }

    @Composable
    private fun PageBody(innerPadding: PaddingValues) {
        // Defaults to true when config or subC is missing.
        val isGenderCliVip = userConfig?.subC?.gender ?: true
        NewWelcomeC(
            innerPadding = innerPadding,
            showGuideDirectly = openFun,
            genderFirst = isGenderCliVip,
            callback = object : ResultCallback {
                override fun onResult(
                    it: Boolean,
                    requestCode: Int,
                    isBat: Boolean,
                    isCrop: Boolean
                ) {
                    // A true result skips picking entirely. requestCode -1 uses subC.other and any
                    // other code uses subC.skip, both ANDed with vipEnabled. For example,
                    // vipEnabled true with other null gives false. A false result starts the
                    // permission flow, with isCrop as singleM and requestCode as the album action.
                    if (it) {
                        if (requestCode == -1) {
                            val vip =
                                vipEnabled && userConfig?.subC
                                    ?.other == true
                            utilsLazy.launchMainOnUi(vip)
                        } else {
                            val vip =
                                vipEnabled && userConfig?.subC
                                    ?.skip == true
                            utilsLazy.launchMainOnUi(vip)
                        }
                    } else {
                        requestStoragePermissions(isBat, isCrop, requestCode)
                    }
                }

            },
            buriedPoint = buriedPoint,
            vibratorClick = { pickerHelperLazy.vibrateClick() }
        )
    }

    /**
     * Image tab: folders and camera allowed, single choice by default but switchable to multiple,
     * system album hidden, button mode 2.
     */
    private fun configureImageTab(builder: PageAlbumChoiceWrapper.Builder) {
        builder.setTitle(getString(R.string.album_image))
        builder.setCanChangeFolder(true)
        builder.setCanOpenCamera(true)
        builder.setDefaultMultipleChoice(false)
        builder.setCanMultipleChoice(true)
        builder.setCanSwitchMultiple(true)
        builder.markRootView()
        builder.setCanSystemAlbum(false)
        builder.setBtnMode(2)
    }

    /**
     * Video tab: a fixed folder, camera allowed, system album hidden, and no multiple-choice
     * settings.
     */
    private fun configureVideoTab(builder: PageAlbumChoiceWrapper.Builder) {
        builder.setTitle(getString(R.string.album_video))
        builder.setCanChangeFolder(false)
        builder.setCanOpenCamera(true)
        builder.setCanSystemAlbum(false)
        builder.markRootView()
    }


    /**
     * Receives results from the batch picker. A null result or an empty selection closes the
     * activity. Otherwise the images go on as action 16 with the picker's crop flag.
     */
    private fun onMediaPicked(result: PickMediaResult?) {
        val medias = result?.selectedMedia ?: emptyList()
        if (medias.isEmpty()) {
            finish()
            return
        }
        LogUtils.e("test__", "it?.isCrop：${result?.isCrop}")
        handleImages(medias, 16, result?.isCrop == true)
    }


    /**
     * An empty bean launches nothing. With VIP and notSelect it relaunches the welcome flow,
     * unless the user-center route's CC_NULL_KEY param is true. A valid bean is wrapped in a
     * one-item list.
     */
    private fun handleSingleImage(bean: ImageBean, action: Int) {
        if (bean.isEmpty()) {
            if (vipEnabled && userConfig?.subC?.notSelect == true) {
                val noSelect =
                    ComponentNavigator.buildUserCenterRoute()
                        .getParam("CC_NULL_KEY") as? Boolean
                if (noSelect != true) {
                    utilsLazy.launchWelcomeOnUi()
                }
            }
            return
        }
        handleImages(arrayListOf(bean), action)
    }

    /**
     * A single empty bean rejects the whole list, using the same notSelect and CC_NULL_KEY rule as
     * handleSingleImage. Otherwise each bean is converted, and main is launched with subC.select
     * as the VIP flag.
     */
    private fun handleImages(images: List<ImageBean>, action: Int, isCrop: Boolean = false) {
        val invalid = images.firstOrNull { it.isEmpty() }
        if (invalid != null) {
            if (vipEnabled && userConfig?.subC?.notSelect == true) {
                val noSelect =
                    ComponentNavigator.buildUserCenterRoute()
                        .getParam("CC_NULL_KEY") as? Boolean
                if (noSelect == true) {
                    return
                }
                utilsLazy.launchWelcomeOnUi()
            } else {
                return
            }
            return
        }
        val parcelables = ArrayList<ImageParcelable>()
        images.forEach { bean ->
            val parcelab = bean.toImageParcelable() ?: return
            parcelables += parcelab
        }
        val vip = vipEnabled && userConfig?.subC?.select == true
        utilsLazy.launchMainOnUi(vip, action, parcelables, isCrop)
    }


    /**
     * 请求存储权限
     *
     * @param isBat   是否进行批量处理
     * @param singleM 区分批量和单图使用的权限不一样
     * @param action  权限通过后触发
     */
    private fun requestStoragePermissions(isBat: Boolean, singleM: Boolean, action: Int) {
        // Applies only to single-image flows, when the image check result is not 3 while the video
        // check result is 3.
        if (singleM && PermissionUtils.hasSelfReadStoragePermissionsImage(this) != 3 && PermissionUtils.hasSelfReadStoragePermissionsVideo(
                this
            ) == 3
        ) {
            // 根据图片与视频权限的检查结果单独申请媒体权限，授权后重新走本流程
            getImagePermission.launch(
                if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_VIDEO
                else Manifest.permission.READ_EXTERNAL_STORAGE
            )
            // Set after launch, which is safe because the result is delivered later. A grant
            // reruns the whole check with the same arguments instead of going straight to the
            // album.
            pendingAction = { requestStoragePermissions(isBat, singleM, action) }
            return
        }
        // Every other case goes through the dispatcher. Any result code except 3 continues to the
        // album for this action.
        PermissionsDispatcher.checkAndObtainStoragePermission(
            this, isBat, singleM, false, false, true, true, false, false
        ) { code ->
            if (code != 3) {
                handleAlbumAction(action)
            }
        }
    }

    /**
     * 权限通过后进入对应的流程
     *
     * @param action 区分入口
     */
    private fun handleAlbumAction(action: Int) {
        // Each action code picks a chooser. The chosen images come back to handleImages or
        // handleSingleImage with the same code, which is then passed to launchMainOnUi.
        when (action) {
            0 -> {
                // Google SDK devices get the default chooser. Other devices get a paged chooser
                // with image tab 1 and video tab 2.
                val album = if (DeviceBrandUtils.isGoogleSdk()) {
                    AlbumChoiceFactory.createDefaultChoice(this)
                } else {
                    AlbumChoiceFactory.createPageChoice(this)
                        .addConfiguredBuilder(1) {
                            configureImageTab(this)
                        }.addConfiguredBuilder(2) {
                            configureVideoTab(this)
                        }
                }.enableCloseAfterSelection().enableCloseSystemAlbum()
                // Multi-select results are handed over with action 0.
                album.observeMultiple {
                    handleImages(it, action)
                }.start()
            }

            2 -> {
                AlbumChoiceFactory.createCropChoice(this).enableCloseAfterSelection()
                    .enableCloseSystemAlbum().observeSingle {
                        handleSingleImage(it, action)
                    }.start()
            }

            // At most 3 images, with camera and preview off. Unlike the other choosers, this one
            // does not call enableCloseSystemAlbum.
            25 -> {
                AlbumChoiceFactory.createDefaultChoice(this).enableCloseAfterSelection()
                    .observeMultiple {
                        handleImages(it, action)
                    }.setMultiple(true).setCanOpenCamera(false).setCanPreview(false).setMaxCount(3)
                    .start()
            }
            // 批量抠图
            16 -> {
                // Runs a separate image-permission check. The batch picker's result returns
                // through onMediaPicked, and the free-one flag is set right after the launch.
                PermissionsDispatcher.checkAndObtainImageStoragePermission(this) {
                    batchCutoutAlbum.launch()
                    SettingsStore.isBathCutoutFreeOne = true
                }

            }

            // These codes share one single-image flow. The action code is kept so that main can
            // tell them apart.
            3, 4, 18, 19, 24 -> {
                AlbumChoiceFactory.createDefaultChoice(this).enableCloseAfterSelection()
                    .enableCloseSystemAlbum().observeSingle {
                        handleSingleImage(it, action)
                    }.start()
            }

            5, 17 -> {
                /* 无选择图片流程，直接传递空参数 */
                utilsLazy.launchMainOnUi(vipEnabled, action, ArrayList())
            }

            else -> {
                // Any unlisted action opens main without images, passing only the VIP flag.
                utilsLazy.launchMainOnUi(vipEnabled)
            }
        }
    }

}
