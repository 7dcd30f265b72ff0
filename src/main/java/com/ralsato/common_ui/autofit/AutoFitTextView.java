/*
 * Hands this text view to an AutoFitHelper configured from the aftv_* attributes, with fitting on
 * unless aftv_enable turns it off.
 */
package com.ralsato.common_ui.autofit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralsato.common_ui.R;

/** A text view whose text shrinks to fit its width while fitting is enabled (aftv_* attributes). */
public class AutoFitTextView extends AppCompatTextView {

    private AutoFitHelper helper;

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = AutoFitHelper.create(this);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.AutoFitTextView, defStyleAttr, 0);
        // -1 marks an absent attribute, so only positive values replace the helper's defaults;
        // both are set before fitting is enabled, so the first fit uses them.
        float min = t.getDimension(R.styleable.AutoFitTextView_aftv_minTextSize, -1);
        if (min > 0) helper.setMinTextSize(min);
        float precision = t.getFloat(R.styleable.AutoFitTextView_aftv_precision, -1);
        if (precision > 0) helper.setPrecision(precision);
        helper.setAutoFitEnabled(t.getBoolean(R.styleable.AutoFitTextView_aftv_enable, true));
        t.recycle();
    }

    public AutoFitHelper getAutoFitHelper() {
        return helper;
    }

    public void setEnableFit(boolean enable) {
        helper.setAutoFitEnabled(enable);
    }

    public boolean isEnableFit() {
        return helper.isEnabled();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // helper is null until the constructor assigns it, so a call made during super's
        // construction is skipped. getTextSize() reports pixels whatever the unit, so
        // setTextSize(SP, 20) at a scaled density of 2 makes 40 px the new upper bound.
        if (helper != null) helper.onTextSizeSet(getTextSize());
    }
}
