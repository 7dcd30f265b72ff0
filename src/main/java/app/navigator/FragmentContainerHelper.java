/*
 * Keeps a list of MagicIndicators and the last selected index, and turns each selection into the
 * scroll-state, page-selected and page-scrolled calls the indicators take. Every select method
 * ends in handlePageSelected(index, smooth). A smooth change runs a 150 ms ValueAnimator from the
 * old index to the new one, reporting fractional positions, and returns the state to idle when it
 * ends. Otherwise the indicators jump straight to the new page. The optional OnPageChangeListener
 * is told once per actual change, after the indicators.
 */
package app.navigator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ralsato.common_ui.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives one or more MagicIndicators from page selections made without a ViewPager (tabs over a
 * fragment container): a selection scrolls the indicators from the last page to the new one.
 */
public class FragmentContainerHelper {
    /**
     * These values match ViewPager's SCROLL_STATE_IDLE and SCROLL_STATE_SETTLING.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_SETTLING = 2;

    private final List<MagicIndicator> magicIndicators = new ArrayList<>();
    private ValueAnimator scrollAnimator;
    /**
     * This starts at 0, so selecting page 0 on a fresh helper does nothing. initIndex gets around
     * this by first resetting the index to -1.
     */
    private int lastSelectedIndex;
    private OnPageChangeListener onPageChangeListener;

    public interface OnPageChangeListener {
        void onPageSelected(int index);
    }

    public FragmentContainerHelper() {
    }

    public FragmentContainerHelper(MagicIndicator... magicIndicators) {
        this.magicIndicators.addAll(Arrays.asList(magicIndicators));
    }

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        magicIndicators.add(magicIndicator);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public int getCurrentIndex() {
        return lastSelectedIndex;
    }

    /** Selects index without animation even when it is already the current one. */
    public void initIndex(int index, boolean smooth) {
        // With -1 the equality check cannot match. Because from is then negative, the change
        // always takes the non-animated branch.
        lastSelectedIndex = -1;
        handlePageSelected(index, smooth);
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (lastSelectedIndex == selectedIndex) return;
        // Android's Animator.cancel also calls onAnimationEnd, which sends idle and clears
        // scrollAnimator before the new animator is made.
        if (scrollAnimator != null) scrollAnimator.cancel();
        int from = lastSelectedIndex;
        lastSelectedIndex = selectedIndex;
        if (smooth && from >= 0) {
            dispatchPageScrollStateChanged(SCROLL_STATE_SETTLING);
            dispatchPageSelected(selectedIndex);
            // For example, going from 1 to 3, an animated value of 2.4 is reported as page 2 with
            // offset 0.4.
            scrollAnimator = ValueAnimator.ofFloat(from, selectedIndex);
            scrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scrollAnimator.setDuration(150);
            scrollAnimator.addUpdateListener(animation -> {
                float position = (float) animation.getAnimatedValue();
                int page = (int) position;
                dispatchPageScrolled(page, position - page);
            });
            scrollAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    dispatchPageScrollStateChanged(SCROLL_STATE_IDLE);
                    scrollAnimator = null;
                }
            });
            scrollAnimator.start();
        } else {
            dispatchPageScrollStateChanged(SCROLL_STATE_IDLE);
            dispatchPageSelected(selectedIndex);
            // A jump reports the target page with offset 0.
            dispatchPageScrolled(selectedIndex, 0f);
        }
        // In the smooth case the listener is told at once, not when the animation ends.
        if (onPageChangeListener != null) onPageChangeListener.onPageSelected(selectedIndex);
    }

    public void selectPage(int index, boolean smooth) {
        handlePageSelected(index, smooth);
    }

    public void selectPage(int index) {
        handlePageSelected(index);
    }

    public void selectIndex(int index) {
        handlePageSelected(index);
    }

    public void selectTab(int index) {
        handlePageSelected(index);
    }

    private void dispatchPageSelected(int index) {
        for (MagicIndicator indicator : magicIndicators) indicator.onPageSelected(index);
    }

    private void dispatchPageScrolled(int position, float offset) {
        for (MagicIndicator indicator : magicIndicators) indicator.onPageScrolled(position, offset, 0);
    }

    private void dispatchPageScrollStateChanged(int state) {
        for (MagicIndicator indicator : magicIndicators) indicator.onPageScrollStateChanged(state);
    }
}
