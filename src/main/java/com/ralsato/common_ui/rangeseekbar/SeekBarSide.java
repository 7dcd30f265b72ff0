/*
 * Holds the state of one thumb of a range seek bar: which side it is, its float progress, a value
 * format string and an indicator show mode chosen from the four INDICATOR_ constants. Side and
 * progress are package-visible, so code in this package can set them directly. The show mode
 * starts as showing on touch.
 */
package com.ralsato.common_ui.rangeseekbar;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** One thumb of a RangeSeekBar: its progress, its value format and when its indicator shows. */
public class SeekBarSide {

    public static final int INDICATOR_SHOW_WHEN_TOUCH = 0;
    public static final int INDICATOR_ALWAYS_HIDE = 1;
    public static final int INDICATOR_ALWAYS_SHOW_AFTER_TOUCH = 2;
    public static final int INDICATOR_ALWAYS_SHOW = 3;

    /**
     * Lint checks that setIndicatorShowMode gets only these four constants; with SOURCE retention
     * the annotation is gone at run time.
     */
    @IntDef({INDICATOR_SHOW_WHEN_TOUCH, INDICATOR_ALWAYS_HIDE, INDICATOR_ALWAYS_SHOW_AFTER_TOUCH, INDICATOR_ALWAYS_SHOW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface IndicatorShowMode {
    }

    final boolean isLeft;
    float progress;
    private String valueFormat;
    private int indicatorShowMode = INDICATOR_SHOW_WHEN_TOUCH;

    SeekBarSide(boolean isLeft) {
        this.isLeft = isLeft;
    }

    public float getProgress() {
        return progress;
    }

    public String getValueFormat() {
        return valueFormat;
    }

    void setValueFormat(String valueFormat) {
        this.valueFormat = valueFormat;
    }

    public int getIndicatorShowMode() {
        return indicatorShowMode;
    }

    /**
     * Stores any int as given, with no range check at run time.
     */
    public void setIndicatorShowMode(@IndicatorShowMode int mode) {
        indicatorShowMode = mode;
    }
}
