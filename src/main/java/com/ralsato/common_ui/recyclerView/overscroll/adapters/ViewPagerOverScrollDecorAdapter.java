/*
 * Reports to an over-scroll decor whether a ViewPager rests on its first or last page, by
 * listening for page scrolls and caching the latest position and fractional offset. The
 * constructor registers the listener and reads the current item, so the edge checks work before
 * any scroll happens.
 */
package com.ralsato.common_ui.recyclerView.overscroll.adapters;

import androidx.viewpager.widget.ViewPager;

import overscroll.IOverScrollDecorAdapter;

public class ViewPagerOverScrollDecorAdapter implements IOverScrollDecorAdapter<ViewPager>, ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public int currentPage = 0;
    public float pageOffset;

    public ViewPagerOverScrollDecorAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = this.viewPager.getCurrentItem();
        pageOffset = 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public boolean isAtEnd() {
        // Needs the pager to have an adapter. Any nonzero offset means a swipe is under way, so
        // neither edge is reported until the offset returns to 0.
        return currentPage == viewPager.getAdapter().getCount() - 1 && pageOffset == 0;
    }

    @Override
    public boolean isAtStart() {
        return currentPage == 0 && pageOffset == 0;
    }

    @Override
    public ViewPager getView() {
        return viewPager;
    }

    @Override
    public void setView(ViewPager view) {
        this.viewPager = view;
    }
}
