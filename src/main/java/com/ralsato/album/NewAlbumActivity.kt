/*
 * Hosts a Compose album picker and returns the chosen media to the caller as an activity result.
 * Launch options come from intent extras, which are read lazily and passed into the view model
 * factory. When the user confirms a multi-selection, or on the tenth-media click callback, a
 * fee-config check on the IO dispatcher decides whether to act now or to store the action in
 * finishCallback. onResume replays or drops that stored action after checking again. The companion
 * builds the launch intent and decodes the result intent.
 */
package com.ralsato.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ralsato.album.feature.album.domain.model.MediaItem
import com.ralsato.album.feature.album.presentation.state.AlbumMediaTypeMode
import com.ralsato.album.feature.album.presentation.viewmodel.AlbumViewModel
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import album.event.AlbumEvent
import album.factory.AlbumFactoryProvider
import app.config4.ComponentNavigator
import app.events.UiEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.internal.CancelAdapt

/**
 * 相册选择页面 Activity。
 */
class NewAlbumActivity : BaseActivity(), CancelAdapt {

    /**
     * Read from the launch intent on first access; the viewModels factory reads all three, so they
     * are resolved when viewModel is first used during composition.
     */
    private val mediaTypeMode: AlbumMediaTypeMode by lazy { readMediaTypeMode() }
    private val canEnableMultiSelect: Boolean by lazy { readCanEnableMultiSelect() }
    private val canEnableMultiSelectDefault: Boolean by lazy { readCanEnableMultiSelectDefault() }

    /**
     * The factory is built from the lazy intent values, so the view model receives the launch
     * options on creation.
     */
    private val viewModel: AlbumViewModel by viewModels {
        createViewModelFactory()
    }

    // 权限受限时暂存的待执行操作，回到页面后再判断是否执行
    private var finishCallback: (suspend () -> Unit)? = null

    /**
     * Runs the stored action only when the user returns to the screen, which gives a dialog posted
     * by the earlier check a chance to change the state before checking again.
     */
    override fun onResume() {
        super.onResume()
        if (finishCallback != null) {
            lifecycleScope.launch(Dispatchers.Main) {
                // When this route flag is true the action runs at once and no fee check is made.
                val isNullKey = ComponentNavigator.buildUserCenterRoute().getBoolean("CC_NULL_KEY") as Boolean
                if (isNullKey) {
                    finishCallback?.invoke()
                    finishCallback = null
                    return@launch
                }
                // If reading the flag throws, the user is treated as isNoVip, so the database
                // check still runs.
                var isNoVip = try { !CUtils.isMmkvFlagSet() } catch (_: Exception) { true }
                val isLocked = withContext(Dispatchers.IO) {
                    // The result is locked only when the batch_cutout_max_count config exists, has
                    // no available count, and the check did not return early; a null config or an
                    // available count unlocks. Unlike the other two checks, this branch posts no
                    // 1003 event when rightEnterVipUI is false.
                    if (isNoVip) {
                        val feeConfigRepository = DatabaseProvider.getFeeConfigRepository()
                        val batchCutoutConfig = feeConfigRepository.getFeeConfigByFeePoint("batch_cutout_max_count")
                        isNoVip = when {
                            batchCutoutConfig == null -> false
                            batchCutoutConfig.hasAvailableCount() -> false
                            batchCutoutConfig.rightEnterVipUI -> {
                                UiEvents.post(MainEvent(1002, GlobalConfig.dialogContent))
                                true
                            }
                            else -> true
                        }
                    }
                    // Cleared after every check, whether or not the database was consulted, so the
                    // next posted event does not reuse old content.
                    GlobalConfig.dialogContent = null
                    isNoVip
                }
                // A locked result drops the stored action for good; it will not be retried on a
                // later resume.
                if (isLocked) {
                    finishCallback = null
                } else {
                    withContext(Dispatchers.Main) {
                        finishCallback?.invoke()
                        finishCallback = null
                    }
                }
            }
        }
    }

    private fun readMediaTypeMode(): AlbumMediaTypeMode {
        return intent.parseMediaTypeMode()
    }

    private fun readCanEnableMultiSelect(): Boolean {
        return intent.getBooleanExtra(EXTRA_CAN_ENABLE_MULTI_SELECT, false)
    }

    private fun readCanEnableMultiSelectDefault(): Boolean {
        return intent.getBooleanExtra(EXTRA_CAN_ENABLE_MULTI_SELECT_DEFAULT, false)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return AlbumFactoryProvider.createViewModelFactory(
            this@NewAlbumActivity,
            canEnableMultiSelect,
            canEnableMultiSelectDefault,
            mediaTypeMode
        )
    }

    /**
     * Wraps the list in an ArrayList because the parcelable list extra needs one; getSelectedMedia
     * and isCorpResult read these keys back.
     */
    private fun setResultAndFinish(items: List<ImageBean>, isCorp: Boolean) {
        val resultIntent = Intent()
            .putParcelableArrayListExtra(EXTRA_SELECTED_MEDIA, ArrayList(items))
            .putExtra(EXTRA_IS_CORP, isCorp)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * The screen is built by setContent in onCreate, not from a layout resource, so these base
     * hooks return 0 and do nothing.
     */
    override fun getLayoutResId(): Int = 0

    override fun initUi() = Unit

    override fun isImmersionBarEnable(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AlbumRoute(
                mediaTypeMode = mediaTypeMode,
                viewModel = viewModel,
                onMediaClickTheTenth = { mediaItem ->
                    onMediaClickTheTenth(mediaItem)
                },
                onSelectedMedia = { items, isCorp ->
                    finishWithSelectedMedia(
                        selected = items,
                        isCorp = isCorp,
                        isSelectionMode = viewModel.isSelectionMode
                    )
                }
            )
        }
        // Runs in a coroutine tied to the activity lifecycle, so it is cancelled if the activity
        // is destroyed first.
        lifecycleScope.launch {
            SystemAlbumUtils.clearCache()
        }
    }

    private fun finishWithSelectedMedia(
        selected: List<ImageBean>,
        isCorp: Boolean,
        isSelectionMode: Boolean
    ) {
        // An empty selection does nothing: no result is set and the activity stays open.
        if (selected.isEmpty()) return
        if (!isSelectionMode) {
            setResultAndFinish(selected, isCorp)
            return
        }

        // Either flag enables the import check; only when both are false does a selection-mode
        // result return without checking.
        val canEnableMultiSelect = canEnableMultiSelect || canEnableMultiSelectDefault
        if (!canEnableMultiSelect) {
            setResultAndFinish(selected, isCorp)
            return
        }

        // 批量导入前检查 batch_cutout_import 权限，受限时暂存结果，待回到页面后再返回
        lifecycleScope.launch {
            var isNoVip = try { !CUtils.isMmkvFlagSet() } catch (_: Exception) { true }
            val isLocked = withContext(Dispatchers.IO) {
                if (isNoVip) {
                    val feeConfigRepo = DatabaseProvider.getFeeConfigRepository()
                    val importConfig = feeConfigRepo.getFeeConfigByFeePoint("batch_cutout_import")
                    isNoVip = when {
                        importConfig == null -> false
                        importConfig.hasAvailableCount() -> false
                        importConfig.rightEnterVipUI -> {
                            UiEvents.post(MainEvent(1002, GlobalConfig.dialogContent))
                            true
                        }
                        else -> {
                            // For example, a batch_cutout_import config with no available count
                            // and rightEnterVipUI false reaches this branch. It posts code 1003
                            // with showAdButton true when isShareApp() returns 0, the result is
                            // locked, and the return is stored for onResume.
                            val showAdButton = feeConfigRepo.isShareApp() == 0
                            UiEvents.post(MainEvent(1003, importConfig, showAdButton, GlobalConfig.dialogContent))
                            true
                        }
                    }
                }
                GlobalConfig.dialogContent = null
                isNoVip
            }
            if (isLocked) {
                // The captured list and flag are kept until onResume either runs this lambda or
                // drops it.
                finishCallback = { setResultAndFinish(selected, isCorp) }
            } else {
                setResultAndFinish(selected, isCorp)
            }
        }
    }

    /**
     * Posts the click to the view model only if the batch_cutout_max_count check passes; otherwise
     * the click is stored for replay on resume.
     */
    private fun onMediaClickTheTenth(item: MediaItem) {
        // 检查 batch_cutout_max_count 权限，受限时暂存点击事件
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            var isNoVip = try { !CUtils.isMmkvFlagSet() } catch (_: Exception) { true }
            val isLocked = withContext(Dispatchers.IO) {
                if (isNoVip) {
                    val feeConfigRepository = DatabaseProvider.getFeeConfigRepository()
                    val batchCutoutConfig = feeConfigRepository.getFeeConfigByFeePoint("batch_cutout_max_count")
                    isNoVip = when {
                        batchCutoutConfig == null -> false
                        batchCutoutConfig.hasAvailableCount() -> false
                        batchCutoutConfig.rightEnterVipUI -> {
                            UiEvents.post(MainEvent(1002, GlobalConfig.dialogContent))
                            true
                        }
                        else -> {
                            val showAdButton = feeConfigRepository.isShareApp() == 0
                            UiEvents.post(MainEvent(1003, batchCutoutConfig, showAdButton, GlobalConfig.dialogContent))
                            true
                        }
                    }
                }
                GlobalConfig.dialogContent = null
                isNoVip
            }
            if (isLocked) {
                // This stored click is replayed through onResume, which checks the same
                // batch_cutout_max_count config again.
                finishCallback = { viewModel.onEvent(AlbumEvent.MediaClicked(item)) }
            } else {
                viewModel.onEvent(AlbumEvent.MediaClicked(item))
            }
        }
    }

    companion object {
        /**
         * Keys shared by createIntent, the lazy readers and the result helpers; the media type
         * mode is stored as the enum name string and read back through parseMediaTypeMode.
         */
        const val EXTRA_CAN_ENABLE_MULTI_SELECT = "com.example.albumdemo.extra.CAN_ENABLE_MULTI_SELECT"
        const val EXTRA_CAN_ENABLE_MULTI_SELECT_DEFAULT = "com.example.albumdemo.extra.CAN_ENABLE_MULTI_SELECT_DEFAULT"
        const val EXTRA_MEDIA_TYPE_MODE = "com.example.albumdemo.extra.MEDIA_TYPE_MODE"
        const val EXTRA_SELECTED_MEDIA = "com.example.albumdemo.extra.SELECTED_MEDIA"
        const val EXTRA_IS_CORP = "com.example.albumdemo.extra.IS_CORP"

        /**
         * The media type mode defaults to ImageAndVideo when not given.
         */
        fun createIntent(
            context: Context,
            canEnableMultiSelect: Boolean,
            canEnableMultiSelectDefault: Boolean,
            mediaTypeMode: AlbumMediaTypeMode = AlbumMediaTypeMode.ImageAndVideo
        ): Intent {
            return Intent(context, NewAlbumActivity::class.java)
                .putExtra(EXTRA_CAN_ENABLE_MULTI_SELECT, canEnableMultiSelect)
                .putExtra(EXTRA_CAN_ENABLE_MULTI_SELECT_DEFAULT, canEnableMultiSelectDefault)
                .putExtra(EXTRA_MEDIA_TYPE_MODE, mediaTypeMode.name)
        }

        /**
         * Returns false for a null intent or a missing extra.
         */
        fun isCorpResult(data: Intent?): Boolean {
            return data?.getBooleanExtra(EXTRA_IS_CORP, false) ?: false
        }

        /**
         * A null intent or missing extra gives an empty list, never null.
         */
        fun getSelectedMedia(data: Intent?): List<ImageBean> {
            return data?.let {
                IntentCompat.getParcelableArrayListExtra(it, EXTRA_SELECTED_MEDIA, ImageBean::class.java)
            }.orEmpty()
        }
    }
}
