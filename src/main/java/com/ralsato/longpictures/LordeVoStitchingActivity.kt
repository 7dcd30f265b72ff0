/*
 * Hosts a three-page image stitching flow (album, add image, edit) inside one container and moves
 * between them through switchFragment. The pages are built lazily with the navigation parameter
 * fromString and are registered as observers of one shared SelectionObservable. switchFragment
 * lets only the page now on screen request a move, and it records that page's index so
 * showCurrentFragment can return to it. onCreate sets up status bar padding and a DarkModeState
 * that onConfigurationChanged keeps current.
 */
package com.ralsato.longpictures

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.billy.cc.core.component.CCUtil
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.utils.DynamicShortcutHelper
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.picub.PicubConfig
import com.ralsato.longpictures.databinding.ActivityLordeVoStitchingBinding
import com.ralsato.longpictures.fragment.add.AddImageFragment
import com.ralsato.longpictures.fragment.album.AlbumFragment
import com.ralsato.longpictures.fragment.edit.LordeVoStitchingFragment
import analytics.Analytics
import app.darkmode.DarkModeState
import java.util.Observer
import me.yokeyword.fragmentation.anim.FragmentAnimator
import observable.ObservableActivity
import observable.SelectionObservable

class LordeVoStitchingActivity : BaseDBActivity<ActivityLordeVoStitchingBinding>(),
    ObservableActivity {
    private val selectionObservable: SelectionObservable by lazy {
        SelectionObservable()
    }
    override fun getObservable(): SelectionObservable {
        return this.selectionObservable
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_long_picture_stitching
    }

    /**
     * Navigation parameters must be read before initFragments. Its first access to the lazy
     * fragments array passes fromString into the page constructors. A failure while reading the
     * parcel list is swallowed, and imageParcelables stays null.
     */
    override fun initUi() {
        Analytics.trackMessages("LordeVoUsageCount","使用长图拼接功能")
        fromString = CCUtil.getNavigateParam(this, "fromString", "") as String
        try{
            imageParcelables = CCUtil.getNavigateParam<List<Parcelable>?>(this, "ImageParcelable", null)
        }catch (e: Exception){

        }

        initFragments()
    }

    /**
     * Array order must match the FragmentIndex constants, because indexes are used directly as
     * array positions.
     */
    private val fragments by lazy {
        arrayOf<BaseFragment>(
            AlbumFragment.newInstance(fromString),
            AddImageFragment.newInstance(),
            LordeVoStitchingFragment.newInstance(fromString)
        )
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    private var currentFragment:BaseFragment? = null
    // 初始化需要加载的所有fragment
    private fun initFragments(){
        // Observers are cleared first so that calling this again does not register a page twice.
        selectionObservable.deleteObservers()
        fragments.forEach {
            if (it is Observer) {
                selectionObservable.addObserver(it)
            }
        }
        // Index 0 puts the album page on screen first. currentFragment is still null afterwards,
        // so the first switch is allowed from any page.
        loadMultipleRootFragment(binding.container.id, 0, *fragments)
    }
    // 展示fragment
    fun showFragment(fragment: BaseFragment, isAnim:Boolean = false){

        if (isAnim){
            (fragments[FragmentIndex.AlBUM] as? AlbumFragment)?.runWithLock {
                switchFragment(FragmentIndex.AlBUM,fragment)
            }
        }else{
            switchFragment(FragmentIndex.AlBUM,fragment)
        }
    }

    fun showAddImageFragment(fragment: BaseFragment){
        val targetFragment = switchFragment(FragmentIndex.ADD_IMAGE,fragment)
        if (targetFragment is AddImageFragment){
            // Calls syncSelectedList on the add page each time it is shown.
            targetFragment.syncSelectedList()
        }
    }
    // 展示当前fragment
    fun showCurrentFragment(fragment: BaseFragment){
        // NONE means no page has switched yet, or the last caller was not in the array.
        if (currentIndex == FragmentIndex.NONE ) return
        // Returns to the page that made the last switch and carries over the edit page's current
        // vertical mode.
        switchFragment(currentIndex,fragment,(fragments[FragmentIndex.EDIT] as? LordeVoStitchingFragment)?.isVerticalModeEnabled() ?: false)
    }

    fun showEditFragment(fragment: BaseFragment, carryCurrentParam: Boolean =false){
        switchFragment(FragmentIndex.EDIT,fragment, carryCurrentParam)
    }

    private fun switchFragment(index:Int, fragment: BaseFragment, carryCurrentParam: Boolean=false):BaseFragment?{
        if (index == FragmentIndex.NONE) return null
        // 只有当前展示的fragment才能发起跳转
        if (currentFragment != null && currentFragment !== fragment ){
            return null
        }
        // Stores the caller's index, not the target's. Example: album (0) switching to edit leaves
        // currentIndex at 0, so showCurrentFragment(edit) goes back to album.
        currentIndex = fragments.indexOf(fragment)
        val targetFragment:BaseFragment = fragments[index]
        showHideFragment(targetFragment,fragment)
        currentFragment = targetFragment
        (targetFragment as? LordeVoStitchingFragment)?.setVerticalMode(carryCurrentParam)


        return currentFragment
    }

    /**
     * Source-only marker naming the valid page indexes, with NONE as -1.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class FragmentIndex{
        companion object {
            const val NONE= -1
            const val AlBUM= 0
            const val ADD_IMAGE= 1
            const val EDIT= 2
        }
    }
    @FragmentIndex
    var currentIndex: Int = FragmentIndex.NONE

    /**
     * Back presses are ignored on every page.
     */
    override fun onBackPressedSupport() {
        // 不处理返回事件
    }

    /**
     * Assigned in onCreate, which must run before onConfigurationChanged reads it.
     */
    private lateinit var darkModeManager: DarkModeState
    /**
     * 设备配置发生变化时调用
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isDarkMode =
            (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        darkModeManager.setDarkMode(isDarkMode)
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        enableEdgeToEdge()
        // 隐藏导航栏（沉浸式粘性模式）
        if (DeviceBrandUtils.isHuaweiSdk() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            getWindow().getDecorView().systemUiVisibility = 4098
        }

        // Pads the root by the status bar height so content sits below the bar. The insets are
        // returned unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v: View, insets: WindowInsetsCompat ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0,  statusBarInsets.top, 0 , 0)
            insets
        }
        PicubConfig.getInstance().enableCheck()
        val isDarkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        darkModeManager = DarkModeState(isDarkMode)
        val rootView = binding.root
        // Stores the dark mode state as a tag on the root view so views in the hierarchy can look
        // it up.
        rootView.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)
        showLoad(true)
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return FragmentAnimator(
            R.anim.anim_enter_top_translate,
            R.anim.anim_exit_bottom_translate
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // 处理新的 Intent
        DynamicShortcutHelper.handleNewIntent(this, intent)
    }

    companion object{
        const val MAX_PAGES=25
    }

    var imageParcelables:List<Parcelable>?=null
    var fromString=""
}
