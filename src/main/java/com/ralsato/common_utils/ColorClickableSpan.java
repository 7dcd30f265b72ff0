/*
 * Clickable text span that colours its text with a fixed colour, draws no underline, and hands
 * clicks to a stored listener.
 */
package com.ralsato.common_utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColorClickableSpan extends ClickableSpan implements View.OnClickListener {

    public final View.OnClickListener mClickListener;
    public final int mTextColor;

    public ColorClickableSpan(int color, View.OnClickListener listener) {
        mClickListener = listener;
        mTextColor = color;
    }

    public ColorClickableSpan(String color, View.OnClickListener listener) {
        mClickListener = listener;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // colour fails at construction.
        mTextColor = Color.parseColor(color);
    }

    @Override
    public void onClick(View widget) {
        // A null listener only fails here, at click time, with a NullPointerException.
        mClickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mTextColor);
        ds.setUnderlineText(false);
    }
}
