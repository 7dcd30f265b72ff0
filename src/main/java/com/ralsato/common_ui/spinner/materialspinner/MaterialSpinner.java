package com.ralsato.common_ui.spinner.materialspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralsato.common_ui.R;

/**
 * A text field that stands for a choice among a few entries (the custom-size dialog's px/mm unit,
 * given as ms_entries): it shows the selected entry, and a tap selects the next one and tells
 * the listener its owner sets.
 */
public class MaterialSpinner extends AppCompatTextView {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }

    private OnItemSelectedListener listener;
    private int selectedIndex;
    private CharSequence[] entries = {};

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialSpinner);
        CharSequence[] given = a.getTextArray(R.styleable.MaterialSpinner_ms_entries);
        if (given != null) entries = given;
        a.recycle();
        setSelectedIndex(0);
        setOnClickListener(v -> {
            if (entries.length == 0) return;
            setSelectedIndex((selectedIndex + 1) % entries.length);
            if (listener != null) listener.onItemSelected(this, selectedIndex, selectedIndex, entries[selectedIndex]);
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Sets the selection without telling the listener, as a restore does. */
    public void setSelectedIndex(int position) {
        selectedIndex = position;
        if (position < entries.length) setText(entries[position]);
    }
}
