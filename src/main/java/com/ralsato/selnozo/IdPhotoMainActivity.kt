/*
 * Hosts the ID photo home screen: a fixed grid of photo-type headers on top and a grouped type
 * list below, both feeding the chosen IDType into a photo-source flow. Picking a type, or
 * confirming a custom size, stores idType and calls showInitialContent, which either loads a
 * passed-in image directly or shows a sheet for manual camera, automatic camera or album. Each of
 * those paths ends in loadRootFragment, which either hands the fragment to rootFragmentListener or
 * loads it into the contents container. Several entry points share a gate: while openSubPage and
 * isProUser are both true, the action first opens a page asynchronously, clears the flag and then
 * replays itself. fromFunctionPicker and fragmentLoaded later decide how back navigation leaves
 * the screen.
 */
package com.ralsato.selnozo

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbenex.permissions.PermissionsDispatcher
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.recyclerView.layoutManager.SpGridLayoutManager
import com.ralsato.common_ui.utils.DynamicShortcutHelper
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.FunIndividuationStore
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.picub.PicubConfig
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageParcelable
import com.ralsato.selnozo.adapter.AlertSheetAdapter
import com.ralsato.selnozo.adapter.IdPhotoGroupAdapter
import com.ralsato.selnozo.adapter.IdPhotoTopAdapter
import com.ralsato.selnozo.bean.HeadItem
import com.ralsato.selnozo.databinding.ActivityIdPhotoNewMainBinding
import com.ralsato.selnozo.dialog.AlertBottomSheetDialog
import com.ralsato.selnozo.dialog.NewCustomSizeDialog
import com.ralsato.selnozo.ui.SelnoZoCameraFragment
import com.ralsato.selnozo.ui.SelnoZoFragment
import com.ralsato.selnozo.ui.save.OrderData
import com.ralsato.selnozo.utils.IDPhotoSource
import com.ralsato.selnozo.utils.IDType
import com.ralsato.selnozo.utils.IdPhotoSpecs.getDefaultIDType
import com.ralsato.selnozo.utils.awaitSize
import com.ralsato.selnozo.utils.scrollToIndex
import app.config4.ComponentNavigator
import app.darkmode.DarkModeState
import app.dialog2.SuperDialog
import analytics.Analytics
import ui.scroll.smoothScrollWithSpeed
import me.yokeyword.fragmentation.ISupportFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 证件照主页
 */
class IdPhotoMainActivity : BaseDBActivity<ActivityIdPhotoNewMainBinding>(),
    IdPhotoGroupAdapter.SectionListener, OnItemClickListener {

    /**
     * Typed view of the binding from getBinding; only valid once the base activity has inflated
     * the layout.
     */
    @Suppress("VIRTUAL_MEMBER_HIDDEN")
    private val binding: ActivityIdPhotoNewMainBinding get() = getBinding()

    /**
     * Both adapters are lateinit and assigned in initUi, so onItemClick and the section callbacks
     * depend on initUi having run first.
     */
    private lateinit var topAdapter: IdPhotoTopAdapter
    private lateinit var bottomAdapter: IdPhotoGroupAdapter

    /**
     * When set, loadRootFragment hands fragments to this callback instead of loading them into the
     * contents container itself.
     */
    var rootFragmentListener: MainActivityCallback? = null

    /**
     * Created in onCreate from the current night-mode bit and updated on each configuration
     * change.
     */
    private lateinit var darkModeManager: DarkModeState

    /**
     * 自定义尺寸
     */
    val customSizeDialog: NewCustomSizeDialog by lazy {
        // Tapping outside does not close the dialog, so it only goes away through onConfirm or
        // onClose.
        NewCustomSizeDialog(this).apply {
            setCanceledOnTouchOutside(false)
            setListener(object : NewCustomSizeDialog.Listener {

                override fun onConfirm(customSizeDialog: NewCustomSizeDialog, data: IDType) {
                    customSizeDialog.dismiss()
                    // idType is assigned before showInitialContent, because every fragment that
                    // method or the sheet creates reads idType.
                    this@IdPhotoMainActivity.idType = data
                    showInitialContent()
                }

                override fun onClose(customSizeDialog: NewCustomSizeDialog) {
                    customSizeDialog.dismiss()
                }
            })
        }
    }

    /**
     * The sheet's positions 0, 1 and 2 correspond, in order, to the three items passed after the
     * callback: manual camera, automatic camera and album.
     */
    val sheetDialog: AlertBottomSheetDialog by lazy {
        AlertBottomSheetDialog(
            this,
            R.string.label_id_dialog_title,
            com.ralsato.common_base.R.string.common_cancel,
            { sheet, position ->

                when (position) {

                    // 手动拍照
                    0 -> {

                        // The fragment is loaded only if the permission callback reports granted;
                        // when it is denied the sheet still closes and nothing else happens.
                        with(PermissionsDispatcher) {
                            checkAndObtainCameraTakePhotoPermission(this@IdPhotoMainActivity) { granted ->

                                if (granted) {
                                    // The second factory argument is false here for manual
                                    // capture, while the position 1 branch passes true.
                                    loadRootFragment(
                                        binding.contents.id,
                                        SelnoZoCameraFragment.factory.newInstance(
                                            idType,
                                            false
                                        )
                                    )
                                    Analytics.trackMessages(
                                        "IDPhotoUsageCount",
                                        "首页&手动拍照"
                                    )
                                    resetSearchFocus()
                                }
                            }
                        }
                    }

                    // 自动拍照
                    1 -> {

                        with(PermissionsDispatcher) {
                            checkAndObtainCameraTakePhotoPermission(this@IdPhotoMainActivity) { granted ->

                                if (granted) {
                                    loadRootFragment(
                                        binding.contents.id,
                                        SelnoZoCameraFragment.factory.newInstance(
                                            idType,
                                            true
                                        )
                                    )
                                    Analytics.trackMessages(
                                        "IDPhotoUsageCount",
                                        "首页&自动拍照"
                                    )
                                    resetSearchFocus()
                                }
                            }
                        }
                    }

                    // 相册
                    2 -> {

                        pickFromAlbum()
                        resetSearchFocus()
                    }
                }

                // This runs right after each branch starts, so the sheet closes without waiting
                // for the permission result.
                sheet.dismiss()
            },

            *arrayOf(
                AlertSheetAdapter.AlertSheetItem(Color.BLACK, R.string.label_id_manual_camera),
                AlertSheetAdapter.AlertSheetItem(Color.BLACK, R.string.label_id_automatic_camera),
                AlertSheetAdapter.AlertSheetItem(Color.BLACK, com.ralsato.album.R.string.album)
            )
        )
    }

    /**
     * Makes showInitialContent check the navigation extras for an image only on its first call.
     */
    private var needsParcelableLoad: Boolean = true

    private val usageCounter: Analytics.BuriedPoint by lazy {
        Analytics.getEvent("FunctionsUsageCount")
    }

    /**
     * Holds the "fromString" navigation extra read in initUi, or an empty string when it is
     * absent.
     */
    private var navigateParam: String = ""

    /**
     * 是否是功能选择页进入
     */
    private var fromFunctionPicker = false

    /**
     * 是否需要先打开订阅页
     */
    var openSubPage = false

    /**
     * Lets a host take over fragment loading through rootFragmentListener.
     */
    interface MainActivityCallback {

        fun onRootFragmentLoad(rootFragment: ISupportFragment)
    }

    /**
     * Null until initSearch runs after the search view's first layout pass, which is why
     * resetSearchFocus calls collapse null-safely.
     */
    private var search: IDSearch? = null

    /**
     * Set by every loadRootFragment call, after which back press exits to the main activity.
     */
    private var fragmentLoaded = false

    var idType: IDType = getDefaultIDType()

    /**
     * Read once when the activity is constructed; it falls back to false when the remote section
     * or its nested values are null.
     */
    private var isProUser: Boolean = RemoteConfigManager.getSectionOne()?.subC?.openSubC ?: false

    override fun getLayoutResId(): Int {

        return R.layout.activity_id_photo_new_main
    }

    override fun initUi() {

        // A value containing the marker string below means the screen was opened from the function
        // picker, which later changes back navigation.
        navigateParam =
            CCUtil.getNavigateParam(this, "fromString", "") as String
        if (navigateParam.contains("功能选择页_")) {

            fromFunctionPicker = true
            Analytics.instance.commitKeyValue("Main_Enter", navigateParam)

        }

        openSubPage =
            CCUtil.getNavigateParam(this, "OPEN_SUB", false) as Boolean
        // The usage event is committed only when some "fromString" value was passed.
        if (navigateParam.isNotEmpty()) {
            usageCounter.withDetails(
                "Main_Enter",
                null,
                null,
                navigateParam
            )
                .commit()
        }

        // 栅格视图
        binding.topIdPhotoType.also { recyclerView ->

            topAdapter = IdPhotoTopAdapter()

            // Vertical scrolling is turned off on this grid, so it stays a fixed block inside the
            // outer scrolling layout.
            recyclerView.layoutManager =
                object : SpGridLayoutManager(this, 4, 6) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            recyclerView.adapter = topAdapter
            topAdapter.setOnItemClickListener(this)
        }

        // 列表视图
        binding.bottomIdPhotoType.also { recyclerView ->

            recyclerView.addItemDecoration(
                SpaceItemPositionDecoration(
                    1002,
                    DensityUtils.dpToPx(this, 3F)
                )
            )

            bottomAdapter = IdPhotoGroupAdapter()

            recyclerView.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = bottomAdapter
            bottomAdapter.listener = this
        }

        // Sets up the promo image and the saved-order check after both lists exist.
        loadProIdImage()

        checkUnfinishedOrder()

        // Posting defers IDSearch creation until the search view has been attached and laid out.
        binding.searchView.post {

            initSearch()
        }
    }

    override fun isImmersionBarEnable(): Boolean {

        return false
    }

    override fun loadRootFragment(containerId: Int, toFragment: ISupportFragment) {
        // The flag is set even when the listener takes the fragment, so back press behaves the
        // same either way.
        fragmentLoaded = true
        rootFragmentListener?.onRootFragmentLoad(toFragment) ?: run {

            super.loadRootFragment(containerId, toFragment)
        }
    }

    override fun onBackPressedSupport() {

        // Either a loaded fragment or a consumed store flag sends the user to the main activity;
        // consumeFromFunIndividuationFlag is only evaluated when fragmentLoaded is false.
        if (fragmentLoaded ||
            FunIndividuationStore.consumeFromFunIndividuationFlag()
        ) {

            exitApp()
        } else {

            RemoteConfigManager.getSectionOne()?.let {

                // The "CC_NULL_KEY" value from the user center route is cast to Boolean; when
                // true, the redirect below is skipped.
                val noNeedShowSub =
                    ComponentNavigator.buildUserCenterRoute().getValue("CC_NULL_KEY") as Boolean
                if (!noNeedShowSub &&
                    it.subC.openSubC &&
                    it.subC.notSelect
                ) {
                    // When the redirect applies, this activity finishes and returns early, so the
                    // analytics event at the bottom is not tracked on this path.
                    ComponentNavigator.openSpecialVvvWithList(
                        "",
                        -1,
                        ArrayList(),
                        true
                    )
                    finish()
                    return
                }
            }

            // Coming from the function picker, the welcome activity is opened before the default
            // back handling closes this one.
            if (fromFunctionPicker) {
                ComponentNavigator.openWelcomeActivity(false)
            }

            super.onBackPressedSupport()
        }

        // Tracked on the exit path and the default back path, but not after the early return
        // above.
        Analytics.trackMessages(
            "IDPhotoUsageCount",
            "首页&返回"
        )
    }

    /**
     * Uses the same night-mode mask test as onCreate, so the shared DarkModeState follows system
     * theme switches while the activity stays alive.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 判断当前是否为暗色模式
        val isDarkMode =
            (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        darkModeManager.setDarkMode(isDarkMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        PicubConfig.getInstance().disableCheck()

        // 沉浸式状态栏
        enableEdgeToEdge()

        // Only the status bar height becomes top padding; the other sides are reset to 0 so
        // content draws under the navigation bar. The insets are returned unconsumed for child
        // views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root_view) { v, windowInsets ->
            val statusBar = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())

            v.updatePadding(
                top = statusBar.top,
                bottom = 0,
                left = 0,
                right = 0
            )
            windowInsets
        }

        val isDarkMode =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        darkModeManager = DarkModeState(isDarkMode)

        // Stores the state object as a tag on the root view, so code that has the view tree can
        // read it through that id.
        getBinding().root.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared IDPhotoSource instance when this screen is destroyed.
        IDPhotoSource.clearInstance()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // Repeated taps are dropped by the base class's isFastClick check.
        if (isFastClick()) {

            return
        }

        // Gate example: with openSubPage true the first tap clears it and opens the page. When the
        // async callback runs, this method is called again on the UI thread and now passes the
        // gate.
        if (openSubPage && isProUser) {
            openSubPage = false
            ComponentNavigator.openSpecialVvvAsync("") { _, _ ->
                runOnUiThread {
                    fromFunctionPicker = false
                    onItemClick(adapter, view, position)
                }
            }
            return
        }

        if (adapter == topAdapter) {

            // Grid items are HeadItem instances, and their names link them to section headers in
            // the lower list.
            val item = topAdapter.getItem(position) as HeadItem
            val index = bottomAdapter.indexOfHeader(item.name)

            // A negative index means no section has that name, so the tap does nothing.
            if (index >= 0) {

                binding.run {

                    // If the outer layout has scrolled less than its own height, it scrolls by the
                    // rest. For example, height 800 and scrollY 300 give an offset of 500, which
                    // brings the lower list into view before scrolling to the section.
                    if (linkageScrollLayout.scrollY < linkageScrollLayout.height) {
                        linkageScrollLayout.scrollToOffset(
                            0,
                            (linkageScrollLayout.height - linkageScrollLayout.scrollY).toInt(),
                            false
                        )
                    }

                    bottomIdPhotoType.smoothScrollWithSpeed(1, 100F)
                    scrollToIndex(binding.bottomIdPhotoType, index)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        DynamicShortcutHelper.handleNewIntent(this, intent)
    }

    /**
     * 使用 DataBinding
     *
     * @return true 开启，否则关闭
     */
    override fun openDataBind(): Boolean = true

    /**
     * 从相册中获取
     */
    fun pickFromAlbum() {
        Analytics.trackMessages(
            "IDPhotoUsageCount",
            "首页&相册"
        )
        (AlbumChoiceFactory.createCollageChoice(this) as AlbumChoiceWrapper)
            .observeSingle {
                // An empty result, for example when the picker is left without a choice, loads
                // nothing.
                if (it.isEmpty()) {

                    return@observeSingle
                }
                // A fragment is loaded only if the conversion returns a non-null ImageParcelable.
                it.toImageParcelable()?.also { source ->
                    fromFunctionPicker = false
                    loadRootFragment(
                        binding.contents.id,
                        SelnoZoFragment.newInstance(source, idType)
                    )
                }
            }
            .start()
    }

    /**
     * 搜索之后收起键盘、取消焦点
     */
    fun resetSearchFocus() {

        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).let {

            // Hides the keyboard for the search view's window, then removes focus, so the search
            // collapses before the next screen appears.
            it.hideSoftInputFromWindow(binding.searchView.windowToken, 0)
        }
        binding.searchView.clearFocus()
        // 收起搜索
        search?.collapse()
    }

    /**
     * Used when leaving from a loaded fragment: it opens the main activity instead of just popping
     * this one.
     */
    private fun exitApp() {
        ComponentNavigator.openMainActivity()
        finish()
    }

    override fun onTypeSelected(type: IDType) {

        if (isFastClick()) {

            return
        }

        // Stores the tapped type before showInitialContent, which passes it to whichever fragment
        // gets created.
        idType = type
        showInitialContent()

        Analytics.trackMessages(
            "IDPhotoUsageCount",
            "首页&${type.name}"
        )
    }

    override fun onCustomSizeClicked() {

        if (isFastClick()) {

            return
        }

        // Uses the same openSubPage gate as onItemClick, and then replays this method so the
        // dialog still opens afterwards.
        if (openSubPage && isProUser) {
            openSubPage = false
            ComponentNavigator.openSpecialVvvAsync("") { _, _ ->
                runOnUiThread {
                    fromFunctionPicker = false
                    onCustomSizeClicked()
                }
            }
            return
        }

        customSizeDialog.show()

        Analytics.trackMessages(
            "IDPhotoUsageCount",
            "首页&自定义规格"
        )
    }

    fun loadProIdImage() {

        val iv = binding.iv_pro_id
        lifecycleScope.launch(Dispatchers.Main) {

            // Suspends until awaitSize returns the laid-out size of the view.
            val size = awaitSize(iv)

            iv.drawable?.also {

                val intrinsicWidth = it.intrinsicWidth
                val intrinsicHeight = it.intrinsicHeight

                // 按图片宽高比计算高度
                val newH = size.widthValue.toFloat() * intrinsicHeight / intrinsicWidth
                iv.layoutParams.also { lp ->

                    lp.width = size.widthValue
                    lp.height = newH.toInt()

                    iv.layoutParams = lp
                }
            }
        }

        // This check runs right after the coroutine is launched, not after it finishes; the click
        // listener is attached only if the activity is not already destroyed.
        if (isDestroyed) {

            return
        }

        iv.setOnClickListener {

            if (isFastClick()) {

                return@setOnClickListener
            }

            if (openSubPage && isProUser) {
                openSubPage = false
                ComponentNavigator.openSpecialVvvAsync("") { _, _ ->
                    runOnUiThread {
                        fromFunctionPicker = false
                        // Calling performClick replays this same listener, which now passes the
                        // cleared gate and opens ProIDActivity.
                        iv.performClick()
                    }
                }
                return@setOnClickListener
            }

            startActivity(Intent(this, ProIDActivity::class.java))
        }
    }

    /**
     * 尝试读取缓存中的订单，处于未完成状态时提示是否重新保存
     */
    fun checkUnfinishedOrder() {
        lifecycleScope.launch {

            // The cache is read on the IO dispatcher; when nothing is saved, the check ends
            // without a dialog.
            val order = withContext(Dispatchers.IO) {

                OrderData.loadFromCache()
            } ?: return@launch

            LogUtils.e("test_", order)
            // A prompt appears only for orders whose isPlayState is true.
            if (order.isPlayState) {

                // The dialog neither auto-dismisses nor cancels, so each listener callback below
                // has to dismiss it explicitly.
                val dialog = DialogBuildFactory(this@IdPhotoMainActivity)
                    .createMessageBuilder()
                    .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
                    .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
                    .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
                    .setIconDetails(R.string.id_photo_retry_save_content)
                    .setAutoDismiss(false)
                    .setCancelable(false)
                    .setEnabled(false)
                    .build()

                dialog.textViewListener = (object : SuperDialog.TextViewListener {
                    override fun onCancelClick(textView: TextView) {
                        dialog.dismissIfShowing()
                    }

                    // Recovers the order and runs processOrder in a coroutine tied to this
                    // activity's lifecycle, while the dialog closes right away.
                    override fun onTopClick(textView: TextView) {

                        lifecycleScope.launch {
                            order.recover()
                            order.processOrder(this@IdPhotoMainActivity)
                        }
                        dialog.dismissIfShowing()
                    }

                    // Clears the cached order, so the prompt does not come back on later launches.
                    override fun onConfirmClick(textView: TextView) {

                        lifecycleScope.launch {
                            order.clear()
                        }
                        dialog.dismissIfShowing()
                    }

                })
                dialog.showSafely()
            }
        }
    }

    private fun initSearch() {

        // The lambda hides the keyboard; the activity is passed twice, and the roles of those two
        // arguments are defined by IDSearch.
        search = IDSearch(
            binding,
            this,
            this,
            {

                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    binding.searchView.windowToken,
                    0
                )
            })
    }

    fun showInitialContent() {

        // This gate is reached from type selection and from a confirmed custom size, so the
        // deferred replay keeps the chosen idType.
        if (openSubPage && isProUser) {
            openSubPage = false
            ComponentNavigator.openSpecialVvvAsync("") { _, _ ->
                runOnUiThread {
                    fromFunctionPicker = false
                    showInitialContent()
                }
            }
            return
        }

        // On the first call only, an image passed in the navigation extras skips the sheet and
        // opens the editing fragment directly. Every later call shows the sheet.
        if (needsParcelableLoad) {
            needsParcelableLoad = false
            CCUtil.getNavigateParam<ImageParcelable?>(
                this,
                "ImageParcelable",
                null
            )?.let {

                fromFunctionPicker = false
                loadRootFragment(
                    binding.contents.id,
                    SelnoZoFragment.newInstance(
                        it,
                        idType
                    )
                )
                return
            }
        }

        sheetDialog.show()
    }
}
