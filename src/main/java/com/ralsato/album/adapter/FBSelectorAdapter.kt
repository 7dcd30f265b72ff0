/*
 * Drives a MagicIndicator tab strip for the album ViewPager2. bindMagicIndicator builds a
 * CommonNavigatorView around this adapter and attaches the indicator to a FragmentContainerHelper.
 * Mode 2 gives two tabs, background and foreground, with a translucent rounded line indicator.
 * Every other mode gives one tab and no indicator, titled by mode 0, 1 or -1. Tapping a tab moves
 * the pager and informs the helper, and title text grows from 16 to 18 as a tab becomes selected.
 */
package com.ralsato.album.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.album.R
import com.ralsato.common_ui.magicindicator.MagicIndicator
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import commonnavigator.CommonNavigatorView
import app.navigator.FragmentContainerHelper
import indicators.LinePagerIndicator
import navigator.CommonNavigatorAdapter
import navigator.PagerIndicator
import navigator.PagerTitleView

class FBSelectorAdapter(private val mode: Int, private val mViewPager: ViewPager2) :
    CommonNavigatorAdapter() {

    /**
     * Created on first use, which is bindMagicIndicator, a tab click or selectIndex.
     */
    private val fragmentContainerHelper: FragmentContainerHelper by lazy {
        FragmentContainerHelper()
    }

    /**
     * Returns this so setup can be chained.
     */
    fun bindMagicIndicator(magicIndicator: MagicIndicator): FBSelectorAdapter {
        val commonNavigator = CommonNavigatorView(mViewPager.context)
        commonNavigator.adapter = this
        magicIndicator.setNavigator(commonNavigator)
        fragmentContainerHelper.attachMagicIndicator(magicIndicator)
        return this
    }

    // mode 2 shows both a background and a foreground tab
    override fun getCount(): Int {
        return if (mode == 2) 2 else 1
    }

    @StringRes
    private fun getTitleId(position: Int): Int {
        // Single-tab modes ignore position. Mode 2 and any unlisted value map position 0 to
        // background and the rest to foreground; for example mode 5 shows one tab titled
        // background, since getCount gives 1 and only position 0 is asked for.
        if (mode == 0) {
            return R.string.album_background
        } else if (mode == 1) {
            return R.string.album_foreground
        } else if (mode == -1) {
            return R.string.album_choose_image
        }
        return if (position == 0) {
            R.string.album_background
        } else {
            R.string.album_foreground
        }
    }

    /**
     * Every tab gets the same weight, 1.0.
     */
    override fun getTitleWeight(context: Context?, index: Int): Float {
        return 1.0f
    }

    override fun getIndicator(context: Context): PagerIndicator? {
        // With a single tab there is no selection to mark, so no indicator is made.
        if (mode != 2) {
            return null
        }
        return LinePagerIndicator(mViewPager.context).apply {
            this.mode = 1
            val color = ContextCompat.getColor(
                context,
                com.ralsato.material.R.color.base_icon_text_select_color
            )
            // Alpha 127 out of 255 keeps the selection color's red, green and blue at about half
            // opacity.
            setColors(
                Color.argb(
                    127,
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)
                )
            )
            // A 10 dp line is raised by lineHeight / 1.5, about 6.7 dp, and its corners are
            // rounded by 3 dp.
            this.lineHeight = SizeUtils.dp2px(10f).toFloat()
            this.translationY = -this.lineHeight / 1.5f
            this.roundRadius = SizeUtils.dp2px(3f).toFloat()
        }
    }

    override fun getTitleView(context: Context, position: Int): PagerTitleView {
        val colorTransitionPagerTitleView = ScaleColorTransitionPagerTitleView(mViewPager.context)
        colorTransitionPagerTitleView.normalColor =
            com.ralsato.material.R.color.text_no_select_color1
        colorTransitionPagerTitleView.selectedColor =
            com.ralsato.material.R.color.text_select_color1
        colorTransitionPagerTitleView.setText(getTitleId(position))
        colorTransitionPagerTitleView.setTypeface(Typeface.DEFAULT_BOLD)
        colorTransitionPagerTitleView.setTextSize(16f)
        // Sets the pager page, then tells the helper so the indicator follows the tap right away.
        colorTransitionPagerTitleView.setOnClickListener {
            mViewPager.currentItem = position
            fragmentContainerHelper.handlePageSelected(position)
        }
        return colorTransitionPagerTitleView
    }

    fun selectIndex(index: Int) {
        // Moves the selection only in the helper and indicator; the pager's current item is left
        // as it is.
        fragmentContainerHelper.selectPage(index, false)
    }

    class ScaleColorTransitionPagerTitleView(context: Context) :
        ColorTransitionPagerTitleView(context) {
        /**
         * Sizes in sp for the unselected and selected title.
         */
        var normalSize: Int = 16
        var selectSize: Int = 18

        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
            super.onEnter(index, totalCount, enterPercent, leftToRight)
            // Interpolates toward selectSize; for example enterPercent 0.5 gives 16 + 0.5 × 2 =
            // 17.
            textSize = normalSize + enterPercent * (selectSize - normalSize)
        }

        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
            super.onLeave(index, totalCount, leavePercent, leftToRight)
            // Interpolates back toward normalSize; for example leavePercent 0.25 gives 18 − 0.25 ×
            // 2 = 17.5.
            textSize = selectSize - leavePercent * (selectSize - normalSize)
        }
    }

}
