/*
 * Supplies a tab strip for four material pages: each entry pairs a title string resource with a
 * fragment made when the adapter is built, and the adapter turns those entries into bold, scaling
 * title views and a half-transparent line indicator. bindMagicIndicator connects this adapter and
 * the shared FragmentContainerHelper to one MagicIndicator, and both tab clicks and selectTab then
 * report selection through that helper. A tab click first asks clickItemCallBack and moves the
 * selection only when it returns true, while the fourth tab ignores clicks whenever any of the
 * three restriction flags is set.
 */
package com.ralsato.knockout.pager.material

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import app.navigator.FragmentContainerHelper
import com.zenrazo.material.MaterialFragment
import com.ralsato.album.adapter.FBSelectorAdapter
import com.ralsato.common_ui.magicindicator.MagicIndicator
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.knockout.R
import com.ralsato.knockout.pager.template.PagerTemplate1
import me.yokeyword.fragmentation.SupportFragment
import commonnavigator.CommonNavigatorView
import navigatorabs.CommonNavigatorAdapter
import navigatorabs.PagerIndicator
import navigatorabs.PagerTitleView
import indicators.LinePagerIndicator

class BigFunItem(
    val clickItemCallBack: (position: Int, title: MaterialTitleBean) -> Boolean
) : CommonNavigatorAdapter() {

    /**
     * Created on first use and shared by the click listeners, bindMagicIndicator and selectTab, so
     * every selection change passes through this one helper.
     */
    private val fragmentContainerHelper: FragmentContainerHelper by lazy { FragmentContainerHelper() }


    /**
     * If any of these three flags is true when getTitleView builds a view, the tab at index 3
     * becomes inert; changing them later affects only title views built afterwards.
     */
    var vipRestricted = false

    var trialRestricted = false

    var restricted = false

    data class MaterialTitleBean(
        val titleResId: Int,
        val fragment: SupportFragment
    )

    /**
     * Order here is the tab order and the index handed to clickItemCallBack; getCount and
     * fragments read the same list, so tab i always matches fragment i, and all four fragments are
     * created with the adapter.
     */
    val titleBeans: List<MaterialTitleBean> = mutableListOf(
        MaterialTitleBean(
            R.string.main_template_page,
            PagerTemplate1.newInstance()
        ),
        MaterialTitleBean(
            R.string.home_fun_btn_sticker,
            MaterialFragment.newInstance(1004)
        ),
        MaterialTitleBean(
            R.string.home_fun_btn_background,
            MaterialFragment.newInstance(1005)
        ),
        MaterialTitleBean(
            com.ralsato.album.R.string.album_mask,
            MaterialFragment.newInstance(1006)
        )
    )

    override fun getCount(): Int {
        return titleBeans.size
    }

    override fun getIndicator(context: Context): PagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = 1
        val color = ContextCompat.getColor(context, com.ralsato.material.R.color.base_icon_text_select_color)
        // Keeps the theme colour's red, green and blue but sets alpha to 255 / 2, which is 127 in
        // integer division, so the line is drawn about half transparent.
        indicator.setColors(
            Color.argb(
                255 / 2,
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            )
        )
        indicator.lineHeight = CommonHelpers.dpToPx(8f, context).toFloat()
        return indicator
    }

    override fun getTitleView(context: Context, index: Int): PagerTitleView {
        val titleView: FBSelectorAdapter.ScaleColorTransitionPagerTitleView =
            FBSelectorAdapter.ScaleColorTransitionPagerTitleView(context)
        // Here the listener is an empty lambda, so taps are consumed and neither the callback nor
        // the helper hears of them; the colours match the other branch, so the tab looks the same.
        if (index == 3 && (vipRestricted || restricted || trialRestricted)) {
            titleView.setNormalColor(com.ralsato.material.R.color.text_no_select_color1)
            titleView.setOnClickListener { }
        } else {
            titleView.setNormalColor(com.ralsato.material.R.color.text_no_select_color1)
            titleView.setOnClickListener {
                // Returning false vetoes the switch: the helper is not told and the current
                // selection stays.
                if (clickItemCallBack(index, titleBeans[index])) {
                    fragmentContainerHelper.handlePageSelected(index)
                }
            }
        }
        titleView.setSelectedColor(com.ralsato.material.R.color.text_select_color1)
        titleView.setText(titleBeans[index].titleResId)
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.setTextSize(18f)
        return titleView
    }

    /**
     * 领衔indicator 和  magicIndicator
     */
    fun bindMagicIndicator(magicIndicator: MagicIndicator) {
        val commonNavigator = CommonNavigatorView(magicIndicator.context)
        commonNavigator.adapter = this
        magicIndicator.setNavigator(commonNavigator)
        fragmentContainerHelper.attachMagicIndicator(magicIndicator)
    }

    /**
     * Builds a new array on every read, in titleBeans order, but it always holds the same fragment
     * instances.
     */
    val fragments: Array<SupportFragment>
        get() {
            val size = titleBeans.size
            return Array(size) { i -> titleBeans[i].fragment }
        }

    /**
     * Moves the selection without calling clickItemCallBack, so selecting a tab this way skips its
     * veto.
     */
    fun selectTab(index: Int) {
        fragmentContainerHelper.handlePageSelected(index)
    }
}
