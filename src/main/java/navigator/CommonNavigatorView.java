/*
 * Builds a title row from the adapter and forwards pager events to the titles and the indicator.
 * init rebuilds everything when a different adapter is set, when its data changes, or when the
 * navigator is attached. onLayout then records each title's bounds in positions, hands that list
 * to the indicator and applies the selection again. Adjust mode, read only by init, decides
 * whether the titles share the width or sit in a HorizontalScrollView that follows the selected
 * title.
 */
package navigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import pagernavigator.PagerNavigator;

/**
 * A row of titles from a {@link CommonNavigatorAdapter} with the adapter's indicator behind them.
 * In adjust mode the titles share the width by weight; otherwise the row scrolls and keeps the
 * current title at the scroll pivot.
 */
public class CommonNavigatorView extends FrameLayout implements PagerNavigator {

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean skimOver;
    private float scrollPivotX = 0.5f;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private final List<PositionData> positions = new ArrayList<>();
    // As the library's navigator: the first title is current until a page is selected, and a new layout shows it selected.
    private int selected = 0;

    /**
     * Registered only on the current adapter, so the adapter's notifyDataSetChanged reaches init
     * through it.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigatorView(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Passing the same adapter again returns at once, so there is no rebuild and the observer
        // is not registered twice.
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Runs for a null adapter too, which leaves the view empty.
        init();
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        // Takes effect only at the next init, through a new adapter, a data change or an attach.
        this.adjustMode = adjustMode;
    }

    public boolean isSkimOver() {
        return skimOver;
    }

    /** Whether titles passed over during a fast scroll are told they are entered and left. */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public void setScrollPivotX(float scrollPivotX) {
        // A pivot of 0.5 keeps the selected title centred in the viewport; 0 lines its left edge
        // up with the viewport's left edge.
        this.scrollPivotX = scrollPivotX;
    }

    private void init() {
        removeAllViews();
        positions.clear();
        indicator = null;
        if (adapter == null) {
            return;
        }
        // The indicator is added first, so the titles added after it draw on top.
        FrameLayout layers = new FrameLayout(getContext());
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            layers.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        titleContainer = new LinearLayout(getContext());
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            Object title = adapter.getTitleView(getContext(), i);
            // A title that is not a View is skipped and takes no child slot, so the titles after
            // it sit one child index lower.
            if (title instanceof View) {
                // Adjust mode gives each title a width of 0 and its adapter weight, so the row is
                // split by weight: weights 1, 1 and 2 give a 400px row widths of 100, 100 and
                // 200px.
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, adapter.getTitleWeight(getContext(), i))
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) title, lp);
            }
        }
        layers.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            scrollView = null;
            addView(layers, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport stretches the row to the viewport's width when the titles are narrower
            // than it.
            scrollView.setFillViewport(true);
            scrollView.addView(layers, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Applies the kept selection to the new titles. positions is still empty here, so
        // scrolling to the title waits for onLayout.
        if (selected >= 0) {
            onPageSelected(selected);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        // Refilled on every layout because titles can move or resize. The indicator is handed this
        // same list, so it sees the refill in place.
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            // The content edges are what the indicator's wrap-content mode uses.
            data.contentLeft = v.getLeft() + v.getPaddingLeft();
            data.contentRight = v.getRight() - v.getPaddingRight();
            positions.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
        }
        // After a changed layout, the selection and a zero-offset scroll are replayed so that the
        // titles and the indicator match the new bounds. Otherwise only the scroll to the selected
        // title is redone.
        if (selected >= 0 && changed) {
            onPageSelected(selected);
            onPageScrolled(selected, 0f, 0);
        } else if (selected >= 0) {
            scrollToTitle(selected);
        }
    }

    /**
     * Returns null for an index outside the children or a child that is not an IPagerTitleView, so
     * callers can pass position + 1 on the last page.
     */
    private IPagerTitleView title(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        View v = titleContainer.getChildAt(index);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    private void scrollToTitle(int index) {
        // Does nothing in adjust mode, where there is no scroll view, and before a layout has
        // filled positions.
        if (scrollView == null || index >= positions.size()) {
            return;
        }
        PositionData data = positions.get(index);
        // Lines the title's pivot point up with the same point of the viewport. With title left
        // 300, width 100, viewport 400 and pivot 0.5, the target is 300 + 50 - 200 = 150.
        int target = (int) (data.left + data.width() * scrollPivotX - scrollView.getWidth() * scrollPivotX);
        // Only a scroll that moves: a scroller left running (even by 0px) makes the row take the next tap as a fling's stop.
        int dx = target - scrollView.getScrollX();
        // canScrollHorizontally also skips a move toward an edge the row already touches.
        if (dx != 0 && scrollView.canScrollHorizontally(dx)) {
            scrollView.smoothScrollBy(dx, 0);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Attaching always rebuilds, so the titles are fresh each time the navigator is attached.
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // The current title gets onLeave and the next one gets onEnter, both with the same offset
        // and with leftToRight always true.
        int count = titleContainer == null ? 0 : titleContainer.getChildCount();
        IPagerTitleView current = title(position);
        IPagerTitleView next = title(position + 1);
        if (current != null) {
            current.onLeave(position, count, positionOffset, true);
        }
        if (next != null) {
            next.onEnter(position + 1, count, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored even when no titles exist yet, so init and onLayout can replay it later.
        selected = position;
        int count = titleContainer == null ? 0 : titleContainer.getChildCount();
        // Each title gets exactly one of onSelected or onDeselected, so a new selection replaces
        // the last one.
        for (int i = 0; i < count; i++) {
            IPagerTitleView t = title(i);
            if (t != null) {
                if (i == position) {
                    t.onSelected(i, count);
                } else {
                    t.onDeselected(i, count);
                }
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        scrollToTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
