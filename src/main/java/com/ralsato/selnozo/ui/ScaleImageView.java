/*
 * An AppCompatImageView with no behaviour of its own: each constructor only forwards to the
 * matching parent one.
 */
package com.ralsato.selnozo.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The print-layout preview image of the save screens' bindings. */
public class ScaleImageView extends AppCompatImageView {
    public ScaleImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor for the view's XML tag.
     */
    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
