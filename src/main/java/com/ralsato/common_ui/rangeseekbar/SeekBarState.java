package com.ralsato.common_ui.rangeseekbar;

/** The value of one thumb and the text its indicator shows. */
public class SeekBarState {
    public float value;
    public String indicatorText;
}
