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

    /** The click on the right-hand text (the whole row here). */
    public interface OnRightTvClickListener {
        void onClickListener();
    }

    private CharSequence rightBottomString;

    public SuperTextView setRightBottomString(CharSequence text) {
        rightBottomString = text;
        return this;
    }

    public SuperTextView setRightTvClickListener(OnRightTvClickListener listener) {
        setOnClickListener(v -> listener.onClickListener());
        return this;
    }

    /** The click on the left-hand text (the whole row here). */
    public interface OnLeftTvClickListener {
        void onClickListener();
    }

    public SuperTextView setLeftTvClickListener(OnLeftTvClickListener listener) {
        setOnClickListener(v -> listener.onClickListener());
        return this;
    }
}
