package com.ralsato.common_ui.spinner.materialspinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text field that stands for a choice among a few entries (the custom-size dialog's px/mm unit):
 * it keeps the selected index and the listener its owner sets (its users show no entry list).
 */
public class MaterialSpinner extends AppCompatTextView {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }

    private OnItemSelectedListener listener;
    private int selectedIndex;

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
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
    }
}
