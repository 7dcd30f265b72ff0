/*
 * Hosts the album pager: it picks a selection mode from the enter mode, builds the pager and
 * indicator from that mode, and posts picked images to observers kept in two static sparse arrays
 * keyed by enter mode. Page and fragment state goes through AlbumStateStore: initViewPager reads a
 * saved PositionSaveState off the main thread and applies it when its enter mode matches, and
 * onDestroy writes the current state back unless a back press cleared it. A DarkModeState is
 * created in onCreate, stored as a tag on the root view and updated on configuration changes.
 */
package com.ralsato.album

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.SparseArray
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.ralsato.album.adapter.AlbumViewPagerAdapter
import com.ralsato.album.adapter.FBSelectorAdapter
import com.ralsato.album.adapter.classification.PositionSaveState
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.listener.OnRecycledViewPoolOwner
import com.ralsato.album.databinding.ActivityAlbumViewPagerBinding
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.utils.DynamicShortcutHelper
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import com.jeremyliao.liveeventbus.core.Observable
import app.darkmode.DarkModeState
import navigator.CommonNavigatorView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlbumActivity : AlbumConfigActivity<ActivityAlbumViewPagerBinding>(), OnRecycledViewPoolOwner {
    /**
     * Stays MODE_CAMERA until setupViews assigns it, and setupIndicator and initViewPager build
     * their adapters from whatever value it holds when they run.
     */
    var albumMode = SelectMode.MODE_CAMERA
        private set

    /**
     * Created on first access and returned by getRecycledViewPool; its positionSaveState is the
     * object that onDestroy fills and initViewPager replaces.
     */
    val cachedRecycledViewPool by lazy { RecycledViewPool() }

    override fun getLayoutResId(): Int = R.layout.activity_album_view_pager

    override fun isImmersionBarEnable(): Boolean = false

    /**
     * Set by a back press when state saving is on, so that onDestroy skips fragment saves and
     * savePositionState and the store stays cleared.
     */
    private var positionStateCleared = false

    /**
     * Runs super first, then clears the store only when state saving is enabled, then hands an
     * ImageBean of type EMPTY to handleImage.
     */
    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
        if (isPositionSaveStateEnabled()) {
            positionStateCleared = true
            AlbumStateStore.instance.clearAll2()
        }
        handleImage(ImageBean(ImageType.EMPTY))
    }

    override fun openDataBind(): Boolean = true

    /**
     * Assigned in onCreate; onConfigurationChanged relies on onCreate having run first.
     */
    lateinit var darkModeManager: DarkModeState

    // 跟随系统深色模式变化
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Masks uiMode down to its night bits, so only UI_MODE_NIGHT_YES gives true; NO or
        // UNDEFINED give false.
        val isDark = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        darkModeManager.setDarkMode(isDark)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //3、开启edge-to-edge
        enableEdgeToEdge()
        darkModeManager = DarkModeState(
            (this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
        )
        // Tagging the root view lets views under it find the same DarkModeState that
        // onConfigurationChanged updates.
        binding.root.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)

        //4、在需要距离顶部距离的View上设置,一般是布局的顶层View
        ViewCompat.setOnApplyWindowInsetsListener(binding.clTop) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Only the top bar gets the status bar height as top padding, and the insets are
            // returned so they still reach other views.
            v.setPadding(0, systemBars.top, 0, 0)
            insets
        }
    }

    override fun onDownload(downing: Boolean) {

    }

    /**
     * The outer catch ensures super.onDestroy runs even if reading the binding or pager fails.
     */
    override fun onDestroy() {
        try {
            val positionSaveState = getRecycledViewPool().positionSaveState
            positionSaveState.enterMode = albumEnterMode
            positionSaveState.currentItem = binding.viewPager.currentItem

            val albumViewPagerAdapter = binding.viewPager.adapter as? AlbumViewPagerAdapter
            if (albumViewPagerAdapter != null && !positionStateCleared) {
                // Iterates the SparseArray by index with valueAt, which visits every stored
                // fragment whatever its key.
                for (i in 0 until albumViewPagerAdapter.albumFragmentList.size()) {
                    albumViewPagerAdapter.albumFragmentList.valueAt(i).saveState()
                }
            }

            try {
                // A failure while saving is logged on its own, separate from the outer catch.
                if (!positionStateCleared) AlbumStateStore.instance.savePositionState(positionSaveState)
            } catch (e: Exception) {
                LogUtils.e("test_", e)
            }
        } catch (e: Exception) {
            LogUtils.e("test_", e)
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        DynamicShortcutHelper.handleNewIntent(this, intent)
    }

    override fun openDefaultAlbum() {
        initViewPager()
    }

    override fun setupViews() {
        // For example ENTER_PREVIEW (1002) gives MODE_MULTIPLE, ENTER_EDIT gives MODE_SINGLE,
        // ENTER_FREE gives MODE_CAMERA, and any other value such as ENTER_GALLERY (1000) gives
        // MODE_UNSET (-1).
        albumMode = when (albumEnterMode) {
            EnterMode.ENTER_PREVIEW -> SelectMode.MODE_MULTIPLE
            EnterMode.ENTER_EDIT -> SelectMode.MODE_SINGLE
            EnterMode.ENTER_FREE -> SelectMode.MODE_CAMERA
            else -> SelectMode.MODE_UNSET
        }

        setupIndicator()
        binding.ivBack.setOnClickListener {
            // Drops taps that isFastClick reports as too close together, so one back action runs
            // per burst.
            if (BaseActivity.isFastClick()) return@setOnClickListener
            onBackPressedSupport()
        }
    }

    override fun deliverImage(imageBean: ImageBean) {
        // A single-image observer wins; for enter mode 1002 it checks
        // SINGLE_IMAGE_OBSERVERS[1002], otherwise IMAGE_LIST_OBSERVERS[1102] gets a one-item list.
        // With neither registered, the image is not posted and the activity stays open.
        if (SINGLE_IMAGE_OBSERVERS.get(albumEnterMode) != null) {
            val observable = SINGLE_IMAGE_OBSERVERS.get(albumEnterMode)
            observable?.post(imageBean)
            // Finishes only when an observer actually received the image and closeAfterSelection
            // is set.
            if (closeAfterSelection && observable != null) finish()
        } else if (IMAGE_LIST_OBSERVERS.get(albumEnterMode + 100) != null) {
            deliverImages(arrayListOf(imageBean))
        }
    }

    override fun deliverImages(imageBeans: java.util.ArrayList<ImageBean>) {
        // List observers are keyed by enter mode plus 100; if none is registered nothing is
        // posted, but closeAfterSelection still finishes the activity.
        val observable = IMAGE_LIST_OBSERVERS.get(albumEnterMode + 100)
        observable?.post(imageBeans)
        if (closeAfterSelection) finish()
    }

    override fun getRecycledViewPool(): RecycledViewPool {
        return cachedRecycledViewPool
    }

    fun setupIndicator() {
        FBSelectorAdapter(albumMode, binding.viewPager).bindMagicIndicator(binding.foregroundBackgroundSelector)
    }

    /**
     * Reads the intent extra once on first use and defaults to false when it is absent.
     */
    private val positionSaveStateLazy = lazy { intent.getBooleanExtra(POSITION_SAVE_STATE_KEY, false) }
    private fun isPositionSaveStateEnabled(): Boolean = positionSaveStateLazy.value

    @SuppressLint("ClickableViewAccessibility")
    fun initViewPager() {
        binding.viewPager.adapter = AlbumViewPagerAdapter(albumMode, this@AlbumActivity)
        // Swiping is off, so pages change only through setCurrentItem calls like the ones below.
        binding.viewPager.isUserInputEnabled = false
        // Only camera mode with the default-index extra set to 1 opens on the second page, and the
        // indicator is moved to the same index so the two stay in step.
        if (albumMode == SelectMode.MODE_CAMERA && intent.getIntExtra(VIEW_PAGER_DEFAULT_INDEX_KEY, 0) == 1) {
            if (binding.viewPager.adapter?.itemCount ?: 0 >= 1) {
                binding.viewPager.currentItem = 1
                (binding.foregroundBackgroundSelector.getNavigator() as? CommonNavigatorView)?.adapter.let {
                    (it as? FBSelectorAdapter)?.selectIndex(1)
                }
            }
        }

        // The store is read on IO inside the lifecycle scope, and the UI is touched only inside
        // withContext(Main).
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                ensureActive()
                if (isPositionSaveStateEnabled()) {
                    val state =
                        AlbumStateStore.instance.consumePositionState(PositionSaveState::class.java)
                    // State saved under a different enter mode is ignored, so the pager keeps its
                    // default page.
                    if (state != null && state.enterMode == albumEnterMode) {
                        withContext(Dispatchers.Main) {
                            getRecycledViewPool().positionSaveState = state
                            // Jumps without animation, then syncs the indicator and calls
                            // restoreState with the same state on every fragment.
                            binding.viewPager.setCurrentItem(state.currentItem, false)
                            (binding.foregroundBackgroundSelector.getNavigator() as? CommonNavigatorView)?.adapter.let {
                                (it as? FBSelectorAdapter)?.selectIndex(state.currentItem)
                            }
                            (binding.viewPager.adapter as? AlbumViewPagerAdapter)?.run {
                                for (i in 0 until albumFragmentList.size()) {
                                    albumFragmentList.valueAt(i).restoreState(state)
                                }
                            }
                        }
                    }
                } else AlbumStateStore.instance.clearAll2()
            } catch (e: Exception) {
                LogUtils.e("test_", e)
                // Cancellation is logged and then rethrown, so the coroutine still ends as
                // cancelled instead of being swallowed by the catch.
                if (e is CancellationException) throw e
            }
        }
    }

    companion object {

        const val ENTER_MODE_KEY = "AlbumEnterMode"

        /**
         * 是否关闭相册
         */
        const val CLOSE_AFTER_SELECTION_KEY = "CLOSE_AFTER_SELECTION"

        /**
         * 是否关闭系统相册
         */
        const val CLOSE_SYSTEM_ALBUM_KEY = "CLOSE_SYSTEM_ALBUM"

        /**
         * 能否多选
         */
        const val CAN_MULTIPLE_KEY = "CAN_MULTIPLE"

        /**
         * 是否显示相机
         */
        const val CAN_CAMERA_KEY = "CAN_CAMERA"

        /**
         * 默认是否开启了多选模式
         */
        const val DEFAULT_OPEN_MULTIPLE_KEY = "isDefaultOpenMultiple"

        /**
         * 是否可以切换多选
         */
        const val CAN_SWITCH_MULTIPLE_KEY = "isCanSwitchMultiple"

        /**
         * 相册按钮模式
         */
        const val BUTTON_MODE_KEY = "AlbumBtnMode"

        const val JUST_PHOTO_ALBUM_KEY = "justPhotoAlbum"

        /**
         * 默认指定ViewPager的ItemView
         */
        const val VIEW_PAGER_DEFAULT_INDEX_KEY = "viewPagerDefaultIndex"

        const val MULTI_PAGE_BUILDERS_KEY = "MULTI_PAGE_BUILDERS_KEY"

        /**
         * Intent extra read by isPositionSaveStateEnabled; when false, initViewPager clears the
         * store instead of restoring.
         */
        const val POSITION_SAVE_STATE_KEY = "POSITION_SAVE_STATE_KEY"

        fun emptyHook() {}

        /**
         * Static, so registrations outlive any single activity; keyed by enter mode, and read by
         * deliverImage.
         */
        private val SINGLE_IMAGE_OBSERVERS = SparseArray<Observable<ImageBean>>()

        /**
         * Keyed by enter mode plus 100, e.g. 1113 for ENTER_EXPORT (1013).
         */
        private val IMAGE_LIST_OBSERVERS = SparseArray<Observable<ArrayList<ImageBean>>>()

        /**
         * Returns the array itself, so callers register observers by putting into it.
         */
        fun getListObservers(): SparseArray<Observable<ArrayList<ImageBean>>> =
            IMAGE_LIST_OBSERVERS

        fun getSingleObservers(): SparseArray<Observable<ImageBean>> = SINGLE_IMAGE_OBSERVERS

        // Property forms read by the wrappers (AlbumChoiceWrapper).
        @get:JvmName("listObserversMap")
        val listObservers get() = IMAGE_LIST_OBSERVERS

        /**
         * The JvmName getters keep these properties from clashing on the JVM with getListObservers
         * and getSingleObservers, which would otherwise share the same getter signatures.
         */
        @get:JvmName("singleObserversMap")
        val singleObservers get() = SINGLE_IMAGE_OBSERVERS

    }

    /**
     * SOURCE retention keeps these int-def annotations out of the compiled classes, so the
     * constants act as plain Ints.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SelectMode {
        companion object {
            const val MODE_UNSET = -1
            const val MODE_SINGLE = 0
            const val MODE_MULTIPLE = 1
            const val MODE_CAMERA = 2
            const val MODE_MIXED = 3
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class EnterMode {
        companion object {
            /**
             * Enter modes run from 1000 to 1013, and setupViews maps only three of them to a
             * specific select mode.
             */
            const val ENTER_GALLERY = 1000
            const val ENTER_CAMERA = 1001
            const val ENTER_PREVIEW = 1002
            const val ENTER_EDIT = 1003
            const val ENTER_CROP = 1004
            const val ENTER_FILTER = 1005
            const val ENTER_STICKER = 1006
            const val ENTER_TEXT = 1007
            const val ENTER_DRAW = 1008
            const val ENTER_FREE = 1009
            const val ENTER_COLLAGE = 1010
            const val ENTER_SAVE = 1011
            const val ENTER_SHARE = 1012
            const val ENTER_EXPORT = 1013
        }
    }

    /**
     * 相机模式
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CameraMode {
        /**
         * Plain Int constants: -1 for none, then 0, 1 and 2 for back, front and external cameras.
         */
        companion object {
            const val CAMERA_NONE: Int = -1
            const val CAMERA_BACK: Int = 0
            const val CAMERA_FRONT: Int = 1

            /**
             *  外置设备 （比如外接摄像头）
             */
            const val CAMERA_EXTERNAL: Int = 2
        }
    }

    /**
     * 需查询的类型
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AlbumType {
        companion object {
            /**
             * Plain Int constants from 1 to 4 naming which media kinds to query.
             */
            const val TYPE_GALLERY = 1
            const val TYPE_VIDEO = 2
            const val TYPE_PHOTO = 3
            const val TYPE_ALL = 4
        }
    }
}
