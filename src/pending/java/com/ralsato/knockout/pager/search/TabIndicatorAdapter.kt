/*
 * Supplies a pager navigator with one bold 18sp title for each entry of nTitleDataList and a
 * rounded line indicator. The navigator reads getCount for the number of tabs and getTitleView for
 * each index. Tapping a title goes through onTabClick. That uses activity's lifecycle to schedule
 * the change and targetActivity's binding to move searchResultPager to the tapped index.
 */
package com.ralsato.knockout.pager.search

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ralsato.album.adapter.FBSelectorAdapter
import com.ralsato.common_utils.ImageDrawUtils
import com.ralsato.material.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigator.CommonNavigatorAdapter as u2bb_2
import navigator.IPagerIndicator as u2bd_2
import navigator.IPagerTitleView as u2be_2
import navigator.LinePagerIndicator as u2bc_2

class TabIndicatorAdapter(
    private val nTitleDataList: ArrayList<Int>,
    private val activity: SearchActivityOld,
    private val targetActivity: SearchActivityOld
) : u2bb_2() {

    override fun getCount(): Int {
        return nTitleDataList.size
    }

    /**
     * The line is 8dp tall with 2dp rounded corners. translationY lifts it by half its height, so
     * an 8dp line is raised 4dp. yOffset adds 2dp, and the colour is resolved from a colour
     * resource.
     */
    override fun getIndicator(context: Context): u2bd_2 {
        val indicator = u2bc_2(context)
        indicator.mode = 3
        indicator.lineHeight = ImageDrawUtils.dpToPx(8f, context).toFloat()
        indicator.roundRadius = ImageDrawUtils.dpToPx(2f, context).toFloat()
        indicator.translationY = -indicator.lineHeight / 2
        indicator.yOffset = ImageDrawUtils.dpToPx(2f, context).toFloat()

        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(ContextCompat.getColor(context, R.color.base_icon_text_no_select_color))
        return indicator
    }

    @SuppressLint("RestrictedApi")
    override fun getTitleView(context: Context, index: Int): u2be_2 {
        val colorTransitionPagerTitleView = FBSelectorAdapter.ScaleColorTransitionPagerTitleView(context)
        colorTransitionPagerTitleView.setNormalColor(R.color.text_no_select_color1)
        colorTransitionPagerTitleView.setOnClickListener { view -> onTabClick(activity, targetActivity, index, view) }
        colorTransitionPagerTitleView.selectedColor = R.color.text_select_color1
        colorTransitionPagerTitleView.setText(nTitleDataList[index])
        colorTransitionPagerTitleView.setTypeface(Typeface.DEFAULT_BOLD)
        colorTransitionPagerTitleView.textSize = 18f
        return colorTransitionPagerTitleView
    }

    companion object {
        /**
         * It lives in the companion, so it captures no adapter state. The destroyed check and
         * lifecycleScope use activity, the page switch goes to targetActivity's searchResultPager,
         * and view is not used.
         */
        private fun onTabClick(
            activity: SearchActivityOld,
            targetActivity: SearchActivityOld,
            i: Int,
            view: View
        ){
            if (!activity.isDestroyed) {
                activity.lifecycleScope.launch(Dispatchers.Main){
                    val activityBinding = targetActivity.binding
                    activityBinding.searchResultPager.setCurrentItem(i)
                }
            }
        }
    }
}
