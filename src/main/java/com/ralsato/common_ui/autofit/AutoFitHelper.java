/*
 * Fits a TextView's text by binary search on its text size until each newline-separated line,
 * measured without wrapping, fits the width inside the padding. While enabled it refits on each
 * text change and each width change, and writes the result back in pixels. The upper bound follows
 * sizes set on the view from outside, so the text can grow again after it has shrunk.
 */
package com.ralsato.common_ui.autofit;

import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Shrinks a TextView's text size (down to a minimum) until its text fits the width on each line;
 * grows it back to the size it had when fitting began.
 */
public class AutoFitHelper {

    private final TextView textView;
    private final TextPaint paint = new TextPaint();
    private float maxTextSize, minTextSize, precision = 0.5f;
    /**
     * fitting is true only while autoFit writes its own result, so onTextSizeSet can tell that
     * write from an outside one.
     */
    private boolean enabled, fitting;

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            autoFit();
        }
    };

    private final View.OnLayoutChangeListener layoutListener =
            (v, l, t, r, b, ol, ot, or, ob) -> { if (r - l != or - ol) autoFit(); };

    private AutoFitHelper(TextView textView) {
        this.textView = textView;
        maxTextSize = textView.getTextSize();
        // The default floor is 8 sp in pixels, for example 16 px at a scaled density of 2.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, textView.getResources().getDisplayMetrics());
    }

    public static AutoFitHelper create(TextView textView) {
        return new AutoFitHelper(textView);
    }

    public AutoFitHelper setEnabled(boolean enabled) {
        setAutoFitEnabled(enabled);
        return this;
    }

    public void setAutoFitEnabled(boolean enabled) {
        // The guard keeps the watcher and layout listener from being added twice; disabling puts
        // the text back at the upper-bound size.
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) {
            textView.addTextChangedListener(watcher);
            textView.addOnLayoutChangeListener(layoutListener);
            autoFit();
        } else {
            textView.removeTextChangedListener(watcher);
            textView.removeOnLayoutChangeListener(layoutListener);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AutoFitHelper setMinTextSize(float px) {
        minTextSize = px;
        autoFit();
        return this;
    }

    public AutoFitHelper setMaxTextSize(float px) {
        maxTextSize = px;
        autoFit();
        return this;
    }

    public AutoFitHelper setPrecision(float precision) {
        this.precision = precision;
        autoFit();
        return this;
    }

    /** Called by the text view when its text size is set from outside: that is the new maximum. */
    void onTextSizeSet(float px) {
        if (!fitting) maxTextSize = px;
    }

    private void autoFit() {
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // A view not yet laid out has width 0 and is skipped; the layout listener refits once a
        // width arrives.
        if (!enabled || width <= 0) return;
        CharSequence text = textView.getText();
        float lo = minTextSize, hi = maxTextSize;
        // Trial sizes go on a copy of the view's paint, so the view keeps its own size during the
        // search.
        paint.set(textView.getPaint());
        paint.setTextSize(hi);
        if (widest(text) > width) {
            // lo ends at the largest size found to fit, or at the minimum if none fits. With lo =
            // 16, hi = 48 and precision 0.5 the gap halves through 32, 16, 8, 4, 2, 1 and 0.5,
            // taking six trials.
            while (hi - lo > precision) {
                float mid = (lo + hi) / 2;
                paint.setTextSize(mid);
                if (widest(text) > width) hi = mid; else lo = mid;
            }
        } else {
            lo = hi;
        }
        fitting = true;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
        fitting = false;
    }

    private float widest(CharSequence text) {
        float max = 0;
        for (String line : text.toString().split("\n")) max = Math.max(max, paint.measureText(line));
        return max;
    }
}
