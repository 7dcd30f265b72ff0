/*
 * Three static helpers connect a pager to an indicator by registering an anonymous page-change
 * callback that passes onPageSelected, onPageScrolled and onPageScrollStateChanged to the
 * indicator unchanged. Each call adds a new callback and none is ever removed. Binding the same
 * pair twice therefore delivers every event twice, and the pager keeps a reference to the
 * indicator for as long as it holds the callback.
 */
package app.navigator;

import androidx.viewpager.widget.MyViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.common_ui.magicindicator.LineMagicIndicator;
import com.ralsato.common_ui.magicindicator.MagicIndicator;

/**
 * ViewPager 和指示器 MagicIndicator 绑定工具类
 */

public class IndicatorPageBinder {

    /**
     * ViewPager2 variant for MagicIndicator; the indicator is captured by the anonymous callback,
     * hence final.
     */
    public static void bindMagicIndicatorToViewPager2(final MagicIndicator indicator, ViewPager2 viewPager){
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position, offset and pixel offset are passed as they are; all interpretation is
                // left to the indicator.
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Same forwarding for a LineMagicIndicator on a ViewPager2.
     */
    public static void bindLineIndicatorToViewPager2(final LineMagicIndicator indicator, ViewPager2 viewPager){
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Uses MyViewPager's addOnPageChangeListener instead of registerOnPageChangeCallback; the
     * three forwarded events are the same.
     */
    public static void bindMagicIndicatorToMyViewPager(final MagicIndicator indicator, MyViewPager viewPager) {
        viewPager.addOnPageChangeListener(new MyViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }
}
