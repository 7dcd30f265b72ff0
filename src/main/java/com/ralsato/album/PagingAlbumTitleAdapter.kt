/*
 * Supplies one tab title per builder for a navigator bar and draws no indicator. Clicking a title
 * selects that tab in the container helper, applies its builder to the fragment and records the
 * page index.
 */
package com.ralsato.album

import android.content.Context
import android.view.View
import com.ralsato.album.wrapper.PageAlbumChoiceWrapper
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView
import com.ralsato.common_ui.utils.dpToPx
import com.ralsato.material.R
import app.navigator.FragmentContainerHelper
import navigator.CommonNavigatorView
import navigatorbase.CommonNavigatorAdapter
import navigatorbase.PagerIndicator
import navigatorbase.PagerTitleView

class PagingAlbumTitleAdapter(
    private val builders: ArrayList<PageAlbumChoiceWrapper.Builder>,
    private val navigatorView: CommonNavigatorView,
    private val fragment: PagingAlbumFragment,
    private val containerHelper: FragmentContainerHelper,
) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return builders.size
    }

    override fun getTitleView(context: Context, position: Int): PagerTitleView {
        val titleView = ScaleTransitionPagerTitleView(context)
        // With exactly two tabs, the first is end-aligned with 40dp end padding and the second
        // start-aligned with 40dp start padding, so both titles sit toward the centre gap. Any
        // other count keeps the default layout. The count is read from the navigator's adapter.
        if (navigatorView.adapter.count == 2) {
            if (position == 0) {
                titleView.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                titleView.setPadding(
                    0, 0,
                    fragment.resources.dpToPx(40F).toInt(), 0
                )
            } else {
                titleView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                titleView.setPadding(
                    fragment.resources.dpToPx(40F).toInt(),
                    0, 0, 0
                )
            }
        }
        val builder = builders[position]
        titleView.text = builder.getTitle(context)
        titleView.textSize = 14F
        titleView.normalColor = R.color.text_no_select_color1
        titleView.selectedColor = R.color.text_select_color1
        titleView.setOnClickListener { onTitleClick(position) }
        return titleView
    }

    override fun getIndicator(context: Context): PagerIndicator? = null

    /**
     * Each title view captures its position when built, so builders must keep the same order and
     * size for the click to apply the right builder.
     */
    private fun onTitleClick(position: Int) {
        containerHelper.selectTab(position)
        fragment.applyBuilder(builders[position])
        fragment.currentPage = position
    }
}
