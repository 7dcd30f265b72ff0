/*
 * Callbacks for a color list view: an item click with its position and color, a cancel, a list
 * reset, and a selected color.
 */
package app.color;

import com.ralsato.common_ui.colorpicker.widget.ColorListView;

import org.jetbrains.annotations.NotNull;

public interface ColorListListener {
    void onItemClicked(@NotNull ColorListView view, int position, int color);

    void onCancel();

    void onListReset(@NotNull ColorListView view);

    void onColorSelected(int color);
}
