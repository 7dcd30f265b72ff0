/*
 * Lets a pager line indicator take colour resource ids: setmColors resolves each id against the
 * view's context, keeping array order, and passes the resulting colour ints to setColors.
 */
package app.navigator;

import android.content.Context;

import androidx.core.content.ContextCompat;

import navigator.LinePagerIndicator;

/** The line indicator with its colours given as colour resources. */
public class LinePagerIndicatorEx extends LinePagerIndicator {
    public LinePagerIndicatorEx(Context context) {
        super(context);
    }

    public void setmColors(int[] colorRes) {
        Integer[] colors = new Integer[colorRes.length];
        for (int i = 0; i < colorRes.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorRes[i]);
        }
        setColors(colors);
    }
}
