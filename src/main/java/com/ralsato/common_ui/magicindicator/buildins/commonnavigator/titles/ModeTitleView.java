/*
 * Wraps any content in a FrameLayout so it can serve as a pager title. The four pager callbacks go
 * unchanged to one TitleChangeListener, and the view itself does nothing on selection or scroll.
 * Setting a new listener replaces the old one, and with no listener set the callbacks are dropped.
 */
package com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import navigator.IPagerTitleView;

/** A title that holds any content view and hands the pager's title events to its listener. */
public class ModeTitleView extends FrameLayout implements IPagerTitleView {

    public interface TitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }

    private TitleChangeListener listener;

    public ModeTitleView(Context context) {
        super(context);
    }

    /**
     * The params decide where the content sits in the frame. Each call adds another child, drawn
     * on top of the earlier ones.
     */
    public void addContent(View content, FrameLayout.LayoutParams params) {
        addView(content, params);
    }

    public void setOnPagerTitleChangeListener(TitleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (listener != null) listener.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (listener != null) listener.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (listener != null) listener.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (listener != null) listener.onEnter(index, totalCount, enterPercent, leftToRight);
    }
}
