/*
 * The two pages sit in a ViewPager2, kept in step with a title indicator: a title tap sets the
 * pager item and a swipe selects the matching title. setGenerating turns three things off
 * together: title taps, through the click interceptor reading generating, swipes, and back
 * presses. The result page is loaded into fl_container over the pager.
 */
package com.ralsato.renlelor

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.navigator.TitleNavigatorAdapter
import com.ralsato.common_base.BaseActivity
import com.ralsato.renlelor.databinding.ActivityPriviZoBinding
import com.ralsato.renlelor.page.P2PResult
import com.ralsato.renlelor.page.PictureToPicturePage
import com.ralsato.renlelor.page.RenleLorPage
import navigator.CommonNavigatorView

/**
 * Host of the AI painting pages: text to picture (page 0) and picture to picture (page 1), with
 * the result page laid over them in fl_container. Started by RenleLorComponent.
 */
class PriviZoActivity : BaseActivity() {
    lateinit var binding: ActivityPriviZoBinding
    lateinit var indicatorAdapter: TitleNavigatorAdapter
    /**
     * The indicator's click interceptor reads this flag, so title taps are blocked while it is
     * true.
     */
    private var generating = false
    private var backPressEnabled = true
    private var resultMode = false

    override fun getLayoutResId(): Int = R.layout.activity_ai_drawing

    override fun bindContent() {
        binding = DataBindingUtil.setContentView(this, layoutResId)
    }

    override fun initUi() {
        // One instance of each page is made here, and the adapter returns these same objects. The
        // save button relies on this when it casts pages[0].
        val pages = listOf<Fragment>(RenleLorPage(), PictureToPicturePage())
        binding.vp2Main.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position]
        }
        val navigator = CommonNavigatorView(this)
        navigator.isAdjustMode = true
        indicatorAdapter = TitleNavigatorAdapter(
            arrayOf(getString(R.string.text_to_picture), getString(R.string.picture_to_picture)),
            com.ralsato.material.R.color.text_no_select_color1,
            com.ralsato.material.R.color.text_select_color1,
            *arrayOf(com.ralsato.material.R.color.main_bg_color_gray)
        ).attachMagicIndicator(binding.globalSwitchIndicator).setOnItemSelectedListener { index ->
            binding.vp2Main.currentItem = index
        }.setClickInterceptor { generating }
        navigator.adapter = indicatorAdapter
        binding.globalSwitchIndicator.setNavigator(navigator)
        // The helper starts at page 0 and skips a repeat selection: initIndex marks the first title; a swipe marks its page's.
        indicatorAdapter.fragmentContainerHelper.initIndex(0, false)
        binding.vp2Main.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // This swipe-to-title link and the title-to-pager listener above keep the two in step
            // in both directions.
            override fun onPageSelected(position: Int) = indicatorAdapter.selectPage(position)
        })
        binding.ivBack.setOnClickListener { onBackPressedSupport() }
        // Save acts on the text-to-picture page whichever page is showing.
        binding.tvSave.setOnClickListener {
            (pages[0] as RenleLorPage).openGeneratedImage()
        }
    }

    /** While a job runs the pages can't be switched and back does nothing. */
    fun setGenerating(generating: Boolean) {
        // This one call locks title taps, back presses and swipes together; setBackPressEnabled
        // and setPageSwipeEnabled can change the last two on their own afterwards.
        this.generating = generating
        backPressEnabled = !generating
        setPageSwipeEnabled(!generating)
    }

    fun setBackPressEnabled(enabled: Boolean) {
        backPressEnabled = enabled
    }

    fun setPageSwipeEnabled(enabled: Boolean) {
        binding.vp2Main.isUserInputEnabled = enabled
    }

    /** Editing mode shows the save button for the generated image. */
    fun setEditingMode(editing: Boolean) {
        binding.tvSave.visibility = if (editing) View.VISIBLE else View.GONE
    }

    fun setResultMode(result: Boolean) {
        resultMode = result
    }

    /**
     * This is a second name for openResultPage and does the same thing.
     */
    fun openResultImage(url: String, isFree: Boolean, isP2p: Boolean, taskId: String) =
        openResultPage(url, isFree, isP2p, taskId)

    fun openResultPage(url: String, isFree: Boolean, isP2p: Boolean, taskId: String) {
        loadRootFragment(R.id.fl_container, P2PResult.newInstance(url, isFree, isP2p, taskId))
    }

    override fun onBackPressedSupport() {
        // When back is disabled the press is swallowed, and the activity neither finishes nor pops
        // anything.
        if (backPressEnabled) super.onBackPressedSupport()
    }
}
