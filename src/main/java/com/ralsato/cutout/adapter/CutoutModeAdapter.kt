/*
 * Builds a two-icon switcher in a MagicIndicator for choosing the erase mode. The init block
 * creates an adjust-mode CommonNavigatorView backed by this adapter, attaches it, and selects
 * index 0 through FragmentContainerHelper. Each title view is a centered icon that is tinted when
 * selected or deselected. A click moves the selection only if it targets another index and
 * onModeSelected returns true. selectMode changes the selection from code without asking the
 * callback.
 */
package com.ralsato.cutout.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.navigator.FragmentContainerHelper
import app.navigator.LineIndicator
import com.ralsato.common_ui.magicindicator.MagicIndicator
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles.ModeTitleView
import com.ralsato.cutout.R
import uiutils.DimensionUtils
import commonnavigator.CommonNavigatorView
import navigatorabs.CommonNavigatorAdapter
import navigatorabs.PagerIndicator
import navigatorabs.PagerTitleView

/**
 * 抠图画笔模式切换指示器适配器。
 */
class CutoutModeAdapter(
    private val magicIndicator: MagicIndicator,
    private val onModeSelected: (Int) -> Boolean
) : CommonNavigatorAdapter() {
    /**
     * Mode indices passed to onModeSelected and selectMode. They match positions in modeIconRes.
     */
    companion object {
        const val MODE_ERASE_TOUCH = 0
        const val MODE_ERASE_MAGIC_TOUCH = 1
    }

    /**
     * Tracks currentIndex and forwards selection changes to the indicator. The click handler and
     * selectMode both use it.
     */
    private val modeNavigator: FragmentContainerHelper = FragmentContainerHelper(magicIndicator)

    /**
     * getCount is the size of this array, so each icon added here adds a mode.
     */
    private val modeIconRes = intArrayOf(
        R.drawable.ic_mode_erase_touch,
        R.drawable.ic_mode_erase_magic_touch
    )

    init {
        //自动平分整个空间
        val commonNavigator = CommonNavigatorView(magicIndicator.context);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(this);
        magicIndicator.setNavigator(commonNavigator);
        magicIndicator.setBackgroundResource(R.drawable.bg_erase_mode_indicator)
        //默认选中
        modeNavigator.initIndex(0, false)
    }


    override fun getCount(): Int {
        return modeIconRes.size
    }

    override fun getIndicator(context: Context): PagerIndicator {
        //自定义分割线指示器
        val indicator = LineIndicator(context)
        // The line is 28dp high and 44dp wide, and its radius is half the height, which rounds the
        // ends fully into a pill.
        val height  = DimensionUtils.dpToPx(context, 28.0)
        indicator.setLineHeight(height.toFloat())
        indicator.setLineWidth(DimensionUtils.dpToPx(context, 44.0).toFloat())
        indicator.setRoundRadius(height.toFloat() / 2f);
        //指示器颜色
        indicator.setmColors(intArrayOf(com.ralsato.common_ui.R.color.white))
        return indicator
    }

    override fun getTitleView(context: Context, index: Int): PagerTitleView {
        val pagerTitleView: ModeTitleView = ModeTitleView(context)
        val modeIcon = ImageView(context);
        modeIcon.setImageResource(modeIconRes[index])
        modeIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        // The icon is a fixed 24dp square centered inside the title view.
        val iconSize = DimensionUtils.dpToPx(context, 24.0)
        val layoutLp = FrameLayout.LayoutParams(iconSize, iconSize);
        layoutLp.gravity = Gravity.CENTER;
        pagerTitleView.addContent(modeIcon, layoutLp);

        // Tint changes only on discrete select and deselect events. The enter and leave callbacks
        // are empty, so no color change happens partway through a transition.
        pagerTitleView.setOnPagerTitleChangeListener(object : ModeTitleView.TitleChangeListener {
            override fun onDeselected(index: Int, totalCount: Int) {
                setIconTint(modeIcon, R.color.cutout_btn_un_select_color)
            }

            override fun onEnter(
                index: Int,
                totalCount: Int,
                enterPercent: Float,
                leftToRight: Boolean
            ) {

            }

            override fun onLeave(
                index: Int,
                totalCount: Int,
                leavePercent: Float,
                leftToRight: Boolean
            ) {
            }

            override fun onSelected(index: Int, totalCount: Int) {
                setIconTint(modeIcon, R.color.cutout_select_color)
            }
        })

        pagerTitleView.setOnClickListener {
            // Clicking the current mode does nothing and does not call the callback. If the
            // callback returns false, the selection stays where it was.
            if (modeNavigator.currentIndex != index && onModeSelected(index))
                modeNavigator.selectIndex(index);
        }
        return pagerTitleView
    }

    /**
     * Skips onModeSelected and does no range check, so index should be 0 or 1.
     */
    fun selectMode(index: Int) {
        modeNavigator.selectIndex(index)
    }

    /**
     * SRC_IN replaces the icon's colors with one solid color but keeps the icon's alpha shape.
     */
    private fun setIconTint(imgView: ImageView, colorRes: Int) {
        // 设置颜色过滤器
        imgView.setColorFilter(
            ContextCompat.getColor(imgView.context, colorRes),
            PorterDuff.Mode.SRC_IN
        )
    }


}
