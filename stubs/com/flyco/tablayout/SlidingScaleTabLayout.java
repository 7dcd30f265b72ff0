// Stand-in for SlidingScaleTabLayout (a FlycoTabLayout fork, served by no registry): one text tab
// per page of the ViewPager's adapter; a tab click selects its page.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingScaleTabLayout extends HorizontalScrollView {
    private final LinearLayout tabs;
    private ViewPager viewPager;

    public SlidingScaleTabLayout(Context context) {
        this(context, null);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    /**
     * Unlike FlycoTabLayout, a null adapter gives no tabs instead of an IllegalStateException, and
     * no page listener is added, so swiping the pager moves no indicator.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            final int index = i;
            tab.setOnClickListener(v -> setCurrentTab(index, true));
            tabs.addView(tab);
        }
    }

    public void setCurrentTab(int index, boolean smoothScroll) {
        if (viewPager != null) viewPager.setCurrentItem(index, smoothScroll);
    }
}
