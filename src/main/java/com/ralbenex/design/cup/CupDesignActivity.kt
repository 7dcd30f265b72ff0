/*
 * Hosts the cup design editor. It reads an image from the launching intent and adds the options
 * and toolbar fragments. It then looks up the editor's views and passes them, with a redo/undo
 * controller, to a CupDesign that does the editing. Choice events posted on DesignLiveDataBus go
 * through show() to one of CupDesign's tools. The views must be found in lazyLoad before
 * initCupDesign builds CupDesign. A dark-mode state object is kept on the root view's tag and
 * refreshed on configuration changes.
 */
package com.ralbenex.design.cup

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import app.darkmode.DarkModeState
import com.ralbenex.design.DesignLiveDataBus
import com.ralbenex.design.R
import com.ralbenex.design.cup.controller.RedoUndoController
import com.ralbenex.design.cup.event.ChoiceEvent
import com.ralbenex.design.cup.widgets.CropImageView
import com.ralbenex.design.cup.widgets.CupView
import com.ralbenex.design.cup.widgets.ImageViewTouch
import com.ralbenex.design.cup.widgets.RotateImageView
import com.ralbenex.design.cup.widgets.design.CupDesign
import com.ralbenex.design.databinding.CupDesignFragmentBinding
import com.ralbenex.design.phone.custom_view.VerticalSeekBar
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_ui.utils.DynamicShortcutHelper
import com.ralsato.common_utils.source.ImageParcelable
import me.jessyan.autosize.internal.CancelAdapt

class CupDesignActivity : BaseDBActivity<CupDesignFragmentBinding>(), CancelAdapt {
    companion object {
        private const val PATH = "CupDesignFragment_path"
    }

    /**
     * This is a public JVM field with no accessors. It stays null until initCupDesign builds it,
     * which is why show() checks it before each use.
     */
    @JvmField
    var mCupDesign: CupDesign? = null
    override fun getLayoutResId(): Int {
        return R.layout.cup_design_fragment
    }

    override fun getStatusBarColor(): Int {
        return com.ralsato.material.R.color.main_bg_color_white
    }

    private lateinit var darkModeManager: DarkModeState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = getBinding()
        // Without a binding, the method returns before darkModeManager is assigned, and
        // onConfigurationChanged reads that lateinit field.
        if (binding == null)
            return

        // Only the night bits of uiMode are compared. For example, 0x21 (night yes, normal type)
        // masked with 0x30 gives 0x20, which equals UI_MODE_NIGHT_YES, so isDark is true.
        val isDark = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        darkModeManager = DarkModeState(isDark)
        // The state is tagged on the root under the DarkModeManager id, so code holding the root
        // view can fetch this shared object.
        binding.root.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        DynamicShortcutHelper.handleNewIntent(this, intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 获取当前系统配置中的深色模式状态
        val isDark =
            (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // 显式通知状态更新
        darkModeManager.setDarkMode(isDark)
    }

    private var mPath: ImageParcelable? = ImageParcelable()
    override fun initUi() {
        // This replaces the default empty ImageParcelable; getParcelableExtra yields null when the
        // intent lacks the extra.
        mPath = intent.getParcelableExtra("imagePath");
        lazyLoad()
        // The activity is the lifecycle owner, so delivery follows its lifecycle; null events are
        // dropped before show() is called.
        DesignLiveDataBus.manageChoiceEvent().observe(this) {
            it?.apply {
                show(this)
            }
        }
    }

    private var mMainImage: ImageViewTouch? = null
    private var mCropImage: CropImageView? = null
    private var mCupView: CupView? = null
    private var mCupScaleSeekBar: VerticalSeekBar? = null
    private var mRotateSeekBar: SeekBar? = null
    private var mEnhanceSeekBar: SeekBar? = null
    private var mContentFrameLayout: FrameLayout? = null
    private fun lazyLoad() {
        var needAddOptionFragment = true
        var needAddToolbarFragment = true
        // After a recreation the fragment manager may already hold restored fragments. Each kind
        // is added only if no instance is found, so duplicates are not stacked in the same
        // container.
        supportFragmentManager.fragments.forEach {
            if (it is CupDesignOptionsFragment)
                needAddOptionFragment = false
            if (it is CupDesignToolbarFragment)
                needAddToolbarFragment = false
        }
        if (needAddOptionFragment)
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.mBottomNavigationParent,
                    CupDesignOptionsFragment.newInstance(mPath),
                )
                .commit()

        if (needAddToolbarFragment)
            supportFragmentManager.beginTransaction()
                .add(R.id.mToolbarParent, CupDesignToolbarFragment.newInstance())
                .commit()

        // These references must be set before initCupDesign, which passes them straight into
        // CupDesign.
        mMainImage = findViewById<ImageViewTouch>(R.id.mMainImage)
        mCupView = findViewById<CupView>(R.id.mCupView)
        mCropImage = findViewById<CropImageView>(R.id.mCropImage)
        mCupScaleSeekBar = findViewById<VerticalSeekBar>(R.id.mCupScaleSeekBar)
        mRotateSeekBar = findViewById<SeekBar>(R.id.mRotateSeekBar)
        mEnhanceSeekBar = findViewById<SeekBar>(R.id.mEnhanceSeekBar)
        mContentFrameLayout = findViewById<FrameLayout>(R.id.mContentFrameLayout)
        initCupDesign()
    }

    private var mRedoUndoController: RedoUndoController? = null
    private fun initCupDesign() {
        // Only a non-null but empty path stops setup; a null path still goes on to build the
        // controller and CupDesign.
        if (mPath != null && mPath!!.isEmpty()) {
            return
        }

        // The controller is created first because CupDesign takes it as an argument; it works on
        // the mDoParent container.
        mRedoUndoController = RedoUndoController(this, findViewById(R.id.mDoParent))
        mCupDesign = CupDesign(
            0,
            mMainImage,
            this.mPath,
            mCupView,
            mCropImage,
            mCupScaleSeekBar,
            mRotateSeekBar,
            mEnhanceSeekBar,
            mContentFrameLayout,
            findViewById<RotateImageView>(R.id.mRotateImage),
            mRedoUndoController,
            this
        )
    }

    /**
     * Hides the scale bar, then adds the share fragment over rootLayout with add(), leaving the
     * editor underneath; showVerticalBar makes the bar visible again.
     */
    fun jumpToShare(path: String?) {
        requireViewById<View>(R.id.mCupScaleSeekBar).visibility = View.GONE
        val fragment: Fragment = CupDesignShareFragment.newInstance(path)
        val bundle: Bundle = Bundle()
        bundle.putString("cache", path)
        // Assigning arguments replaces the bundle that newInstance set, leaving only the path
        // under the cache key.
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(R.id.rootLayout, fragment).commit()
    }

    fun showVerticalBar() {
        requireViewById<View>(R.id.mCupScaleSeekBar).visibility = View.VISIBLE
    }

    override fun onBackPressedSupport() {
        finish()
    }

    /**
     * Only events of type 1000 are handled. event.int picks the tool: 0 filter, 1 enhance, 2 crop,
     * 3 rotate; any other value does nothing. A branch does nothing while CupDesign or that tool
     * is null, for example before initCupDesign has run.
     */
    fun show(event: ChoiceEvent) {
        if (event.type == 1000) {
            when (event.int) {
                0 -> {
                    if (mCupDesign != null) {
                        if (mCupDesign!!.mCupDesignFilter != null)
                            mCupDesign!!.mCupDesignFilter!!.onShow()
                    }
                }

                2 -> {
                    if (mCupDesign != null) {
                        if (mCupDesign!!.mCupDesignCrop != null)
                            mCupDesign!!.mCupDesignCrop!!.onShow()
                    }
                }

                1 -> {
                    if (mCupDesign != null) {
                        if (mCupDesign!!.mCupDesignEnhance != null)
                            mCupDesign!!.mCupDesignEnhance!!.onShow()
                    }
                }

                3 -> {
                    if (mCupDesign != null) {
                        if (mCupDesign!!.mCupDesignRotate != null)
                            mCupDesign!!.mCupDesignRotate!!.onShow()
                    }
                }
            }
        }
    }

    override fun openDataBind(): Boolean {
        return true
    }
}
