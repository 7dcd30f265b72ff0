package app.color;

import com.ralsato.common_ui.colorpicker.widget.ColorListView;

import v6.u2cf;

/**
 * Callbacks for clicks, selection, cancel and reset of a ColorListView.
 */
public interface ColorListListener {
    void onItemClicked(@u2cf ColorListView view, int position, int color);

    void onCancel();

    void onListReset(@u2cf ColorListView view);

    void onColorSelected(int color);
}
