// Stand-in for SuperTextView (com.github.lygttpod:SuperTextView, served by no registry here): a row
// label whose right-hand text the code sets.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SuperTextView extends AppCompatTextView {
    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView setRightString(CharSequence text) {
        setText(text);
        return this;
    }
}
