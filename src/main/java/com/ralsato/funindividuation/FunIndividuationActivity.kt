/*
 * Runs a personalization flow with two paths. When FunStorage.page is -1 it shows two guide pages
 * in a non-swipeable ViewPager2; otherwise it goes straight to image selection. After the storage
 * check passes, showSelectImageDialog slides an album panel up from the bottom, and any picked or
 * captured image goes to showMakingPage, which loads MakingPage with that image, currentPage and
 * fromFirst. GuidePage2 reports the chosen style through onItemSelected, and the panel's
 * cancel/back callbacks either finish the activity, slide the panel down, or reset the guide
 * through onClear. onCreate assigns the lateinit darkModeManager and systemAlbumLauncher, so code
 * that reads them must run after it.
 */
package com.ralsato.funindividuation

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import analytics.Analytics
import app.config4.ComponentNavigator
import app.darkmode.DarkModeState
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.adapter.classification.listener.OnSystemAlbumListener
import com.ralsato.album.album.ImageTitleMediaFile
import com.ralsato.album.contract.AlbumContract
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.utils.DynamicShortcutHelper
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.picub.PicubConfig
import com.ralsato.funindividuation.databinding.ActivityFunindividuationBinding
import com.ralsato.funindividuation.page.GuidePage1
import com.ralsato.funindividuation.page.GuidePage2
import com.ralsato.funindividuation.page.MakingPage
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageParcelable
import com.ralsato.material.utils.ImageType
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.ralsato.funindividuation.FunStorage

class FunIndividuationActivity : BaseDBActivity<ActivityFunindividuationBinding>(),
    GuidePage2.GuideActionListener, OnSystemAlbumListener {

    override fun getLayoutResId(): Int = R.layout.activity_funindividuation

    /**
     * Holds the start button's slide animation; each move builds a new animator and pauses the
     * previous one.
     */
    private var startAnimator: ObjectAnimator? = null

    private var bottomAnimator: ObjectAnimator? = null

    /**
     * Navigation parameter read in initUi; it changes where back navigation leads and is forwarded
     * to MakingPage.
     */
    private var fromFirst = false

    private lateinit var fragmentAdapter: Adapter

    /**
     * Starts at 1, is overwritten by a stored FunStorage.page or by the position GuidePage2
     * reports, and is passed to MakingPage.
     */
    private var currentPage = 1

    /**
     * Registered in onCreate; onSystemAlbum launches it.
     */
    private lateinit var systemAlbumLauncher: ActivityResultLauncher<Int>

    /**
     * Becomes true once start is pressed on the second guide page, and is copied into
     * FunStorage.styleSelected each time the picker opens.
     */
    private var styleSelected = false

    private lateinit var darkModeManager: DarkModeState

    /**
     * True while the album panel is slid up, so the first cancel or back slides it down instead of
     * resetting the guide.
     */
    private var bottomPanelShown = false

    private val statistics = Analytics.buriedPoint("PersonalizedEventStatistics")

    override fun initUi() {
        // The flag is set to true here and to false in onDestroy, so it is true only while this
        // activity is alive.
        val mmkv = MMKV.mmkvWithID("funIndividuation")
        mmkv.encode("fromFunIndividuation", true)
        fromFirst =
            CCUtil.getNavigateParam(this, "fromFirst", false)
        currentPage = FunStorage.page
        // A stored page of -1 means the guide is shown; any other value is kept as currentPage,
        // the start button is hidden and selection opens at once.
        if (currentPage == -1) {
            currentPage = 1
            init()
        } else {
            binding.stvStart.visibility = View.GONE
            AlbumChoiceFactory.checkAndObtainImageStorage(
                this
            ) {
                // Runs as the callback of the storage check, so the picker opens only through that
                // check.
                showSelectImageDialog()
            }
        }
    }

    private fun init() {
        val fragmentList = arrayListOf<BaseFragment>(
            GuidePage1(),
            GuidePage2()
        )
        fragmentAdapter = Adapter(this, fragmentList)
        binding.vp2Main.adapter = fragmentAdapter
        // Swiping is off, so pages change only through the start button and onClear.
        binding.vp2Main.isUserInputEnabled = false
        binding.vp2Main.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val visibility = if (position == 0) View.VISIBLE else View.GONE
                binding.tvSkip.visibility = visibility
            }
        })
        binding.stvStart.setOnClickListener {
            // On the first page, the start button moves the pager to page 2, slides itself down
            // 500 px over 300 ms and marks itself selected; onItemSelected checks that mark to
            // slide it back.
            if (binding.vp2Main.currentItem == 0) {
                statistics.withSendAll("个性化-开始探索").commit()
                binding.vp2Main.currentItem = 1
                it.getLocationInWindow(viewLocation)
                startAnimator = ObjectAnimator.ofFloat(
                    it,
                    "translationY", 500f
                )
                startAnimator?.duration = 300

                startAnimator?.start()
                it.isSelected = true
            } else if (binding.vp2Main.currentItem == 1) {
                // The safe cast yields null if the second fragment is not GuidePage2, and string
                // concatenation then appends "null" to the event name.
                val style = (fragmentList[1] as? GuidePage2)?.getSelectedTitle()
                statistics.withSendAll("个性化-" + style)
                    .commit()
                styleSelected = true
                AlbumChoiceFactory.checkAndObtainImageStorage(
                    this
                ) {
                    showSelectImageDialog()
                }
            }
        }
        binding.tvSkip.setOnClickListener {
            statistics.withSendAll("个性化-跳过").commit()
            // Writes firstOpen=false to the default MMKV store, then leaves through
            // onBackPressedSupport so the fromFirst redirect still applies.
            val mmkv = MMKV.defaultMMKV()
            mmkv.encode("firstOpen", false)
            onBackPressedSupport()
        }
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun onBackPressedSupport() {
        // When fromFirst is set, one of two screens is opened, chosen by
        // DeviceBrandUtils.isGoogleSdk, before the normal back handling runs.
        if (fromFirst) {
            if (DeviceBrandUtils.isGoogleSdk()) {
                ComponentNavigator.openFunPurchaseFragment()
            } else {
                ComponentNavigator.openSdVvFun()
            }
        }
        super.onBackPressedSupport()
    }

    override fun isImmersionBarEnable() = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Masks the night bits of uiMode; only UI_MODE_NIGHT_YES counts as dark, so
        // UI_MODE_NIGHT_UNDEFINED is treated as light.
        val nightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isDark = (nightMode == Configuration.UI_MODE_NIGHT_YES)

        // 主题切换时主动更新背景色
        darkModeManager.setDarkMode(isDark) {
            if (isDark) {
                binding.rootLayout.setBackgroundColor(Color.parseColor("#FF12131D"))
            } else {
                binding.rootLayout.setBackgroundResource(R.drawable.fun_individuation_bg)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Pads only the top, by the status-bar inset, and returns the insets unchanged so children
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, insets ->
            v.setPadding(
                0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0
            )
            insets
        }
        val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isDark = (nightMode == Configuration.UI_MODE_NIGHT_YES)
        darkModeManager = DarkModeState(isDark)
        // Stores the state object as a tag on the root view, where views can fetch it by that id.
        binding.root.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)

        if (isDark) {
            binding.rootLayout.setBackgroundColor(Color.parseColor("#FF12131D"))
        } else {
            binding.rootLayout.setBackgroundResource(R.drawable.fun_individuation_bg)
        }
        PicubConfig.getInstance(true).enableCheck()
        systemAlbumLauncher =
            registerForActivityResult(AlbumContract()) { it?.let { b -> showMakingPage(b) } }
    }

    override fun onDestroy() {
        super.onDestroy()
        val mmkv = MMKV.mmkvWithID("funIndividuation")
        mmkv.encode("fromFunIndividuation", false)
        PicubConfig.getInstance().individuation = false
        // If a CC call opened this activity, its call id is answered with an error result carrying
        // an empty message.
        val sourceTag = CCUtil.getNavigateCallId(this)
        if (sourceTag != null) {
            CC.sendCCResult(sourceTag, CCResult.error(""))
        }
    }

    override fun onItemSelected(position: Int) {

        // The position from GuidePage2 becomes the style page handed to MakingPage.
        currentPage = position
        // The button slides back only if the first-page click slid it down; the existing comment
        // explains why the target is 0.
        if (binding.stvStart.isSelected) {
            binding.stvStart.isSelected = false
            binding.stvStart.getLocationInWindow(viewLocation)
            startAnimator?.pause()
            // Both operands read the same array, so the button animates back to translationY 0
            startAnimator = ObjectAnimator.ofFloat(
                binding.stvStart,
                "translationY", (viewLocation[1] - viewLocation[1]).toFloat()
            )
            startAnimator?.duration = 300
            startAnimator?.start()
        }
    }

    /**
     * A reused buffer for getLocationInWindow; property initializers run at construction, so it
     * exists before any callback uses it.
     */
    private var viewLocation = intArrayOf(0, 0)

    override fun onClear() {
        if (binding.vp2Main.childCount > 0) {
            // Returns the pager to the first guide page and animates the start button back to
            // translationY 0 over 300 ms.
            binding.vp2Main.currentItem = 0
            binding.stvStart.getLocationInWindow(viewLocation)
            startAnimator?.pause()
            startAnimator = ObjectAnimator.ofFloat(
                binding.stvStart,
                "translationY", (viewLocation[1] - viewLocation[1]).toFloat()
            )
            startAnimator?.duration = 300
            startAnimator?.start()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        DynamicShortcutHelper.handleNewIntent(this, intent)
    }

    override fun onSystemAlbum(isCamera: Boolean?) {
        // Launches the album contract with input 1 whatever isCamera holds.
        systemAlbumLauncher.launch(1)
    }

    private fun showMakingPage(imageBean: ImageBean) {
        // The conversion can give null, in which case no page is loaded.
        imageBean.toImageParcelable().let {
            if (it != null) {
                loadRootFragment(
                    R.id.fl_container_making,
                    MakingPage.newInstance(
                        it,
                        currentPage,
                        fromFirst
                    )
                )
            }
        }
    }

    internal fun showSelectImageDialog() {
        // Published before the coroutine starts, so FunStorage holds the flag before the picker
        // opens.
        FunStorage.styleSelected = styleSelected
        lifecycleScope.launch {
            // When data is not ready, the loading view shows for a fixed 1000 ms; nothing here
            // waits for the data itself.
            if (!FunStorage.isDataReady) {
                showLoad()
                delay(1000)
                hideLoad()
            }
            // bottomAnimator is null only before the first slide-up, so the album opens once and
            // later calls only slide the panel up again.
            if (bottomAnimator == null) {
                val wrapper = AlbumChoiceFactory.createPreviewChoice(this@FunIndividuationActivity)
                val cameraWrapper = wrapper.observeSingleWithOwner(this@FunIndividuationActivity) {
                    // Results of type ImageType.EMPTY are dropped; any other picked image opens
                    // the making page.
                    if (it.type != ImageType.EMPTY) {
                        showMakingPage(it)
                    }
                }
                cameraWrapper.openAlbum(
                    this@FunIndividuationActivity,
                    R.id.fl_container_album,
                    mutableListOf(
                        ImageTitleMediaFile(com.ralsato.album.R.string.camera, R.drawable.graft_icon_camera) {
                            statistics.withSendAll("个性化-拍照").commit()
                            // The camera entry builds a separate album-choice wrapper, observes
                            // its single result with the same EMPTY filter, then starts it.
                            val cameraWrapper =
                                AlbumChoiceFactory.createAlbumChoice(this@FunIndividuationActivity) as AlbumChoiceWrapper
                            cameraWrapper.observeSingle {
                                if (it.type != ImageType.EMPTY) {
                                    showMakingPage(it)
                                }
                            }.start()
                        },
                    ),
                    interceptionCancel = {
                        if (FunStorage.page != -1) {
                            // A stored page means no guide exists to return to, so cancel closes
                            // the activity.
                            finish()
                        } else if (bottomPanelShown) {
                            // A visible panel slides down by its own height over 300 ms; if it is
                            // already hidden, onClear resets the guide instead.
                            bottomPanelShown = false
                            bottomAnimator?.cancel()
                            bottomAnimator = ObjectAnimator.ofFloat(
                                binding.albumContainer,
                                "translationY", 0f, binding.albumContainer.height.toFloat()
                            ).apply {
                                duration = 300
                                start()
                            }
                        } else {
                            onClear()
                        }
                    },
                    interceptorBackPressed = {
                        if (FunStorage.page != -1) {
                            // Back press takes the same three branches as cancel, then returns
                            // true to mark the press handled.
                            finish()
                        } else if (bottomPanelShown) {
                            bottomPanelShown = false
                            bottomAnimator?.cancel()
                            bottomAnimator = ObjectAnimator.ofFloat(
                                binding.albumContainer,
                                "translationY", 0f, binding.albumContainer.height.toFloat()
                            ).apply {
                                duration = 300
                                start()
                            }
                        } else {
                            // With the panel already down, back resets the guide to its first
                            // page.
                            onClear()
                        }
                        true
                    }
                )
            }
            // Cancels any running panel slide and moves the panel from an offset of its height up
            // to 0 over 300 ms.
            bottomPanelShown = true
            bottomAnimator?.cancel()
            bottomAnimator = ObjectAnimator.ofFloat(
                binding.albumContainer,
                "translationY",
                binding.albumContainer.height.toFloat(),
                0f
            ).apply {
                duration = 300
                start()
            }
        }
    }

    /**
     * Returns the prebuilt fragment instances by position instead of creating new ones, so init
     * keeps references to the same GuidePage2 it queries.
     */
    class Adapter(
        fragmentActivity: FragmentActivity,
        val fragmentList: ArrayList<BaseFragment>
    ) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount() = fragmentList.size

        override fun createFragment(position: Int) = fragmentList[position]
    }
}
