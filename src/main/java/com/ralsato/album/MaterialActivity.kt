/*
 * Hosts a picker screen for stickers or background images, with the kind chosen by an entry code
 * read from the intent or from a CC navigation parameter. A MaterialFragment fills the main
 * container, and a search panel can be laid over it. A submitted query is saved to the
 * MaterialViewModel history and matched against the loaded categories. The first match is shown in
 * a MaterialItemFragment; otherwise an empty or error stub layout is inflated on first use. When a
 * child fragment posts a "MATERIAL-RESULT", the picked ImageBean is sent back to the CC caller and
 * the activity finishes.
 */
package com.ralsato.album

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.config4.ComponentNavigator
import app.darkmode.DarkModeState
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.LogUtils
import com.zenrazo.material.MaterialFragment
import com.zenrazo.material.MaterialItemFragment
import com.ralsato.album.databinding.ActivityMaterialBinding
import com.ralsato.album.databinding.LayoutEmptyDataBinding
import com.ralsato.album.databinding.LayoutErrorClickRetryBinding
import com.ralsato.common_base.BaseVBActivity
import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.repository.Result2
import com.ralsato.material.viewmodel.MaterialViewModel
import com.google.android.material.chip.Chip
import kotlinx.coroutines.launch

class MaterialActivity : BaseVBActivity<ActivityMaterialBinding>() {

    companion object {
        /**
         * Intent extra key that getEnterCode reads first, before falling back to the CC "KeyType"
         * navigation parameter.
         */
        const val ENTER_CODE = "ENTER_CODE"
    }

    private lateinit var materialFragment: MaterialFragment
    /**
     * Zero means "not resolved yet", so getEnterCode keeps re-reading its sources while the
     * resolved value is still 0.
     */
    private var enterCode: Int = 0
    /**
     * Renames the delegated property's generated getter so its JVM name does not clash with the
     * explicit getViewModel() below.
     */
    @get:JvmName("materialViewModel")
    private val viewModel by viewModels<MaterialViewModel>()
    /**
     * Stays STICKER unless initUi sees entry code 1005; history reads, saves and clears are all
     * keyed by this value.
     */
    private var materialType: MaterialType = MaterialType.STICKER

    private lateinit var darkModeManager: DarkModeState

    /**
     * Filled on the first inflate of the empty stub; null until then, which is why every access is
     * null-safe.
     */
    var emptyDataBinding:LayoutEmptyDataBinding? = null
    var errorBinding:LayoutErrorClickRetryBinding? = null

    /**
     * Created by the first successful search and reused after that; the cancel button pops it and
     * clears this field, so the next search builds a new one.
     */
    private var itemFragment: MaterialItemFragment? = null

    /**
     * Caches the first non-zero code. For example, an intent with ENTER_CODE=1004 returns 1004
     * without consulting CC; a missing extra falls back to the navigation parameter, which is cast
     * to Int.
     */
    fun getEnterCode():Int{
        if(enterCode == 0)  {
            enterCode = intent.getIntExtra(ENTER_CODE,0)
            if(enterCode == 0){
                enterCode = CCUtil.getNavigateParam(this,"KeyType",0) as Int
            }
        }
        return enterCode
    }

    fun getViewModel(): MaterialViewModel {
        return viewModel
    }

    /**
     * Hides whichever stub layouts have already been inflated; stubs that were never inflated are
     * skipped through the null bindings.
     */
    fun hideStubLayouts() {
        errorBinding?.root?.visibility = View.GONE
        emptyDataBinding?.root?.visibility = View.GONE
    }

    /**
     * Ensures the query listener is created only once, however many times the search icon is
     * tapped.
     */
    var searchListenerAttached = false
    private fun showSearchBar() {
        // Show the search panel; results are loaded once a query is submitted
        val binding = binding.includeSearch
        binding.clRoot.visibility = View.VISIBLE

        // Only a non-empty submit triggers a search; text changes are consumed without any action.
        if(!searchListenerAttached){
            searchListenerAttached = true
            binding.searchView.setOnQueryTextListener(object :
                SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    if(!query.isNullOrEmpty()) {
                        performSearch(query)
                        hideKeyboard()
                    }
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    return true
                }
            })
        }
    }

    private var keyword : String = ""

    /**
     * An empty query closes the panel. Otherwise the keyword is saved and the categories for
     * materialType are fetched; the first category whose names contain the query is shown. For
     * example, "cat" with categories whose names are ["dog", "cat"] picks the second one.
     */
    fun performSearch(query:String){
        if(query.isEmpty()) {
            binding.includeSearch.clRoot.visibility = View.GONE
            hideStubLayouts()
            return
        }
        keyword = query
        // Save the search keyword
        getViewModel().addKeyword(query,materialType)
        lifecycleScope.launch {
            getViewModel().getMaterialCategory(materialType){
                when (it) {
                    is Result2.Success -> {
                        val categoryBean =  it.value
                        val bean = categoryBean.filter { element ->
                             element.names.contains(query)
                        }.firstOrNull()
                        val firstBean = bean
                        if(firstBean != null){
                            binding.includeSearch.clRoot.visibility = View.VISIBLE
                            binding.includeSearch.flSearch11.visibility = View.VISIBLE
                            binding.includeSearch.tvCopyrightTips.visibility = View.VISIBLE
                            // The first match attaches a new fragment to flSearch11; later matches
                            // reuse it through onCategorySelected, so repeated searches do not
                            // stack fragments.
                            if(itemFragment == null){
                                itemFragment = MaterialItemFragment.newInstance(getEnterCode(),firstBean)
                                loadRootFragment(binding.includeSearch.flSearch11.id, itemFragment!!)
                            }else{
                                itemFragment?.onCategorySelected(getEnterCode(),firstBean)
                            }
                            hideStubLayouts()
                        }else {
                            postShowEmptyLayout()
                        }
                    }
                    is Result2.Error -> {
                        // Only an Error with code 20001 shows the error layout; any other error
                        // code leaves the panel as it was.
                        if(it.code == 20001){
                            postShowErrorLayout()
                        }
                    }
                    else -> {
                        postShowEmptyLayout()
                    }
                }
            }
        }
    }

    /**
     * Posts to the UI thread because this is called from inside the ViewModel callback.
     */
    fun postShowEmptyLayout() {
        runOnUiThread {
            showEmptyLayout()
        }
    }

    fun postShowErrorLayout() {
        runOnUiThread {
            showErrorLayout()
        }
    }

    /**
     * Pads the view by the status bar height and returns the insets unchanged, so they still reach
     * child views. When the IME is hidden, the search view loses focus.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Apply the status bar area as top padding
        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())

        if (!insets.isVisible(WindowInsetsCompat.Type.ime())) {
            // Keyboard hidden
            binding.includeSearch.searchView.clearFocus()
        }
        v.setPadding(0, statusBarInsets.top, 0, 0)
        return insets
    }

    private fun showEmptyLayout() {
        // The first call inflates the stub, and the inflated view is then visible. Later calls
        // only make the stored root visible again. If inflate() returns null, nothing is shown and
        // the binding stays null.
        if(emptyDataBinding == null){
            val view = binding.includeSearch.vStubEmpty1.viewStub?.inflate()
            if (view != null) {
                emptyDataBinding = DataBindingUtil.getBinding(view)
                emptyDataBinding?.btnRetry?.setOnClickListener {
                    // Open the feedback page
                    ComponentNavigator.openFeedbackActivity(this)
                }
                emptyDataBinding?.btnRetry?.text = resources.getString(R.string.sticker_click_feedback)
                emptyDataBinding?.tvContent?.text = resources.getString(R.string.error_network_not_result)
                emptyDataBinding?.ivError?.setImageResource(R.drawable.img_empty_data)
                // Keep clicks from passing through
                emptyDataBinding?.root?.setOnClickListener {}
            }
        }else {
            emptyDataBinding?.root?.visibility = View.VISIBLE
        }
    }

    private fun showErrorLayout() {
        if(errorBinding == null){
            val view = binding.includeSearch.vStubError1.viewStub?.inflate()
            if (view != null) {
                errorBinding = DataBindingUtil.getBinding(view)
                // Retries with the text currently in the search view, not with any stored keyword;
                // an empty box does nothing.
                errorBinding?.btnRetry?.setOnClickListener {
                    // Retry
                    val query = binding.includeSearch.searchView.query.toString()
                    if(query.isNotEmpty()) {
                        performSearch(query)
                        hideKeyboard()
                    }
                }
                errorBinding?.btnRetry?.text = resources.getString(R.string.sticker_click_feedback)
                errorBinding?.tvContent?.text = resources.getString(R.string.error_network_not_result)
                errorBinding?.ivError?.setImageResource(R.drawable.img_empty_data)
                // Keep clicks from passing through
                errorBinding?.root?.setOnClickListener {}
            }
        }else {
            errorBinding?.root?.visibility = View.VISIBLE
        }
    }

    /**
     * Rebuilds every chip from scratch on each LiveData emission. The history row is hidden when
     * the list is empty. Each chip's index is its position in the list passed in here.
     */
    private fun renderSearchHistory(items: List<String>){
        val binding = binding.includeSearch
        binding.chipGroup.removeAllViews()
        items.forEachIndexed { index, itemString ->
            val chip = Chip(this).apply {
                text = itemString
                setTextColor(Color.BLACK)
                isCloseIconVisible = false
                setOnClickListener {
                    // Search this keyword again and move it to the end of the history
                    binding.searchView.setQuery(itemString,true)
                    getViewModel().moveToLast(index,materialType)
                }
            }
            binding.chipGroup.addView(chip)
        }
        binding.searchHistoryLayout.visibility = if(binding.chipGroup.childCount == 0) View.GONE else View.VISIBLE
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0) // Hide the soft keyboard for this window
    }

    override fun initUi() {
        materialFragment = MaterialFragment.newInstance(getEnterCode())
        loadRootFragment(R.id.fl_context,materialFragment,true,true)
        val decorView = window.decorView
        // Detects the soft keyboard from the window's visible frame and hides the empty layout
        // whenever the keyboard is showing.
        decorView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            private var lastHeight: Int = -1 // Last detected keyboard height

            override fun onGlobalLayout() {
                val r = Rect()
                decorView.getWindowVisibleDisplayFrame(r) // Visible area of the window
                val screenHeight: Int = decorView.rootView.height
                // Height hidden below the visible frame. For example, a 2400 px root with r.bottom
                // at 1500 gives 900; that is above 2400 × 0.15 = 360, so the keyboard counts as
                // visible.
                val keypadHeight: Int = screenHeight - r.bottom
                // Skips the work when the height has not changed since the last layout pass.
                if (keypadHeight != lastHeight) {
                    val isVisible = keypadHeight > screenHeight * 0.15 // Whether the keyboard is shown
                    lastHeight = keypadHeight
                    if (isVisible) {
                        emptyDataBinding?.root?.visibility = View.GONE
                    }
                }
            }
        })

        // 1004: sticker picker, 1005: background image picker
        if(getEnterCode() == 1004){
            binding.headTvSticker.text = getText(com.ralsato.material.R.string.sticker_title)
            materialType = MaterialType.STICKER
            val stickerLiveData = getViewModel().stickerLiveData
            // Observing with the activity as owner ties the history updates to this activity's
            // lifecycle.
            stickerLiveData.observe(this) {items ->
                // Show the newest keywords first
                renderSearchHistory(items.reversed())
            }
        }else if(getEnterCode() == 1005){
            binding.headTvSticker.text = getText(R.string.album_gallery)
            materialType = MaterialType.BACKGROUND
            val backgroundLiveData = getViewModel().backgroundLiveData
            backgroundLiveData.observe(this){ items ->
                renderSearchHistory(items.reversed())
            }
        }

        binding.sivBack.setOnClickListener {
            finish()
        }

        // Open the feedback page
        binding. tvStickerFeedback. setOnClickListener {
            ComponentNavigator.openFeedbackActivity(this)

        }

        binding.ivSearch.setOnClickListener {
            showSearchBar()
        }

        if(getEnterCode() == 1004){
            binding.includeSearch.searchView.queryHint = getText(R.string.search_sticker)
        }else if(getEnterCode() == 1005){
            binding.includeSearch.searchView.queryHint = getText(R.string.search_image)
        }


        binding.includeSearch.ivClearHistory.setOnClickListener {
            // Clear the search history
            getViewModel().clearMaterialList(materialType)
        }

        // setQuery with submit false clears the box without starting a search, then hides every
        // part of the search panel.
        binding.includeSearch.tvSearchCancel.setOnClickListener {
            // Cancel the search
            binding.includeSearch.searchView.setQuery("",false)
            hideStubLayouts()
            binding.includeSearch.flSearch11.visibility = View.GONE
            binding.includeSearch.tvCopyrightTips.visibility = View.GONE
            binding.includeSearch.clRoot.visibility = View.GONE
            // Pops the item fragment only while it is still attached and its activity is not
            // destroyed.
            if(itemFragment != null && itemFragment?.isDetached == false && itemFragment?.activity?.isDestroyed == false) itemFragment?.pop()
            itemFragment = null
        }

        binding.includeSearch.clRoot.setOnClickListener {
            // Intercepts clicks on the search panel
            LogUtils.e("\u8fd9\u91cc\u8981\u5199")
        }

        // Child fragments deliver the picked image under this key, and the listener is bound to
        // this activity's lifecycle.
        supportFragmentManager.setFragmentResultListener("MATERIAL-RESULT",this){ requestKey,
                                                                                 result ->
            onMaterialResult(requestKey,result)
        }

    }

    /**
     * On API 33 and above the typed getParcelable is used, with the older untyped call below that.
     * The bean may be null. A result is sent only when the screen was opened through a CC call,
     * but the activity finishes either way.
     */
    private fun onMaterialResult(requestKey:String?,result:Bundle?){
        // Return the picked image to the caller
        val bitmapBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result?.getParcelable("result-image-bean", ImageBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            result?.getParcelable("result-image-bean")
        }
        if(CCUtil.getNavigateCallId(this) != null){
            CC.sendCCResult(CCUtil.getNavigateCallId(this), CCResult.successWithNoKey(bitmapBean))
        }
        finish()
    }

    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    /**
     * While the search panel is open, Back closes it through the cancel button's handler instead
     * of closing the page.
     */
    override fun onBackPressedSupport() {
        if(binding.includeSearch.clRoot.visibility == View.VISIBLE){
            // Leave the search instead of the page
            binding.includeSearch.tvSearchCancel.performClick()
        }else {
            super.onBackPressedSupport()
        }
    }

    /**
     * Runs when the activity handles a configuration change itself, and pushes the new night-mode
     * flag into the state created in onCreate.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isNightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        darkModeManager.setDarkMode(isNightMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Routes root-layout insets through applyWindowInsets, so after edge-to-edge the content
        // still sits below the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, insets ->
            applyWindowInsets(v, insets)
        }
        val isNightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // Must be assigned before onConfigurationChanged runs, because darkModeManager is
        // lateinit. It is stored as a tag on the root view under the DarkModeManager id.
        darkModeManager = DarkModeState(isNightMode)
        binding.root.setTag(com.ralsato.common_ui.R.id.DarkModeManager,darkModeManager)
    }
}
