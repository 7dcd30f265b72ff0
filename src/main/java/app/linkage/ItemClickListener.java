/*
 * Receives single, long and double clicks on a view, with one method for each.
 */
package app.linkage;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view);

    void onItemLongClick(View view);
    void onItemDoubleClick(View view);
}
